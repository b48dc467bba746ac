/*
 * As a DialogFragment, the alert is managed by the fragment manager; DialogStateRunnable shows it
 * for any state other than 0.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tw.torrevex.core.R

/** Tells that the app lacks the permission the feature needs. */
class NoPermissionDialog : DialogFragment() {
    /**
     * The dialog's only button is OK, and its click goes to a CloseClickListener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(R.string.no_permission)
            .setPositiveButton(R.string.ok, CloseClickListener())
            .create()
}
