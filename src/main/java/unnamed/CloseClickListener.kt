/*
 * Handles a dialog button by closing the dialog, plus its fragment when owner is a DialogFragment;
 * any other owner is ignored.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/** Closes the dialog; when it was given its dialog fragment, that fragment too. */
class CloseClickListener(val owner: Any? = null) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Does nothing for a null dialog, but still dismisses the fragment.
        dialog?.dismiss()
        (owner as? DialogFragment)?.dismiss()
    }
}
