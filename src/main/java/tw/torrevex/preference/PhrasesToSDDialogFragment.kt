/*
 * Checks whether the phrase database can move between the app's internal files directory and its
 * external files directory, shows the free space against the database size, and performs the move
 * once confirmed. onCreateDialog wraps the view from onCreateDialogView in a Material dialog. That
 * view computes a status code, stored on the PhrasesToSDPreference and in resultCode, so it must
 * be built before onDialogClosed reads it. A positive close with status 0 shows a non-cancelable
 * progress dialog, copies and deletes each dictionary file on the IO dispatcher, flips the storage
 * type in ZhuYinIMESettings, and refreshes the settings screen.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.Html
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDialogFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import tw.torrevex.DictionaryHelper
import tw.torrevex.android.Tool
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R

import unnamed.BackgroundTask
import unnamed.CloseClickListener

class PhrasesToSDDialogFragment : PreferenceDialogFragmentCompat() {
    // 0 = ready to move, 1 = storage unavailable, 2 = not enough free space
    private var resultCode = 0

    /**
     * The fragment itself is the listener for both buttons, so the base class records the pressed
     * button and later passes it to onDialogClosed as positiveResult.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx: Context = requireContext()
        val builder = MaterialAlertDialogBuilder(ctx)
        builder.setTitle(preference.dialogTitle)
        builder.setIcon(preference.dialogIcon)
        builder.setPositiveButton(preference.positiveButtonText, this)
        builder.setNegativeButton(preference.negativeButtonText, this)
        val contentView: View = onCreateDialogView(ctx)
        // onBindDialogView is called by hand because the view is created here rather than by the
        // base class's own dialog setup.
        onBindDialogView(contentView)
        builder.setView(contentView)
        return builder.create()
    }

    override fun onCreateDialogView(context: Context): View {
        // Without a license the dialog gets a blank View so it can still be built, and the
        // BackgroundTask runs afterwards on the main looper.
        if (!LicenseStateMachine.getInstance().isLicensed) {
            Handler(Looper.getMainLooper()).post(BackgroundTask(this, 18.toByte()))
            return View(context)
        }

        val pref = preference as PhrasesToSDPreference
        // Status is reset on every build so an earlier failure does not carry over into this
        // check.
        pref.status = 0
        val state: String = Environment.getExternalStorageState()
        val ctx = pref.context
        val dictionaryHelper = DictionaryHelper.getInstance(ctx)
        val imeSettings = ZhuYinIMESettings.instance
        // With storage type 1 the files live in external storage and the destination is internal
        // storage, whose free space is measured here; the other branch measures external storage.
        val stat: StatFs? = if (imeSettings != null && imeSettings.storageType == 1) {
            StatFs(ctx.filesDir.absolutePath)
        } else {
            // An unmounted state sets status 1 but still attempts StatFs; the text below reports
            // "not ready" because status 1 is tested first.
            if (state != Environment.MEDIA_MOUNTED) {
                Log.d("PhrasesToSDPreference", "SD CARD沒有正常掛載")
                pref.status = 1
            }
            try {
                // getExternalFilesDir can return null; the !! turns that into an exception caught
                // below, which yields a null stat and status 1.
                StatFs(ctx.getExternalFilesDir(null)!!.absolutePath)
            } catch (e: Exception) {
                Log.d("PhrasesToSDPreference", "SD CARD沒有正常掛載", e)
                pref.status = 1
                null
            }
        }
        var dialogText = ""
        if (pref.status == 1 || stat == null) {
            dialogText = "<br>SD CARD未準備好。<br>"
        } else {
            val phrasesSize = dictionaryHelper.getDatabaseSize(ctx)
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            // Example: 1000 free blocks of 4096 bytes gives 4,096,000, compared directly with
            // getDatabaseSize, which formatFileSize also treats as bytes.
            val availableSize = availableBlocks * blockSize
            val settings = ZhuYinIMESettings.instance
            val pathName = if (settings != null && settings.storageType == 1) "內部儲存" else "外部儲存"
            dialogText = String.format(
                "移動詞庫到%s<br><br>%s剩餘空間%s<br><br>移動詞庫需要的空間:%s",
                pathName,
                pathName,
                Formatter.formatFileSize(ctx, availableSize),
                Formatter.formatFileSize(ctx, phrasesSize)
            )

            // Example: 4,096,000 free against 5,000,000 needed prefixes the warning and sets
            // status 2, so the positive button then starts nothing.
            if (availableSize < phrasesSize) {
                Log.d("PhrasesToSDPreference", pathName + " 剩餘空間不足")
                dialogText = "剩餘空間不足。<br>$dialogText"
                pref.status = 2
            }
        }
        val pair = Pair(dialogText, pref.status)
        dialogText = pair.first
        // resultCode is the copy onDialogClosed reads, since the preference's status may be
        // rewritten by a later build.
        resultCode = pair.second
        val messageView = TextView(context)
        // fromHtml turns the <br> tags into line breaks.
        messageView.text = Html.fromHtml(dialogText)
        messageView.textSize = 18.0f
        // Ten dp converted to pixels; the top padding is doubled.
        val padding: Int = Tool.dpToPx(10.0f).toInt()
        val layout = ScrollView(context)
        layout.setPadding(padding, padding * 2, padding, padding)
        layout.addView(messageView)
        return layout
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // Only status 0 starts a move; statuses 1 and 2 just close.
        if (positiveResult && resultCode == 0) {
            val activity: FragmentActivity? = getActivity()
            if (activity != null) {
                val imeSettings = ZhuYinIMESettings.instance
                val builder = MaterialAlertDialogBuilder(activity)
                if (imeSettings != null && imeSettings.storageType == 1) {
                    builder.setTitle(activity.getString(R.string.phrases_to_internal_mem_title))
                } else {
                    builder.setTitle(activity.getString(R.string.pref_phrases_to_sd_title))
                }
                builder.setMessage("開始移動詞庫...")
                builder.setCancelable(false)
                // Held in the companion field, so it is shared across fragment instances until
                // cleared after dismissal.
                progressDialog = builder.create()
                progressDialog?.let { dialog ->
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()

                    // The activity's scope is used because this fragment is closing while the move
                    // still runs.
                    activity.lifecycleScope.launch {
                        val errorCount = withContext(Dispatchers.IO) {
                            val dictionaryHelper = DictionaryHelper.getInstance(activity)
                            val fileNames = dictionaryHelper.dictionaryFiles
                            val sourceDir: File
                            val destDir: File
                            val imeSettings = ZhuYinIMESettings.instance
                            // Storage type 1 means the files currently live in external storage,
                            // so the move goes from external to internal; any other value moves
                            // internal to external.
                            val externalDir = activity.getExternalFilesDir(null) ?: run {
                                // With no external directory nothing is touched; the helper is
                                // marked ready and -1 reports failure.
                                dictionaryHelper.ready = true
                                return@withContext -1
                            }
                            if (imeSettings != null && imeSettings.storageType == 1) {
                                sourceDir = externalDir
                                destDir = activity.filesDir
                            } else {
                                sourceDir = activity.filesDir
                                destDir = externalDir
                            }
                            try {
                                val phrasesSize = dictionaryHelper.getDatabaseSize(activity)
                                var progress: Long = 0
                                // Each file is copied and its source deleted at once, so a failure
                                // partway leaves earlier files only in the destination.
                                for (files in arrayOf<Array<String>>(fileNames[0], fileNames[1])) {
                                    for (file in files) {
                                        val sourceFile = File(sourceDir, file)
                                        val destFile = File(destDir, file)
                                        DictionaryHelper.copyFile(sourceFile, destFile)
                                        // Example: a 2,500,000-byte file out of 10,000,000 adds
                                        // 25; truncating each share can leave the total below 100,
                                        // which is why 100% is posted after the loop.
                                        progress += (sourceFile.length().toFloat() / phrasesSize * 100.0f).toLong()
                                        val progressMessage = "移動詞庫完成 $progress%"
                                        // Dialog updates must run on the main thread; these jobs
                                        // are children of the withContext scope, which waits for
                                        // them before returning.
                                        launch(Dispatchers.Main) {
                                            dialog.setMessage(progressMessage)
                                        }
                                        sourceFile.delete()
                                    }
                                }
                                ZhuYinIMESettings.instance?.let {
                                    // Toggles 1 to 0 and any other value to 1, matching the
                                    // direction chosen above.
                                    it.storageType = if (it.storageType == 1) 0 else 1
                                    it.phrasesFilesDir = destDir.absolutePath
                                    it.saveAllSettings()
                                }
                                //移動詞庫完成 100%
                                launch(Dispatchers.Main) {
                                    dialog.setMessage("移動詞庫完成 100%")
                                }

                                // ready is set on every exit path, success or failure.
                                dictionaryHelper.ready = true
                                return@withContext 0
                            } catch (e: Exception) {
                                // On any error, every dictionary file is deleted from both
                                // directories and the settings return to internal storage with
                                // both created flags false.
                                e.printStackTrace()
                                Log.d("PhrasesToSDDialog", "詞庫搬移發生錯誤,清除所有詞庫檔案")
                                for (files in arrayOf<Array<String>>(fileNames[0], fileNames[1])) {
                                    for (file in files) {
                                        File(sourceDir, file).delete()
                                        File(destDir, file).delete()
                                    }
                                }
                                ZhuYinIMESettings.instance?.let {
                                    it.storageType = 0
                                    it.phrasesFilesDir = activity.filesDir.absolutePath
                                    it.englishPhrasesCreated = false
                                    it.chinesePhrasesCreated = false
                                    it.saveAllSettings()
                                }
                                dictionaryHelper.ready = true
                                return@withContext -1
                            }
                        }
                        // An IllegalArgumentException from dismissing or showing is swallowed,
                        // which skips the rest of this block.
                        try {
                            dialog.dismiss()
                            progressDialog = null
                            // A negative result means failure and shows a Close dialog; success
                            // refreshes the settings activity, and the preference is refreshed
                            // either way.
                            if (errorCount < 0) {
                                val builder = MaterialAlertDialogBuilder(activity)
                                builder.setMessage("移動詞庫失敗!!!")
                                builder.setPositiveButton("Close", CloseClickListener(5.toByte()))
                                builder.show()
                            } else {
                                ZhuYinIMESettingsActivity.instance?.refreshPreferences()
                            }
                            (preference as PhrasesToSDPreference).refresh()
                        } catch (ignore: IllegalArgumentException) {
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Lives outside any instance so the running move can reach the dialog regardless of which
         * fragment instance is current.
         */
        private var progressDialog: AlertDialog? = null
    }
}
