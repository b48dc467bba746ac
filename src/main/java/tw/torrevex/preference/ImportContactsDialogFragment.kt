/*
 * Runs a preference dialog that imports the phone's contact names as user phrases for the input
 * method. onCreateDialog builds the confirm dialog, and onCreateDialogView swaps in a blank view
 * and posts a follow-up runnable when the feature is locked or READ_CONTACTS is not granted. On a
 * positive close, onDialogClosed shows a non-cancelable progress dialog, kept in the shared
 * importDialog field, and runs insertContacts on the IO dispatcher. insertContacts reads display
 * names, deletes earlier contact rows, turns the kept CJK characters into readings and adds each
 * name of 2 to 8 such characters. The count it returns feeds the closing summary dialog.
 */
package tw.torrevex.preference

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.DictionaryInfo
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.core.engine.Dictionary
import tw.torrevex.core.engine.WordComposer
import unnamed.CharIndexer
import unnamed.DialogStateRunnable
import unnamed.CloseClickListener
import java.text.MessageFormat

class ImportContactsDialogFragment : PreferenceDialogFragmentCompat() {

    /**
     * Passing this as the button listener lets the base class record which button was pressed, and
     * that is what later reaches onDialogClosed as positiveResult.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()

        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
            .setPositiveButton(preference.positiveButtonText, this)
            .setNegativeButton(preference.negativeButtonText, this)
        val dialogView = onCreateDialogView(context)
        // A non-null view replaces the preference's message entirely, so the locked and
        // no-permission cases show an empty body instead of the import prompt.
        if (dialogView != null) {
            onBindDialogView(dialogView)
            builder.setView(dialogView)
        } else {
            builder.setMessage(preference.dialogMessage)
        }
        return builder.create()
    }

    override fun onCreateDialogView(context: Context): View? {
        if (LicenseStateMachine.getInstance().isFeatureLocked()) {
            // Posting to the main looper defers the runnable until after onCreateDialog has
            // returned and the dialog exists, rather than running it during construction.
            Handler(Looper.getMainLooper()).post(DialogStateRunnable(this, 0))
            // return empty view to avoid showing default import dialog
            return View(context)
        }
        // The permission is checked only after the license check passes, so a locked feature never
        // reaches this step.
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Handler(Looper.getMainLooper()).post(DialogStateRunnable(this, 1))
            return View(context)
        }
        // Null means both checks passed, and onCreateDialog then falls back to the preference's
        // dialogMessage.
        return null
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (!positiveResult) return
        // Without an attached activity there is no host for the progress dialog, so the import is
        // skipped.
        val activity = activity ?: return
        // progress dialog shown while importing
        val importDialogBuilder = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.pref_import_contacts_title)
            .setMessage(R.string.importing_contacts)
            .setCancelable(false)
            .setIcon(R.mipmap.ic_launcher)
        // Kept in the companion field rather than on the instance, because this preference
        // fragment is being torn down while the import is still running.
        importDialog = importDialogBuilder.create()
        importDialog!!.setCanceledOnTouchOutside(false)
        importDialog?.show()
        val dialog = importDialog ?: return

        // Launch import on a lifecycle-bound coroutine; switches to IO internally.
        activity.lifecycleScope.launch {
            // withContext waits for the child coroutines that insertContacts launches on its
            // receiver scope, so every pending progress message is applied before the dismiss
            // below.
            val totallyImport = withContext(Dispatchers.IO) {
                insertContacts(activity, dialog)
            }
            // An IllegalArgumentException from any step here is caught and ends the sequence, so
            // the summary dialog is not shown.
            try {
                dialog.dismiss()
                importDialog = null
                // Skipped when there is no WordComposer instance.
                WordComposer.instance?.refresh()
                // MessageFormat substitutes the count into the localized pattern and applies
                // number formatting, so 1234 may appear as "1,234" depending on locale.
                val infoMsg = MessageFormat.format(
                    activity.getString(R.string.totally_import_info),
                    totallyImport
                )
                MaterialAlertDialogBuilder(activity)
                    .setMessage(infoMsg)
                    .setTitle(R.string.pref_import_contacts_title)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("OK", CloseClickListener(3))
                    .show()
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    // Reads system contacts and inserts them as user phrases into user_phrase* tables.
    // Runs off the main thread; posts progress updates to `dialog` via main dispatcher.
    private fun CoroutineScope.insertContacts(activity: FragmentActivity, dialog: AlertDialog): Int {
        // step 1: get all contacts names
        val contactsList = ArrayList<String>()
        val cr = activity.contentResolver
        try {
            // A null projection returns all columns. use closes the cursor, and a null cursor
            // leaves the list empty.
            cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    // A missing column gives -1, and null names are skipped, so neither case adds
                    // an entry.
                    if (nameIdx >= 0) {
                        cursor.getString(nameIdx)?.let { contactsList.add(it) }
                    }
                }
            }
        } catch (e: Exception) {
            // A read failure keeps whatever names were gathered before it, and the import goes on
            // with those.
            Log.i("ImportContactsDialog", "Error reading contacts: ${e.message}", e)
        }

        // Counts imported names, not inserted phrases; a 3- or 4-character name adds two phrases
        // but counts once.
        var totallyImport = 0

        // step 2: read DB, insert names
        try {
            // With no names, the database is never opened or cleared and 0 is returned.
            if (contactsList.isNotEmpty()) {
                val dictionaryInfo = DictionaryInfo.instance
                val dictionary = Dictionary.getInstance(ZhuYinIMESettings.instance, dictionaryInfo)
                // Opened before wordsDatabase.db is used for the deletes and inserts below.
                dictionary.openDatabase()
                val wordsDatabase = dictionaryInfo.wordsDatabase

                val deleteMsg = activity.getString(R.string.import_delete_contacts)
                // Launched on Main from the IO scope without waiting, so the message may trail the
                // actual work.
                launch(Dispatchers.Main) { dialog.setMessage(deleteMsg) }

                // clear old contacts entries
                val deleteN = wordsDatabase.db.delete("user_phrase", "type='C'", null)
                Log.i("ImportContactsDialog", "Delete $deleteN contacts from user_phrase")
                // Clears user_phrase_2 through user_phrase_8, matching the 2..8 length range
                // accepted below. Only rows of type 'C' go, so re-importing replaces contact
                // phrases instead of duplicating them, and other phrases stay.
                for (i in 2..8) {
                    val tName = "user_phrase_$i"
                    val deleteNi = wordsDatabase.db.delete(tName, "type='C'", null)
                    Log.i("ImportContactsDialog", "Delete $deleteNi contacts from $tName")
                }

                val prefixMsg = activity.getString(R.string.insert_contact)
                // Reused for every contact and reset at the top of each iteration.
                val nameBuilder = StringBuilder(8)
                val bopomofoList = ArrayList<String>()
                for (contactName in contactsList) {
                    // step 2a: check for Chinese names and encode
                    nameBuilder.setLength(0)
                    bopomofoList.clear()
                    // Characters up to U+00FF, such as Latin letters and spaces, are dropped
                    // silently, so "Alex 王小明" keeps only 王小明.
                    for (c in contactName.toCharArray()) {
                        if (c > '\u00FF') {
                            // Detect Chinese characters in contact FullName
                            val bopomofo: String = when (c) {
                                '○' -> "ㄌㄧㄥˊ"
                                '\u5140' -> "\u3128\u02CB"
                                '嗀' -> "ㄏㄨㄛˋ"
                                '\u9F9F' -> "\u310D\u3128\u311F"
                                '\u9FA0' -> "\u3129\u311D\u02CB"
                                '\u9FA2' -> "\u310F\u311C\u02CA"
                                '\u9FA4' -> "\u3112\u3127\u311D\u02CA"
                                else -> {
                                    // Characters outside this range that are not among the fixed
                                    // cases above are skipped. This includes the surrogate halves
                                    // of supplementary characters, which lie above it.
                                    if (c in '\u4E00'..'\u9F9C') {
                                        val sugIdx = CharIndexer.scaledOffset(
                                            c.code,
                                            '\u4E00'.code,
                                            6,
                                            10
                                        )
                                        // The 16-bit code stored at the computed offset in
                                        // phrasesSugIdx is decoded by Dictionary.decodePhonetic
                                        // into the reading string.
                                        val bopomofoCode = dictionary.phrasesSugIdx.getShort(sugIdx)
                                        val bopomofoCode_uint = bopomofoCode.toInt() and 0xFFFF
                                        Dictionary.decodePhonetic(bopomofoCode_uint.toShort()).toString()
                                    } else {
                                        Log.i("ImportContactsDialog", "Cannot find phonetic of $c")
                                        // Skipping here also skips the appends below, so nameBuilder
                                        // and bopomofoList stay aligned one reading per kept
                                        // character. addUserPhrase and the suffix slices below
                                        // depend on that alignment.
                                        continue
                                    }
                                }
                            }
                            // Reached only when a reading was found, so each kept character has
                            // exactly one reading at the same index.
                            nameBuilder.append(c)
                            bopomofoList.add(bopomofo)
                        }
                    }

                    val nameLen = nameBuilder.length
                    // Names with 0 or 1 kept characters, or more than 8, are skipped and not
                    // counted.
                    if (nameLen in 2..8) {
                        val nameStr = nameBuilder.toString()
                        // Each reading is split into its syllable form, giving one entry per
                        // character of nameStr.
                        val syllables = Array(bopomofoList.size) {
                            WordComposer.splitSyllable(bopomofoList[it])
                        }
                        val progressMsg = prefixMsg + nameStr
                        launch(Dispatchers.Main) { dialog.setMessage(progressMsg) }
                        // Insert user_phrase by Dictionary function
                        dictionary.addUserPhrase(nameStr, syllables, "C")
                        // A 3-character name also adds its last two characters (王小明 also adds 小明),
                        // and a 4-character name adds its last two. Lengths 2 and 5 to 8 add only
                        // the full name.
                        when (nameStr.length) {
                            3 -> {
                                // Index 1 and 2 are valid because syllables has exactly three
                                // entries for a 3-character name.
                                val suffixSyllables = arrayOf(syllables[1], syllables[2])
                                dictionary.addUserPhrase(nameStr.substring(1), suffixSyllables, "C")
                            }

                            4 -> {
                                val suffixSyllables = arrayOf(syllables[2], syllables[3])
                                dictionary.addUserPhrase(nameStr.substring(2), suffixSyllables, "C")
                            }
                        }
                        totallyImport += 1
                    }
                }
                Log.i(
                    "ImportContactsDialog",
                    "Insert $totallyImport names into user_phrase* totally."
                )
            }
        } catch (e: Exception) {
            // A failure here stops the remaining contacts. Names already inserted stay in the
            // database, and the count reached so far is returned.
            Log.i("ImportContactsDialog", "Import contacts failed.", e)
        }

        return totallyImport
    }

    companion object {
        /**
         * Set when the import starts and cleared once it is dismissed, so it is non-null only
         * while an import's progress dialog is up.
         */
        @JvmField
        var importDialog: AlertDialog? = null
    }
}
