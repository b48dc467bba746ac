/*
 * Renders a Keyboard's keys and turns touch events into onPress, onKey, onText and onRelease calls
 * on the listener. One tracked pointer drives the state: press records the key, pointer id and
 * down point, moves update lastX/lastY and the key's selected flag, and release clears them and
 * decides what to send. Every event first feeds SwipeVelocityTracker and then the GestureDetector,
 * and a detected swipe takes the whole touch. Holding the fan key draws a SympadView wheel over
 * the keys, and the item chosen on it replaces the key's own code on release. Other keys show an
 * enlarged preview in a PopupWindow, and repeatable keys type again from a main-looper Handler.
 */
package tw.torrevex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.R;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.KeyboardGestureListener;
import unnamed.SympadView;

/**
 * Draws a Keyboard and turns touches into calls on an OnKeyboardActionListener. Keycaps and
 * colours come from the current KeyboardTheme once one is loaded, plain greys before that.
 */
public class KeyboardView extends View {

    /**
     * For each tracked press the view calls onPress, then any number of onKey or onText calls,
     * then onRelease; every call is skipped while no listener is set.
     */
    public interface OnKeyboardActionListener {
        void onPress(int primaryCode);
        void onRelease(int primaryCode);
        /** keyCodes: the key's code, then codes of nearby keys nearest first, padded with -1. */
        void onKey(int primaryCode, int[] keyCodes);
        void onText(CharSequence text);
        void swipeLeft();
        void swipeRight();
        void swipeUp();
        void swipeDown();
    }

    /**
     * Length of every keyCodes array built by nearbyCodes; slot 0 holds the pressed key, so at
     * most eleven neighbours fit.
     */
    public static final int MAX_NEARBY_KEYS = 12;
    /**
     * A repeatable key types on press, then after REPEAT_START_DELAY ms, then every
     * REPEAT_INTERVAL ms; held for 1000 ms it types at 0 and at 400, 450 … 1000 ms, 14 times in
     * all.
     */
    static final int REPEAT_START_DELAY = 400;
    static final int REPEAT_INTERVAL = 50;
    /** Keys centred within this many key widths of the touch go into keyCodes. */
    static final float PROXIMITY_RATIO = 1.4f;
    /**
     * Duration in ms of the 0-to-1 scale animation that opens the fan wheel.
     */
    static final int SYMPAD_ANIMATION_MS = 200;

    /**
     * Used whenever currentTheme returns null: background, keycap, pressed or selected keycap, and
     * label colour.
     */
    static final int FALLBACK_BACKGROUND = 0xFF202020;
    static final int FALLBACK_KEY = 0xFF424242;
    static final int FALLBACK_KEY_PRESSED = 0xFF616161;
    static final int FALLBACK_TEXT = Color.WHITE;

    /**
     * State sets for keycap.setState; STATE_NORMAL is empty, so it matches any state and must be
     * the last entry added to a StateListDrawable.
     */
    static final int[] STATE_NORMAL = {};
    static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    /**
     * Used for the shift key held down while the keyboard is shifted; the fallback keycap draws it
     * with its first matching entry, the pressed one.
     */
    static final int[] STATE_PRESSED_SELECTED = {android.R.attr.state_pressed, android.R.attr.state_selected};

    /**
     * While keyboard is null, onTouchEvent ignores touches and onDraw paints only the background.
     */
    public Keyboard keyboard;
    public OnKeyboardActionListener keyboardActionListener;

    /**
     * Shared by every label draw, which overwrites its text size and colour, so drawSwipeLabel
     * puts the colour back when it finishes.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Runs the repeater and is also handed to the GestureDetector, so gesture callbacks arrive on
     * the main thread too.
     */
    final Handler repeatHandler = new Handler(Looper.getMainLooper());
    final GestureDetector gestureDetector;
    /** The fling speed a swipe needs, in pixels per second. */
    public final int swipeThreshold;
    /** A swipe also needs the finger to keep a quarter of the fling's speed to its end. */
    public boolean checkSwipeVelocity = true;
    /** Turns the swipes off; no job of this build does. */
    public boolean gesturesDisabled;
    /** The symbols keyboard: a vertical swipe on it goes back to the letters. */
    public Keyboard alternateKeyboard;
    /**
     * Gets each event before the gesture detector, so the samples already include the current
     * event when the gesture listener reads them.
     */
    public final SwipeVelocityTracker velocityTracker = new SwipeVelocityTracker();
    /**
     * The grey three-state keycap used without a theme, and also when the theme builds no state
     * drawable.
     */
    final Drawable fallbackKeycap;

    // the theme keycap, rebuilt when the theme or its button drawable changes
    Drawable themeKeycap;
    /**
     * What themeKeycap was built from, compared by identity in keycap() to decide on a rebuild.
     */
    KeyboardTheme keycapTheme;
    Drawable keycapButton;

    /** The pressed key's label, enlarged above the key while it is held (pref_show_key_preview). */
    public final PopupWindow previewPopup;
    public final TextView previewText;
    /**
     * previewOffset shifts the popup down from resting right on the key's top edge; previewHeight
     * is the popup's minimum height.
     */
    final int previewOffset;
    final int previewHeight;

    /** The key held by the tracked pointer, or null. */
    Keyboard.Key pressedKey;
    /**
     * -1 whenever no press is tracked.
     */
    int pointerId = -1;
    /** Where the tracked pointer went down. */
    int downX, downY;
    /**
     * Latest position of the tracked pointer, padding removed; the repeater and release type from
     * here.
     */
    int lastX, lastY;

    /** The fan wheel, drawn over the keys while the fan key is held; made on the first press. */
    public SympadView sympad;
    /**
     * True from showSympad until closeSympad or detach; while it holds, onDraw draws the wheel and
     * moves go to trackSympad.
     */
    public boolean sympadShown;
    /**
     * Built together with the sympad on the first fan press and reused afterwards.
     */
    ValueAnimator sympadAnimator;

    /**
     * Types only while the key is still selected. Leaving the key clears selected and removes this
     * runnable; sliding back selects the key again without reposting it, so repeating stays
     * stopped for the rest of that press.
     */
    final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            Keyboard.Key key = pressedKey;
            if (key != null && key.selected) {
                // Sends from the last finger position, so the nearby codes follow the finger.
                sendKey(key, lastX, lastY);
                repeatHandler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing keyPreviewLayout leaves previewText null, and showPreview then never shows
        // anything.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView, defStyleAttr, 0);
        int previewLayout = a.getResourceId(R.styleable.KeyboardView_keyPreviewLayout, 0);
        previewText = previewLayout == 0 ? null : (TextView) LayoutInflater.from(context).inflate(previewLayout, null);
        previewOffset = a.getDimensionPixelOffset(R.styleable.KeyboardView_keyPreviewOffset, 0);
        previewHeight = a.getDimensionPixelSize(R.styleable.KeyboardView_keyPreviewHeight, 0);
        a.recycle();
        // Starts at 0×0 until showPreview sizes it; not touchable, so it never takes the touches
        // meant for the keys.
        previewPopup = new PopupWindow(previewText, 0, 0);
        previewPopup.setTouchable(false);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        // 500 dp per second in pixels, for example 1375 px/s at density 2.75.
        swipeThreshold = (int) (500 * density);

        // A 2 dp inset on every side leaves a visible gap between neighbouring keycaps, e.g. 6 px
        // at density 3.
        int inset = Math.round(2 * density);
        // Order matters: the first matching entry wins, so the empty-set normal entry is added
        // last or it would hide the pressed and selected ones.
        StateListDrawable keycap = new StateListDrawable();
        keycap.addState(STATE_PRESSED, new InsetDrawable(new ColorDrawable(FALLBACK_KEY_PRESSED), inset));
        keycap.addState(STATE_SELECTED, new InsetDrawable(new ColorDrawable(FALLBACK_KEY_PRESSED), inset));
        keycap.addState(STATE_NORMAL, new InsetDrawable(new ColorDrawable(FALLBACK_KEY), inset));
        fallbackKeycap = keycap;

        // The listener gets this view, so its swipe decisions can read velocityTracker,
        // swipeThreshold and the flags. Long press is off so that holding a key is left to the
        // repeater and the fan wheel.
        gestureDetector = new GestureDetector(context, new KeyboardGestureListener(this, (byte) 1), repeatHandler);
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Drops a held key without typing, so it neither fires on the new keyboard nor stays selected;
     * requestLayout because the view's size comes from the keyboard.
     */
    public void setKeyboard(Keyboard keyboard) {
        if (pressedKey != null) {
            release(false);
        }
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        keyboardActionListener = listener;
    }

    /** Returns true when the shift state changed. A locked keyboard (shiftState 2) stays locked. */
    public boolean setShifted(boolean shifted) {
        Keyboard kb = keyboard;
        if (kb == null) {
            return false;
        }
        // shiftState 0 is off, 1 shifted, 2 locked: setShifted(true) on state 2 keeps 2, and
        // setShifted(false) from any state gives 0.
        boolean changed = kb.shifted != shifted;
        kb.shifted = shifted;
        if (!shifted) {
            kb.shiftState = 0;
        } else if (kb.shiftState == 0) {
            kb.shiftState = 1;
        }
        if (changed) {
            invalidate();
        }
        return changed;
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.shifted;
    }

    /** Redraws every key; also picks up a changed theme. */
    public void invalidateAllKeys() {
        // Clearing the cached keycap makes keycap() rebuild it from the current theme on the next
        // draw.
        themeKeycap = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Keyboard kb = keyboard;
        // Only an unspecified width wraps the keyboard width plus padding; any other mode takes
        // the given size. The height ignores its spec and is always the keyboard height plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (kb != null ? kb.width : 0) + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = (kb != null ? kb.height : 0) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops repeating and drops the press without sending anything or calling onRelease.
        repeatHandler.removeCallbacks(repeater);
        if (pressedKey != null) {
            pressedKey.selected = false;
            pressedKey = null;
        }
        previewPopup.dismiss();
        sympadShown = false;
    }

    // ---- drawing ----

    /** The loaded theme, or null when settings or a theme keycap do not exist yet. */
    static KeyboardTheme currentTheme() {
        // A static instance that stays null until settings exist, which makes the plain fallback
        // colours apply.
        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        if (settings == null) {
            return null;
        }
        try {
            KeyboardTheme theme = settings.getKeyboardTheme();
            return theme != null && theme.buttonDrawable != null ? theme : null;
        } catch (RuntimeException e) {
            // keyboardTheme is a lateinit property that is not set yet
            return null;
        }
    }

    Drawable keycap(KeyboardTheme theme) {
        if (theme == null) {
            return fallbackKeycap;
        }
        // Rebuilds when the cache was cleared, the theme object changed or its buttonDrawable was
        // swapped; otherwise the cached drawable is reused.
        if (themeKeycap == null || theme != keycapTheme || theme.buttonDrawable != keycapButton) {
            themeKeycap = theme.createStateDrawable(getResources());
            keycapTheme = theme;
            keycapButton = theme.buttonDrawable;
        }
        // A null result from createStateDrawable falls back to grey and, with themeKeycap still
        // null, is retried on each draw.
        return themeKeycap != null ? themeKeycap : fallbackKeycap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        KeyboardTheme theme = currentTheme();
        // The background is painted even when there is no keyboard to draw.
        canvas.drawColor(theme != null ? theme.getBackgroundColor() : FALLBACK_BACKGROUND);
        Keyboard kb = keyboard;
        if (kb == null) {
            return;
        }
        Drawable keycap = keycap(theme);
        paint.setColor(theme != null ? theme.getTextColor() : FALLBACK_TEXT);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Each key is drawn in its own translated space, so keycap bounds and label positions run
        // from 0 to the key's size; restoreToCount undoes the translate and any rotation.
        for (Keyboard.Key key : kb.keys) {
            int saveCount = canvas.save();
            canvas.translate(left + key.x, top + key.y);
            // the shift key shows selected while the keyboard is shifted
            boolean on = key == kb.shiftKey && kb.shifted;
            keycap.setState(key.selected ? (on ? STATE_PRESSED_SELECTED : STATE_PRESSED)
                    : (on ? STATE_SELECTED : STATE_NORMAL));
            keycap.setBounds(0, 0, key.width, key.height);
            keycap.draw(canvas);
            // The rotation comes after the keycap is drawn, so it turns only the icon or label.
            if (key.rotation != 0) {
                canvas.rotate(key.rotation, key.width / 2f, key.height / 2f);
            }
            // An icon wins over a SwipeKey label, and that wins over a plain label.
            if (key.icon != null) {
                drawIcon(canvas, key);
            } else if (key.popupCharacters != null) {
                drawSwipeLabel(canvas, key, theme != null ? theme.swipeKeyTextColor : FALLBACK_TEXT);
            } else if (!TextUtils.isEmpty(key.label)) {
                drawLabel(canvas, key, kb.shifted);
            }
            canvas.restoreToCount(saveCount);
        }
        if (sympadShown) {
            // the wheel clears its canvas first, so it gets a layer of its own over the keys
            int layer = canvas.saveLayer(null, null);
            // sympad is never null here: sympadShown is set only in showSympad, after the sympad
            // is built.
            sympad.drawWheel(canvas);
            canvas.restoreToCount(layer);
        }
    }

    /** The key's label as it shows: a lower-case letter in upper case while shifted. */
    static String shownLabel(Keyboard.Key key, boolean shifted) {
        String label = key.label.toString();
        // Only a single lower-case character changes: "a" becomes "A", while "abc" stays as it is.
        if (shifted && label.length() == 1 && Character.isLowerCase(label.charAt(0))) {
            label = label.toUpperCase(Locale.ROOT);
        }
        return label;
    }

    void drawLabel(Canvas canvas, Keyboard.Key key, boolean shifted) {
        String label = shownLabel(key, shifted);
        // one character takes half the key height, longer labels less, shrunk to fit the width
        float size = key.height * (label.length() == 1 ? 0.5f : 0.35f);
        paint.setTextSize(size);
        float room = key.width * 0.85f;
        float textWidth = paint.measureText(label);
        // Shrinks the text in proportion to fit: room 85 px and text 120 px wide at size 35 give
        // size 35 × 85 / 120 ≈ 24.8.
        if (textWidth > room) {
            paint.setTextSize(size * room / textWidth);
        }
        // ascent is negative, so this baseline puts the middle of the ascent-to-descent span at
        // half the key height.
        float baseline = (key.height - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(label, key.width / 2f, baseline, paint);
    }

    /**
     * A SwipeKey's label: its lines are rows of symbols, each drawn at its place on the key as
     * MiniKeyboardView lays them out, the default one in the theme's swipe key colour.
     */
    void drawSwipeLabel(Canvas canvas, Keyboard.Key key, int defaultColor) {
        String label = key.label.toString();
        String[] rows = label.split("\n");
        int textColor = paint.getColor();
        // Sized from the first row's length and the row count: a 120×90 key labelled "abc\ndef"
        // gets min(40, 45) × 0.6 = 24.
        paint.setTextSize(Math.min(key.width / (float) rows[0].length(), key.height / (float) rows.length) * 0.6f);
        for (char symbol : label.replace("\n", "").toCharArray()) {
            PointF at = place(key, symbol);
            // The default symbol is the key's primaryCode; every other symbol keeps the paint's
            // current colour.
            paint.setColor(symbol == primaryCode(key) ? defaultColor : textColor);
            canvas.drawText(String.valueOf(symbol), at.x, at.y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        paint.setColor(textColor);
    }

    /** The centre of the symbol's place on a SwipeKey: row by label line, column by position in it. */
    static PointF place(Keyboard.Key key, int symbol) {
        String[] rows = key.label.toString().split("\n");
        // Rows are searched top down, so a repeated symbol takes its first place; columns are
        // spaced by the first row's length. In a 90×60 key labelled "abc\ndef", 'e' is at row 1,
        // column 1, giving (45, 45).
        for (int row = 0; ; row++) {
            int column = rows[row].indexOf(symbol);
            if (column >= 0) {
                return new PointF((column + 0.5f) * key.width / rows[0].length(), (row + 0.5f) * key.height / rows.length);
            }
        }
    }

    /**
     * The symbol of the SwipeKey's popupCharacters whose place lies in the direction (dx, dy) from
     * the place of its default symbol, the nearest within 45 degrees; 0 for none.
     */
    static int slideCode(Keyboard.Key key, int dx, int dy) {
        PointF from = place(key, primaryCode(key));
        int code = 0;
        // Starting at cos 45° means only symbols strictly within 45° can win, the largest cosine
        // (smallest angle) first; on a tie the earlier symbol stays. The default symbol itself
        // gives a zero vector and a NaN cosine, so it is never picked.
        double best = Math.sqrt(0.5);
        for (char symbol : key.popupCharacters.toString().toCharArray()) {
            PointF to = place(key, symbol);
            // With "abc\ndef", default 'b' at (45, 15) and a drag straight down, 'e' gives cos 1
            // and beats 'd' and 'f' at about 0.707.
            double cos = ((to.x - from.x) * dx + (to.y - from.y) * dy) / Math.hypot(to.x - from.x, to.y - from.y) / Math.hypot(dx, dy);
            if (cos > best) {
                best = cos;
                code = symbol;
            }
        }
        return code;
    }

    void drawIcon(Canvas canvas, Keyboard.Key key) {
        Drawable icon = key.icon;
        // fit into 60% of the key, keeping the aspect ratio
        float boxW = key.width * 0.6f;
        float boxH = key.height * 0.6f;
        // A missing intrinsic size (zero or less) counts as the box size. The scale is capped at
        // 1, so icons never grow: a 48×48 icon in a 100×60 key gets scale 0.75 and is drawn 36×36
        // at (32, 12).
        float iw = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : boxW;
        float ih = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : boxH;
        float scale = Math.min(1f, Math.min(boxW / iw, boxH / ih));
        int w = (int) (iw * scale);
        int h = (int) (ih * scale);
        int x = (key.width - w) / 2;
        int y = (key.height - h) / 2;
        icon.setBounds(x, y, x + w, y + h);
        icon.draw(canvas);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (keyboard == null) {
            return false;
        }
        // Sampled before the detector runs, so a fling decision sees this event.
        velocityTracker.addMovement(ev);
        // a swipe takes the touch: the key under it types nothing
        if (gestureDetector.onTouchEvent(ev)) {
            // The swiped key is dropped without typing, but onRelease still fires.
            if (pressedKey != null) {
                release(false);
            }
            return true;
        }
        int index = ev.getActionIndex();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger finishes the first key as if it was lifted
                if (pressedKey != null) {
                    release(pressedKey.selected);
                }
                // The new pointer becomes the tracked one; keyAt returns the nearest key, so press
                // only fails on a keyboard with no keys.
                press(ev.getPointerId(index), touchX(ev, index), touchY(ev, index));
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored while no press is tracked or while the tracked pointer is
                // missing from the event.
                int i = ev.findPointerIndex(pointerId);
                if (pressedKey != null && i >= 0) {
                    lastX = touchX(ev, i);
                    lastY = touchY(ev, i);
                    // keyAt picks the nearest key, so a gap nearest to the pressed key still
                    // counts as inside it.
                    boolean inside = keyAt(lastX, lastY) == pressedKey;
                    if (sympadShown) {
                        trackSympad(inside);
                    } else if (inside != pressedKey.selected) {
                        pressedKey.selected = inside;
                        if (!inside) {
                            // Leaving the key stops repeating; it is not restarted on return.
                            repeatHandler.removeCallbacks(repeater);
                        }
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger other than the tracked one does nothing.
                if (pressedKey != null && ev.getPointerId(index) == pointerId) {
                    lastX = touchX(ev, index);
                    lastY = touchY(ev, index);
                    boolean inside = keyAt(lastX, lastY) == pressedKey;
                    if (sympadShown) {
                        // One last hit test at the lift point, so the item closeSympad reports is
                        // the one under the finger as it lifts.
                        trackSympad(inside);
                    }
                    // a slide from a SwipeKey may end off the key
                    release(sympadShown || inside || pressedKey.popupCharacters != null);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null) {
                    // A cancelled touch drops the key without typing.
                    release(false);
                }
                break;
        }
        return true;
    }

    int touchX(MotionEvent ev, int index) {
        // Padding is taken off so touches use the same space as key.x and key.y; onDraw adds it
        // back.
        return (int) ev.getX(index) - getPaddingLeft();
    }

    int touchY(MotionEvent ev, int index) {
        return (int) ev.getY(index) - getPaddingTop();
    }

    void press(int id, int x, int y) {
        Keyboard.Key key = keyAt(x, y);
        if (key == null) {
            return;
        }
        pressedKey = key;
        pointerId = id;
        lastX = downX = x;
        lastY = downY = y;
        key.selected = true;
        invalidate();
        // onPress comes first, so for a repeatable key the listener sees onPress and then the
        // first onKey.
        if (keyboardActionListener != null) {
            keyboardActionListener.onPress(primaryCode(key));
        }
        // The fan key opens the wheel and shows no label preview.
        if (primaryCode(key) == Keyboard.KEYCODE_SYMPAD) {
            showSympad(key);
        } else {
            showPreview(key);
        }
        // a repeatable key types at once, then again while held
        if (key.repeatable) {
            sendKey(key, x, y);
            repeatHandler.postDelayed(repeater, REPEAT_START_DELAY);
        }
    }

    /**
     * Ends the press; send types the key unless it is repeatable (already typed). On the fan key
     * it sends the code of the fan item under the finger, the key's own code for a tap that never
     * left the key, and nothing when the finger left the key but is over no item.
     */
    void release(boolean send) {
        Keyboard.Key key = pressedKey;
        // The press is cleared before any listener call, so a listener that calls setKeyboard
        // finds no pressed key and does not release it again.
        pressedKey = null;
        pointerId = -1;
        repeatHandler.removeCallbacks(repeater);
        key.selected = false;
        previewPopup.dismiss();
        // Item codes are below -1. A tap that never left the fan key leaves 0, so the key's own
        // code is sent; -1 (off the key but over no item) sends nothing.
        int item = sympadShown ? closeSympad() : 0;
        invalidate();
        if (send && item < -1) {
            if (keyboardActionListener != null) {
                keyboardActionListener.onKey(item, new int[] {item});
            }
        } else if (send && item == 0 && !key.repeatable) {
            sendKey(key, lastX, lastY);
        }
        // onRelease fires on every release, whether or not anything was sent.
        if (keyboardActionListener != null) {
            keyboardActionListener.onRelease(primaryCode(key));
        }
    }

    void sendKey(Keyboard.Key key, int x, int y) {
        OnKeyboardActionListener listener = keyboardActionListener;
        if (listener == null) {
            return;
        }
        // A key with text sends only onText, with no key codes.
        if (key.text != null) {
            listener.onText(key.text);
        } else if (key.popupCharacters != null && Math.hypot(x - downX, y - downY) > Math.min(key.width, key.height) / 4f) {
            // a slide from a SwipeKey, over a quarter of the key, types the symbol in its direction
            int code = slideCode(key, x - downX, y - downY);
            // A slide that has no symbol within 45° of its direction types nothing.
            if (code != 0) {
                listener.onKey(code, new int[] {code});
            }
        } else {
            // A SwipeKey slide of at most a quarter of the key's shorter side lands here and types
            // the default symbol: on an 80×100 key the limit is 20 px, so a 15 px slide does.
            listener.onKey(primaryCode(key), nearbyCodes(key, x, y));
        }
    }

    /** Shows the key's label enlarged above the key, when the settings ask for it. */
    void showPreview(Keyboard.Key key) {
        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        // If any part is missing (layout, settings, the setting or a label), no preview is shown.
        if (previewText == null || settings == null || !settings.getShowKeyPreview() || TextUtils.isEmpty(key.label)) {
            return;
        }
        previewText.setText(shownLabel(key, keyboard.shifted));
        previewText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // At least as wide as the key, and centred over it by the x offset below.
        int width = Math.max(previewText.getMeasuredWidth(), key.width);
        // a SwipeKey's label takes a line per row
        int height = Math.max(previewText.getMeasuredHeight(), previewHeight);
        int[] at = new int[2];
        getLocationInWindow(at);
        int x = at[0] + getPaddingLeft() + key.x + (key.width - width) / 2;
        // The popup's bottom sits on the key's top edge, shifted by previewOffset: view at window
        // y 1000, key.y 50, height 120 and offset 10 give y = 940.
        int y = at[1] + getPaddingTop() + key.y - height + previewOffset;
        previewPopup.setWidth(width);
        previewPopup.setHeight(height);
        previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Shows the fan wheel centred on the fan key, over the keyboard; with the fanAnimation setting
     * it opens out from the key.
     */
    void showSympad(Keyboard.Key key) {
        // The animator's listener scales the wheel from 0 to 1, clears the animating flag on the
        // last frame and redraws the view each frame.
        if (sympad == null) {
            sympad = new SympadView(getContext());
            sympad.setContainerView(this);
            sympadAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(SYMPAD_ANIMATION_MS);
            sympadAnimator.addUpdateListener(animation -> {
                sympad.setAnimatingScale((float) animation.getAnimatedValue());
                sympad.setAnimating(animation.getAnimatedFraction() < 1f);
                invalidate();
            });
        }
        // The centre is in view coordinates with padding, the same space as the canvas onDraw
        // hands to the wheel.
        sympad.setCenterX(getPaddingLeft() + key.x + key.width / 2);
        sympad.setCenterY(getPaddingTop() + key.y + key.height / 2);
        sympad.setKeyboardHeight(getHeight());
        // Swiping index 0 means no item is chosen yet; trackSympad treats that as a tap still in
        // progress.
        sympad.setSwipingIndex(0);
        sympad.updateLayout();
        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        // Both settings must be on; otherwise the wheel appears at full scale at once.
        boolean animate = settings != null && settings.getFanAnimation() && settings.getEnableAllAnimationEffects();
        sympad.setAnimating(animate);
        sympad.setAnimatingScale(animate ? 0f : 1f);
        sympadShown = true;
        if (animate) {
            sympadAnimator.start();
        }
    }

    /** Selects the fan item under the finger; until the finger leaves the fan key it is a tap. */
    void trackSympad(boolean onFanKey) {
        // Nothing is chosen while the finger stays on the fan key with no item picked. Once an
        // item has been picked, moving back over the key still hit-tests the wheel.
        if (onFanKey && sympad.getSwipingIndex() == 0) {
            return;
        }
        // Padding is added back because the wheel was placed in view coordinates.
        int index = sympad.itemAt(getPaddingLeft() + lastX, getPaddingTop() + lastY);
        if (index != sympad.getSwipingIndex()) {
            sympad.setSympadSwipingState(index);
        }
    }

    /** Hides the fan wheel; returns its sympadSwipingState (an item's code, 0 or -1). */
    int closeSympad() {
        // Read before the reset below, which would lose the chosen item.
        int state = sympad.getSympadSwipingState();
        sympadShown = false;
        sympadAnimator.cancel();
        sympad.setSwipingIndex(0);
        return state;
    }

    /** A vertical swipe on the symbols keyboard goes back to the letters, as its 返回 key does. */
    public static void onAlternateKeyboardSwipe() {
        ZhuYinIME.instance.switchKeyboard(false);
    }

    static int primaryCode(Keyboard.Key key) {
        // A key with no codes counts as code 0, which nearbyCodes treats as a function key.
        return key.codes.length > 0 ? key.codes[0] : 0;
    }

    /** The key under the point, or the nearest one when the point is in a gap. */
    Keyboard.Key keyAt(int x, int y) {
        Keyboard.Key best = null;
        int bestDistance = Integer.MAX_VALUE;
        // Ties keep the earlier key, and the first key at distance 0 ends the scan.
        for (Keyboard.Key key : keyboard.keys) {
            int d = key.squaredDistanceFrom(x, y);
            if (d < bestDistance) {
                best = key;
                bestDistance = d;
                if (d == 0) {
                    break;
                }
            }
        }
        return best;
    }

    /**
     * The pressed key's code, then the first codes of other character keys whose centre is within
     * PROXIMITY_RATIO key widths of the point, nearest first; the rest is -1.
     */
    int[] nearbyCodes(Keyboard.Key pressed, int x, int y) {
        // distances[0] is never read, because slot 0 is fixed to the pressed key.
        int[] codes = new int[MAX_NEARBY_KEYS];
        float[] distances = new float[MAX_NEARBY_KEYS];
        Arrays.fill(codes, -1);
        codes[0] = primaryCode(pressed);
        // keyboard.keyWidth falls back to the pressed key's width when it is not positive; with
        // 100 px the limit is 140 px, compared squared as 19600.
        int keyWidth = keyboard.keyWidth > 0 ? keyboard.keyWidth : pressed.width;
        float limit = keyWidth * PROXIMITY_RATIO;
        limit *= limit;
        int count = 1;
        for (Keyboard.Key key : keyboard.keys) {
            // function keys (codes <= 0) are never alternatives
            if (key == pressed || key.codes.length == 0 || key.codes[0] <= 0) {
                continue;
            }
            float cx = key.x + key.width / 2f - x;
            float cy = key.y + key.height / 2f - y;
            float d = cx * cx + cy * cy;
            if (d >= limit) {
                continue;
            }
            // insertion sort into codes[1..count)
            int i;
            // While there is room, the new key is appended; once all 12 slots are used, a key
            // replaces the last entry only if it is closer.
            if (count < MAX_NEARBY_KEYS) {
                i = count++;
            } else if (d < distances[MAX_NEARBY_KEYS - 1]) {
                i = MAX_NEARBY_KEYS - 1;
            } else {
                continue;
            }
            // Keeps slot 0 fixed, and equal distances keep earlier keys in front: [p, A 400, B
            // 900] plus C at 500 becomes [p, A, C, B].
            while (i > 1 && distances[i - 1] > d) {
                codes[i] = codes[i - 1];
                distances[i] = distances[i - 1];
                i--;
            }
            codes[i] = key.codes[0];
            distances[i] = d;
        }
        return codes;
    }

    /** The last four touch samples, oldest first; a zero time is an empty place. */
    public static final class SwipeVelocityTracker {
        public final float[] pastX = new float[4];
        public final float[] pastY = new float[4];
        public final long[] pastTime = new long[4];
        /** Worked out by the gesture listener from the samples. */
        public float xVelocity, yVelocity;

        void addMovement(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A new gesture clears the samples, so no fling ever mixes in points from an
                // earlier touch.
                Arrays.fill(pastTime, 0);
            }
            int n = 0;
            while (n < 4 && pastTime[n] != 0) {
                n++;
            }
            // When full, the oldest sample is shifted out so the newest goes in slot 3.
            if (n == 4) {
                System.arraycopy(pastX, 1, pastX, 0, 3);
                System.arraycopy(pastY, 1, pastY, 0, 3);
                System.arraycopy(pastTime, 1, pastTime, 0, 3);
                n = 3;
            }
            // Records the first pointer's position in view coordinates, without the padding
            // adjustment used for key hits.
            pastX[n] = ev.getX();
            pastY[n] = ev.getY();
            pastTime[n] = ev.getEventTime();
        }
    }
}
