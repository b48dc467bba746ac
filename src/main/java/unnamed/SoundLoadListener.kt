/*
 * Given to the dialog's SoundPool; it only logs failures and does nothing on success.
 */
package unnamed

import android.media.SoundPool
import android.util.Log
import tw.torrevex.preference.SoundVolumeDialogFragment

/** Tells when the key sound the volume dialog loaded could not be loaded. */
class SoundLoadListener(val fragment: SoundVolumeDialogFragment) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        // Status 0 means the sample loaded; any other value is logged with the sample id.
        if (status != 0) {
            Log.e("SoundVolumeDialog", "Cannot load key sound $sampleId: $status")
        }
    }
}
