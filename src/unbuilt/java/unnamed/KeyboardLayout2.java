/*
 * Holds screen and keyboard measurements for the input method in one lazily created shared
 * instance. measureScreen fills screenWidth and screenHeight from window metrics minus system bars
 * and the IME's bottom inset on API 30+, or from plain display metrics otherwise. updateImeHeight
 * re-measures, reads the IME content view height and sets the candidate bar's minimum height from
 * that height minus either the bottom padding or insetHeight. layoutKeys stores key geometry and
 * text sizes and then refreshes the IME height. The getters re-measure whenever their cached value
 * is 1 or less, treating that as not yet measured.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.Tool;
import tw.torrevex.core.R;

public final class KeyboardLayout2 {
    public static KeyboardLayout2 instance;
    public int bottomY;
    public int insetHeight;
    public int keyboardHeight;
    public int keyPadding;
    public float mainTextSize;
    public float secondaryTextSize;
    public int keyWidthSmall;
    public int keyWidthLarge;

    public int screenHeight;
    public int screenWidth;
    public int imeViewHeight;
    /**
     * Last computed content height minus padding; a change to a non-zero value is pushed to the
     * candidate bar.
     */
    public int lastHeightOffset;

    public static final float[] KEY_HEIGHT_RATIOS = {0.10f, 0.096f, 0.070f, 0.060f, 0.050f};

    public static final float[] KEY_WIDTH_RATIOS = {0.1376f, 0.12745f, 0.11f, 0.07215f, 0.067f};
    public static final float[] TABLET_RATIOS = {0.135f, 0.1275f, 0.11f, 0.0870f, 0.084f};
    public static final float[] SPACE_RATIOS = {0.083f, 0.0825f, 0.080f, 0.06750f, 0.060f};

    public static KeyboardLayout2 instance() {
        if (instance == null)
            instance = new KeyboardLayout2();
        return instance;
    }

    // Screen diagonal in inches; 5 when it cannot be measured.
    public static float screenDiagonal(Context context) {
        if (context == null) return 5.0f;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return 5.0f;
        int sw, sh;
        float dx, dy;
        // On API 30+ the size comes from the current window bounds and the dpi from resources;
        // below that, real display metrics supply both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            Rect wmBounds = metrics.getBounds();
            dx = context.getResources().getDisplayMetrics().xdpi;
            dy = context.getResources().getDisplayMetrics().ydpi;
            // A zero dpi would make the inch size infinite, so the default is returned instead.
            if (dx == 0.0f || dy == 0.0f)
                return 5.0f;
            sw = wmBounds.width();
            sh = wmBounds.height();
        } else {
            Display d = wm.getDefaultDisplay();
            if (d == null)
                return 5.0f;

            DisplayMetrics dm = new DisplayMetrics();
            d.getRealMetrics(dm);
            dx = dm.xdpi;
            dy = dm.ydpi;
            if (dx == 0.0f || dy == 0.0f)
                return 5.0f;
            sw = dm.widthPixels;
            sh = dm.heightPixels;
        }
        // Pixels over dpi give inches; for example 1080 by 2340 px at 400 dpi is 2.7 by 5.85 in, a
        // diagonal of about 6.44 in.
        double x = (double) sw / dx;
        double y = (double) sh / dy;
        double result = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        return (float) result;
    }

    public void measureScreen(Context context) {
        if (context == null) return;
        ZhuYinIME ime = ZhuYinIME.getInstance();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window-metrics path needs both API 30+ and a live IME, because the bottom inset
        // comes from the IME.
        if (ime != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int bottomInsetHeight;
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            WindowInsets insets = metrics.getWindowInsets();
            final Insets bars = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            Rect wmBounds = metrics.getBounds();
            screenWidth = wmBounds.width() - bars.left - bars.right;
            // The IME is told the orientation as a portrait flag, true when the bounds are taller
            // than wide.
            bottomInsetHeight = ime.getBottomInsetHeight(wmBounds.height() > wmBounds.width());
            // Height drops the top bar and the IME-supplied bottom inset rather than bars.bottom.
            screenHeight = wmBounds.height() - bars.top - bottomInsetHeight;
        } else {
            // The fallback takes display metrics as they are, with no inset subtraction.
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    /**
     * With a null IME, measureScreen returns at once, so the cached value is returned unchanged.
     */
    public int getScreenWidth() {
        if (screenWidth <= 1)
            updateImeHeight(ZhuYinIME.getInstance());
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight <= 1)
            updateImeHeight(ZhuYinIME.getInstance());
        return screenHeight;
    }

    public int getKeyboardHeight() {
        if (keyboardHeight <= 1)
            updateImeHeight(ZhuYinIME.getInstance());
        return keyboardHeight;
    }

    /**
     * Keyboard bottom in window coordinates is the view's top y plus its height; without an IME or
     * keyboard view it falls back to the screen height.
     */
    public int getKeyboardBottom() {
        ZhuYinIME ime = ZhuYinIME.getInstance();
        if (ime == null)
            return getScreenHeight();
        View inputView = ime.keyboardView;
        if (inputView == null)
            return getScreenHeight();
        int[] location = new int[2];
        inputView.getLocationInWindow(location);

        int y = location[1];
        return y + inputView.getHeight();
    }

    /**
     * Re-measures first so the comparison uses current dimensions.
     */
    public boolean isPortrait(Context context) {
        updateImeHeight(context);
        return screenHeight > screenWidth;
    }

    public void layoutKeys(int bottomMargin, int paddingPx, float keyTextSize, int keyboardHeight) {
        int keyTextPadding = paddingPx + (int) Tool.dpToPx(2.0f);

        bottomY = bottomMargin;
        keyPadding = paddingPx;
        // For example, bottomMargin 900 and keyboardHeight 300 give insetHeight 600; with
        // keyTextPadding 13 the small width is 587/5 = 117 and the large width is 587/4 = 146
        // after truncation.
        insetHeight = bottomMargin - keyboardHeight;
        keyWidthSmall = (int) ((insetHeight - keyTextPadding) / 5.0f);
        keyWidthLarge = (int) ((insetHeight - keyTextPadding) / 4.0f);
        this.keyboardHeight = keyboardHeight;

        Context context = ZhuYinIME.getInstance();
        boolean largeScreen = context != null && context.getResources().getBoolean(R.bool.isTablet);
        // A diagonal of 5 in or less, including the unmeasurable default, scales text by 1.1.
        // Larger tablets use 0.89 for main text and 0.79 for secondary text, and other devices use
        // 1.0.
        mainTextSize = keyTextSize * (screenDiagonal(ZhuYinIME.getInstance()) <= 5.0f ? 1.1f : largeScreen ? 0.89f : 1.0f);
        secondaryTextSize = keyTextSize * (screenDiagonal(ZhuYinIME.getInstance()) <= 5.0f ? 1.1f : largeScreen ? 0.79f : 1.0f);

        ZhuYinIME ime = ZhuYinIME.getInstance();
        // The IME height is refreshed only once the candidate bar exists, since updateImeHeight
        // may set its minimum height.
        if (ime != null && ime.candidateBarRoot != null)
            updateImeHeight(ime);
    }

    /**
     * Reads the screenHeight field directly, so no re-measure happens even when the field is
     * unset.
     */
    public int getSpaceWidth() {
        if (ZhuYinIME.getInstance() != null) {
            if (ZhuYinIME.getInstance().isAndroidTv())
                return (int) (screenHeight * 0.42600003f);
            Context context = ZhuYinIME.getInstance();
            if (context != null && context.getResources().getBoolean(R.bool.isTablet))
                return (int) (screenHeight * 0.42600003f);
        }

        // Phones get (0.11 × 5 + 0.11), about 0.66 × screenHeight; TV and tablet return 0.426 ×
        // screenHeight above.
        float height = screenHeight;
        return (int) ((KEY_WIDTH_RATIOS[2] * 5.0f + TABLET_RATIOS[2]) * height);
    }

    public void updateImeHeight(Context ctx) {
        measureScreen(ctx);

        ZhuYinIME ime = ZhuYinIME.getInstance();
        if (ime != null) {
            View v = ime.getWindowContentView();
            if (v != null) {
                imeViewHeight = v.getHeight();
            }
        }

        // Offsets are computed only once the content view has a real height, so a zero height from
        // before layout is ignored.
        if (ime != null && imeViewHeight > 1) {
            ImeSettings instance = ImeSettings.instance;

            int heightTotal = screenHeight > screenWidth
                    ? instance.getBottomPaddingPortrait()
                    : instance.getBottomPaddingLandscape();

            int lastHeightPixels = lastHeightOffset;
            // In direct input the bottom padding for the current orientation is subtracted,
            // otherwise insetHeight from layoutKeys; for example 1200 − 600 gives 600.
            lastHeightOffset = ime.isDirectInputActive()
                    ? imeViewHeight - heightTotal
                    : imeViewHeight - insetHeight;
            // Setting the minimum height only on a real, non-zero change avoids repeated layout
            // requests with the same value.
            if (lastHeightPixels != lastHeightOffset && lastHeightOffset != 0) {
                ZhuYinIME zhuYinIME = ZhuYinIME.getInstance();
                if (zhuYinIME != null && zhuYinIME.candidateBarRoot != null) {
                    zhuYinIME.candidateBarRoot.setMinimumHeight(lastHeightOffset);
                }
            }
        }
    }
}
