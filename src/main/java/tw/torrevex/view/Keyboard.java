/*
 * Parses a keyboard XML resource into positioned keys in one pass. load tracks the current row's
 * defaults and a running x and y. Each Key or SwipeKey gets its size and attributes from
 * createKey, is placed after its gap and is added to keys in document order. At each row's end the
 * last key takes up small rounding slack, and y moves down by the row height plus the vertical
 * gap, so height ends at the bottom of the last row. Rows or keys bound to another mode are
 * skipped whole. Parse errors are logged and leave the keys read so far.
 */
package tw.torrevex.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import tw.torrevex.core.R;

/**
 * Soft keyboard model read from a res/xml/kbd_*.xml file: a Keyboard element holding Row
 * elements, each holding Key (or SwipeKey) elements. Sizes follow the framework keyboard:
 * keyWidth, horizontalGap and verticalGap are set on the Keyboard and may be overridden on a Row
 * or a Key, as pixels or as a fraction of the keyboard width (%p). Rows are rowHeight tall.
 */
public class Keyboard {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;

    public static final int KEYCODE_SHIFT = -1;
    public static final int KEYCODE_MODE_CHANGE = -2;
    public static final int KEYCODE_DELETE = -5;
    /** The fan key: held, it shows the fan (sympad) wheel of SympadView. */
    public static final int KEYCODE_SYMPAD = -100;

    public final ArrayList<Key> keys = new ArrayList<>();
    /** The first key with code KEYCODE_SHIFT, or null. */
    public Key shiftKey;
    public boolean shifted;
    /** 0 = off, 1 = shifted, 2 = locked. */
    public int shiftState;

    /** Total size of the keys, in pixels. */
    public int width;
    public int height;
    /** The height the keys take below the top edge; the preview adds it under its candidate bar. */
    public int extraHeight;

    public int rowHeight;
    public int keyWidth;
    public int horizontalGap;
    public int verticalGap;

    /**
     * modeId is an @id/mode_* id: rows and keys whose keyboardMode is set to another mode are
     * left out. The boolean is kept for callers and has no effect.
     */
    public Keyboard(Context context, int xmlLayoutResId, int modeId, boolean unused, int width, int rowHeight) {
        this.width = width;
        this.rowHeight = rowHeight;
        // Default key width before the XML is read: a tenth of the width, so 1080 gives 108.
        keyWidth = width / 10;
        XmlResourceParser parser = context.getResources().getXml(xmlLayoutResId);
        // A parse failure is logged, not thrown, so the keyboard may hold only part of its keys;
        // the parser is closed either way.
        try {
            load(context.getResources(), parser, modeId);
        } catch (Exception e) {
            Log.e("Keyboard", "Failed to parse keyboard " + xmlLayoutResId, e);
        } finally {
            parser.close();
        }
    }

    private void load(Resources res, XmlResourceParser parser, int modeId) throws Exception {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Row state: its defaults, height and edge flags
        boolean inRow = false;
        int rowKeyWidth = 0, rowGap = 0, rowVGap = 0, rowH = 0, rowEdges = 0;
        int x = 0, y = 0, rowKeys = 0;
        Key lastKey = null;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("Keyboard".equals(tag)) {
                    TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard);
                    // Keyboard-level values become the rows' defaults; fractions are of the
                    // keyboard width.
                    keyWidth = dimensionOrFraction(a, R.styleable.Keyboard_keyWidth, width, keyWidth);
                    horizontalGap = dimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, width, 0);
                    verticalGap = dimensionOrFraction(a, R.styleable.Keyboard_verticalGap, width, 0);
                    // only used when the caller gives no row height
                    if (rowHeight <= 0) {
                        // Falls back to a tenth of the width.
                        rowHeight = dimensionOrFraction(a, R.styleable.Keyboard_keyHeight, width, width / 10);
                    }
                    a.recycle();
                } else if ("Row".equals(tag)) {
                    TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard);
                    rowKeyWidth = dimensionOrFraction(a, R.styleable.Keyboard_keyWidth, width, keyWidth);
                    rowGap = dimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, width, horizontalGap);
                    rowVGap = dimensionOrFraction(a, R.styleable.Keyboard_verticalGap, width, verticalGap);
                    a.recycle();
                    a = res.obtainAttributes(attrs, R.styleable.Keyboard_Row);
                    int mode = a.getResourceId(R.styleable.Keyboard_Row_keyboardMode, 0);
                    // A rowSpan below 1 counts as 1.
                    int span = Math.max(1, a.getInt(R.styleable.Keyboard_Row_rowSpan, 1));
                    // Example: rowHeight 150, span 2, vertical gap 10 and no adjustment give 150 *
                    // 2 + 10 = 310; a heightAdjustment fraction is of rowHeight, not of the width.
                    rowH = rowHeight * span + rowVGap * (span - 1)
                            + dimensionOrFraction(a, R.styleable.Keyboard_Row_heightAdjustment, rowHeight, 0);
                    rowEdges = a.getInt(R.styleable.Keyboard_Row_rowEdgeFlags, 0);
                    a.recycle();
                    // A row for another mode is skipped with its keys and its end tag, so inRow
                    // stays false and y does not move for it.
                    if (mode != 0 && mode != modeId) {
                        skipToEnd(parser, "Row");
                        continue;
                    }
                    inRow = true;
                    x = 0;
                    rowKeys = 0;
                    lastKey = null;
                } else if (inRow && ("Key".equals(tag) || "SwipeKey".equals(tag))) {
                    Key key = createKey(res, attrs, "SwipeKey".equals(tag), modeId, rowKeyWidth, rowGap, rowH);
                    // Consumes the key's end tag and anything nested in it, so the outer loop only
                    // sees rows and keys.
                    skipToEnd(parser, tag);
                    // A key for another mode takes no space in the row.
                    if (key == null) continue;
                    key.edgeFlags |= rowEdges;
                    // The gap goes before the key: with gap 10 and width 100 the first key sits at
                    // x 10 and the next one starts after 110.
                    x += key.gap;
                    key.x = x;
                    key.y = y;
                    x += key.width;
                    keys.add(key);
                    rowKeys++;
                    lastKey = key;
                    if (shiftKey == null && key.codes.length > 0 && key.codes[0] == KEYCODE_SHIFT) {
                        shiftKey = key;
                    }
                }
            } else if (event == XmlPullParser.END_TAG && inRow && "Row".equals(parser.getName())) {
                // a row short of the width by rounding only: the last key takes the rest
                int slack = width - x;
                // Example: width 1080 and ten 107px keys end the row at 1070; the slack of 10 is
                // at most one pixel per key, so the last key grows by 10. Larger slack is left as
                // it is.
                if (lastKey != null && slack > 0 && slack <= rowKeys) {
                    lastKey.width += slack;
                }
                inRow = false;
                y += rowH + rowVGap;
                // height leaves out the vertical gap after the last row.
                height = y - rowVGap;
            }
        }
        extraHeight = height;
    }

    private Key createKey(Resources res, AttributeSet attrs, boolean swipe, int modeId,
                          int defWidth, int defGap, int rowH) {
        Key key = new Key();
        TypedArray a = res.obtainAttributes(attrs, R.styleable.Keyboard);
        // Key width and gap default to the row's values; fractions are of the keyboard width.
        int w = dimensionOrFraction(a, R.styleable.Keyboard_keyWidth, width, defWidth);
        key.gap = dimensionOrFraction(a, R.styleable.Keyboard_horizontalGap, width, defGap);
        a.recycle();

        // SwipeKey shares the Key attributes, at other indices
        a = res.obtainAttributes(attrs, swipe ? R.styleable.Keyboard_SwipeKey : R.styleable.Keyboard_Key);
        int mode = a.getResourceId(swipe ? R.styleable.Keyboard_SwipeKey_keyboardMode : R.styleable.Keyboard_Key_keyboardMode, 0);
        // The first TypedArray has already been recycled, so only this one needs recycling here.
        if (mode != 0 && mode != modeId) {
            a.recycle();
            return null;
        }
        int colSpan = Math.max(1, a.getInt(swipe ? R.styleable.Keyboard_SwipeKey_colSpan : R.styleable.Keyboard_Key_colSpan, 1));
        int rowSpan = Math.max(1, a.getInt(swipe ? R.styleable.Keyboard_SwipeKey_rowSpan : R.styleable.Keyboard_Key_rowSpan, 1));
        // Example: width 100, gap 10 and colSpan 2 give 210, covering the gap between the two
        // spanned columns.
        key.width = w * colSpan + key.gap * (colSpan - 1);
        // Spans rows without the vertical gaps between them, unlike a Row's rowSpan.
        key.height = rowH * rowSpan;

        key.codes = parseCodes(a, swipe ? R.styleable.Keyboard_SwipeKey_codes : R.styleable.Keyboard_Key_codes);
        key.label = a.getText(swipe ? R.styleable.Keyboard_SwipeKey_keyLabel : R.styleable.Keyboard_Key_keyLabel);
        key.text = a.getText(swipe ? R.styleable.Keyboard_SwipeKey_keyOutputText : R.styleable.Keyboard_Key_keyOutputText);
        key.popupCharacters = a.getText(swipe ? R.styleable.Keyboard_SwipeKey_popupCharacters : R.styleable.Keyboard_Key_popupCharacters);
        key.icon = a.getDrawable(swipe ? R.styleable.Keyboard_SwipeKey_keyIcon : R.styleable.Keyboard_Key_keyIcon);
        if (key.icon != null) {
            // The icon gets its intrinsic size, placed at the origin.
            key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
        }
        // A fractional rotation is cut to whole degrees.
        key.rotation = (int) a.getFloat(swipe ? R.styleable.Keyboard_SwipeKey_rotation : R.styleable.Keyboard_Key_rotation, 0);
        key.edgeFlags = a.getInt(swipe ? R.styleable.Keyboard_SwipeKey_keyEdgeFlags : R.styleable.Keyboard_Key_keyEdgeFlags, 0);
        key.modifier = a.getBoolean(swipe ? R.styleable.Keyboard_SwipeKey_isModifier : R.styleable.Keyboard_Key_isModifier, false);
        key.sticky = a.getBoolean(swipe ? R.styleable.Keyboard_SwipeKey_isSticky : R.styleable.Keyboard_Key_isSticky, false);
        key.repeatable = a.getBoolean(swipe ? R.styleable.Keyboard_SwipeKey_isRepeatable : R.styleable.Keyboard_Key_isRepeatable, false);
        if (!swipe) {
            key.isHighlightedKey = a.getBoolean(R.styleable.Keyboard_Key_isHighlighted, false);
        } else if (key.codes.length == 0 && key.popupCharacters != null) {
            // a SwipeKey types its defaultKey, and a slide one of its popupCharacters
            key.codes = IntStream.concat(Arrays.stream(parseCodes(a, R.styleable.Keyboard_SwipeKey_defaultKey)),
                    key.popupCharacters.codePoints()).toArray();
        }
        a.recycle();

        // a key without codes types its label's first character
        if (key.codes.length == 0 && !TextUtils.isEmpty(key.label)) {
            // Takes the full code point, so a label that starts with a supplementary character
            // yields one code.
            key.codes = new int[] {Character.codePointAt(key.label, 0)};
        }
        return key;
    }

    /** "12549" as an integer, or "44,46" as a string of comma separated codes. */
    static int[] parseCodes(TypedArray a, int index) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            // An absent attribute gives an empty array, so callers only need to check the length.
            return new int[0];
        }
        if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            // Any integer type, decimal or hex, counts as one code.
            return new int[] {value.data};
        }
        String s = a.getString(index);
        if (TextUtils.isEmpty(s)) {
            return new int[0];
        }
        // Parts that are not integers are dropped with a warning and the array is trimmed:
        // "44,x,46" gives {44, 46}.
        String[] parts = s.split(",");
        int[] codes = new int[parts.length];
        int n = 0;
        for (String part : parts) {
            try {
                codes[n] = Integer.parseInt(part.trim());
                n++;
            } catch (NumberFormatException e) {
                Log.w("Keyboard", "Bad key code " + part);
            }
        }
        return n == codes.length ? codes : Arrays.copyOf(codes, n);
    }

    /** Pixels for a dimension; for a fraction such as 10%p, base times it, rounded down. */
    static int dimensionOrFraction(TypedArray a, int index, int base, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // A dimension is converted to pixels and truncated, as an offset.
            return a.getDimensionPixelOffset(index, defValue);
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            // Example: 10%p with base 1080 gives 108; both % and %p are taken of base.
            return (int) a.getFraction(index, base, base, defValue);
        }
        // Any other type, such as a plain integer, falls back to the default.
        return defValue;
    }

    private static void skipToEnd(XmlResourceParser parser, String tag) throws Exception {
        // A start tag and its end tag are at the same depth, so a nested tag of the same name does
        // not end the skip early; at the document's end it returns without error.
        int depth = parser.getDepth();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth && tag.equals(parser.getName())) {
                return;
            }
        }
    }

    /** One key; x and y are relative to the keyboard's top left corner. */
    public static class Key {
        public int[] codes = new int[0];
        public CharSequence label;
        public Drawable icon;
        /** keyOutputText: typed with onText instead of the code. */
        public CharSequence text;
        /** On a SwipeKey, the symbols a slide from it types; codes[0] is its defaultKey. */
        public CharSequence popupCharacters;
        /**
         * x and y are set by load, width and height by createKey.
         */
        public int x, y, width, height;
        /** Horizontal gap before the key. */
        public int gap;
        /** Label rotation in degrees. */
        public int rotation;
        public int edgeFlags;
        public boolean modifier, sticky, repeatable;
        public boolean isHighlightedKey;
        /** Drawn pressed. */
        public boolean selected;

        public boolean isInside(int px, int py) {
            // The right and bottom edges are exclusive.
            return px >= x && px < x + width && py >= y && py < y + height;
        }

        /** Squared distance from the point to the key's rectangle, 0 inside. */
        public int squaredDistanceFrom(int px, int py) {
            // Example: a key at x 100 with width 50 covers columns 100 to 149; a point at 155 is 6
            // past its last column, so with py inside the key the result is 36.
            int dx = px < x ? x - px : px >= x + width ? px - (x + width - 1) : 0;
            int dy = py < y ? y - py : py >= y + height ? py - (y + height - 1) : 0;
            return dx * dx + dy * dy;
        }
    }
}
