/*
 * Dialog fragment that builds an alert with the launcher icon, the text from
 * Consts.nextBuyButtonText as its message, and an OK button whose listener is a
 * CloseClickListener.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import tw.torrevex.billing.Consts
import tw.torrevex.core.R

/** Tells that the feature belongs to the paid edition once the trial is over. */
class UnfinishFeatureDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(Consts.nextBuyButtonText())
            .setPositiveButton(R.string.ok, CloseClickListener())
            .create()
}
