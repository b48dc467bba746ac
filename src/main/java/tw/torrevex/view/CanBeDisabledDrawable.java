/*
 * Wraps a drawable and tints it with a SRC_IN colour filter picked from the drawable state. The
 * filter is enabledColor when state_enabled is present and otherwise the dimmed colour
 * PreferenceUtil derives from it. The tint is applied at construction and again on every state
 * change.
 */
package tw.torrevex.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import tw.torrevex.preference.PreferenceUtil;

/**
 * An icon painted in enabledColor while its view is enabled and in disabledColor otherwise.
 */
public class CanBeDisabledDrawable extends DrawableWrapper {
    public int enabledColor;
    public int disabledColor;

    public CanBeDisabledDrawable(Drawable drawable, int color) {
        // mutate() keeps the colour filter from reaching other drawables that share this one's
        // constant state.
        super(drawable.mutate());
        enabledColor = color;
        disabledColor = PreferenceUtil.getDisabledColor(color);
        // The filter is set once here so the icon is tinted even before any state change arrives.
        applyColor(getState());
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its enabled state on, which onStateChange needs.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        super.onStateChange(state);
        applyColor(state);
        return true;
    }

    private void applyColor(int[] state) {
        // An empty state array, as before the drawable is attached, leaves the disabled colour.
        int color = disabledColor;
        for (int s : state) {
            if (s == android.R.attr.state_enabled) {
                color = enabledColor;
                break;
            }
        }
        setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
    }
}
