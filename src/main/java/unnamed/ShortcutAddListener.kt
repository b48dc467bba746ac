/*
 * Handles a click on the add-shortcut dialog. It takes the trimmed text from the input field and
 * inserts it into the user_shortcuts table, with a seq equal to the fragment's current list size.
 * It then reads back the newest row id and, if that id is valid, appends the shortcut to the
 * fragment's list, adapter and count text.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.widget.EditText
import android.widget.Toast
import tw.torrevex.core.R
import tw.torrevex.preference.UserShortcutDialogFragment
import tw.torrevex.preference.UserShortcutDialogFragment.Shortcut

/**
 * This is the listener when the "add user shortcut" dialog is tapped.
 */
class ShortcutAddListener(
    val input: EditText,
    val context: Context,
    val fragment: UserShortcutDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val shortcutText = input.text.toString().trim().toString()
        if (shortcutText.isEmpty()) return
        // The limit counts UTF-8 bytes, not characters, so 200 three-byte characters (600 bytes)
        // are rejected although far under 512 characters.
        if (shortcutText.toByteArray(Charsets.UTF_8).size > 512) {
            Toast.makeText(context, fragment.resources.getString(R.string.user_shortcuts_too_long, 512), Toast.LENGTH_SHORT).show()
            return
        }

        val data = fragment.shortcuts
        // New entries go at the end, so with three existing shortcuts the new one gets seq 3.
        val seqNum = data.size

        UserShortcutDialogFragment.openDatabase()?.also { db ->
            var cursor: Cursor? = null
            try {
                db.execSqlWithArgs(
                        "INSERT INTO user_shortcuts (seq, shortcut) VALUES (?, ?)",
                        arrayOf<Any>(seqNum, shortcutText))
                // Takes the row with the largest id as the row just inserted.
                cursor = db.db.query(false, "user_shortcuts", arrayOf("id"),
                        null, null, null, null, "id DESC", "1")
                var id: Long = -1
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0)
                }
                // If no row came back, id stays -1 and the list is left unchanged.
                if (id > 0) {
                    data.add(Shortcut(id, seqNum, shortcutText))
                    // This runs after data.add, so data.size - 1 is the position of the appended
                    // item.
                    fragment.adapter.notifyItemRangeInserted(data.size - 1, 1)
                    fragment.updateCountText()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(fragment.activity, R.string.user_shortcuts_error,
                        Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on both success and failure, so the cursor is closed whichever path is
                // taken.
                cursor?.close()
            }
        }
    }

}
