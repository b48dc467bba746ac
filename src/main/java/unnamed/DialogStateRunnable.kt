/*
 * Runs as a posted task that swaps one dialog for a dialog explaining why it closed.
 */
package unnamed

import androidx.fragment.app.DialogFragment

/**
 * Closes a preference dialog that cannot go on and tells why: state 0, the feature needs the paid
 * edition; state 1, the app lacks the permission.
 */
class DialogStateRunnable(val fragment: DialogFragment, val state: Int) : Runnable {
    override fun run() {
        // The manager is taken before dismiss so the next dialog goes to the same manager the
        // dismissed one used.
        val manager = fragment.parentFragmentManager
        fragment.dismiss()
        // Any state other than 0 shows the permission dialog.
        if (state == 0) {
            UnfinishFeatureDialog().show(manager, "alert_tache_lisence_diallog")
        } else {
            NoPermissionDialog().show(manager, "alert_dialog_no_permission")
        }
    }
}
