/*
 * Turns the string fields of a ThemeDao into the colors, resource ids, icons and keycap drawables
 * that the keyboard views read from public fields. Each name is either parsed as a "#" color or
 * looked up by reflection as a static field of the same name on R.drawable or R.color. A lookup
 * that fails falls back to a built-in default resource or color. load is the entry point: it
 * clears the previous theme's icons, fills colors and icons in a fixed order, and then either
 * builds the user-defined palette or resolves the button image and its tint. createStateDrawable
 * later combines the resulting keycaps and color filters into one selector, and the getters choose
 * between user-defined and theme values by theme name.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Objects;

import tw.torrevex.android.Tool;
import tw.torrevex.core.R;
import tw.torrevex.core.Util;
import tw.torrevex.dao.ThemeDao;
import tw.torrevex.view.CanBeDisabledDrawable;

/**
 * All state lives in public mutable fields that load, setUserDefinedColors2 and reset overwrite in
 * place, so readers see whatever the last call left; there is no synchronization between these
 * calls.
 */
public class KeyboardTheme {
    public Context context;
    /**
     * These two class objects are the targets of every reflective lookup. A theme value resolves
     * only if it exactly matches a declared field name, because getDeclaredField does no case
     * folding or prefix matching.
     */
    public final Class drawableClass;
    public final Class colorClass;

    /**
     * Stores only the context and the two R classes. Every color and icon stays at its Java
     * default (0, null, or an empty themeName) until load runs.
     */
    public KeyboardTheme(Context context) {
        this.context = context;
        drawableClass = tw.torrevex.core.R.drawable.class;
        colorClass = tw.torrevex.core.R.color.class;
    }

    /**
     * Shifts the hue by half a turn and the saturation by half its range, wrapping each back into
     * range; brightness is kept. HSVToColor with no alpha argument returns an opaque color, so any
     * input alpha is dropped. Example: hue 30, saturation 0.8, value 0.6 becomes hue 210,
     * saturation 0.3 (1.3 minus 1.0), value 0.6. A hue of exactly 180 becomes 360 and is not
     * wrapped, because the test is strictly greater than.
     */
    public static int complementaryColor(@ColorInt int colorToInvert)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(colorToInvert, hsv);
        hsv[0] = (hsv[0] + 180.0F);
        if (hsv[0] > 360.0F) {
            hsv[0] -= 360.0F;
        }
        hsv[1] = (hsv[1] + 0.5F);
        if (hsv[1] > 1.0F) {
            hsv[1] -= 1.0F;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * Compared with the user-defined theme name by the getters, and searched for three characters
     * when choosing the border color; empty until load sets it.
     */
    public String themeName = "";

    /**
     * Holds an R.drawable id, an R.color id when the name was found only among colors, or 0.
     * applyCandidateBackground uses it only when candidateBackgroundColor is null.
     */
    public int candidateBackgroundRes;
    /**
     * Boxed so that null can mean no usable "#" color was given; when set, it takes precedence
     * over candidateBackgroundRes.
     */
    public Integer candidateBackgroundColor;
    public Drawable selectedCandidateBackground;

    public int keyboardBackgroundColor;

    public int textColor;
    /**
     * An R.color resource id, not a color value; 0 when the theme names none or the name does not
     * resolve.
     */
    public int textShadowColorRes;
    public int selectedCandidateTextColor;
    public int forecastingCandidateTextColor;
    public int unselectedCandidateBackgroundColor;
    public int unselectedCandidateTextColor;
    public int addableCandidateTextColor;
    public int superscriptHintTextColor;

    /**
     * R.drawable id of the divider; 0 when the theme gives "0", nothing, or an unknown name.
     */
    public int candidateDividerRes;

    /**
     * Each Pix field pairs with a Drawable field. load clears both, while reset clears only the
     * Drawable, so the resolved icons survive a reset.
     */
    public Pix leftScrollIcon;
    public Drawable leftScrollDrawable;
    public Pix rightScrollIcon;
    public Drawable rightScrollDrawable;
    public Pix upScrollIcon;
    public Drawable upScrollDrawable;
    public Pix downScrollIcon;
    public Drawable downScrollDrawable;
    public Pix preferenceIcon;
    public Drawable preferenceIconDrawable;
    /**
     * The two mic drawables are separate instances of one image, so each can carry its own color
     * filter; setUserDefinedColors2 recolors both.
     */
    public CanBeDisabledDrawable micIcon;
    public CanBeDisabledDrawable micIconText;
    /**
     * Base name from which setFanJianDrawables derives four drawable names. It is stored before
     * those lookups, so it stays set even when one of them fails.
     */
    public String fanJianName;
    public Drawable fanJianDisabledDrawable;
    public Drawable fanDrawable;
    public Drawable jianDrawable;
    public Drawable englishDrawable;
    public CanBeDisabledDrawable leftArrowIcon;
    public CanBeDisabledDrawable rightArrowIcon;
    public CanBeDisabledDrawable arrowPaneIcon;

    public Pix candidateCloseIcon;
    public Drawable candidateCloseDrawable;
    public Pix keyboardCloseIcon;
    public Drawable keyboardCloseDrawable;

    public Pix sympadFanIcon;
    public Drawable sympadFanDrawable;

    public Pix pageUpIcon;
    public Pix pageDownIcon;

    public Pix enterIcon;
    public Drawable enterDrawable;
    public Pix searchIcon;
    public Drawable searchDrawable;
    public Pix deleteIcon;
    public Drawable deleteDrawable;
    public Pix spaceIcon;
    public Drawable spaceDrawable;
    public Pix shiftIcon;
    public Drawable shiftDrawable;
    public Pix shiftLockedIcon;
    public Drawable shiftLockedDrawable;
    public Pix capsLockedIcon;
    public Drawable capsLockedDrawable;
    public Pix pinIcon;
    public Drawable pinDrawable;
    public Pix sendIcon;
    public Drawable sendIconDrawable;
    public Pix backIcon;
    public Drawable backIconDrawable;

    /**
     * Indexed by digit 0 to 9. setNumpadIcon fills numpadIcons; load empties both arrays, and
     * reset empties only numpadDrawables.
     */
    public final Pix[] numpadIcons = new Pix[10];
    public final Drawable[] numpadDrawables = new Drawable[10];
    /**
     * Both caches are cleared by load and by reset, so no entry carries over a theme change.
     */
    public final SparseArray keyDrawableCache = new SparseArray();
    public final SparseArray keyTintCache = new SparseArray();
    /**
     * 0 means no border ("0" or empty), -1 means a name that matched no R.color field, and any
     * other value is an R.color id.
     */
    public int candidateBorderRes;

    /**
     * The two keycaps may be the very same instance. createStateDrawable tests that identity to
     * decide how to draw the pressed state.
     */
    public Drawable buttonDrawable,buttonFuncDrawable;
    /**
     * Null when the theme gives no usable tint. setColorFilter(null) then leaves the copies in
     * createStateDrawable unfiltered.
     */
    public ColorFilter buttonColorFilter,buttonFuncColorFilter;

    public int emojiTabBackground;
    public int emojiButtonBarBackground;
    public int emojiDescriptionTextColor;

    public int swipeKeyTextColor;

    /**
     * The user-prefixed fields, together with pressedIconColor and the two complementary colors,
     * are set only by setUserDefinedColors2. The getters read the user fields while the
     * user-defined theme is active.
     */
    public int userButtonColor;
    public int userSwipeColor;
    public int pressedIconColor;
    public int iconComplementaryColor;
    public int swipeComplementaryColor;
    public int userBackgroundColor;
    public int userIconColor;

    /**
     * A non-tintable Pix returns its own drawable unchanged, so callers get the shared instance,
     * not a copy. Tintable ones go through Tool.tintDrawable with the given color. A null pix
     * throws NullPointerException.
     */
    public static Drawable getIconDrawable(Pix pix, @ColorInt int tintColor) {
        Drawable drawable = pix.drawable;
        if (pix.tintable) {
            return Tool.tintDrawable(drawable, tintColor);
        } else {
            return drawable;
        }
    }

   /**
    * Builds a selector with four entries in a fixed order: pressed and selected, pressed,
    * selected, then the empty default. StateListDrawable uses the first entry whose states all
    * match. If the empty set came earlier, it would match every state and hide the entries after
    * it. Each entry starts from a new drawable made from the keycap's ConstantState and is
    * mutated, so a filter set on one entry does not touch the shared keycap or the other entries.
    * Returns null when no keycap has been loaded.
    */
   public final StateListDrawable createStateDrawable(Resources resources) {
        if (buttonDrawable == null) return null;
        StateListDrawable selector = new StateListDrawable();

        // pressed and selected state drawable
        {
            final int[] stateSet = {
                    android.R.attr.state_pressed, android.R.attr.state_selected
            };
            final Drawable stateDrawable;
            // The drawables are the same instance when the theme has neither a "_func" variant
            // nor a tint, or no usable button image. In that case "pressed" cannot be shown by
            // switching to the function keycap, so the copy is darkened instead.
            if (buttonDrawable == buttonFuncDrawable) {
                // This fixed color is applied with DARKEN, which keeps the darker value of each
                // channel, so the copy can only turn darker, never lighter.
                int darkenColor = -1338624458;
                Drawable.ConstantState ds = buttonDrawable.getConstantState();
                // A drawable without a ConstantState cannot be copied this way, so a
                // NullPointerException is thrown here and no selector is returned.
                Objects.requireNonNull(ds);
                stateDrawable = ds.newDrawable(resources).mutate();

                stateDrawable.setColorFilter(buttonColorFilter);
                // darken the keycap
                stateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(darkenColor, BlendModeCompat.DARKEN));

            } else {
                Drawable.ConstantState ds = buttonFuncDrawable.getConstantState();
                Objects.requireNonNull(ds);
                stateDrawable = ds.newDrawable(resources).mutate();

                // With a separate function keycap, the pressed look is that keycap under its own
                // filter, which applyButtonTint and setUserDefinedColors2 make slightly darker.
                stateDrawable.setColorFilter(buttonFuncColorFilter);
            }
            // If the theme name contains any of the three listed characters, the blue border is
            // used; otherwise the red one. A theme name with none of them gets
            // button_selected_border_red.
            int border = themeName.contains("紅") || themeName.contains("粉") || themeName.contains("橘") ? R.drawable.button_selected_border_blue : R.drawable.button_selected_border_red;
            // The keycap is drawn first and the border over it. PADDING_MODE_STACK stacks each
            // layer directly on the previous one instead of insetting it by that layer's padding.
            Drawable selectedDrawable = new LayerDrawable(new Drawable[] {
                    stateDrawable, Objects.requireNonNull(context.getDrawable(border))
            });
            ((LayerDrawable) selectedDrawable).setPaddingMode(LayerDrawable.PADDING_MODE_STACK);

            selector.addState(stateSet, selectedDrawable);
        }

            // pressed state drawable
        {
            // Pressed without selected uses the same keycap choice as the entry above, but with no
            // border layer.
            final int[] stateSet = {
                    android.R.attr.state_pressed
            };
            Drawable selectedDrawable;
            if (buttonDrawable == buttonFuncDrawable) {
                int darkenColor = -1338624458;
                Drawable stateDrawable;
                ColorFilter colorFilter = buttonColorFilter;

                Drawable.ConstantState ds = buttonDrawable.getConstantState();
                Objects.requireNonNull(ds);
                stateDrawable = ds.newDrawable(resources).mutate();
                stateDrawable.setColorFilter(colorFilter);
                // darken the keycap
                stateDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(darkenColor, BlendModeCompat.DARKEN));

                selectedDrawable = stateDrawable;
            } else {
                ColorFilter colorFilter = buttonFuncColorFilter;

                Drawable stateDrawable;
                Drawable.ConstantState ds = buttonFuncDrawable.getConstantState();
                Objects.requireNonNull(ds);
                stateDrawable = ds.newDrawable(resources).mutate();
                stateDrawable.setColorFilter(colorFilter);

                selectedDrawable = stateDrawable;
            }
            selector.addState(stateSet, selectedDrawable);
        }

        // selected state drawable
        {
            // Selected alone shows the normal keycap with its normal filter plus the same border
            // rule as above.
            final int[] stateSet = {
                    android.R.attr.state_selected
            };

            Drawable.ConstantState ds = buttonDrawable.getConstantState();
            Objects.requireNonNull(ds);
            Drawable selectedDrawable = ds.newDrawable(resources).mutate();
            selectedDrawable.setColorFilter(buttonColorFilter);

            int border = themeName.contains("紅") || themeName.contains("粉") || themeName.contains("橘") ? R.drawable.button_selected_border_blue : R.drawable.button_selected_border_red;
            Drawable drawable = new LayerDrawable(new Drawable[] {
                    selectedDrawable, Objects.requireNonNull(context.getDrawable(border))
            });
            ((LayerDrawable) drawable).setPaddingMode(LayerDrawable.PADDING_MODE_STACK);

            selector.addState(stateSet, drawable);
        }

        // unselected state drawable
        {
            // An empty state set matches any state, so this entry must stay last. It is the normal
            // keycap under the normal filter.
            final int[] stateSet = {
            };
            Drawable drawable;
            Drawable.ConstantState ds = buttonDrawable.getConstantState();
            Objects.requireNonNull(ds);
            drawable = ds.newDrawable(resources).mutate();
            drawable.setColorFilter(buttonColorFilter);
            selector.addState(stateSet, drawable);
        }

        return selector;
    }

    /**
     * Returns a color value, not a resource id. A "#" string goes through Color.parseColor, which
     * accepts forms such as #RRGGBB and #AARRGGBB and throws on anything else; that exception
     * becomes null. Any other name is looked up as an R.color field and resolved with
     * context.getColor. Null, empty, malformed and unknown input all yield null, which callers
     * replace with their own default.
     */
    @Nullable
    public final Integer parseColorName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.charAt(0) == '#') {
            try
            {
                return Color.parseColor(name);
            } catch (IllegalArgumentException e)
            {
                return null;
            }
        }

        int colorId = 0;
        // Any exception here, such as an undeclared field name or a missing resource, is
        // swallowed, so the method falls through to return null.
        try {
            Field field = colorClass.getDeclaredField(name);
            colorId = field.getInt(null);
            return context.getColor(colorId);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A name starting with "@" refers to an R.drawable field that is drawn untinted. A bare name
     * refers to one that may be tinted. If the name cannot be resolved, the default drawable
     * is used, always as tintable. Returns null only when the lookup fails and defaultDrawableId
     * is -1.
     */
    public final Pix loadPix(int defaultDrawableId, String drawableName) {
        boolean tintable = false;
        Pix pix = null;
        if (!TextUtils.isEmpty(drawableName)) {
            try {
                // tintable is passed as the Pix tintable flag. It is false for names that start
                // with "@", so getIconDrawable leaves those icons in their own colors.
                tintable = !drawableName.startsWith("@");
                if (!tintable) {
                    // Dropping the marker lets "@ic_x" resolve the same field as "ic_x"; only the
                    // tint flag differs.
                    drawableName = drawableName.substring(1);
                }
                int iconId = 0;
                Field iconField = drawableClass.getDeclaredField(drawableName);
                // getInt(null) reads the static field. An undeclared name throws
                // NoSuchFieldException, which is caught below and leaves pix null so the default
                // applies.
                iconId = iconField.getInt(null);
                pix = new Pix(context.getDrawable(iconId), tintable);
            } catch (Exception e) {
            }
        }
        // Example: "@unknown" with a default id yields the default icon with tintable true. The
        // false flag taken from the name is not carried over to the default.
        if ( pix == null && defaultDrawableId != -1) {
            pix = new Pix(context.getDrawable(defaultDrawableId), true);
        }
        return pix;
    }

    /**
     * Clears the derived drawable fields, the numpad drawables and both caches. Every Pix icon,
     * color, resource id and both keycaps are left untouched. setUserDefinedColors2 calls it last,
     * after its new colors are in place.
     */
    public final void reset()
    {
        candidateBackgroundRes              = 0;
        candidateBackgroundColor            = null;
        selectedCandidateBackground         = null;
        leftScrollDrawable        = null;
        rightScrollDrawable       = null;
        upScrollDrawable          = null;
        downScrollDrawable        = null;
        preferenceIconDrawable    = null;
        candidateCloseDrawable    = null;
        keyboardCloseDrawable     = null;
        sympadFanDrawable         = null;
        keyDrawableCache.clear();
        keyTintCache.clear();
        enterDrawable               = null;
        searchDrawable            = null;
        deleteDrawable            = null;
        spaceDrawable             = null;
        shiftDrawable             = null;
        shiftLockedDrawable       = null;
        capsLockedDrawable        = null;
        pinDrawable               = null;
        sendIconDrawable          = null;
        backIconDrawable          = null;

        Arrays.fill(numpadDrawables, null);
    }

    /**
     * Does nothing unless the tint name resolves to a color and a keycap already exists. Otherwise
     * it replaces both keycaps with fresh, mutated instances loaded from the given ids, so their
     * filters do not reach other drawables built from those resources. MODULATE multiplies the
     * keycap's colors by the tint. The normal filter uses the tint as is. The function filter
     * keeps its hue, saturation and alpha but multiplies brightness by 0.95, so brightness 0.8
     * becomes 0.76. Even with equal ids the two keycaps become separate instances, which sends
     * createStateDrawable down its function-keycap branch.
     */
    public final void applyButtonTint(int buttonDrawableRes, int buttonFuncDrawableRes, String buttonTintColorName)
    {
        ColorFilter colorFilter,colorFilterFunc;
        Integer color = parseColorName(buttonTintColorName);
        if (color != null && buttonDrawable != null)
        {
            // function buttons are drawn slightly darker than the normal buttons
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] = hsv[2] * .95f;

            BlendModeCompat blendMode = BlendModeCompat.MODULATE;
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color,blendMode);
            buttonColorFilter = colorFilter;

            buttonDrawable = Objects.requireNonNull(context.getDrawable(buttonDrawableRes)).mutate();
            buttonDrawable.setColorFilter(colorFilter);

            // The hsv array holds no alpha, so the tint's alpha is passed in separately to keep
            // it.
            int colorFunc = Color.HSVToColor(Color.alpha(color), hsv);
            colorFilterFunc = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorFunc,blendMode);
            buttonFuncColorFilter = colorFilterFunc;

            buttonFuncDrawable = Objects.requireNonNull(context.getDrawable(buttonFuncDrawableRes)).mutate();
            buttonFuncDrawable.setColorFilter(colorFilterFunc);

        }
    }

    /**
     * Applies the first match in a fixed order: the user-defined theme color, then a parsed
     * candidate color, then a resource id, and otherwise no background. The resource id may be an
     * R.color id, which setBackgroundResource also accepts because color resources load as color
     * drawables.
     */
    public final void applyCandidateBackground(View candidatesView)
    {
        if ("自選純彩".equals(themeName))
        {
            // getUserBackgroundDrawable always returns a drawable for this theme, so this branch
            // never clears the background.
            candidatesView.setBackground(getUserBackgroundDrawable());
            return;
        }

        if (candidateBackgroundColor != null)
        {
            candidatesView.setBackgroundColor(candidateBackgroundColor);
            return;
        }

        if (candidateBackgroundRes != 0) {
            candidatesView.setBackgroundResource(candidateBackgroundRes);
            return;
        }

        candidatesView.setBackground(null);
    }

    /**
     * Builds keycaps and colors from user-chosen HSB values. Both keycaps come from the same
     * resource as two instances, so the function keycap keeps its own, darker filter. If any step
     * throws, the error is logged and the fields set before the failure keep their new values.
     */
    public final void setUserDefinedColors2( String button, float buttonHue, float buttonSat, float buttonBri,
                                        float textHue, float textSaturation, float textBrightness,
                                        float keyboardHue, float keyboardSaturation, float keyboardBrightness,
                                        float iconHue, float iconSaturation, float iconBrightness)
    {
        try
        {
            userButtonColor = Util.hsvToArgb(buttonHue,buttonSat,buttonBri);
            // Function keycap color: same hue and saturation with brightness scaled by 0.95, so
            // brightness 1.0 becomes 0.95.
            int colorFunc = Util.hsvToArgb(buttonHue,buttonSat,buttonBri * .95f);

            // button must name a declared R.drawable field. A null or unknown name throws here, so
            // nothing after this line runs, although userButtonColor has already been set.
            int drawableId = drawableClass.getDeclaredField(button).getInt(null);

            // SRC_ATOP paints the color only over the keycap's non-transparent pixels, which keeps
            // its shape and transparency and replaces its colors.
            BlendModeCompat blendMode = BlendModeCompat.SRC_ATOP;
            buttonColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(userButtonColor, blendMode);
            buttonDrawable = context.getDrawable(drawableId);
            Objects.requireNonNull(buttonDrawable);
            buttonDrawable = buttonDrawable.mutate();
            buttonDrawable.setColorFilter(buttonColorFilter);

            buttonFuncColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorFunc, blendMode);
            // A second getDrawable of the same id, followed by mutate, gives an instance whose
            // filter is independent of buttonDrawable. The two keycaps are therefore different
            // objects, and createStateDrawable takes its function-keycap path.
            buttonFuncDrawable = context.getDrawable(drawableId);
            Objects.requireNonNull(buttonFuncDrawable);
            buttonFuncDrawable = buttonFuncDrawable.mutate();
            buttonFuncDrawable.setColorFilter(buttonFuncColorFilter);

            userSwipeColor = Util.hsvToArgb(textHue,textSaturation,textBrightness);
            userBackgroundColor = Util.hsvToArgb(keyboardHue,keyboardSaturation,keyboardBrightness);
            userIconColor = Util.hsvToArgb(iconHue,iconSaturation,iconBrightness);
            // Example for complementaryColor: a swipe color with hue 0 and saturation 0.4 gives
            // hue 180 and saturation 0.9.
            swipeComplementaryColor = complementaryColor(userSwipeColor);
            iconComplementaryColor = complementaryColor(userIconColor);

            // create the pressed color instance of the user icon color
            colorFunc = userIconColor;
            float[] hsv = new float[3];
            Color.colorToHSV(colorFunc, hsv);
            // Moves saturation and brightness by 0.35 toward the other half of the range.
            // Saturation 0.2 and brightness 0.9 both become 0.55; a value of exactly 0.5 counts as
            // the upper half and becomes 0.15.
            hsv[1] = hsv[1] < .5f ? hsv[1] + .35f : hsv[1] - .35f;
            hsv[2] = hsv[2] < .5f ? hsv[2] + .35f : hsv[2] - .35f;
            colorFunc = Color.HSVToColor(hsv);
            pressedIconColor = colorFunc;

            // These recolor icons that load creates before calling this method. If they are still
            // null, setCanBeDisabledColor throws, the catch below logs it, and the remaining
            // steps, including reset, are skipped.
            setCanBeDisabledColor(micIcon,userIconColor);
            setCanBeDisabledColor(micIconText,userSwipeColor);
            // With fanJianName null or empty, setFanJianDrawables changes nothing, so the fan jian
            // drawables keep their current values.
            setFanJianDrawables(userIconColor,fanJianName);
            setCanBeDisabledColor(leftArrowIcon,userIconColor);
            setCanBeDisabledColor(rightArrowIcon,userIconColor);
            setCanBeDisabledColor(arrowPaneIcon,userIconColor);

            // The theme's resource-based candidate background, shadow, divider and border are
            // zeroed, so only the computed colors remain for the user-defined theme.
            candidateBackgroundRes = 0;
            textShadowColorRes = 0;
            candidateDividerRes = 0;
            candidateBorderRes = 0;

            // reset runs last, so the derived drawables and caches are emptied only after every
            // new color is in place.
            reset();
        } catch(Exception e)
        {
            Log.e("KeyboardTheme", "Failed on setUserDefinedColors()", e);
        }
    }

    // sets the enabled and disabled colors and tints the drawable for its current state
    private static void setCanBeDisabledColor(CanBeDisabledDrawable drawable, @ColorInt int color)
    {
        // The drawable's current state array decides which filter applies now: the enabled color
        // if it contains state_enabled, otherwise the disabled one, so an empty state array gets
        // the disabled color. SRC_IN replaces every non-transparent pixel with that color. A null
        // drawable throws NullPointerException.
        drawable.enabledColor = color;
        drawable.disabledColor = PreferenceUtil.getDisabledColor(color);
        int filterColor = drawable.disabledColor;
        for (int state : drawable.getState()) {
            if (state == android.R.attr.state_enabled) {
                filterColor = drawable.enabledColor;
                break;
            }
        }
        drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(filterColor, BlendModeCompat.SRC_IN));
    }

    /**
     * Resolves one theme in a fixed order, so later defaults can read earlier results. For
     * example, the emoji colors fall back to keyboardBackgroundColor and
     * unselectedCandidateTextColor, and the icon colors use textColor and
     * unselectedCandidateTextColor, all set earlier. All icon fields are nulled first, so a lookup
     * that fails now cannot leave the previous theme's icon in place. The user-defined theme
     * returns after the shared icons and colors, before the button image and tint, and builds its
     * keycaps from the settings instead.
     */
    public final void load(ThemeDao theme)
    {
        leftScrollIcon = null;
        leftScrollDrawable                 = null;
        rightScrollIcon = null;
        rightScrollDrawable                = null;
        upScrollIcon = null;
        upScrollDrawable                   = null;
        downScrollIcon = null;
        downScrollDrawable                 = null;
        preferenceIcon = null;
        preferenceIconDrawable             = null;
        micIcon = null;
        micIconText     = null;
        fanJianName = null;
        fanJianDisabledDrawable            = null;
        fanDrawable                        = null;
        jianDrawable                       = null;
        englishDrawable                    = null;
        leftArrowIcon = null;
        rightArrowIcon = null;
        arrowPaneIcon = null;

        candidateCloseIcon = null;
        candidateCloseDrawable    = null;

        keyboardCloseIcon = null;
        keyboardCloseDrawable     = null;

        sympadFanIcon = null;
        sympadFanDrawable         = null;

        pageUpIcon = null;
        keyDrawableCache.clear();
        pageDownIcon = null;
        keyTintCache.clear();

        enterIcon = null;
        enterDrawable = null;
        searchIcon = null;
        searchDrawable = null;
        deleteIcon = null;
        deleteDrawable = null;
        spaceIcon = null;
        spaceDrawable  = null;
        shiftIcon = null;
        shiftDrawable = null;
        shiftLockedIcon = null;
        shiftLockedDrawable = null;
        capsLockedIcon = null;
        capsLockedDrawable = null;
        pinIcon = null;
        pinDrawable = null;
        sendIcon = null;
        sendIconDrawable = null;
        backIcon = null;
        backIconDrawable = null;

        Arrays.fill(numpadIcons, null);
        Arrays.fill(numpadDrawables, null);

        themeName  = theme.getTheme_name();

        Integer color = parseColorName(theme.getText_color());
        // Each color follows the same pattern: parseColorName, then a fixed default color resource
        // when it returns null. Text color defaults to R.color.white.
        textColor = color != null ? color : context.getColor(R.color.white);

        int colorId = 0;
        String text_shadow_color = theme.getText_shadow_color();
        // The shadow stays a resource id rather than a resolved color; an empty name or a failed
        // lookup leaves it 0.
        if (!TextUtils.isEmpty(text_shadow_color)) {
            try {
                Field field = colorClass.getDeclaredField(text_shadow_color);
                colorId = field.getInt(null);
            } catch (Exception e) {
            }
        }
        textShadowColorRes = colorId;
        color = parseColorName(theme.getDefault_key_text_color_for_swiping_keys());
        swipeKeyTextColor = color != null ? color : context.getColor(R.color.default_key_text_color);

        String candidate_container_background = theme.getCandidate_container_background();
        // A "#" value is used only if it parses. A malformed "#" value drops into the else branch,
        // where both reflective lookups fail on it, so the default candidate_bar_background
        // resource is used.
        if (!TextUtils.isEmpty(candidate_container_background) && candidate_container_background.charAt(0) == '#'
                && (color = parseColorName(candidate_container_background)) != null) {
            candidateBackgroundColor = color;
            candidateBackgroundRes = 0;
        } else {
            candidateBackgroundColor = null;
            // A bare name is tried as an R.drawable field first, then as an R.color field; an
            // empty name goes straight to the default resource.
            try {
                if (!TextUtils.isEmpty(candidate_container_background)) {
                    Field field = drawableClass.getDeclaredField(candidate_container_background);
                    this.candidateBackgroundRes = field.getInt(null);
                } else {
                    candidateBackgroundRes = R.drawable.candidate_bar_background;
                }
            } catch (Exception e) {
                try {
                    if (!TextUtils.isEmpty(candidate_container_background)) {
                        Field field = colorClass.getDeclaredField(candidate_container_background);
                        this.candidateBackgroundRes = field.getInt(null);
                    } else {
                        candidateBackgroundRes = R.drawable.candidate_bar_background;
                    }
                } catch (Exception eee) {
                    candidateBackgroundRes = R.drawable.candidate_bar_background;
                }
            }
        }

        color = parseColorName(theme.getKeyboard_background());
        keyboardBackgroundColor = color != null ? color : context.getColor(R.color.default_keyboard_background_color);
        String selectedCandidateBackgroundName = theme.getSelected_candidate_background();
        // Same order as the candidate background, except that an R.color match is wrapped in a
        // ColorDrawable holding the resolved color, and the default is the highlight_pressed
        // drawable.
        if (!TextUtils.isEmpty(selectedCandidateBackgroundName) && selectedCandidateBackgroundName.charAt(0) == '#'
                && (color = parseColorName(selectedCandidateBackgroundName)) != null) {
            selectedCandidateBackground = new ColorDrawable(color);
        } else {
            try {
                if (!TextUtils.isEmpty(selectedCandidateBackgroundName)) {
                    Field field = drawableClass.getDeclaredField(selectedCandidateBackgroundName);
                    colorId = field.getInt(null);
                    selectedCandidateBackground = context.getDrawable(colorId);
                } else {
                    selectedCandidateBackground = context.getDrawable(R.drawable.highlight_pressed);
                }
            } catch (Exception e) {
                try {
                    if (!TextUtils.isEmpty(selectedCandidateBackgroundName)) {
                        Field field = colorClass.getDeclaredField(selectedCandidateBackgroundName);
                        colorId = field.getInt(null);
                        selectedCandidateBackground = new ColorDrawable(context.getColor(colorId));
                    } else {
                        selectedCandidateBackground = context.getDrawable(R.drawable.highlight_pressed);
                    }
                } catch (Exception eee) {
                    selectedCandidateBackground = context.getDrawable(R.drawable.highlight_pressed);
                }
            }
        }

        color = parseColorName(theme.getSelected_candidate_text_color());
        selectedCandidateTextColor = color != null ? color : context.getColor(R.color.white);

        color = parseColorName(theme.getUnselected_candidate_background());
        unselectedCandidateBackgroundColor = color != null ? color : context.getColor(R.color.candidate_background);

        color = parseColorName(theme.getUnselected_candidate_text_color());
        unselectedCandidateTextColor = color != null ? color : context.getColor(R.color.candidate_other);

        color = parseColorName(theme.getAddable_candidate_text_color());
        addableCandidateTextColor = color != null ? color : context.getColor(R.color.orange);

        color = parseColorName(theme.getForecasting_candidate_text_color());
        forecastingCandidateTextColor = color != null ? color : context.getColor(R.color.candidate_forecasting);

        color = parseColorName(theme.getSuperscript_hint_text_color());
        superscriptHintTextColor = color != null ? color : context.getColor(R.color.superscript_hint);

        int dividerId = 0;
        String divider = theme.getCandidate_divider();
        // "0" and an empty value both mean no divider; an unknown name also ends as 0.
        if (!"0".equals(divider) && !TextUtils.isEmpty(divider)) {
            try {
                Field field = drawableClass.getDeclaredField(divider);
                dividerId = field.getInt(null);
            } catch (Exception e) {
            }
        }
        candidateDividerRes = dividerId;

        String skinName = theme.getLeft_scroll();
        leftScrollIcon = loadPix(R.drawable.ic_suggest_strip_scroll_left_arrow, skinName);

        skinName = theme.getRight_scroll();
        rightScrollIcon = loadPix(R.drawable.ic_suggest_strip_scroll_right_arrow, skinName);

        skinName = theme.getUp_scroll();
        upScrollIcon = loadPix(R.drawable.ic_suggest_strip_scroll_up_arrow, skinName);

        skinName = theme.getDown_scroll();
        downScrollIcon = loadPix(R.drawable.ic_suggest_strip_scroll_down_arrow, skinName);

        skinName = theme.getPreference_icon();
        preferenceIcon = loadPix(R.drawable.ic_menu_preferences_black, skinName);

        skinName = theme.getMic_icon();
        int drawableId = 0;
        // A resolved name supplies both mic drawables; a failed lookup or an empty name uses
        // ic_mic. The text variant is a copy made through the ConstantState and then mutated, so
        // its filter is independent of micIcon. micIcon is colored with the unselected candidate
        // text color, and micIconText with the keyboard text color.
        if (!TextUtils.isEmpty(skinName)) {
            try {
                Field field = drawableClass.getDeclaredField(skinName);
                drawableId = field.getInt(null);

                Drawable micDrawable = context.getDrawable(drawableId);

                micIcon     = new CanBeDisabledDrawable(micDrawable,unselectedCandidateTextColor);
                micIconText = new CanBeDisabledDrawable(Objects.requireNonNull(micDrawable.getConstantState()).newDrawable().mutate(),textColor);
            } catch (Exception e) {
                // set drawableId to ic_mic
                drawableId = R.drawable.ic_mic;

                Drawable micDrawable = context.getDrawable(drawableId);

                micIcon     = new CanBeDisabledDrawable(micDrawable,unselectedCandidateTextColor);
                micIconText = new CanBeDisabledDrawable(Objects.requireNonNull(micDrawable.getConstantState()).newDrawable().mutate(),textColor);
            }
        }else
        {
            // set drawableId to ic_mic
            drawableId = R.drawable.ic_mic;

            Drawable micDrawable = context.getDrawable(drawableId);

            micIcon     = new CanBeDisabledDrawable(micDrawable,unselectedCandidateTextColor);
            micIconText = new CanBeDisabledDrawable(Objects.requireNonNull(micDrawable.getConstantState()).newDrawable().mutate(),textColor);
        }

        skinName = theme.getFan_jian();
        // Colored with the unselected candidate text color. An empty name skips it entirely, so
        // the fan jian fields stay null as cleared above.
        setFanJianDrawables(unselectedCandidateTextColor,skinName);

        skinName = theme.getLeft_arrow();
        // The three arrow icons follow the mic pattern with one instance each, and fall back to
        // ic_arrow_left, ic_arrow_right and ic_arrow_pane.
        if (!TextUtils.isEmpty(skinName)) {
            try {
                Field field = drawableClass.getDeclaredField(skinName);
                drawableId = field.getInt(null);

                Drawable icon = context.getDrawable(drawableId);

                leftArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            } catch (Exception e) {
                //set drawableId to the default ic_arrow_left
                drawableId = R.drawable.ic_arrow_left;

                Drawable icon = context.getDrawable(drawableId);

                leftArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            }
        }
        else
        {
            //set drawableId to the default ic_arrow_left
            drawableId = R.drawable.ic_arrow_left;

            Drawable icon = context.getDrawable(drawableId);

            leftArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
        }

        skinName = theme.getRight_arrow();
        if (!TextUtils.isEmpty(skinName)) {
            try {
                Field field = drawableClass.getDeclaredField(skinName);
                drawableId = field.getInt(null);

                Drawable icon = context.getDrawable(drawableId);

                rightArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            } catch (Exception e) {
                //set drawableId to the default ic_arrow_right
                drawableId = R.drawable.ic_arrow_right;

                Drawable icon = context.getDrawable(drawableId);

                rightArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            }
        }
        else
        {
            //set drawableId to the default ic_arrow_right
            drawableId = R.drawable.ic_arrow_right;

            Drawable icon = context.getDrawable(drawableId);

            rightArrowIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
        }

        skinName = theme.getArrow_pane();
        if (!TextUtils.isEmpty(skinName)) {
            try {
                Field field = drawableClass.getDeclaredField(skinName);
                drawableId = field.getInt(null);

                Drawable icon = context.getDrawable(drawableId);

                arrowPaneIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            } catch (Exception e) {
                //set drawableId to the default ic_arrow_pane
                drawableId = R.drawable.ic_arrow_pane;

                Drawable icon = context.getDrawable(drawableId);

                arrowPaneIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
            }
        }
        else
        {
            //set drawableId to the default ic_arrow_pane
            drawableId = R.drawable.ic_arrow_pane;

            Drawable icon = context.getDrawable(drawableId);

            arrowPaneIcon = new CanBeDisabledDrawable(icon,unselectedCandidateTextColor);
        }

        skinName = theme.getCandidate_close();
        candidateCloseIcon = loadPix(R.drawable.ic_suggest_strip_scroll_right_close, skinName);

        skinName = theme.getKeyboard_close();
        keyboardCloseIcon = loadPix(R.drawable.ic_dismiss_keyboard, skinName);

        skinName = theme.getSympad_fan_icon();
        sympadFanIcon = loadPix(R.drawable.ic_fan, skinName);

        skinName = theme.getNumpad_0();
        // Digit i takes the theme's numpad_i name, with the matching built-in ic_numpad drawable
        // as its default.
        setNumpadIcon(0, skinName);

        skinName = theme.getNumpad_1();
        setNumpadIcon(1, skinName);

        skinName = theme.getNumpad_2();
        setNumpadIcon(2, skinName);

        skinName = theme.getNumpad_3();
        setNumpadIcon(3, skinName);

        skinName = theme.getNumpad_4();
        setNumpadIcon(4, skinName);

        skinName = theme.getNumpad_5();
        setNumpadIcon(5, skinName);

        skinName = theme.getNumpad_6();
        setNumpadIcon(6, skinName);

        skinName = theme.getNumpad_7();
        setNumpadIcon(7, skinName);

        skinName = theme.getNumpad_8();
        setNumpadIcon(8, skinName);

        skinName = theme.getNumpad_9();
        setNumpadIcon(9, skinName);

        int borderId = 0;
        String border = theme.getCandidate_border();
        // Both "0" and an empty value leave borderId at 0. An unresolved name becomes -1, which
        // stays distinct from no border.
        if ("0".equals(border)) {
        } else if (TextUtils.isEmpty(border)) {
        } else {
            try {
                Field field = colorClass.getDeclaredField(border);
                borderId = field.getInt(null);
            } catch (Exception e) {
                borderId = -1;
            }
        }
        candidateBorderRes = borderId;

        skinName = theme.getPage_up();
        pageUpIcon = loadPix(R.drawable.page_up, skinName);

        skinName = theme.getPage_down();
        pageDownIcon = loadPix(R.drawable.page_down, skinName);

        skinName = theme.getEnter();
        enterIcon = loadPix(R.drawable.ic_enter, skinName);

        skinName = theme.getSearch();
        searchIcon = loadPix(R.drawable.ic_search, skinName);

        skinName = theme.getDelete();
        deleteIcon = loadPix(R.drawable.ic_delete, skinName);

        skinName = theme.getSpace();
        spaceIcon = loadPix(R.drawable.ic_space, skinName);

        skinName = theme.getShift();
        shiftIcon = loadPix(R.drawable.ic_shift, skinName);

        skinName = theme.getShift_locked();
        shiftLockedIcon = loadPix(R.drawable.ic_shift_locked, skinName);

        skinName = theme.getCaps_locked();
        capsLockedIcon = loadPix(R.drawable.ic_caps_locked, skinName);

        skinName = theme.getPin();
        pinIcon = loadPix(R.drawable.ic_pin, skinName);

        skinName = theme.getSend();
        sendIcon = loadPix(R.drawable.ic_send, skinName);

        skinName = theme.getBack();
        backIcon = loadPix(R.drawable.ic_back, skinName);

        // These defaults read keyboardBackgroundColor and unselectedCandidateTextColor, so these
        // lines must stay after the lines that set those two fields.
        color = parseColorName(theme.getEmoji_keyboard_tab_background());
        emojiTabBackground = color != null ? color : keyboardBackgroundColor;

        color = parseColorName(theme.getEmoji_keyboard_button_bar_background());
        emojiButtonBarBackground = color != null ? color : keyboardBackgroundColor;

        color = parseColorName(theme.getEmoji_keyboard_description_text_color());
        emojiDescriptionTextColor = color != null ? color : unselectedCandidateTextColor;

        String button = theme.getButton_image();

        //the current theme is user defined colors2
        if ("自選純彩".equals(themeName))
        {
            // The HSB values come from ZhuYinIMESettings.instance, not from the ThemeDao. The
            // return below skips the tint and the holo fallback, so the keycaps are whatever
            // setUserDefinedColors2 built, or the previous ones if it failed before assigning
            // them.
            ZhuYinIMESettings instance = ZhuYinIMESettings.instance;
            setUserDefinedColors2(button,
                    instance.getButtonColorHue(),        instance.getButtonColorSaturation(),        instance.getButtonColorBrightness(),
                    instance.getButtonTextColorHue(),    instance.getButtonTextColorSaturation(),    instance.getButtonTextColorBrightness(),
                    instance.getKeyboardBackgroundHue(), instance.getKeyboardBackgroundSaturation(), instance.getKeyboardBackgroundBrightness(),
                    instance.getCandidateTextHue(),      instance.getCandidateTextSaturation(),      instance.getCandidateTextBrightness()
            );

           return;
        }

        String buttonTintColorName = theme.getButton_tint_color();
        // The filters are cleared first, so a theme without a usable tint gets unfiltered keycaps
        // in createStateDrawable rather than the previous theme's filters.
        buttonColorFilter = buttonFuncColorFilter = null;

        if (!TextUtils.isEmpty(button)) {
            try {
                Field field = drawableClass.getDeclaredField(button);
                drawableId = field.getInt(null);
                buttonDrawable = context.getDrawable(drawableId);

                // drawableIdFunc starts equal to drawableId, so without a "_func" variant
                // applyButtonTint loads the same resource twice. Example: button "key_x" tries the
                // field "key_x_func".
                int drawableIdFunc = drawableId;
                try {
                    Field func = drawableClass.getDeclaredField(button + "_func");
                    drawableIdFunc = func.getInt(null);
                    buttonFuncDrawable = context.getDrawable(drawableIdFunc);
                }catch (Exception e)
                {
                    // The shared instance means no function variant; it stays shared only if
                    // applyButtonTint does not tint.
                    buttonFuncDrawable = buttonDrawable;
                }

                applyButtonTint(drawableId, drawableIdFunc, buttonTintColorName);
                // The return skips the holo fallback. Any exception in the outer try, including
                // one thrown by applyButtonTint, falls through to that fallback instead.
                return;
            } catch (Exception e){}
        }

        // Used when the button name is empty or does not resolve: both keycaps are the same
        // ic_button_holo instance with no filter.
        buttonDrawable = context.getDrawable(R.drawable.ic_button_holo);
        buttonFuncDrawable = buttonDrawable;

    }

    /**
     * Returns a new ColorDrawable on each call. Returns null for a normal theme whose candidate
     * background is a resource or the default rather than a "#" color.
     */
    public final ColorDrawable getUserBackgroundDrawable()
    {
        if ("自選純彩".equals(themeName))
            return new android.graphics.drawable.ColorDrawable(userBackgroundColor);

        return (candidateBackgroundColor != null) ? new android.graphics.drawable.ColorDrawable(candidateBackgroundColor) : null;
    }

    public final int getBackgroundColor()
    {
        // The getters below share one rule: user-defined values for the user-defined theme, theme
        // values otherwise.
        if ("自選純彩".equals(themeName))
            return userBackgroundColor;

        return keyboardBackgroundColor;
    }

    public final int getIconColor()
    {
        // For the user-defined theme the icon color is userIconColor, which setUserDefinedColors2
        // builds from the candidate text HSB settings.
        if ("自選純彩".equals(themeName))
            return userIconColor;

        return unselectedCandidateTextColor;
    }

    public final int getTextColor()
    {
        // For the user-defined theme the text color is userSwipeColor, which is built from the
        // button text HSB settings.
        if ("自選純彩".equals(themeName))
            return userSwipeColor;

        return textColor;
    }

    public final void setFanJianDrawables(@ColorInt int color,String fanJian)
    {
        // Derives four names by suffix, "_disabled", "_fan", "_jian" and "_english", and resolves
        // them in that order; base "fj" looks up fj_disabled first. The disabled drawable is
        // tinted with the disabled form of color, the other three with color itself. All lookups
        // share one try, so a missing suffix stops the rest: earlier fields keep their new
        // drawables, later ones keep their old values, and the error is logged. An empty name
        // changes nothing, not even fanJianName.
        Field field;
        int colorWithAlphaDisabled;
        int id;

        if (!TextUtils.isEmpty(fanJian)) {
            try {
                fanJianName = fanJian;
                field = drawableClass.getDeclaredField(fanJian+"_disabled");
                id = field.getInt(null);
                colorWithAlphaDisabled = PreferenceUtil.getDisabledColor(color); // color for the disabled state
                fanJianDisabledDrawable = Tool.tintDrawable(context.getDrawable(id),colorWithAlphaDisabled);

                field = drawableClass.getDeclaredField(fanJian+"_fan");
                id = field.getInt(null);
                fanDrawable = Tool.tintDrawable(context.getDrawable(id),color);

                field = drawableClass.getDeclaredField(fanJian+"_jian");
                id = field.getInt(null);
                jianDrawable = Tool.tintDrawable(context.getDrawable(id),color);

                field = drawableClass.getDeclaredField(fanJian+"_english");
                id = field.getInt(null);
                englishDrawable = Tool.tintDrawable(context.getDrawable(id),color);
            } catch (Exception e) {
                Log.e("KeyboardTheme", "Failed to set fan jian drawable", e);
            }
        }
    }

    public final void setNumpadIcon(int index, String drawableName) {
        // Index 0 to 8 map to ic_numpad0 through ic_numpad8, and every other index, 9 included,
        // maps to ic_numpad9. The store into numpadIcons then needs 0 to 9, so any other index
        // throws ArrayIndexOutOfBoundsException after the default has been loaded.
        int resId;
        if (index == 0) {
            resId = R.drawable.ic_numpad0;
        } else if (index == 1) {
            resId = R.drawable.ic_numpad1;
        } else if (index == 2) {
            resId = R.drawable.ic_numpad2;
        } else if (index == 3) {
            resId = R.drawable.ic_numpad3;
        } else if (index == 4) {
            resId = R.drawable.ic_numpad4;
        } else if (index == 5) {
            resId = R.drawable.ic_numpad5;
        } else if (index == 6) {
            resId = R.drawable.ic_numpad6;
        } else if (index == 7) {
            resId = R.drawable.ic_numpad7;
        } else if (index == 8) {
            resId = R.drawable.ic_numpad8;
        } else {
            resId = R.drawable.ic_numpad9;
        }
        // The theme name overrides the digit's default icon; a "@" prefix keeps the icon untinted,
        // as in loadPix.
        Pix pix = loadPix(resId, drawableName);
        numpadIcons[index] = pix;
    }
}
