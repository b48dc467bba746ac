/*
 * Renders a read-only, scaled preview of the input method's keyboard from the current settings and
 * a theme. `createLayout` reads the orientation-specific height, font and padding settings,
 * derives the row height and text sizes, and picks a keyboard XML. It builds a `Keyboard` from
 * that XML and keeps it in a static cache shared by every instance. `onMeasure` sizes the view to
 * the layout's aspect ratio. `onDraw` scales the layout into the view, paints a candidate bar of
 * fixed labels with side icons, then draws each key's background, icon, label or tone mark.
 * Several theme icons are built lazily on first draw and stored back into the shared theme object.
 * `setKeyboardTheme` must be called before anything beyond nothing is drawn.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.IdentityHashMap;

import tw.torrevex.Environment;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.Tool;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;
import tw.torrevex.view.Keyboard;

import unnamed.KeyboardLayout;

/**
 * Read-only keyboard preview view.
 * Draws a keyboard layout using the current theme's drawables and colors.
 */
public class MiniKeyboardView extends View {

    /**
     * Converted to pixels once, when the class loads. `linePadding` insets the character grid of
     * multi-line labels, `keyHorizontalPadding` pads each side of a candidate label, and
     * `sideButtonWidth` is the width of each candidate-bar side icon slot.
     */
    public static final float linePadding = Tool.dpToPx(8);
    public static final float keyHorizontalPadding = Tool.dpToPx(8);
    public static final float sideButtonWidth = Tool.dpToPx(36);
    /**
     * Sample candidates for the bar preview; the index of each label, not its text, selects its
     * color in `onDraw`.
     */
    public static final String[] actionLabels = {"超", "注", "音", "輸", "入", "法"};

    /**
     * Stays null until `setKeyboardTheme` is called, and `onDraw` paints nothing while it is null.
     */
    public KeyboardTheme keyboardTheme;
    /**
     * Null when the settings singleton is absent or the computed row height or width is not
     * positive; `onDraw` then draws nothing and `onMeasure` falls back to the default measurement.
     */
    public KeyboardLayout layout;

    /**
     * Scratch rect reused on every draw and filled from the key background's padding before any
     * key is drawn.
     */
    public final Rect paddingRect = new Rect();
    /**
     * Identity map from a key's original icon to this view's mutated copy, so each icon is copied
     * at most once per theme; `setKeyboardTheme` clears it.
     */
    public final IdentityHashMap<Drawable, Drawable> drawableCache = new IdentityHashMap<>();
    /**
     * One paint shared by the candidate bar and every key. Size, typeface, alignment, color and
     * shadow are changed per element, so each branch sets what it needs before drawing.
     */
    public final TextPaint textPaint = new TextPaint();

    // Cached layout to avoid recreating the Keyboard on every invalidate
    public static KeyboardLayout cachedLayout;

    /**
     * Loaded once per view and re-tinted to the theme text color at the start of each key pass.
     */
    public final Drawable tone2Drawable, tone3Drawable, tone4Drawable, tone5Drawable;

    public MiniKeyboardView(Context context) {
        this(context, null);
    }

    public MiniKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is built eagerly here and may be null if the settings singleton does not exist
     * yet; `setKeyboardTheme` retries in that case.
     */
    public MiniKeyboardView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAlpha(255);
        tone2Drawable = ctx.getDrawable(R.drawable.sym_tone2_white);
        tone3Drawable = ctx.getDrawable(R.drawable.sym_tone3_white);
        tone4Drawable = ctx.getDrawable(R.drawable.sym_tone4_white);
        tone5Drawable = ctx.getDrawable(R.drawable.sym_tone5_white);

        // Create the keyboard layout (cached if dimensions haven't changed)
        layout = createLayout(ctx);
    }

    /**
     * Returns the cached layout when its layout id, width, row height, main text size and height
     * all match the freshly computed values. Otherwise it builds and caches a new one. The static
     * cache is shared by all instances.
     */
    public static KeyboardLayout createLayout(Context context) {
        Environment screen = Environment.getInstance();
        screen.updateScreenSize(context);
        boolean isLandscape = screen.isLandscape(context);

        ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
        // Without settings nothing can be sized, so the caller receives null.
        if (settings == null) return null;

        int settingsHeight = isLandscape ? settings.getLandscapeKeyboardHeight() : settings.getPortraitKeyboardHeight();
        int fontSizeWeight = isLandscape ? settings.getLandscapeFontSizeWeight() : settings.getPortraitFontSizeWeight();
        int bottomPadding = isLandscape ? settings.getLandscapeBottomPadding() : settings.getPortraitBottomPadding();
        // A negative padding setting is treated as zero so it cannot enlarge the rows.
        bottomPadding = Math.max(0, bottomPadding);

        float[] keyTextSizes = ZhuYinIME.computeKeyTextSizes(context, settingsHeight, fontSizeWeight, isLandscape);
        // Element 1 of the computed sizes, rounded up, becomes the last row height, which is
        // stored as the layout's height.
        int lastRowHeight = (int) Math.ceil(keyTextSizes[1]);
        // Splits what remains after the last row, bottom padding and a 2dp gap into five equal
        // rows. Example: height 600, last row 40, padding 20 and 2dp equal to 4px gives
        // (600-40-20-4)/5 = 107.2, truncated to 107.
        int rowHeight = (int) ((settingsHeight - lastRowHeight - bottomPadding - (int) Tool.dpToPx(2)) / 5f);
        float mainTextSize;
        float secondaryTextSize;

        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        float textScale;
        float screenDiagonalSize = Environment.getDiagonalInches(context);
        // Screens of 5 inches or less get the 1.1 boost whether or not they are tablets. Only
        // larger tablets are shrunk.
        if (screenDiagonalSize <= 5f)
            textScale = 1.1f;
        else if (!isTablet)
            textScale = 1.0f;
        else
            textScale = 0.89f;
        // Example: a base size of 40 on a large tablet gives a main size of 35.6, and the second
        // cascade gives a secondary size of 31.6.
        mainTextSize = keyTextSizes[0] * textScale;
        if (screenDiagonalSize <= 5f)
            textScale = 1.1f;
        else if (!isTablet)
            textScale = 1.0f;
        else
            textScale = 0.79f;
        secondaryTextSize = keyTextSizes[0] * textScale;

        int itemKeyboardWidth = screen.getScreenWidth();
        int keyboardLayout = settings.getKeyboardLayout();
        int keyboardType = isLandscape ? settings.getKeyboardTypeLandscape() : settings.getKeyboardTypePortrait();

        int layoutId;
        // Setting value 1 selects the standard family and any other value the yitian family. An
        // unknown keyboard type falls back to the plain standard XML.
        switch (keyboardType) {
            case 1: layoutId = keyboardLayout == 1 ? R.xml.kbd_standard : R.xml.kbd_yitian; break;
            case 2: layoutId = keyboardLayout == 1 ? R.xml.kbd_standard_swipe_2x5 : R.xml.kbd_yitian_swipe_2x5; break;
            case 3: layoutId = keyboardLayout == 1 ? R.xml.kbd_standard_real : R.xml.kbd_yitian_real; break;
            default: layoutId = R.xml.kbd_standard; break;
        }

        // Check cache
        KeyboardLayout cached = cachedLayout;
        // A cache hit skips rebuilding the `Keyboard`, so `onDraw` can run repeatedly without
        // reparsing XML.
        if (cached != null
                && cached.layoutId == layoutId
                && cached.width == itemKeyboardWidth
                && cached.rowHeight == rowHeight
                && cached.mainTextSize == mainTextSize
                && cached.height == lastRowHeight) {
            return cached;
        }

        // A zero or negative row height or width cannot lay out a Keyboard, so no layout is
        // returned; callers treat null as "draw nothing".
        if (rowHeight <= 0 || itemKeyboardWidth <= 0) return null;

        Keyboard keyboard = new Keyboard(context, layoutId, R.id.mode_normal, false, itemKeyboardWidth, rowHeight);
        // The new layout replaces the cache for every instance. `lastRowHeight` is passed into the
        // position that the cache check reads back as `height`.
        cachedLayout = new KeyboardLayout(keyboard, layoutId, itemKeyboardWidth, rowHeight, mainTextSize, lastRowHeight, secondaryTextSize);
        return cachedLayout;
    }

    /**
     * Copies the drawable through its constant state and calls `mutate`, so tinting the copy does
     * not change other users of the same drawable. A drawable without a constant state is used as
     * is and cached under itself.
     */
    public final Drawable getMutableDrawable(Drawable drawable) {
        Drawable mutated = drawableCache.get(drawable);
        if (mutated == null) {
            Drawable.ConstantState state = drawable.getConstantState();
            if (state == null) {
                mutated = drawable;
            } else {
                mutated = state.newDrawable().mutate();
            }
            drawableCache.put(drawable, mutated);
        }
        return mutated;
    }

    /**
     * Scales the drawable down to fit the slot, never up, and centers it horizontally within the
     * slot and vertically from the canvas top. Example: a 48x48 icon in a 36-wide, 30-high slot
     * gets scale min(1, 0.75, 0.625) = 0.625, which is 30x30 at x = left+3, y = 0.
     */
    public static void drawFitted(Canvas canvas, Drawable drawable, int left, int width, int height) {
        if (drawable == null) return;
        float iw = drawable.getIntrinsicWidth();
        float ih = drawable.getIntrinsicHeight();
        if (iw <= 0 || ih <= 0) return;
        float scale = Math.min(1f, Math.min(width / iw, height / ih));
        int dw = (int) (iw * scale);
        int dh = (int) (ih * scale);
        int tx = left + (width - dw) / 2;
        int ty = (height - dh) / 2;
        canvas.translate(tx, ty);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        // Undoes the translation so the caller's canvas origin is unchanged.
        canvas.translate(-tx, -ty);
    }

    /**
     * Draws the candidate bar preview and then the keyboard keys, scaled to fit the view.
     *
     * @param canvas Canvas for painting
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Every early return below happens before the canvas is saved, so no restore is needed on
        // those paths.
        super.onDraw(canvas);

        if (layout == null || keyboardTheme == null) return;
        if (getWidth() <= 0 || getHeight() <= 0) return;

        canvas.drawColor(keyboardTheme.getBackgroundColor());

        int layoutWidth = layout.width;
        int layoutHeight = layout.height;
        int extraHeight = layout.keyboard.extraHeight;
        // Same total height as in `onMeasure`. The two must stay in step or the preview would be
        // cropped or letterboxed wrongly.
        int totalHeight = (int) Tool.dpToPx(2) + layoutHeight + extraHeight;
        if (layoutWidth <= 0 || totalHeight <= 0) return;

        // Uniform scale that fits the whole layout, centered on the unused axis. Example: view
        // 540x300 and layout 1080x700 give scale min(0.5, 0.4286) = 0.4286, tx ≈ 38.6 and ty = 0.
        float scale = Math.min((float) getWidth() / layoutWidth, (float) getHeight() / totalHeight);
        // Saved so `restoreToCount` at the end removes the centering, scaling and any translation
        // left by the key loop.
        int saveCount = canvas.save();
        float tx = (getWidth() - layoutWidth * scale) / 2f;
        float ty = (getHeight() - totalHeight * scale) / 2f;
        canvas.translate(tx, ty);
        canvas.scale(scale, scale);

        KeyboardTheme theme = keyboardTheme;
        KeyboardLayout layout = this.layout;
        int width = layout.width;
        // The layout's height serves as the candidate bar height. Zero or less skips the bar but
        // still draws the keys.
        int candidateBarHeight = layout.height;
        Paint paint = textPaint;

        if (candidateBarHeight > 0) {
            Drawable cbBgDrawable = theme.getUserBackgroundDrawable();
            // A user background drawable takes precedence. The theme's candidate background
            // resource is only a fallback when one is set.
            if (cbBgDrawable == null && theme.candidateBackgroundRes != 0)
                cbBgDrawable = theme.context.getDrawable(theme.candidateBackgroundRes);
            if (cbBgDrawable != null) {
                cbBgDrawable.setBounds(0, 0, width, candidateBarHeight);
                cbBgDrawable.draw(canvas);
            }

            int sideIconColor = theme.getIconColor();

            // The paid state hides the left side icon.
            final boolean isPaidUser = (LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.PAID);
            final int sideButtonWidth = (int) MiniKeyboardView.sideButtonWidth;

            // Left side icon: hidden for paid users
            if (!isPaidUser) {
                // Built once and written back into the theme, so later draws and other views
                // sharing the theme reuse the same drawable.
                Drawable leftDrawable = theme.downScrollDrawable;
                if (leftDrawable == null) {
                    leftDrawable = KeyboardTheme.getIconDrawable(theme.downScrollIcon, sideIconColor);
                    theme.downScrollDrawable = leftDrawable;
                }
                drawFitted(canvas, leftDrawable, 0, sideButtonWidth, candidateBarHeight);
            }

            // Right side icon
            Drawable rightDrawable = theme.rightScrollDrawable;
            if (rightDrawable == null) {
                rightDrawable = KeyboardTheme.getIconDrawable(theme.rightScrollIcon, sideIconColor);
                theme.rightScrollDrawable = rightDrawable;
            }
            // Anchored to the right edge, so it is drawn for paid and unpaid users alike.
            drawFitted(canvas, rightDrawable, width - sideButtonWidth, sideButtonWidth, candidateBarHeight);

            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(layout.secondaryTextSize);
            // Left alignment is needed because the x passed to `drawText` is the computed start of
            // each word.
            paint.setTextAlign(Paint.Align.LEFT);

            Drawable cbCategoryHighlightSelector;
            // The custom pure-color theme highlights with its user button color, and a new
            // `ColorDrawable` is created on each draw. Other themes use their selected-candidate
            // background.
            if ("自選純彩".equals(theme.themeName))
                cbCategoryHighlightSelector = new ColorDrawable(theme.userButtonColor);
            else
                cbCategoryHighlightSelector = theme.selectedCandidateBackground;

            // Loaded afresh on each draw. Its bounds span from 1px below the top to 2px above the
            // bottom, and it is drawn after an extra 1px downward shift.
            Drawable divider = theme.candidateDividerRes == 0 ? null
                : getContext().getDrawable(theme.candidateDividerRes);
            if (divider != null)
                divider.setBounds(0, 1, divider.getIntrinsicWidth(),
                        candidateBarHeight - 2);

            // Without the left icon the labels start at the left edge.
            int x = isPaidUser ? 0 : sideButtonWidth;
            // Baseline that vertically centers the text: (bar height + text size − descent) / 2.
            float y = (candidateBarHeight + paint.getTextSize() - paint.descent()) / 2;

            for (int i = 0; i < actionLabels.length; i++) {
                String button = actionLabels[i];
                int word_width = (int) paint.measureText(button);
                int candidate_width = (int) (word_width + keyHorizontalPadding * 2);
                // Stops at the first label that would overlap the right icon slot, so narrow views
                // show fewer labels.
                if (x + candidate_width > width - sideButtonWidth) break;

                // Only the first label gets the highlight background, imitating a selected
                // candidate.
                if (i == 0 && cbCategoryHighlightSelector != null) {
                    canvas.translate(x, 0);
                    cbCategoryHighlightSelector.setBounds(0, 0, candidate_width, candidateBarHeight);
                    cbCategoryHighlightSelector.draw(canvas);
                    canvas.translate(-x, 0);
                }

                // Index 0 uses the selected color, indices 3 and 4 the forecasting color, and 5
                // the addable color. The custom pure-color theme substitutes its user colors.
                // Indices 1 and 2 use the icon color.
                int cbTextColor;
                if (i == 0) {
                    cbTextColor = "自選純彩".equals(theme.themeName) ? theme.userSwipeColor : theme.selectedCandidateTextColor;
                } else if (i == 3 || i == 4) {
                    cbTextColor = "自選純彩".equals(theme.themeName) ? theme.iconComplementaryColor : theme.forecastingCandidateTextColor;
                } else if (i == 5) {
                    cbTextColor = "自選純彩".equals(theme.themeName) ? theme.userIconColor : theme.addableCandidateTextColor;
                } else {
                    cbTextColor = theme.getIconColor();

                }
                paint.setColor(cbTextColor);
                float wordStart = (candidate_width - word_width) / 2f;
                canvas.drawText(button, x + wordStart, y, paint);

                if (divider != null) {
                    canvas.translate(x + candidate_width, 1);
                    divider.draw(canvas);
                    canvas.translate(-x - candidate_width, -1);
                }

                x += candidate_width;
            }

            // Restored because key labels below assume centered text.
            paint.setTextAlign(Paint.Align.CENTER);
        }

        // Moves past the candidate bar and the 2dp gap, matching the `totalHeight` used for
        // scaling.
        canvas.translate(0, (int) Tool.dpToPx(2) + layout.height);

        Drawable kvDrawable = theme.buttonDrawable;
        Drawable kvHighlightedDrawable = theme.buttonFuncDrawable;
        // Keys are drawn only when both normal and function key backgrounds exist. Otherwise only
        // the candidate bar appears.
        if (kvDrawable != null && kvHighlightedDrawable != null) {
            Rect paddingRect = this.paddingRect;
            // Padding comes from the normal background and, if it reports none, from the function
            // background. The rect then insets labels and icons on every key.
            if (!kvDrawable.getPadding(paddingRect))
                kvHighlightedDrawable.getPadding(paddingRect);

            final int textColor = theme.getTextColor();
            final int hlTextColor = theme.swipeKeyTextColor;

            // Zero means no shadow, and the shadow layer is skipped for every label.
            int kvTextShadow = theme.textShadowColorRes == 0 ? 0 : getContext().getColor(theme.textShadowColorRes);

            Tool.setDrawableColor(tone2Drawable, textColor);
            Tool.setDrawableColor(tone3Drawable, textColor);
            Tool.setDrawableColor(tone4Drawable, textColor);
            Tool.setDrawableColor(tone5Drawable, textColor);
            // The built theme has no enter key keycap and no function key text color.
            Drawable enterBg = null;
            final Integer functionKeyTextColor = null;
            int enterTextColor = theme.getTextColor();
            final float mainTextSize = layout.mainTextSize;
            // Half the main size, used for multi-character Latin labels.
            final float specialTextSize = mainTextSize / 2;

            // ==== Draw keys (Keyboard keys) ====
            for (Keyboard.Key key : layout.keyboard.keys) {

                // 【Enter Key】
                boolean isEnterKey = (enterBg != null)
                        && key.codes != null
                        && (key.codes.length > 0 && key.codes[0] == 10);
                // Selected keys use the function key background, others the normal one.
                Drawable bg = isEnterKey ? enterBg : (key.selected ? kvHighlightedDrawable : kvDrawable);
                int keyWidth = key.width;
                int rotation = key.rotation;
                int keyHeight = key.height;
                bg.setBounds(0, 0, keyWidth, keyHeight);
                // Each key is drawn in its own coordinates, and the matching translation at the
                // end of the loop undoes this.
                canvas.translate(key.x, key.y);
                bg.draw(canvas);

                final boolean isPressed = (!isEnterKey && key.selected && functionKeyTextColor != null);

                // Pressed color emulation: apply by mutating icon color.
                int iconColor = isPressed && functionKeyTextColor != null
                        ? functionKeyTextColor : textColor;

                // Keys flagged as highlighted use the swipe key text color, others the icon color.
                paint.setColor(isEnterKey ? enterTextColor :
                        (key.isHighlightedKey) ? hlTextColor : iconColor);

                String label = (key.label == null) ? null : key.label.toString();

                Drawable icon;
                KeyboardTheme keyTheme = this.keyboardTheme;
                // A key without codes is treated as code 0 and falls to the default branch that
                // uses the key's own icon.
                int keyCode = (key.codes != null && key.codes.length > 0) ? key.codes[0] : 0;
                // Theme icons built here are stored back into the theme and reused on later keys
                // and draws. Page up and page down icons are rebuilt on every draw.
                switch (keyCode) {
                    case 10:
                        int enterIconColor = keyTheme.getTextColor();
                        icon = keyTheme.enterDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.enterIcon, enterIconColor) : keyTheme.enterDrawable;
                        keyTheme.enterDrawable = icon;
                        break;
                    case 32:
                    case 12298:
                        icon = keyTheme.spaceDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.spaceIcon, iconColor) : keyTheme.spaceDrawable;
                        keyTheme.spaceDrawable = icon;
                        break;
                    case -5:
                        icon = keyTheme.deleteDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.deleteIcon, iconColor) : keyTheme.deleteDrawable;
                        keyTheme.deleteDrawable = icon;
                        break;
                    case -1:
                        icon = keyTheme.shiftDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.shiftIcon, iconColor) : keyTheme.shiftDrawable;
                        keyTheme.shiftDrawable = icon;
                        break;
                    case -1000:
                        icon = keyTheme.backIconDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.backIcon, iconColor) : keyTheme.backIconDrawable;
                        keyTheme.backIconDrawable = icon;
                        break;
                    case -7:
                        icon = keyTheme.sendIconDrawable == null ? KeyboardTheme.getIconDrawable(keyTheme.sendIcon, iconColor) : keyTheme.sendIconDrawable;
                        keyTheme.sendIconDrawable = icon;
                        break;
                    case 92:
                        icon = KeyboardTheme.getIconDrawable(keyTheme.pageUpIcon, iconColor);
                        break;
                    case 93:
                        icon = KeyboardTheme.getIconDrawable(keyTheme.pageDownIcon, iconColor);
                        break;
                    default:
                        Drawable originalIcon = key.icon;
                        // The key's own icon is drawn through this view's mutated copy, so
                        // per-view tinting cannot leak into the `Keyboard`'s drawable.
                        icon = (originalIcon == null) ? null : getMutableDrawable(originalIcon);
                        break;
                }

                if (isPressed && icon != null) {
                    Tool.setDrawableColor(icon, iconColor);
                }

                if (label != null) {
                    // True when the label is a substring of the four tone marks in this order,
                    // which covers each single tone mark.
                    boolean isPhoneticSymbols = "ˊˇˋ˙".contains(label);

                    // A label of several characters on a key with fewer than two codes is sized by
                    // its first character below. Labels of several characters with two or more
                    // codes instead reach the grid branch.
                    boolean hasLabelMultiple = (label.length() > 1 && key.codes.length < 2);

                    if (hasLabelMultiple) {
                        char ch = label.charAt(0);
                        // Example with a main size of 36: Latin letters or '.' get 18 in bold,
                        // kana in U+3041..U+30FF get 36, and anything else gets 27.
                        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '.') {
                            paint.setTextSize(specialTextSize);
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                        } else if (ch >= '\u3041' && ch <= '\u30FF') {
                            paint.setTextSize(mainTextSize);
                            paint.setTypeface(Typeface.DEFAULT);
                        } else {
                            paint.setTextSize(3 * mainTextSize / 4);
                            paint.setTypeface(Typeface.DEFAULT);
                        }
                    } else {
                        paint.setTextSize(mainTextSize);
                        paint.setTypeface(Typeface.DEFAULT);
                    }

                    final int keyTextShadow = kvTextShadow;
                    if (keyTextShadow != 0)
                        paint.setShadowLayer(2.75f, 0, 0, keyTextShadow);

                    if (0 != rotation) {
                        // Rotates about the key center, and the matching negative rotation after
                        // drawing restores the canvas.
                        canvas.rotate(rotation, key.width / 2f, keyHeight / 2f);
                    }

                    if ("。".equals(label)) {   // full stop is drawn as a circle
                        final float strokeWidth = paint.getStrokeWidth();
                        final Paint.Style style = paint.getStyle();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(mainTextSize / 12f);
                        // The circle is centered in the padded key area with radius main/7 and
                        // stroke main/12. Stroke width and style are restored after drawing so
                        // later text is filled.
                        canvas.drawCircle(paddingRect.left + (key.width - paddingRect.left - paddingRect.right) / 2f,
                                paddingRect.top + (keyHeight - paddingRect.top - paddingRect.bottom) / 2f, mainTextSize / 7f, paint);
                        paint.setStrokeWidth(strokeWidth);
                        paint.setStyle(style);
                    } else if (isPhoneticSymbols) {
                        char ch = label.charAt(0);
                        // Only the first character is drawn, as a tinted tone-mark image sized to
                        // the whole key.
                        drawToneMark(canvas, ch, key.width, keyHeight);
                    } else if (icon != null) {
                        // An icon takes precedence over a plain text label.
                        drawKey(canvas, key, icon, paddingRect, textColor, hlTextColor);
                    } else if (!hasLabelMultiple && label.length() != 1) {
                        // multi-line label laid out as a grid of characters
                        float textSize = paint.getTextSize();
                        // Reached for labels of several characters on keys with two or more codes,
                        // and also for an empty label. Lines split on '\n' are laid out as a grid
                        // at 90% of the current size.
                        paint.setTextSize(0.9f * textSize);

                        String[] labels = label.split("\n");
                        // The column count comes from the first line. Shorter lines leave empty
                        // cells, and longer lines are cut to that count.
                        int rows = labels.length, cols = labels[0].length();
                        float baseline = (paint.getTextSize() - paint.descent()) / 2f;
                        // Cell sizes after inset. Example: a 120x150 key with 16px padding, 2 rows
                        // and 3 columns gives cells of 59 high and about 29.3 wide.
                        float rowHeight = keyHeight - linePadding - linePadding;
                        float colWidth = key.width - linePadding - linePadding;
                        float y = linePadding + baseline;
                        rowHeight /= rows;
                        colWidth /= cols;

                        int row = -1, col = -1;
                        for (int i = 0; i < rows; i++, y += rowHeight) {
                            float x = linePadding;
                            for (int j = 0; j < cols && j < labels[i].length(); j++, x += colWidth) {
                                char ch = labels[i].charAt(j);
                                if (i == row && j == col) {
                                    paint.setColor(hlTextColor);
                                    canvas.drawText("" + ch, x + colWidth / 2f, y + rowHeight / 2f, paint);
                                    paint.setColor(textColor);
                                } else if (ch != 'ˇ' && ch != '˙' && ch != 'ˊ' && ch != 'ˋ') {
                                    canvas.drawText("" + ch, x + colWidth / 2f, y + rowHeight / 2f, paint);
                                } else {
                                    // move canvas for tone marks
                                    canvas.translate(x, y - baseline);
                                    drawToneMark(canvas, ch, (int) colWidth, (int) rowHeight);
                                    canvas.translate(-x, -y + baseline);
                                }
                            }
                        }
                        paint.setTextSize(textSize); // restore text size
                    } else {
                        float textSize = paint.getTextSize();

                        int fixSpace = (paddingRect.left + paddingRect.right);
                        // A single character is narrow, so only half the horizontal padding is
                        // reserved for it.
                        if (1 == label.length()) fixSpace /= 2;

                        // May shrink the text so the label fits on one line. The returned flag
                        // tells whether the size has to be restored afterwards.
                        boolean needReset = Tool.setTextSizeFor1Line(paint, label, key.width - fixSpace, textSize);

                        float dx = paddingRect.left + (key.width - paddingRect.left - paddingRect.right) / 2f;
                        float dy = (keyHeight - paddingRect.top - paddingRect.bottom) / 2f;
                        // Horizontal center of the padded area, with the baseline placed to center
                        // the text vertically within the padded height.
                        canvas.drawText(label, dx, (paint.getTextSize() - paint.descent()) / 2f + dy + paddingRect.top, paint);

                        if (needReset) paint.setTextSize(textSize); // restore text size
                    }

                    if (keyTextShadow != 0)
                        paint.setShadowLayer(0, 0, 0, 0);

                    if (0 != rotation) {
                        canvas.rotate(-rotation, key.width / 2f, keyHeight / 2f);
                    }

                } else if (icon != null) {
                    // A key with no label but an icon shows only the icon.
                    drawKey(canvas, key, icon, paddingRect, textColor, hlTextColor);
                }

                canvas.translate(-key.x, -key.y);
            }
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Fits the icon inside the key minus padding, preserving its aspect ratio, shrinking but never
     * enlarging, and centers it. Example: a padded area of 80x60 and a 96x48 icon give aspect 0.5;
     * the height fits, the width shrinks to 80 and the height to 40, giving an offset of (0, 10)
     * plus padding.
     */
    public final void drawKey(Canvas canvas, Keyboard.Key key, Drawable icon, Rect paddingRect, int textColor, int overlayColor) {
        int drawLeft   = paddingRect.left,
                drawRight  = paddingRect.right,
                drawTop    = paddingRect.top,
                drawBottom = paddingRect.bottom;

        float intrinsicHeight = icon.getIntrinsicHeight(),
              intrinsicWidth  = icon.getIntrinsicWidth(),
              aspectRatio       = intrinsicHeight / intrinsicWidth,
              keyHeight         = key.height - drawTop - drawBottom,
              keyWidth          = key.width  - drawLeft - drawRight;

        // An icon reporting no intrinsic size fills the padded area. The aspect ratio was already
        // taken from the raw values above.
        if (intrinsicWidth < 0) intrinsicWidth = keyWidth;
        if (intrinsicHeight < 0) intrinsicHeight = keyHeight;

        if (intrinsicHeight > keyHeight) {
            // fit to height
            intrinsicHeight = keyHeight;
            intrinsicWidth = intrinsicHeight / aspectRatio;
        }

        if (intrinsicWidth > keyWidth) {
            // fit to width
            intrinsicWidth = keyWidth;
            intrinsicHeight = intrinsicWidth * aspectRatio;
        }

        int dx = (int) ((keyWidth  - intrinsicWidth) / 2f + drawLeft);
        int dy = (int) ((keyHeight - intrinsicHeight) / 2f + drawTop);
        canvas.translate(dx, dy);

        int iw = (int) intrinsicWidth, ih = (int) intrinsicHeight;
        icon.setBounds(0, 0, iw, ih);

        icon.draw(canvas);
        canvas.translate(-dx, -dy);
    }

    /**
     * Chooses the tone drawable by character, using the neutral-tone image for any character other
     * than the three named marks. The mark is sized to 32.8% of the cell's smaller axis, with the
     * other axis following the image's aspect ratio, and centered with a 2px shift to the right.
     * Example: w=100 and h=120 give a width of 32 and a height of 32 × aspect.
     */
    public final void drawToneMark(Canvas canvas, char ch, int w, int h) {
        Drawable toneDrawable;
        if ('ˊ' == ch) toneDrawable = tone2Drawable;
        else if ('ˇ' == ch) toneDrawable = tone3Drawable;
        else if ('ˋ' == ch) toneDrawable = tone4Drawable;
        else toneDrawable = tone5Drawable;

        if (toneDrawable == null) return;

        float aspectRatio;
        int intrinsicHeight = toneDrawable.getIntrinsicHeight();
        int intrinsicWidth = toneDrawable.getIntrinsicWidth();
        aspectRatio = (float) intrinsicHeight / intrinsicWidth;
        intrinsicWidth = (int) (w * 0.328f);
        intrinsicHeight = (int) (h * 0.328f);
        if (w <= h)
            intrinsicHeight = (int) (intrinsicWidth * aspectRatio);
        else
            intrinsicWidth = (int) (intrinsicHeight / aspectRatio);

        int dx = 2 + (w - intrinsicWidth) / 2;
        int dy = (h - intrinsicHeight) / 2;
        canvas.translate(dx, dy);
        toneDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        toneDrawable.draw(canvas);
        canvas.translate(-dx, -dy);
    }

    /**
     * Keeps the layout's aspect ratio. Example: width EXACTLY 540, height AT_MOST 400 and layout
     * 1080x700 (ratio 0.648) give 540x350. With height AT_MOST 300 the height caps at 300 and the
     * width becomes round(300/0.648) = 463.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        KeyboardLayout layout = this.layout;
        if (layout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int layoutWidth = layout.width;
        int layoutHeight = layout.height;
        int extraHeight = layout.keyboard.extraHeight;
        int totalHeight = (int) Tool.dpToPx(2) + layoutHeight + extraHeight;
        if (layoutWidth <= 0 || totalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int itemWidth, itemHeight;
        float aspectRatio = (float) totalHeight / layoutWidth;
        if (widthmode == MeasureSpec.UNSPECIFIED && heightmode == MeasureSpec.UNSPECIFIED) {
            itemWidth = layoutWidth;
            itemHeight = totalHeight;
        } else if (widthmode == MeasureSpec.UNSPECIFIED) {
            itemHeight = heightSize;
            itemWidth = Math.round(itemHeight / aspectRatio);
        } else {
            itemWidth = widthSize;
            itemHeight = Math.round(itemWidth * aspectRatio);
            if (heightmode != MeasureSpec.UNSPECIFIED && itemHeight > heightSize) {
                itemHeight = heightSize;
                itemWidth = Math.round(itemHeight / aspectRatio);
            }
        }

        // Never reports a zero size, which could occur after rounding a very small constraint.
        itemWidth = Math.max(1, itemWidth);
        itemHeight = Math.max(1, itemHeight);
        setMeasuredDimension(itemWidth, itemHeight);
    }

    /**
     * Clearing the cache drops icon copies tinted for the previous theme. When the layout was null
     * at construction, it is retried here, and `requestLayout` is needed because the measured size
     * depends on the layout.
     */
    public void setKeyboardTheme(KeyboardTheme theme) {
        this.keyboardTheme = theme;
        drawableCache.clear();
        if (layout == null) {
            layout = createLayout(getContext());
            requestLayout();
            invalidate();
        } else {
            invalidate();
        }
    }

}
