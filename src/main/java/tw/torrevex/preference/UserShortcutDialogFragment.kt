/*
 * Shows the user's shortcut texts from the user_shortcuts table in a dialog list that can be
 * reordered by dragging. onCreateDialog inflates the layout and attaches the adapter and an
 * ItemTouchHelper. loadShortcuts then fills the shared shortcuts list in seq order and refreshes
 * the count. The adapter reads that same list, and each drag step swaps entries in it and rewrites
 * every row's seq in one transaction through saveShortcutOrder. The database is reached through
 * openDatabase in the companion, and the dialog closes only through its neutral button.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Collections

import tw.torrevex.DictionaryInfo
import tw.torrevex.core.R
import tw.torrevex.sqlite.Cursor
import tw.torrevex.sqlite.Database

import unnamed.AddShortcutClickListener
import unnamed.CloseClickListener
import unnamed.ShortcutClickListener

/**
 * Reordering is saved as it happens rather than on a positive close, so onDialogClosed has nothing
 * to do.
 */
class UserShortcutDialogFragment : PreferenceDialogFragmentCompat() {

    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter and the drag callback both use shortcuts as their single data source, so any
     * change to the list needs a matching adapter notification.
     */
    lateinit var adapter: ShortcutAdapter
    private lateinit var countTextView: TextView

    val shortcuts = ArrayList<Shortcut>()

    private var dialog: AlertDialog? = null

    /**
     * id is the row key used in updates, while seq is the stored order and is rewritten to the
     * list index on every save.
     */
    data class Shortcut(
        val id: Long,
        var seq: Int,
        var text: String
    )

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog's buttons exist only once the AlertDialog is shown;
        // any other dialog type makes the cast yield null.
        val alertDialog = super.getDialog() as? AlertDialog
        if (alertDialog != null) {
            // 中立（關閉）按鈕撐滿寬度並置中
            alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.let { button ->
                val params = button.layoutParams as? LinearLayout.LayoutParams
                params?.width = LinearLayout.LayoutParams.MATCH_PARENT
                params?.gravity = Gravity.CENTER
                button.layoutParams = params
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because the dialog supplies the container through setView.
        val view = inflater.inflate(R.layout.dialog_user_shortcuts, null)

        countTextView = view.findViewById(R.id.shortcut_count)
        recyclerView = view.findViewById(R.id.shortcuts_list)
        val addButton = view.findViewById<Button>(R.id.add_shortcut_button)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ShortcutAdapter()
        recyclerView.adapter = adapter

        val touchHelper = ItemTouchHelper(ShortcutTouchHelperCallback())
        touchHelper.attachToRecyclerView(recyclerView)

        addButton.setOnClickListener(AddShortcutClickListener(this, 4))

        // Must run after the adapter is created, because loadShortcuts notifies the adapter and
        // updates the count view.
        loadShortcuts()

        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.user_shortcuts_title)
            .setView(view)
            .setNeutralButton(R.string.close, CloseClickListener(this))

        return builder.create()
    }

    override fun onDialogClosed(positiveResult: Boolean) {
    }

    private fun loadShortcuts() {
        shortcuts.clear()

        // With no database the list stays cleared and the adapter is not notified.
        val db = openDatabase() ?: return
        var cursor: Cursor? = null

        try {
            val columns = arrayOf(
                "id",
                "seq",
                "shortcut"
            )

            cursor = db.query(
                "user_shortcuts",
                columns,
                null,
                null,
                null,
                null,
                "seq ASC",
                null
            )

            // Column indexes 0 to 2 follow the order of the columns array, and a null shortcut
            // text becomes an empty string.
            var hasRow = cursor.moveToFirst()
            while (hasRow && !cursor.isAfterLast) {
                val id = cursor.getLong(0)
                val seq = cursor.getInt(1)
                val text = cursor.getString(2) ?: ""

                shortcuts.add(Shortcut(id, seq, text))
                hasRow = cursor.moveToNext()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            cursor?.close()
        }

        adapter.notifyDataSetChanged()
        updateCountText()
    }

    fun updateCountText() {
        // The current count is the first format argument and the fixed value 256 is the second.
        countTextView.text = resources.getString(
            R.string.user_shortcuts_count_format,
            shortcuts.size,
            256
        )
    }

    /**
     * Renumbers seq as 0 to n-1 in list order, so gaps or duplicate seq values from the database
     * are replaced on the first save. For example, moving the third of three items to the top
     * gives it seq 0 and gives the other two seq 1 and 2.
     */
    fun saveShortcutOrder() {
        val db = openDatabase() ?: return

        try {
            // Any failing update triggers ROLLBACK and a rethrow, so the stored seq values either
            // all change or none do. The outer catch then only prints the error.
            db.execSql("BEGIN TRANSACTION")
            try {
                for ((i, shortcut) in shortcuts.withIndex()) {
                    shortcut.seq = i
                    val args = arrayOf<Any>(
                        i,
                        shortcut.id
                    )
                    db.execSqlWithArgs(
                        "UPDATE user_shortcuts SET seq=? WHERE id=?",
                        args
                    )
                }
                db.execSql("COMMIT")
            } catch (ex: Exception) {
                db.execSql("ROLLBACK")
                throw ex
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    inner class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.shortcut_text)
        val deleteButton: View = itemView.findViewById(R.id.delete_button)
    }

    inner class ShortcutAdapter : RecyclerView.Adapter<ShortcutViewHolder>() {
        override fun getItemCount(): Int = shortcuts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_shortcut, parent, false)
            return ShortcutViewHolder(view)
        }

        /**
         * Both listeners receive the holder and this fragment, with 0 for the text view and 1 for
         * the delete button.
         */
        override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
            val shortcut = shortcuts[position]
            holder.textView.text = shortcut.text
            holder.textView.setOnClickListener(
                ShortcutClickListener(
                    holder,
                    this@UserShortcutDialogFragment,
                    0
                )
            )
            holder.deleteButton.setOnClickListener(
                ShortcutClickListener(
                    holder,
                    this@UserShortcutDialogFragment,
                    1
                )
            )
        }
    }

    private inner class ShortcutTouchHelperCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical drags are enabled; the swipe flags are 0, so onSwiped is never called.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // adapterPosition reflects earlier steps of the same drag, which keeps the list and
            // the adapter in step.
            val fromPosition = source.adapterPosition
            val toPosition = target.adapterPosition
            val data = shortcuts
            // Adjacent swaps move the item one slot at a time. Moving from 0 to 2 swaps 0 with 1,
            // then 1 with 2, and leaves the other items in their order.
            if (fromPosition < toPosition) {
                for (index in fromPosition until toPosition) {
                    Collections.swap(data, index, index + 1)
                }
            } else {
                for (index in fromPosition downTo toPosition + 1) {
                    Collections.swap(data, index, index - 1)
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition)
            // Saves on every step of a drag, so a long drag runs several transactions.
            saveShortcutOrder()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    companion object {
        /**
         * Creates and registers the shared DictionaryInfo on first use. Any exception while
         * opening gives null, which the callers treat as nothing to load or save.
         */
        fun openDatabase(): Database? {
            try {
                val info = DictionaryInfo.instance
                    ?: DictionaryInfo().also { DictionaryInfo.instance = it }

                return info.getWordsDatabase()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return null
        }
    }
}
