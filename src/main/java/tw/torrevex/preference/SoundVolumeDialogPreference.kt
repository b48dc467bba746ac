/*
 * Holds the sound volume, vibration length and key sound while their dialog is open. onAttached
 * loads them from the preference manager's shared preferences, and persistValues writes all three
 * back in one edit.
 */
package tw.torrevex.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import tw.torrevex.core.R

/**
 * Key-press volume (pref_sound_volume), vibration length (VibrateDuration) and key sound
 * (pref_sound_name), the values ZhuYinIMESettings reads.
 */
class SoundVolumeDialogPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    var soundVolume: Int = 0
    var vibrateDuration: Int = 0
    var soundFile: String? = null

    init {
        dialogLayoutResource = R.layout.sound_volume_pref
    }

    override fun onAttached() {
        super.onAttached()
        // Before the preference has shared preferences, the fields keep 0, 0 and null.
        val preferences = sharedPreferences ?: return
        soundVolume = preferences.getInt(context.getString(R.string.pref_sound_volume), 0)
        vibrateDuration = preferences.getInt("VibrateDuration", 0)
        soundFile = preferences.getString(context.getString(R.string.pref_sound_name),
            context.getString(R.string.pref_sound_name_standard))
    }

    fun persistValues() {
        // Without shared preferences nothing is written; apply saves in the background.
        sharedPreferences?.edit()
            ?.putInt(context.getString(R.string.pref_sound_volume), soundVolume)
            ?.putInt("VibrateDuration", vibrateDuration)
            ?.putString(context.getString(R.string.pref_sound_name), soundFile)
            ?.apply()
    }

    /**
     * Made public so code outside the subclass can redraw the entry after changing the fields.
     */
    public override fun notifyChanged() {
        super.notifyChanged()
    }
}
