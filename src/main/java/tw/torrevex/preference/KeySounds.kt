/*
 * Maps a key-sound preference value to raw audio resource IDs for click, delete, enter and
 * spacebar. Three names are matched against localized string resources. Any other name is looked
 * up by reflection as a keypress_<name> field on R.raw, and the standard set is the fallback.
 */
package tw.torrevex.preference

import android.content.Context
import android.util.Log
import tw.torrevex.core.R

/**
 * Provides `KeySoundSet`s from sound names.
 */
object KeySounds {
    @JvmStatic
    fun soundSetFor(context: Context, soundName: String?): KeySoundSet {
        // A null name gets the same standard set as the standard name.
        if (soundName == null) {
            return KeySoundSet(
                R.raw.keypress_standard,
                R.raw.keypress_delete,
                R.raw.keypress_return,
                R.raw.keypress_spacebar
            )
        }
        if (soundName == context.getString(R.string.pref_sound_name_standard)) {
            return KeySoundSet(
                R.raw.keypress_standard,
                R.raw.keypress_delete,
                R.raw.keypress_return,
                R.raw.keypress_spacebar
            )
        } else if (soundName == context.getString(R.string.pref_sound_name_crisp)) {
            // Crisp and mellow share one sound for click, enter and spacebar, with a separate
            // delete sound.
            return KeySoundSet(
                R.raw.keypress_crisp,
                R.raw.keypress_crisp_delete,
                R.raw.keypress_crisp,
                R.raw.keypress_crisp
            )
        } else if (soundName == context.getString(R.string.pref_sound_name_mellow)) {
            return KeySoundSet(
                R.raw.keypress_mellow,
                R.raw.keypress_mellow_delete,
                R.raw.keypress_mellow,
                R.raw.keypress_mellow
            )
        } else {
            // Grab a sound-set matching the name
            try {
                val soundName = soundName.lowercase()
                // The name is lowercased, so "Wood" resolves the static field keypress_wood, read
                // with getInt(null). That one ID is used for all four key kinds.
                val edgeResId = R.raw::class.java.getField("keypress_$soundName").getInt(null)
                return KeySoundSet(edgeResId, edgeResId, edgeResId, edgeResId)
            } catch (e: Exception) {
                // Any lookup failure, such as a missing field, is logged and falls through to the
                // standard set.
                Log.e("KeySounds", "Failed to load sound for name: $soundName", e)
            }
            // Fallback
            return KeySoundSet(
                R.raw.keypress_standard,
                R.raw.keypress_delete,
                R.raw.keypress_return,
                R.raw.keypress_spacebar
            )
        }
    }
}
