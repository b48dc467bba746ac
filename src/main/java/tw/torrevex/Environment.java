/*
 * Measures the screen and the input method's views, then turns them into the sizes the keyboard
 * layout uses: usable screen size, candidate area height, row heights and popup scales. One shared
 * instance, fetched through getInstance, holds every value in public fields, and other code reads
 * them directly once the methods fill them. setLayout stores the window and keyboard heights,
 * derives the row heights and scales, and then calls updateImeView. updateImeView re-reads the
 * screen size and the IME view's height, then sets the spacer view's minimum height to the
 * resulting offset. The getters treat a stored value of 0 or 1 as unmeasured and re-measure first.
 */
package tw.torrevex;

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

import tw.torrevex.android.Tool;
import tw.torrevex.preference.ZhuYinIMESettings;

public class Environment {
    /**
     * Usable screen size in pixels, written only by updateScreenSize and 0 until the first
     * measurement.
     */
    public int screenWidth, screenHeight;
    public static Environment instance = null;
    /**
     * setLayout sets windowHeight, keyboardHeight, inputAreaHeight, rowHeight, lastRowHeight and
     * offsetY, while updateImeView sets imeViewHeight and imeOffset.
     */
    public int windowHeight,keyboardHeight, inputAreaHeight,
        imeViewHeight, rowHeight, lastRowHeight, offsetY,imeOffset;
    /**
     * Set by setLayout and 0 until it runs, a case getCandidateTextSize guards against.
     */
    public float primaryScale ,secondaryScale ;


    private Environment() {
        //private to force use of singleton instance
    }

    /**
     * Five-entry tables of fractions of a screen dimension; getCandidateAreaHeight reads index 2
     * of the two gap tables.
     */
    public final static float keyHeightScales[] = {0.1f, 0.096f, 0.07f, 0.06f,0.05f};
    public final static float keyGapHeightScales[] = {0.1376f, 0.12745f, 0.11f, 0.07215f,0.067f};
    public final static float keyWidthScales[] = {0.083f, 0.0825f, 0.08f,  0.0675f,0.06f};
    public final static float keyGapWidthScales[] = {0.135f, 0.1275f, 0.11f, 0.087f,0.084f};

    /**
     * Creates the shared instance on the first call and returns that same one afterwards, and the
     * private constructor stops other code from making another.
     */
    public static Environment getInstance() {
        if (instance == null) {
            instance = new Environment();
        }

        return instance;
    }

    /**
     * 通过资源配置判断平板
     *
     */
    public static boolean isTablet(Context context) {
        // False for a null context; otherwise it reads the isTablet boolean resource.
        return context != null && context.getResources().getBoolean(tw.torrevex.core.R.bool.isTablet);
    }

    /**计算屏幕对角线（英寸）
     */
    public static float getDiagonalInches(Context context) {
        // Falls back to 5 inches whenever the size can't be measured: a null context, no window
        // manager, no display, or a zero dpi. The diagonal is sqrt(w² + h²), where each side is
        // its pixels divided by that axis's dpi; for example 1080x2400 px at 400 dpi gives 2.7 and
        // 6.0 inches, about 6.58.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            if (windowManager == null) return 5f;
            // From Android 11 on, the current window's bounds are paired with the resources' dpi;
            // older versions use the real full size of the default display.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                float xDpi = context.getResources().getDisplayMetrics().xdpi;
                float yDpi = context.getResources().getDisplayMetrics().ydpi;
                if (xDpi == 0f || yDpi == 0f) {
                    return 5f;
                } else {
                    double widthInches = (double) (bounds.width()) / xDpi;
                    double heightInches = (double) (bounds.height()) / yDpi;
                    return (float) Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
                }
            } else {
                Display display = windowManager.getDefaultDisplay();
                if (display == null) return 5f;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);

                final float xDpi = displayMetrics.xdpi;
                final float yDpi = displayMetrics.ydpi;
                if (xDpi == 0f || yDpi == 0f) {
                    return 5f;
                } else {
                    double widthInches = (double) (displayMetrics.widthPixels) / xDpi;
                    double heightInches = (double) (displayMetrics.heightPixels) / yDpi;
                    return (float) Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
                }
            }
        } else {
            return 5f;
        }
    }


    public final int getKeyboardHeight() {
        // A stored height of 0 or 1 counts as unmeasured and triggers updateImeView with the IME
        // instance before returning.
        if (keyboardHeight <= 1)
            updateImeView(ZhuYinIME.getInstance());

        return keyboardHeight;
    }

    public final int getScreenHeight() {
        // Same lazy re-measure as getKeyboardHeight; updateImeView refreshes the screen size
        // first.
        if (screenHeight <= 1) {
            updateImeView(ZhuYinIME.getInstance());
        }

        return screenHeight;
    }

    public final int getScreenWidth() {
        if (screenWidth <= 1) {
            updateImeView(ZhuYinIME.getInstance());
        }

        return screenWidth;
    }

    /**
     * On Android 11 and later with an IME instance, width is the window width minus the left and
     * right system-bar insets, and height is the window height minus the top inset and the IME's
     * bottom offset. The insets ignore visibility, so hidden bars still count. For example, bounds
     * of 1080x2400 with a top inset of 80 and a bottom offset of 130 give 1080x2190. Otherwise the
     * default display's metrics are used as they are.
     */
    public final void updateScreenSize(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

        ZhuYinIME ime = ZhuYinIME.getInstance();
        if (ime != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            Rect bounds = metrics.getBounds();
            screenWidth = bounds.width() - insets.left - insets.right;

            // The argument tells the IME whether the window is portrait, meaning taller than wide.
            int bottomOffset = ime.getBottomOffset(bounds.height() > bounds.width());
            screenHeight = bounds.height() - insets.top - bottomOffset;
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * Reads screenHeight without re-measuring, so the result is 0 until a measurement has run.
     * Tablets and large layouts get 42.6% of the height; otherwise the factor is 0.11 * 5 + 0.11 =
     * 0.66, so a 2000 px screen gives 1320 px.
     */
    public final int getCandidateAreaHeight() {

        ZhuYinIME ime= ZhuYinIME.getInstance();

        if (ime != null && (ime.isLargeLayout() || isTablet(ime))) {
            return (int) (screenHeight * 0.42600003f);
        } else {
            return (int) (screenHeight * ((keyGapHeightScales[2] * 5) + keyGapWidthScales[2]));
        }
    }


    /**
     * Re-measures first, then reports true when width exceeds height.
     */
    public final boolean isLandscape(Context context) {

       updateImeView(context);

        // A square screen counts as not landscape.
        return screenWidth>screenHeight;
    }

    /**
     * Returns the y of the keyboard view's bottom edge in window coordinates, its top plus its
     * height. Without an IME or a keyboard view it falls back to getScreenHeight.
     */
    public final int getImeViewTop() {

        ZhuYinIME ime =ZhuYinIME.getInstance();
        if (ime == null) return getScreenHeight();

       View view=ime.keyboardView;
        if (view == null) return getScreenHeight();
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1]+view.getHeight();
    }

    /**
     * Refreshes the screen size, then reads the IME view's height, keeping the previous
     * imeViewHeight when the view is missing. imeOffset is recomputed only when an IME exists and
     * the height is above 1.
     */
    public final void updateImeView(Context context) {
        updateScreenSize(context);

        ZhuYinIME ime = ZhuYinIME.getInstance();
        if (ime != null) {
            View candidatesView = ime.getImeView();
            if (candidatesView != null) {
                imeViewHeight = candidatesView.getHeight();
            }
        }
        if (ime != null && imeViewHeight > 1) {



            // The settings instance must exist whenever the IME does, since it is used without a
            // null check.
            ZhuYinIMESettings settings =ZhuYinIMESettings.instance;

            int padding = 0;
            // A square screen takes the landscape padding.
            if (screenHeight>screenWidth)
            {
                padding=settings.getPortraitBottomPadding();
            }
            else
            {
                padding=settings.getLandscapeBottomPadding();

            }

            int oldOffset=imeOffset;


            // With bottom padding, the offset is the view height minus the padding for the current
            // orientation; otherwise it is the part of the view above the input area, e.g. 900 -
            // 700 = 200 px.
            imeOffset= ime.usesBottomPadding() ? imeViewHeight - padding : imeViewHeight - inputAreaHeight;
            // apply the new offset as minimum height when it changed
            if (oldOffset != imeOffset && imeOffset != 0) {
                View v = null;
                if (ZhuYinIME.getInstance() != null)
                {
                    v = ZhuYinIME.getInstance().spacerView;
                }
                // Without a spacer view the new offset is stored but not applied, and later calls
                // skip it because oldOffset then equals it.
                if (v != null)
                    v.setMinimumHeight(imeOffset);
            }
        }
    }

    /**
     * Stores the window and keyboard heights and splits the space above the keyboard into rows,
     * with rowOffset adding 2dp (truncated to whole pixels) to the offset. For example, height
     * 1200, kbHeight 400, offset 10 and 2dp as 5 px give inputAreaHeight 800, rowHeight (800 - 15)
     * / 5 = 157 and lastRowHeight 785 / 4 = 196.
     */
    public final void setLayout(int height, int offset, float heightRatio, int kbHeight) {
        int rowOffset = offset + (int)Tool.dpToPx(2.0f);

        windowHeight =height;
        offsetY = offset;
        inputAreaHeight = windowHeight - kbHeight;

        rowHeight = (int) (((float) inputAreaHeight - rowOffset) / 5f);
        lastRowHeight = (int) (((float) inputAreaHeight - rowOffset) / 4f);
        keyboardHeight = kbHeight;

        boolean tablet = isTablet(ZhuYinIME.getInstance());

        // popup scale and key position offset
        primaryScale = 1.0f;

        // Screens of at most 5 inches, including the 5-inch fallback for an unknown size, get 1.1.
        // That check comes before the tablet check, so a small tablet also gets 1.1, and only
        // larger tablets get 0.89.
        if (getDiagonalInches(ZhuYinIME.getInstance()) <= 5.0f) {
            primaryScale = 1.1f;
        }else if (tablet)
        {
            primaryScale = 0.89f;
        }


        // For example, a 10-inch tablet with heightRatio 0.9 ends up with 0.89 * 0.9 = 0.801 here
        // and 0.79 * 0.9 = 0.711 for secondaryScale.
        primaryScale = primaryScale * heightRatio;

        secondaryScale = 1.0f;
        // Same size rules as primaryScale, but tablets shrink further to 0.79.
        if (getDiagonalInches(ZhuYinIME.getInstance()) <= 5.0f) {
            secondaryScale = 1.1f;
        }else if ( tablet)
        {
            secondaryScale = 0.79f;
        }


        secondaryScale = secondaryScale * heightRatio;


            // Re-measures only once the spacer view exists, so imeOffset is recomputed against the
            // inputAreaHeight just set.
            ZhuYinIME ime = ZhuYinIME.getInstance();
            if (ime != null) {
                if (ime.spacerView != null) {
                    updateImeView(ime);
                }
            }
    }

    public final int getKeyboardWidth() {
        // The keyboard spans the full usable screen width.
        return getScreenWidth();
    }

    /** Candidate text size in pixels: 20dp, scaled like the key popups. */
    public final float getCandidateTextSize() {
        // Before setLayout runs, primaryScale is 0, so the unscaled 20dp is used.
        return Tool.dpToPx(20f) * (primaryScale > 0 ? primaryScale : 1f);
    }

    public final int getCandidateBarHeight() {
        // For example, 55 px text gives a 121 px bar.
        return (int) (getCandidateTextSize() * 2.2f);
    }

    /**
     * Popups are placed relative to the IME window; when the candidate bar does not sit at the
     * window's top, they need the bar's offset.
     */
    public final boolean needsPopupOffset() {
        ZhuYinIME ime = ZhuYinIME.getInstance();
        if (ime == null || ime.spacerView == null) return false;
        int[] location = new int[2];
        ime.spacerView.getLocationInWindow(location);
        // The spacer's top y in window coordinates; any value above 0 means the bar sits below the
        // window's top.
        return location[1] > 0;
    }
}
