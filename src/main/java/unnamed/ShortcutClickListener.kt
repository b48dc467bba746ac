/*
 * Bound to a row of the user shortcut list, it acts on the shortcut at the row's current adapter
 * position and writes each change to the user_shortcuts table first. A delete then updates the
 * list, the adapter, the saved order and the count text. An edit opens an input dialog and updates
 * the row in place.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import tw.torrevex.core.R
import tw.torrevex.preference.UserShortcutDialogFragment

/** A shortcut row: kind 0 (its text) edits the shortcut, kind 1 (its delete button) removes it. */
class ShortcutClickListener(
    val holder: UserShortcutDialogFragment.ShortcutViewHolder,
    val fragment: UserShortcutDialogFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is read at click time, so a row that moved since binding still acts on its
        // own shortcut; -1 or a stale index returns early.
        val position = holder.adapterPosition
        if (position < 0 || position >= fragment.shortcuts.size) return
        val shortcut = fragment.shortcuts[position]
        // Without a database the click does nothing.
        val db = UserShortcutDialogFragment.openDatabase() ?: return
        if (kind == 1) {
            try {
                // The database is written before the list, so a failed delete leaves the list as
                // it was and shows the error toast.
                db.execSqlWithArgs("DELETE FROM user_shortcuts WHERE id=?", arrayOf<Any>(shortcut.id))
                fragment.shortcuts.removeAt(position)
                fragment.adapter.notifyItemRemoved(position)
                fragment.saveShortcutOrder()
                fragment.updateCountText()
            } catch (e: Exception) {
                Toast.makeText(fragment.activity, R.string.user_shortcuts_error, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val context = fragment.requireContext()
        val input = EditText(context)
        input.setText(shortcut.text)
        AlertDialog.Builder(context)
            .setTitle(R.string.user_shortcuts_title)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                // A blank entry closes the dialog without saving.
                if (text.isEmpty()) return@setPositiveButton
                try {
                    db.execSqlWithArgs("UPDATE user_shortcuts SET shortcut=? WHERE id=?", arrayOf<Any>(text, shortcut.id))
                    // The in-memory shortcut changes only after the update succeeds, so a failure
                    // keeps the old text shown.
                    shortcut.text = text
                    fragment.adapter.notifyItemChanged(position)
                } catch (e: Exception) {
                    Toast.makeText(fragment.activity, R.string.user_shortcuts_error, Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }
}
