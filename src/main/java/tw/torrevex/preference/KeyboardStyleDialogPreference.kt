/*
 * Holds the portrait and landscape styles as display names while the dialog is open and turns them
 * into type numbers only when persistStyles writes them. The two arrays are parallel: a name and
 * the type number at the same index belong together.
 */
package tw.torrevex.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import tw.torrevex.core.R

/**
 * The keyboard type of each orientation, kept under pref_keyboard_type_portrait and
 * pref_keyboard_type_landscape as the type number; the dialog shows and picks the type's name.
 */
class KeyboardStyleDialogPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    private val styles: Array<String> = context.resources.getStringArray(R.array.pref_keyboard_type_list)
    private val types: Array<String> = context.resources.getStringArray(R.array.pref_keyboard_type_list_value)

    /**
     * Starts from the settings' current types; without settings, types 1 and 3 are used.
     */
    var portraitStyle: String = styleOfType(ZhuYinIMESettings.instance?.keyboardTypePortrait ?: 1)
    var landscapeStyle: String = styleOfType(ZhuYinIMESettings.instance?.keyboardTypeLandscape ?: 3)

    init {
        dialogLayoutResource = R.layout.keyboard_type_pref
    }

    /**
     * A type missing from the value array maps to the first name instead of failing; indexOfStyle
     * gives an unknown name the same fallback, so it maps to the first type.
     */
    private fun styleOfType(type: Int): String = styles[maxOf(0, types.indexOf(type.toString()))]

    fun setPortraitType(type: Int) {
        portraitStyle = styleOfType(type)
    }

    fun setLandscapeType(type: Int) {
        landscapeStyle = styleOfType(type)
    }

    fun indexOfStyle(style: String): Int = maxOf(0, styles.indexOf(style))

    fun typeOfStyle(style: String): Int = types[indexOfStyle(style)].toInt()

    fun persistStyles() {
        // Writes both keys in one edit as strings holding the type number; with no shared
        // preferences yet nothing is written, though the summary is still updated.
        sharedPreferences?.edit()
            ?.putString(context.getString(R.string.pref_keyboard_type_portrait), typeOfStyle(portraitStyle).toString())
            ?.putString(context.getString(R.string.pref_keyboard_type_landscape), typeOfStyle(landscapeStyle).toString())
            ?.apply()
        summary = context.getString(R.string.pref_keyboard_type_summary, portraitStyle, landscapeStyle)
    }

    override fun onAttached() {
        super.onAttached()
        summary = context.getString(R.string.pref_keyboard_type_summary, portraitStyle, landscapeStyle)
    }
}
