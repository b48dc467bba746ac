/*
 * Preference whose stored string is the theme's name; setThemeName both saves it and refreshes the
 * summary.
 */
package tw.torrevex.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import tw.torrevex.core.R

/**
 * The keyboard's colour theme, kept by name under its key (KeyboardColorName), which
 * ZhuYinIMESettings reads; the dialog lists the themes of theme_map.json.
 */
class KeyboardColorPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    init {
        dialogLayoutResource = R.layout.keyboard_color_gridview_container
    }

    /** Keeps the theme's name and shows it. */
    fun setThemeName(themeName: String) {
        persistString(themeName)
        summary = themeName
    }

    public override fun notifyChanged() {
        // Made public so code outside the preference can have the screen redraw it.
        super.notifyChanged()
    }

    override fun onAttached() {
        super.onAttached()
        // With nothing stored, the summary falls back to the current theme's name from the
        // settings, or null when those are not loaded.
        summary = getPersistedString(ZhuYinIMESettings.instance?.keyboardTheme?.themeName)
    }
}
