/*
 * Adds a shortcut. A tap on the add button opens a dialog with a single text field, and OK hands
 * that field, the context and the fragment to ShortcutAddListener, which reads the text when OK is
 * pressed.
 */
package unnamed

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import tw.torrevex.core.R
import tw.torrevex.preference.UserShortcutDialogFragment

/** The shortcuts dialog's add button: asks for the new shortcut's text. */
class AddShortcutClickListener(val fragment: UserShortcutDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setTitle(R.string.user_shortcuts_title)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, ShortcutAddListener(input, context, fragment))
            .show()
    }
}
