/*
 * Holds the resolved look of an Android keyboard and its candidate strip: colors, drawables and
 * icons read from a ThemeDao. applyTheme is the entry point. It first nulls the per-theme icons
 * and drawables, then resolves each dao value as a hex color, as a resource name looked up by
 * reflection on R.drawable or R.color, or as a built-in default. For the user-defined theme it
 * derives the key colors from HSV values through setUserDefinedColors2; for other themes it builds
 * tinted button drawables through setButtonColors. Callers then read the public fields, or call
 * createStateDrawable, createNormalDrawable and the cached page icon getters, which depend on what
 * applyTheme set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Objects;

import tw.torrevex.android.Tool;
import tw.torrevex.core.R;
import tw.torrevex.dao.ThemeDao;

/**
 * One instance holds one theme at a time. applyTheme overwrites the public fields in place instead
 * of building a new object, so a drawable a caller kept from an earlier theme is not updated.
 */
public final class KeyboardTheme {

    public KeyboardTheme(Context context) {
        this.context = context;
    }

    /**
     * Every resource lookup goes through this context, including the fallback lookups outside the
     * try blocks, so a null context makes applyTheme and loadIcon throw.
     */
    public Context context;

    // <editor-fold defaultstate="collapsed" desc="Theme meta">

    public String themeName = "";
    /**
     * Set by applyTheme only when the dao's stretch mode is exactly "capsule". The button
     * drawables are then passed through DrawableUtils.wrap, and createTintedDrawable wraps its own
     * result the same way.
     */
    public boolean capsuleStretch;
    /**
     * Base name given to setFanJianDrawables. It is kept so that setUserDefinedColors2 can rebuild
     * the same four drawables in the user's text color.
     */
    public String themeFanJianKey;
    public TintableDrawable candidateCloseIcon;
    /**
     * Indexed by digit 0 to 9 and filled by loadNumpadIcon. applyTheme clears it first, while
     * reset leaves it alone and clears only numpadDrawables.
     */
    public final TintableDrawable[] numpadIcons = new TintableDrawable[10];

    /** Copy a drawable and apply a color filter to the copy */
    public static Drawable copyWithColorFilter(Drawable drawable, ColorFilter colorFilter, Resources resources) {
        // A drawable without constant state makes requireNonNull throw NullPointerException, so
        // only drawables that can be copied may be passed in.
        Drawable.ConstantState constantState = drawable.getConstantState();
        Objects.requireNonNull(constantState);
        // newDrawable builds a second drawable from the shared state, and mutate gives it state of
        // its own. The filter set next therefore does not reach other drawables loaded from the
        // same resource.
        Drawable copy = constantState.newDrawable(resources).mutate();
        copy.setColorFilter(colorFilter);
        return copy;
    }

    /** Returns the icon's drawable, tinted when the icon is tintable */
    public static Drawable tintDrawable(TintableDrawable tintable, int tintColor) {
        Drawable drawable = tintable.drawable;
        // Tool.tintDrawable is called only for icons loaded as tintable; an icon that loadIcon
        // read with a leading '@' comes back untouched.
        return tintable.tinted ? Tool.tintDrawable(drawable, tintColor) : drawable;
    }

    /**
     * Rotates the hue by 180 degrees and shifts saturation by 0.5 with wrap-around, leaving value
     * as is. HSVToColor(float[]) returns an opaque color, so the input alpha is lost. Example: hue
     * 200 and saturation 0.8 become hue 20 and saturation 0.3.
     */
    public static int invertColor(int color) {
        float[] outColor = new float[3];
        Color.colorToHSV(color, outColor);
        outColor[0] += 180.0f;
        // Hue starts below 360, so the sum is below 540 and one subtraction brings it back into
        // range.
        if (outColor[0] > 360.0f) {
            outColor[0] = outColor[0] - 360.0f;
        }
        outColor[1] += 0.5f;
        // Saturation starts in 0..1, so one subtraction wraps it: 0.3 becomes 0.8, and 0.6 becomes
        // 1.1 and then 0.1.
        if (outColor[1] > 1.0f) {
            outColor[1] = outColor[1] - 1.0f;
        }
        return Color.HSVToColor(outColor);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Candidate view">

    public Integer candidateBackgroundColor; public int candidateBackgroundResId;
    public int selectedCandidateTextColor;
    public int unselectedCandidateBackgroundColor;
    public int unselectedCandidateTextColor;
    public Drawable selectedCandidateDrawable;
    public Drawable leftScrollDrawable;
    public Drawable rightScrollDrawable;
    public Drawable upScrollDrawable;
    public Drawable downScrollDrawable;
    public Drawable preferenceDrawable;
    public TintableDrawable leftScrollIcon;
    public TintableDrawable rightScrollIcon;
    public TintableDrawable upScrollIcon;
    public TintableDrawable downScrollIcon;
    public TintableDrawable preferenceIcon;
    public TintableDrawable keyboardCloseIcon;
    public TintableDrawable sympadFanIcon;
    /**
     * micIcon and micTintIcon wrap separate copies of one image. The first uses the unselected
     * candidate text color and the second the key text color; setUserDefinedColors2 recolors both.
     */
    public ColorableDrawable micIcon;
    public ColorableDrawable micTintIcon;
    public ColorableDrawable leftArrowIcon;
    public ColorableDrawable rightArrowIcon;
    public ColorableDrawable arrowPaneIcon;
    /**
     * An R.drawable id, or 0 when the dao gives no name, the literal "0", or a name that is not
     * found.
     */
    public int candidateDividerResId;
    public int superscriptHintTextColor;
    public int forecastingCandidateTextColor;
    public int addableCandidateTextColor;
    /**
     * Holds an R.color resource id, not a color value. 0 means no border and -1 means the name was
     * not found.
     */
    public int candidateBorderColor;
    public Drawable fanJianDisabledDrawable;
    public Drawable fanDrawable;
    public Drawable jianDrawable;
    public Drawable englishDrawable;
    /**
     * The three emoji colors fall back to keyboardBackgroundColor and
     * unselectedCandidateTextColor, so applyTheme must set those two first.
     */
    public int emojiTabBackgroundColor;
    public int emojiButtonBarBackgroundColor;
    public int emojiDescriptionTextColor;


    public int getCandidateTextColor() {
        // The user-defined theme replaces the theme's unselected candidate color with
        // userTextColor.
        return isUserDefined() ? userTextColor : unselectedCandidateTextColor;
    }

    /**
     * Returns a new ColorDrawable on each call. It returns null when the theme is not user-defined
     * and has no hex candidate background, which includes a background that came from a resource
     * id.
     */
    public ColorDrawable getBackgroundDrawable() {
        if (isUserDefined())
            return new ColorDrawable(userKeyColor);
        else if (candidateBackgroundColor != null)
            return new ColorDrawable(candidateBackgroundColor);
        else
            return null;
    }

    public int getCandidateBorderResId() {
        // Picks the blue border when the theme name contains any of three fixed characters and the
        // red one otherwise. createStateDrawable layers this border over selected keys.
        if (themeName.contains("紅")
                || themeName.contains("粉")
                || themeName.contains("橘"))
            return R.drawable.button_selected_border_blue;
        else
            return R.drawable.button_selected_border_red;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Keyboard colors">
    public int keyboardBackgroundColor;
    public int textColor;
    public int textShadowResId;
    public int swipeTextColor;

    public int getTextColor() {
        // For the user-defined theme, key text takes userBackgroundTint, which
        // setUserDefinedColors2 builds from its second HSV triple.
        return isUserDefined() ? userBackgroundTint : textColor;
    }

    /**
     * Null unless the dao gives a color that parses and the theme is not user-defined.
     */
    @Nullable
    /// Theme style: Enter key text color
    public Integer enterKeyTextColor;
    /**
     * Same rule as enterKeyTextColor: applyTheme sets it only for themes that are not
     * user-defined.
     */
    @Nullable
    /// Theme style: Function key text color
    public Integer functionKeyTextColor;
    /// Theme style: Pressed key color
    @Nullable
    public Integer pressedKeyColor;

    @ColorInt
    public int getEnterKeyTextColor() {
        // Falls back from the enter color to the function key color and then to the general key
        // text color. For the user-defined theme both fields are null, so this returns
        // userBackgroundTint.
        if (enterKeyTextColor != null)
            return enterKeyTextColor;
        else if (functionKeyTextColor != null)
            return functionKeyTextColor;
        else
            return getTextColor();
    }

    @ColorInt
    public int getBackgroundColor() {
        // The user-defined theme uses userKeyColor, built from the third HSV triple.
        return isUserDefined() ? userKeyColor : keyboardBackgroundColor;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="User defined theme">

    public boolean isUserDefined() {
        // Exact match of themeName against one fixed name. applyTheme sets themeName before its
        // first call here, and its later branches depend on the answer.
        return "自選純彩".equals(themeName);
    }

    /// User-defined theme: Candidate text color
    public int userTextColor;
    /// User-defined theme: Button color
    public int userColor;
    /// User-defined theme: Keyboard background color
    public int userKeyColor;
    /// User-defined theme: Key text color
    public int userBackgroundTint;
    /// User-defined theme: userTextColor with shifted saturation and brightness
    public int highlightColor;
    /// User-defined theme: Inverted userTextColor
    public int invertedTextColor;
    /// User-defined theme: Inverted userBackgroundTint
    public int invertedColor;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Scrolling and others (clear on reset() and re-query)">
    /// Color filter applied to buttonFuncDrawable
    public ColorFilter normalColorFilter;
    /// Color filter applied to buttonDrawable
    public ColorFilter pressedColorFilter;
    /// Button drawable used when not pressed and not a function key.
    public Drawable buttonDrawable;
    /// Button drawable used when key is pressed or is a function key.<br/>
    /// Note: falls back to buttonDrawable
    public Drawable buttonFuncDrawable;
    /// Button color (used when not pressed and not a function key)
    public Integer buttonColor;
    /// buttonColor but lower brightness
    public Integer buttonDarkColor;

    public Drawable shiftLockedDrawable;
    public Drawable capsLockedDrawable;

    public Drawable spaceDrawableAlt;
    public Drawable spaceDrawable;
    public TintableDrawable spaceIcon;

    public Drawable deleteDrawableAlt;
    public Drawable searchDrawableAlt;
    public Drawable deleteDrawable;
    public TintableDrawable deleteIcon;
    public Drawable enterDrawable;
    public Drawable backDrawable;
    public TintableDrawable backIcon;
    public Drawable sendDrawable;
    public TintableDrawable sendIcon;
    public Drawable searchDrawable;
    public TintableDrawable searchIcon;

    /**
     * Each of these icons is loaded by applyTheme through loadIcon with a built-in default, so
     * after applyTheme runs none of them is null.
     */
    public TintableDrawable enterIcon;
    public TintableDrawable shiftIcon;
    public TintableDrawable shiftLockedIcon;
    public TintableDrawable capsLockedIcon;
    public TintableDrawable pinIcon;

    /// Resource IDs of the function and main button drawables
    public int buttonResId; public int buttonResIdMain;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tintable icon">

    public TintableDrawable loadIcon(int defaultResId, @Nullable String option) {
        // A null or empty option skips straight to the default.
        if (!TextUtils.isEmpty(option)) {
            try {
                boolean tintable = true;
                // A leading '@' marks the icon as not tintable, and the rest is the R.drawable
                // field name. Example: "@ic_x" looks up ic_x with tinted false, while "ic_x" is
                // tinted. A lone "@" leaves an empty name that fails the lookup.
                if (!option.isEmpty() && option.charAt(0) == '@') {
                    tintable = false;
                    option = option.substring(1);
                }
                // Reflection maps the name to its id. An unknown name throws NoSuchFieldException,
                // and the catch turns any failure here into the default.
                Field field = R.drawable.class.getDeclaredField(option);
                int value = field.getInt(null);
                Drawable drawable = context.getDrawable(value);
                return new TintableDrawable(drawable, tintable);
            } catch (Exception ignored) {
            }
        }
        // The default is always marked tintable. A default of -1 means there is none, and the
        // caller then gets null.
        return defaultResId != -1 ? new TintableDrawable(context.getDrawable(defaultResId), true) : null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Drawable caches">

    /// Cache for tinted pageUpIcon
    public final SparseArray normalDrawableCache = new SparseArray();
    /// Cache for tinted pageDownIcon
    public final SparseArray pressedDrawableCache = new SparseArray();

    /**
     * Caches one tinted page-up drawable per tint color, so repeated calls with one color return
     * the same instance. reset and applyTheme empty the cache because pageUpIcon changes with the
     * theme. Needs pageUpIcon to be set, which applyTheme does.
     */
    public Drawable getNormalDrawable(int tintColor) {
        Drawable drawable = (Drawable) normalDrawableCache.get(tintColor);
        if (drawable != null)
            return drawable;
        drawable = tintDrawable(pageUpIcon, tintColor);
        normalDrawableCache.put(tintColor, drawable);
        return drawable;
    }

    /**
     * Works like getNormalDrawable, but for pageDownIcon with its own cache.
     */
    public Drawable getPressedDrawable(int tintColor) {
        Drawable drawable = (Drawable) pressedDrawableCache.get(tintColor);
        if (drawable != null)
            return drawable;
        drawable = tintDrawable(pageDownIcon, tintColor);
        pressedDrawableCache.put(tintColor, drawable);
        return drawable;
    }

    // </editor-fold>

    public void reset() {
        // Clears the candidate background, the per-theme drawables and both page icon caches.
        // Icons, colors and button drawables are kept. setUserDefinedColors2 calls this last, so a
        // user-defined theme ends with no candidate background color or resource.
        candidateBackgroundResId = 0;
        candidateBackgroundColor = null;
        selectedCandidateDrawable = null;
        leftScrollDrawable = null;
        rightScrollDrawable = null;
        upScrollDrawable = null;
        downScrollDrawable = null;
        preferenceDrawable = null;
        enterDrawable = null;
        searchDrawable = null;
        deleteDrawable = null;
        normalDrawableCache.clear();
        pressedDrawableCache.clear();
        searchDrawableAlt = null;
        deleteDrawableAlt = null;
        spaceDrawableAlt = null;
        shiftDrawable = null;
        shiftLockedDrawable = null;
        capsLockedDrawable = null;
        pinDrawable = null;
        sendDrawable = null;
        backDrawable = null;
        spaceDrawable = null;
        // numpadIcons stay; only the numpadDrawables slots are emptied.
        Arrays.fill(numpadDrawables, null);
    }

    @Nullable
    public Integer parseColor(@Nullable String value) {
        // Returns null for null, empty or unresolvable input, so each caller picks its own
        // default.
        if (!TextUtils.isEmpty(value)) {
            // A value starting with '#' goes to Color.parseColor, which takes #RRGGBB or #AARRGGBB
            // and throws IllegalArgumentException on anything else.
            if (value.charAt(0) == '#') {
                try {
                    return Color.parseColor(value);
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                try {
                    // Any other value is read as an R.color field name and resolved to the color
                    // itself through context.getColor. Some fields here store the resource id
                    // instead.
                    Field field = R.color.class.getDeclaredField(value);
                    int colorId = field.getInt(null);
                    return context.getColor(colorId);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public void applyBackground(View container) {
        // The checks run in the same order as getBackgroundDrawable: user-defined, then hex color,
        // then resource id. When none applies the view gets no background, so a previous theme's
        // background does not remain.
        if (isUserDefined()) {
            //用戶自定義主題
            container.setBackground(getBackgroundDrawable());
        } else if (candidateBackgroundColor != null) {
            container.setBackgroundColor(candidateBackgroundColor);
        } else if (candidateBackgroundResId != 0) {
            // The id may be a drawable or a color resource, and setBackgroundResource accepts
            // either.
            container.setBackgroundResource(candidateBackgroundResId);
        } else {
            container.setBackground(null);
        }
    }

    public void setFanJianDrawables(int iconColor, String resName) {
        // Loads four drawables named resName plus _disabled, _fan, _jian and _english; for "abc"
        // the first is abc_disabled. The disabled one is tinted with
        // ColorCalculator.getDisabledColor(iconColor) and the others with iconColor.
        if (!TextUtils.isEmpty(resName)) {
            try {
                // The key is stored before any lookup. It survives a failed lookup, and
                // setUserDefinedColors2 can try again with new colors.
                themeFanJianKey = resName;
                int fieldName = R.drawable.class.getDeclaredField(resName + "_disabled").getInt(null);
                fanJianDisabledDrawable = Tool.tintDrawable(context.getDrawable(fieldName), ColorCalculator.getDisabledColor(iconColor));
                fieldName = R.drawable.class.getDeclaredField(resName + "_fan").getInt(null);
                fanDrawable = Tool.tintDrawable(context.getDrawable(fieldName), iconColor);
                fieldName = R.drawable.class.getDeclaredField(resName + "_jian").getInt(null);
                jianDrawable = Tool.tintDrawable(context.getDrawable(fieldName), iconColor);
                fieldName = R.drawable.class.getDeclaredField(resName + "_english").getInt(null);
                englishDrawable = Tool.tintDrawable(context.getDrawable(fieldName), iconColor);
            } catch (Exception e) {
                // A missing name stops the loading at that step. Drawables loaded before it keep
                // their new value, and later ones keep what they had, which is null right after
                // applyTheme.
                Log.e("KeyboardTheme", "Failed to set fan jian drawable", e);
            }
        }
    }

    /**
     * Every dao value is optional: an unset or unknown value falls back to a built-in resource or
     * color. The steps run in order because later ones read earlier results. themeName comes
     * before isUserDefined, colors come before the icons colored with them, and the icons come
     * before setUserDefinedColors2 recolors them.
     */
    public void applyTheme(ThemeDao dao){
        // Icons and drawables are nulled first so none from the previous theme survives where the
        // new theme gives no value. Most color fields need no clearing because every path below
        // assigns them.
        leftScrollIcon = null;
        leftScrollDrawable = null;
        rightScrollIcon = null;
        rightScrollDrawable = null;
        upScrollIcon = null;
        upScrollDrawable = null;
        downScrollIcon = null;
        downScrollDrawable = null;
        preferenceIcon = null;
        preferenceDrawable = null;
        micIcon = null;
        micTintIcon = null;
        themeFanJianKey = null;
        fanJianDisabledDrawable = null;
        fanDrawable = null;
        jianDrawable = null;
        englishDrawable = null;
        leftArrowIcon = null;
        rightArrowIcon = null;
        arrowPaneIcon = null;
        candidateCloseIcon = null;

        enterDrawable = null;

        keyboardCloseIcon = null;
        searchDrawable = null;
        sympadFanIcon = null;
        deleteDrawable = null;
        // Each page icon is cleared together with its tint cache, so a drawable cached for the old
        // icon is never returned for the new one.
        pageUpIcon = null;
        normalDrawableCache.clear();
        pageDownIcon = null;
        pressedDrawableCache.clear();

        enterIcon = null;
        searchDrawableAlt = null;
        searchIcon = null;
        deleteDrawableAlt = null;
        deleteIcon = null;
        spaceDrawableAlt = null;
        spaceIcon = null;
        shiftDrawable = null;
        shiftIcon = null;
        shiftLockedDrawable = null;
        shiftLockedIcon = null;
        capsLockedDrawable = null;
        capsLockedIcon = null;
        pinDrawable = null;
        pinIcon = null;
        sendDrawable = null;
        sendIcon = null;
        backDrawable = null;
        backIcon = null;
        spaceDrawable = null;
        Arrays.fill(numpadIcons, null);
        Arrays.fill(numpadDrawables, null);

        // Must come before any isUserDefined call below.
        themeName = dao.getTheme_name();

        // <editor-fold defaultstate="collapsed" desc="Candidate view">

        Integer color = parseColor(dao.getText_color());
        if (color != null) textColor = color;
        else textColor = context.getColor(R.color.white);

        String resName = dao.getText_shadow_color();
        // Stores the R.color id, not the color; 0 means no shadow, including for an unknown name.
        textShadowResId = 0;
        if (!TextUtils.isEmpty(resName)) {
            try {
                Field field = R.color.class.getDeclaredField(resName);
                textShadowResId = field.getInt(null);
            } catch (Exception ignored) {
            }
        }

        color = parseColor(dao.getDefault_key_text_color_for_swiping_keys());
        if (color != null) swipeTextColor = color;
        else swipeTextColor = context.getColor(R.color.default_key_text_color);


        resName = dao.getCandidate_container_background();
        // Resolved as a hex color first, then as a drawable name, then as a color name, with
        // candidate_bar_background as the last resort. Example: "#FF0000" sets only the color.
        // "#zz" fails to parse, is then tried as a field name, fails both lookups and ends at the
        // default.
        candidateBackgroundColor = null;
        if (!TextUtils.isEmpty(resName) && resName.charAt(0) == '#'
                && (color = parseColor(resName)) != null) {
            candidateBackgroundColor = color;
            // Zeroing the id keeps the color and the resource id from both being set.
            candidateBackgroundResId = 0;
        }
        else if (!TextUtils.isEmpty(resName)) {
            try {
                Field field = R.drawable.class.getDeclaredField(resName);
                candidateBackgroundResId = field.getInt(null);
            } catch (Exception ignored) {
                try {
                    Field field = R.color.class.getDeclaredField(resName);
                    // A color name stores its R.color id in the same field; applyBackground passes
                    // it to setBackgroundResource.
                    candidateBackgroundResId = field.getInt(null);
                } catch (Exception ignored2) {
                    candidateBackgroundResId = R.drawable.candidate_bar_background;
                }
            }
        }
        else
            candidateBackgroundResId = R.drawable.candidate_bar_background;

        color = parseColor(dao.getKeyboard_background());
        if (color != null) keyboardBackgroundColor = color;
        else keyboardBackgroundColor = context.getColor(R.color.default_keyboard_background_color);

        // Follows the same hex, drawable, color order as the candidate background, but the result
        // is a Drawable and the default is highlight_pressed.
        resName = dao.getSelected_candidate_background();
        if (!TextUtils.isEmpty(resName) && resName.charAt(0) == '#'
                && (color = parseColor(resName)) != null) {
            selectedCandidateDrawable = new ColorDrawable(color);
        }
        else {
            if (!TextUtils.isEmpty(resName)) {
                try {
                    Field field = R.drawable.class.getDeclaredField(resName);
                    int colorId = field.getInt(null);
                    selectedCandidateDrawable = context.getDrawable(colorId);
                } catch (Exception ignored) {
                    try {
                        Field field = R.color.class.getDeclaredField(resName);
                        int colorId = field.getInt(null);
                        selectedCandidateDrawable = new ColorDrawable(context.getColor(colorId));
                    } catch (Exception ignored2) {
                        selectedCandidateDrawable = context.getDrawable(R.drawable.highlight_pressed);
                    }
                }
            }
            else
                selectedCandidateDrawable = context.getDrawable(R.drawable.highlight_pressed);
        }

        color = parseColor(dao.getSelected_candidate_text_color());
        if (color != null) selectedCandidateTextColor = color;
        else selectedCandidateTextColor = context.getColor(R.color.white);

        color = parseColor(dao.getUnselected_candidate_background());
        if (color != null) unselectedCandidateBackgroundColor = color;
        else unselectedCandidateBackgroundColor = context.getColor(R.color.candidate_background);

        color = parseColor(dao.getUnselected_candidate_text_color());
        if (color != null) unselectedCandidateTextColor = color;
        else unselectedCandidateTextColor = context.getColor(R.color.candidate_other);

        color = parseColor(dao.getAddable_candidate_text_color());
        if (color != null) addableCandidateTextColor = color;
        else addableCandidateTextColor = context.getColor(R.color.orange);

        color = parseColor(dao.getForecasting_candidate_text_color());
        if (color != null) forecastingCandidateTextColor = color;
        else forecastingCandidateTextColor = context.getColor(R.color.candidate_forecasting);

        color = parseColor(dao.getSuperscript_hint_text_color());
        if (color != null) superscriptHintTextColor = color;
        else superscriptHintTextColor = context.getColor(R.color.superscript_hint);


        resName = dao.getCandidate_divider();
        candidateDividerResId = 0;
        // The literal "0" means no divider, the same as an empty value.
        if (!TextUtils.isEmpty(resName) && !"0".equals(resName)) {
            try {
                Field field = R.drawable.class.getDeclaredField(resName);
                candidateDividerResId = field.getInt(null);
            } catch (Exception ignored) {
            }
        }


        resName = dao.getLeft_scroll();
        // Each icon below falls back to its own built-in resource when the name is empty or
        // unknown.
        leftScrollIcon = loadIcon(R.drawable.ic_suggest_strip_scroll_left_arrow, resName);
        resName = dao.getRight_scroll();
        rightScrollIcon = loadIcon(R.drawable.ic_suggest_strip_scroll_right_arrow, resName);
        resName = dao.getUp_scroll();
        upScrollIcon = loadIcon(R.drawable.ic_suggest_strip_scroll_up_arrow, resName);
        resName = dao.getDown_scroll();
        downScrollIcon = loadIcon(R.drawable.ic_suggest_strip_scroll_down_arrow, resName);
        resName = dao.getPreference_icon();
        preferenceIcon = loadIcon(R.drawable.ic_menu_preferences_black, resName);

        {// 使用錄音輸入時的圖示
            Drawable drawable;
            // These two colors are read here, so the text colors above must already be set.
            int fanTextColor = unselectedCandidateTextColor;
            int fanPressedColor = textColor;
            resName = dao.getMic_icon();
            try {
                // An empty name is thrown so that the catch gives one fallback path for empty and
                // unknown names alike.
                if (TextUtils.isEmpty(resName))
                    throw new Exception("resName is empty");
                final Field field = R.drawable.class.getDeclaredField(resName);
                final int iconResId = field.getInt(null);
                drawable = context.getDrawable(iconResId);
                micIcon = new ColorableDrawable(drawable, fanTextColor);
                // micTintIcon wraps a mutated copy made from the constant state, so the two icons
                // do not share drawable state while they carry different colors.
                Drawable drawable2 = drawable.getConstantState().newDrawable().mutate();
                micTintIcon = new ColorableDrawable(drawable2, fanPressedColor);
            } catch (Exception ignored) {
                drawable = context.getDrawable(R.drawable.ic_mic);
                micIcon = new ColorableDrawable(drawable, fanTextColor);
                Drawable drawable2 = drawable.getConstantState().newDrawable().mutate();
                micTintIcon = new ColorableDrawable(drawable2, fanPressedColor);
            }
        }

        // 繁簡體切換按鈕圖示
        resName = dao.getFan_jian();
        // Called with the candidate text color; setUserDefinedColors2 calls it again with
        // userTextColor.
        setFanJianDrawables(unselectedCandidateTextColor, resName);

        {// 左右箭頭圖示
            Drawable drawable;
            int iconColor = unselectedCandidateTextColor;
            resName = dao.getLeft_arrow();
            try {
                // Same empty-name-throws pattern as the mic icon, with ic_arrow_left as the
                // fallback.
                if (TextUtils.isEmpty(resName))
                    throw new Exception("resName is empty");
                final Field field = R.drawable.class.getDeclaredField(resName);
                final int iconResId = field.getInt(null);
                drawable = context.getDrawable(iconResId);
                leftArrowIcon = new ColorableDrawable(drawable, iconColor);
            } catch (Exception ignored) {
                drawable = context.getDrawable(R.drawable.ic_arrow_left);
                leftArrowIcon = new ColorableDrawable(drawable, iconColor);
            }

            iconColor = unselectedCandidateTextColor;
            resName = dao.getRight_arrow();
            try {
                if (TextUtils.isEmpty(resName))
                    throw new Exception("resName is empty");
                final Field field = R.drawable.class.getDeclaredField(resName);
                final int iconResId = field.getInt(null);
                drawable = context.getDrawable(iconResId);
                rightArrowIcon = new ColorableDrawable(drawable, iconColor);
            } catch (Exception ignored) {
                drawable = context.getDrawable(R.drawable.ic_arrow_right);
                rightArrowIcon = new ColorableDrawable(drawable, iconColor);
            }
        }

        {// 展開箭頭圖示
            Drawable drawable;
            int iconColor = unselectedCandidateTextColor;
            resName = dao.getArrow_pane();
            try {
                // Same pattern again, with ic_arrow_pane as the fallback.
                if (TextUtils.isEmpty(resName))
                    throw new Exception("resName is empty");
                final Field field = R.drawable.class.getDeclaredField(resName);
                final int iconResId = field.getInt(null);
                drawable = context.getDrawable(iconResId);
                arrowPaneIcon = new ColorableDrawable(drawable, iconColor);
            } catch (Exception ignored) {
                drawable = context.getDrawable(R.drawable.ic_arrow_pane);
                arrowPaneIcon = new ColorableDrawable(drawable, iconColor);
            }
        }

        resName = dao.getCandidate_close();
        candidateCloseIcon = loadIcon(R.drawable.ic_suggest_strip_scroll_right_close, resName);
        resName = dao.getKeyboard_close();
        keyboardCloseIcon = loadIcon(R.drawable.ic_dismiss_keyboard, resName);
        resName = dao.getSympad_fan_icon();
        sympadFanIcon = loadIcon(R.drawable.ic_fan, resName);

        // Digits 0 to 9 fill the numpadIcons slots with the same index.
        loadNumpadIcon(0, dao.getNumpad_0());
        loadNumpadIcon(1, dao.getNumpad_1());
        loadNumpadIcon(2, dao.getNumpad_2());
        loadNumpadIcon(3, dao.getNumpad_3());
        loadNumpadIcon(4, dao.getNumpad_4());
        loadNumpadIcon(5, dao.getNumpad_5());
        loadNumpadIcon(6, dao.getNumpad_6());
        loadNumpadIcon(7, dao.getNumpad_7());
        loadNumpadIcon(8, dao.getNumpad_8());
        loadNumpadIcon(9, dao.getNumpad_9());

        resName = dao.getCandidate_border();
        // Both the literal "0" and an empty value mean no border. A known color name stores its
        // R.color id, and an unknown name stores -1.
        if ("0".equals(resName))
            candidateBorderColor = 0;
        else if (TextUtils.isEmpty(resName))
            candidateBorderColor = 0;
        else {
            try {
                Field field = R.color.class.getDeclaredField(resName);
                candidateBorderColor = field.getInt(null);
            } catch (Exception ignored) {
                candidateBorderColor = -1;
            }
        }

        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Scrolling and others (clear on reset() and re-query)">
        resName = dao.getPage_up();
        // getNormalDrawable and getPressedDrawable rely on these two icons being set here.
        pageUpIcon = loadIcon(R.drawable.page_up, resName);
        resName = dao.getPage_down();
        pageDownIcon = loadIcon(R.drawable.page_down, resName);
        resName = dao.getEnter();
        enterIcon = loadIcon(R.drawable.ic_enter, resName);
        resName = dao.getSearch();
        searchIcon = loadIcon(R.drawable.ic_search, resName);
        resName = dao.getDelete();
        deleteIcon = loadIcon(R.drawable.ic_delete, resName);
        resName = dao.getSpace();
        spaceIcon = loadIcon(R.drawable.ic_space, resName);
        resName = dao.getShift();
        shiftIcon = loadIcon(R.drawable.ic_shift, resName);
        resName = dao.getShift_locked();
        shiftLockedIcon = loadIcon(R.drawable.ic_shift_locked, resName);
        resName = dao.getCaps_locked();
        capsLockedIcon = loadIcon(R.drawable.ic_caps_locked, resName);

        resName = dao.getPin();
        pinIcon = loadIcon(R.drawable.ic_pin, resName);

        resName = dao.getSend();
        sendIcon = loadIcon(R.drawable.ic_send, resName);
        resName = dao.getBack();
        backIcon = loadIcon(R.drawable.ic_back, resName);

        color = parseColor(dao.getEmoji_keyboard_tab_background());
        // Falls back to the keyboard background resolved earlier in this method.
        if (color != null) emojiTabBackgroundColor = color;
        else emojiTabBackgroundColor = keyboardBackgroundColor;

        color = parseColor(dao.getEmoji_keyboard_button_bar_background());
        if (color != null) emojiButtonBarBackgroundColor = color;
        else emojiButtonBarBackgroundColor = keyboardBackgroundColor;

        color = parseColor(dao.getEmoji_keyboard_description_text_color());
        if (color != null) emojiDescriptionTextColor = color;
        else emojiDescriptionTextColor = unselectedCandidateTextColor;

        // </editor-fold>

        resName = dao.getButton_image();

        // <editor-fold defaultstate="collapsed" desc="Button texture">
        if (isUserDefined())
        {
            //如果是使用者完全自定義，以自動生成產生顏色
            ImeSettings s;
            // ImeSettings.instance must already be set. Its twelve values go, in order, into the
            // four HSV triples of setUserDefinedColors2, together with the button image name.
            s = ImeSettings.instance;
            // For this theme pressedKeyColor stays null, so createTintedDrawable returns null and
            // the key states come from buttonDrawable and buttonFuncDrawable alone.
            setUserDefinedColors2(resName
                , s.candidateTextSize
                , s.landscapeFontScale
                , s.portraitFontScale
                , s.keyPreviewScale
                , s.suggestionTextSize
                , s.keyHeightScale
                , s.spaceWidthScale
                , s.gestureThreshold
                , s.swipeDistance
                , s.bottomPaddingScale
                , s.touchSlop
                , s.keyRepeatDelay
                );
        }
        else
        {
            //主題預設的按鍵圖樣
            String tintColor = dao.getButton_tint_color();

            // These are reset first so an untinted theme does not keep the previous theme's
            // filters and colors. setButtonColors fills them only when the tint color parses.
            pressedColorFilter = null;
            normalColorFilter = null;
            buttonColor = buttonDarkColor = null;
            buttonResIdMain = 0;

            if (!TextUtils.isEmpty(resName)) {
                try {
                    // An unknown button image name lands in the outer catch and falls back to
                    // ic_button_holo for both drawables.
                    int fieldName = R.drawable.class.getDeclaredField(resName).getInt(null);
                    buttonDrawable = context.getDrawable(fieldName);
                    // the "_func" variant falls back to the main button drawable
                    int funcFieldName = fieldName;
                    try {
                        // A resource named with a _func suffix supplies the function keys. Without
                        // it both fields hold one and the same object, which createNormalDrawable
                        // tests by identity.
                        funcFieldName = R.drawable.class.getDeclaredField(resName + "_func").getInt(null);
                        buttonFuncDrawable = context.getDrawable(funcFieldName);
                    } catch (Exception ignored) {
                        buttonFuncDrawable = buttonDrawable;
                    }
                    buttonResIdMain = fieldName;
                    buttonResId = funcFieldName;
                    // Replaces both drawables with tinted, mutated copies when the tint color
                    // parses. An exception thrown in it also drops into the holo fallback.
                    setButtonColors(fieldName, funcFieldName, tintColor);
                } catch (Exception ignored) {
                    buttonDrawable = context.getDrawable(R.drawable.ic_button_holo);
                    buttonFuncDrawable = buttonDrawable;
                    buttonResId = R.drawable.ic_button_holo;
                    buttonResIdMain = R.drawable.ic_button_holo;
                }
            }
            else {
                buttonDrawable = context.getDrawable(R.drawable.ic_button_holo);
                buttonFuncDrawable = buttonDrawable;
                buttonResId = R.drawable.ic_button_holo;
                buttonResIdMain = R.drawable.ic_button_holo;
            }
        }
        // </editor-fold>

        resName = dao.getEnter_key_color();
        // Cleared for every theme; only themes that are not user-defined set them again.
        enterKeyDrawable = null;
        enterKeyTextColor = null;
        String resNameFg = dao.getEnter_key_text_color();

        if (!isUserDefined()) {
            //如果不是純自定義主題
            enterKeyTextColor = parseColor(resNameFg);
            color = parseColor(resName);
            // Needs both a color that parses and a button id. The enter key reuses the function
            // key resource, buttonResId, tinted through ColorFilters.createColorFilter.
            if (color != null && buttonResId != 0) {
                // mutate keeps this filter off other drawables loaded from the same resource.
                enterKeyDrawable = Objects.requireNonNull(context.getDrawable(buttonResId)).mutate();
                enterKeyDrawable.setColorFilter(ColorFilters.createColorFilter(color, 10));
            }
        }

        resName = dao.getFunction_key_text_color();
        resNameFg = dao.getPressed_key_color();
        functionKeyTextColor = null;
        pressedKeyColor = null;
        if (!isUserDefined()) {
            //如果不是純自定義主題
            functionKeyTextColor = parseColor(resName);
            pressedKeyColor = parseColor(resNameFg);
        }

        // resolve button stretch mode
        resName = dao.getButton_stretch_mode();
        // Only the exact value "capsule" turns on wrapping. Anything else, null included, leaves
        // the drawables as loaded.
        this.capsuleStretch = "capsule".equals(resName);
        if (this.capsuleStretch) {
            // Wrapping runs after all three drawables are final, so it wraps the tinted versions.
            buttonDrawable = DrawableUtils.wrap(buttonDrawable);
            buttonFuncDrawable = DrawableUtils.wrap(buttonFuncDrawable);
            enterKeyDrawable = DrawableUtils.wrap(enterKeyDrawable);
        }
    }

    /**
     * 建立按鍵背景的狀態圖。
     * @return StateDrawable 物件（StateListDrawable）
     */
    public StateListDrawable createStateDrawable(@NonNull Resources resources) {
        // Returns null until applyTheme has loaded a button drawable.
        if (buttonDrawable == null)
            return null;

        // StateListDrawable uses the first state set that matches the view's state. The most
        // specific sets therefore come first, and the empty set, which matches any state, must be
        // last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 處理按下且選取時的狀態
        int[] state1 = {android.R.attr.state_pressed, android.R.attr.state_selected};//在觸控期間和選取狀態
        // Pressed and selected shows the pressed look with the border from getCandidateBorderResId
        // on top. Stack mode insets each layer by the padding of the layers below it.
        LayerDrawable pressLD = new LayerDrawable(new Drawable[]{createNormalDrawable(resources), Objects.requireNonNull(context.getDrawable(getCandidateBorderResId()))});
        pressLD.setPaddingMode(LayerDrawable.PADDING_MODE_STACK);// 設定圖層堆疊方式
        stateListDrawable.addState(state1, pressLD);
        // 處理觸控時的狀態
        int[] state2 = {android.R.attr.state_pressed};
        stateListDrawable.addState(state2, createNormalDrawable(resources));
        // 處理選取時的狀態
        int[] state3 = {android.R.attr.state_selected};//不在觸控期間但在選取狀態
        // Each entry is a separate copy with its own state, so the entries can hold different
        // filters without changing buttonDrawable. Selected and idle keys differ only by the
        // border.
        Drawable selectedDrawable = copyWithColorFilter(buttonDrawable, pressedColorFilter, resources);
        LayerDrawable selectedLD = new LayerDrawable(new Drawable[]{selectedDrawable, Objects.requireNonNull(context.getDrawable(getCandidateBorderResId()))});
        selectedLD.setPaddingMode(LayerDrawable.PADDING_MODE_STACK);// 設定圖層堆疊方式
        stateListDrawable.addState(state3, selectedLD);
        // 處理其餘狀態（此狀態必須放置在最後）
        int[] stateN = {};//非按下與選取
        stateListDrawable.addState(stateN, copyWithColorFilter(buttonDrawable, pressedColorFilter, resources));
        return stateListDrawable;
    }

    public Drawable createNormalDrawable(@NonNull Resources resources) {
        // Builds the pressed look used by createStateDrawable. It prefers a pressedKeyColor tint
        // when the theme has one, then a darkened main button, and otherwise the function drawable
        // with normalColorFilter.
        Drawable tintedDrawable = createTintedDrawable(false, resources);
        if (tintedDrawable != null)
            return tintedDrawable;
        // Identity test. It is true when no _func variant was found or the holo fallback was used,
        // since both fields then hold one object; the user-defined path loads two objects and
        // takes the else branch.
        if (buttonDrawable == buttonFuncDrawable) {
            // 填上顏色過濾器（陰影）
            Drawable drawable = copyWithColorFilter(buttonDrawable, pressedColorFilter, resources);
            // This second setColorFilter replaces the filter set by the copy, so the result shows
            // only this fixed dark filter.
            drawable.setColorFilter(ColorFilters.createColorFilter(0xB0363636, 17));
            return drawable;
        } else {
            // 填上顏色過濾器
            return copyWithColorFilter(buttonFuncDrawable, normalColorFilter, resources);
        }
    }

    public Drawable createTintedDrawable(boolean isFunction, Resources resources) {
        // isFunction picks the function resource with the darker base color; otherwise the main
        // resource and buttonColor are used. The method returns null unless pressedKeyColor is set
        // and the chosen id is nonzero, and callers treat null as no tint.
        int resId = isFunction ? buttonResId : buttonResIdMain;
        Integer color = pressedKeyColor;
        if (color == null || resId == 0)
            return null;
        Integer baseColor = isFunction ? buttonDarkColor : buttonColor;
        // Alpha is masked off because LightingColorFilter uses only RGB. A missing base multiplies
        // by white, which keeps the image's own colors.
        int baseColorInt = baseColor == null ? 0xFFFFFF : baseColor & 0xFFFFFF;
        int colorInt = color & 0xFFFFFF;
        // The drawable is loaded without a theme and then mutated, so the filter stays on this
        // copy.
        Drawable drawable = Objects.requireNonNull(resources.getDrawable(resId, null)).mutate();
        // LightingColorFilter multiplies each channel by base/255 and adds the pressed color,
        // clamped at 255. Example: a null base with pressedKeyColor 0xFF202020 adds 0x20 to each
        // channel of the image.
        drawable.setColorFilter(new LightingColorFilter(baseColorInt, colorInt));
        return capsuleStretch ? DrawableUtils.wrap(drawable) : drawable;
    }

    // <editor-fold defaultstate="collapsed" desc="Button colors">

    public Drawable shiftDrawable;
    public Drawable pinDrawable;
    /// Enter key button drawable
    public Drawable enterKeyDrawable;

    public void setButtonColors(int resId, int resId2, String hexColor) {
        // resId is the main button and resId2 the function button. The method does nothing unless
        // hexColor parses and a button drawable is already loaded; on success the main button gets
        // the color and the function button a darker one.
        Integer color = parseColor(hexColor);
        if (color != null && buttonDrawable != null) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Lowers the HSV value by 5%. A gray #808080 has a value of about 0.502, which becomes
            // about 0.477.
            hsv[2] *= 0.95f;
            // The dark color keeps the input alpha, unlike invertColor.
            buttonColor = color; buttonDarkColor = Color.HSVToColor(Color.alpha(color), hsv);
            pressedColorFilter = ColorFilters.createColorFilter(color, 14);
            // Fresh mutated drawables are fetched so the filters do not spread to other drawables
            // from these resources.
            buttonDrawable = Objects.requireNonNull(context.getDrawable(resId)).mutate();
            buttonDrawable.setColorFilter(pressedColorFilter);
            normalColorFilter = ColorFilters.createColorFilter(Color.HSVToColor(Color.alpha(color), hsv), 14);
            buttonFuncDrawable = Objects.requireNonNull(context.getDrawable(resId2)).mutate();
            buttonFuncDrawable.setColorFilter(normalColorFilter);
        }
    }

    /**
     * Builds every key color of the user-defined theme from four HSV triples: buttons, key text,
     * keyboard background and candidate text. It must run after applyTheme has loaded the mic,
     * arrow and pane icons, because it recolors them. Any exception is logged, and the fields
     * after the failing step keep their earlier values.
     */
    public void setUserDefinedColors2(String resName
        , float keyTextH, float keyTextS, float keyTextV
        , float keyBackH, float keyBackS, float keyBackV
        , float keyToolH, float keyToolS, float keyToolV
        , float resizeK, float resizeL, float moveThresholdE)
    {
        try {
            this.userColor = HsvColors.hsvToArgb(keyTextH, keyTextS, keyTextV);
            // Function keys use the same hue and saturation with 5% less value.
            int userColorDark = HsvColors.hsvToArgb(keyTextH, keyTextS, keyTextV * 0.95f);
            // The id is looked up before any drawable is touched, so an unknown button name fails
            // with only userColor changed.
            int resId = R.drawable.class.getDeclaredField(resName).getInt(null);

            this.pressedColorFilter = ColorFilters.createColorFilter(this.userColor, 10);
            // Both fields load the same resource separately and mutate it, so each keeps its own
            // filter and the two are never one object.
            buttonDrawable = context.getDrawable(resId);
            buttonDrawable = Objects.requireNonNull(buttonDrawable).mutate();
            buttonDrawable.setColorFilter(pressedColorFilter);

            this.normalColorFilter = ColorFilters.createColorFilter(userColorDark, 10);
            buttonFuncDrawable = context.getDrawable(resId);
            buttonFuncDrawable = Objects.requireNonNull(buttonFuncDrawable).mutate();
            buttonFuncDrawable.setColorFilter(normalColorFilter);

            this.userBackgroundTint = HsvColors.hsvToArgb(keyBackH, keyBackS, keyBackV);
            this.userKeyColor = HsvColors.hsvToArgb(keyToolH, keyToolS, keyToolV);
            this.userTextColor = HsvColors.hsvToArgb(resizeK, resizeL, moveThresholdE);
            // Both inverted colors come out opaque, because invertColor returns opaque colors.
            this.invertedColor = invertColor(userBackgroundTint);
            this.invertedTextColor = invertColor(userTextColor);
            this.highlightColor = userTextColor;
            {
                float[] hsv = new float[3];
                Color.colorToHSV(this.highlightColor, hsv);
                // Saturation and value each move 0.35 across 0.5, so both stay in 0..1. Example:
                // saturation 0.2 becomes 0.55 and value 0.9 becomes 0.55.
                if (hsv[1] < 0.5f)
                    hsv[1] += 0.35f;
                else
                    hsv[1] -= 0.35f;
                if (hsv[2] < 0.5f)
                    hsv[2] += 0.35f;
                else
                    hsv[2] -= 0.35f;
                this.highlightColor = Color.HSVToColor(hsv);
            }

            // Re-set drawables depending on user-defined colors
            micIcon.setColor(this.userTextColor);
            micTintIcon.setColor(userBackgroundTint);
            setFanJianDrawables(userTextColor, themeFanJianKey);
            leftArrowIcon.setColor(userTextColor);
            rightArrowIcon.setColor(userTextColor);
            arrowPaneIcon.setColor(userTextColor);
            // Re-set other parameters
            this.textShadowResId = this.candidateDividerResId = 0;
            this.candidateBackgroundResId = 0;
            this.candidateBorderColor = 0;
            // reset clears the candidate background color and both page icon caches, so tints
            // cached with the old colors are dropped.
            this.reset();
        } catch (Exception e) {
            Log.e("KeyboardTheme", "Failed on setUserDefinedColors()", e);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Number pad">

    public final Drawable[] numpadDrawables = new Drawable[10];
    /**
     * Source image for getNormalDrawable; the tinted copies live in normalDrawableCache.
     */
    public TintableDrawable pageUpIcon;
    /**
     * Source image for getPressedDrawable; the tinted copies live in pressedDrawableCache.
     */
    public TintableDrawable pageDownIcon;

    public void loadNumpadIcon(int index, String value) {
        // index must be 0 to 9. Any other value falls into the ic_numpad9 default and then fails
        // on the array store.
        int defaultIcon;
        if      (index == 0) defaultIcon = R.drawable.ic_numpad0;
        else if (index == 1) defaultIcon = R.drawable.ic_numpad1;
        else if (index == 2) defaultIcon = R.drawable.ic_numpad2;
        else if (index == 3) defaultIcon = R.drawable.ic_numpad3;
        else if (index == 4) defaultIcon = R.drawable.ic_numpad4;
        else if (index == 5) defaultIcon = R.drawable.ic_numpad5;
        else if (index == 6) defaultIcon = R.drawable.ic_numpad6;
        else if (index == 7) defaultIcon = R.drawable.ic_numpad7;
        else if (index == 8) defaultIcon = R.drawable.ic_numpad8;
        else                 defaultIcon = R.drawable.ic_numpad9;
        // An empty or unknown value gives the digit's built-in icon, marked tintable.
        numpadIcons[index] = loadIcon(defaultIcon, value);
    }

    // </editor-fold>
}
