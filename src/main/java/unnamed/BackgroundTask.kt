/*
 * Runs one of two actions for a preference dialog, chosen by kind. Kind 21 waits briefly on the
 * current thread, then calls the sound-volume fragment's onClick on the main thread. Every other
 * kind just dismisses the fragment on whatever thread runs this task.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import tw.torrevex.preference.SoundVolumeDialogFragment

/**
 * Work a preference dialog posts or runs on its own thread, by kind: 18 closes the dialog (it
 * has nothing to offer), 21 plays the newly picked key sound once it has had time to load.
 */
class BackgroundTask(val fragment: DialogFragment, val kind: Byte) : Runnable {
    override fun run() {
        when (kind.toInt()) {
            21 -> {
                // This blocks the thread it runs on for 200 ms, so this kind is meant to run off
                // the main thread.
                SystemClock.sleep(200)
                // The cast means kind 21 must only be given a SoundVolumeDialogFragment; the call
                // is posted so it runs on the main thread.
                Handler(Looper.getMainLooper()).post {
                    (fragment as SoundVolumeDialogFragment).onClick(null)
                }
            }
            else -> fragment.dismiss()
        }
    }
}
