/*
 * Lets the user export the user phrase database file from a preference dialog. On Android 10 and
 * later the dialog only shows a fixed target path. Confirming copies the file into the shared
 * Download collection through MediaStore. On older versions the dialog lists directories, starting
 * from the saved or default export directory, and confirming copies the file into the chosen
 * directory and saves that directory. onCreateDialogView sets the exportDir field that
 * onDialogClosed reads, and a null exportDir makes confirming do nothing. The copy runs on the IO
 * dispatcher and returns a code and message pair, which is shown after the progress dialog is
 * dismissed.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.DictionaryHelper
import tw.torrevex.android.Tool
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.core.engine.Dictionary
import unnamed.CloseClickListener
import unnamed.NoPermissionDialog
import unnamed.UnfinishFeatureDialog

class ExportUserPhrasesDialogFragment : PreferenceDialogFragmentCompat() {
    private var filesAdapter: FilesAdapter? = null
    private var exportDir: File? = null

    // Lists the entries of a directory, each with a trailing "/", with "../" as the first item.
    private fun listDirectoryEntries(directory: File): Array<String> {
        // Names that are null, empty, start with a dot or end in ".zip" are dropped. list returns
        // null when the path is not a readable directory, which yields an empty array, so only
        // "../" is shown.
        var fileList = directory.list { _, filename ->
            (filename != null && filename.isNotEmpty() && !filename.startsWith(".")
                    && !filename.endsWith(".zip"))
        } ?: arrayOf()
        // The sort ignores case, so "b" and "A" come out as "A", "b".
        Arrays.sort(fileList) { s1, s2 ->
            if (s1 == null || s2 == null) {
                return@sort 0
            }
            s1.lowercase().compareTo(s2.lowercase())
        }
        return arrayOf("../") + fileList.map { "$it/" }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The fragment is the click listener for both buttons, so PreferenceDialogFragmentCompat
        // records the button pressed and later passes it to onDialogClosed as positiveResult.
        val builder = MaterialAlertDialogBuilder(context).setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
            .setPositiveButton(preference.positiveButtonText, this)
            .setNegativeButton(preference.negativeButtonText, this)

        val contentView = onCreateDialogView(context)
        onBindDialogView(contentView)
        builder.setView(contentView)
        return builder.create()
    }

    override fun onCreateDialogView(context: Context): View {
        // A locked feature gets a blank view and leaves exportDir null, so confirming exports
        // nothing. The alert is posted to the main looper so it is shown after the current dialog
        // has been built.
        if (LicenseStateMachine.getInstance().isFeatureLocked()) {
            Handler(Looper.getMainLooper()).post {
                UnfinishFeatureDialog().show(parentFragmentManager, "alert_tache_lisence_diallog")
            }
            return View(context)
        }

        // Below Android 10 the copy writes straight into a shared-storage directory and needs this
        // permission. The same blank-view rule applies when it is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            Handler(Looper.getMainLooper()).post {
                NoPermissionDialog().show(parentFragmentManager, "alert_dialog_no_permission")
            }
            return View(context)
        }

        val view = LayoutInflater.from(context)
            .inflate(R.layout.user_phrases_export_dialog, null)
        val listView = view.findViewById<ListView>(R.id.user_phrases_export_dialog_listview)
        val exportDirView = view.findViewById<TextView>(R.id.user_phrases_export_dialog_export_dir_info)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On this branch exportDir is only the label and the non-null flag that onDialogClosed
            // checks. The export itself goes to MediaStore Downloads and never uses this path.
            exportDir = File(Tool.getDefaultExportDir(), DICT_FILE_NAME)
            exportDirView.text = exportDir!!.absolutePath
            // The directory list is not shown on Android 10+.
            listView.visibility = View.GONE
            return view
        }

        val targetDir = ZhuYinIMESettings.instance?.userPhrasesExportDir
        exportDir = if (targetDir != null) File(targetDir) else Tool.getDefaultExportDir()
        // If the saved directory is missing or not writable, the dialog falls back to the
        // directory from Tool.getDefaultExportDir().
        if (exportDir == null || !exportDir!!.exists() || !exportDir!!.canWrite()) {
            exportDir = Tool.getDefaultExportDir()
        }
        exportDirView.text = exportDir?.absolutePath

        val allEntries = listDirectoryEntries(exportDir!!)
        filesAdapter = FilesAdapter(context, R.layout.file_list_item, allEntries)
        listView.adapter = filesAdapter
        listView.onItemClickListener =
            OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val filename: String? = filesAdapter?.getItem(position)

                // An entry equal to "/" is ignored and leaves the current directory and list
                // unchanged.
                if (filename == null || filename.compareTo("/") == 0) {
                    return@OnItemClickListener
                }
                val currentPath = exportDir!!
                if (filename.compareTo("../") == 0) {
                    // parentFile is null at the filesystem root. exportDir then stays at the
                    // current path.
                    exportDir = currentPath.parentFile ?: currentPath
                } else {
                    // File drops the trailing slash of the entry, so "/sdcard" with "Music/"
                    // becomes "/sdcard/Music".
                    exportDir = File(currentPath, filename)
                }
                exportDirView.text = exportDir!!.absolutePath
                // The adapter reads fileNames in getCount and getView, so replacing the array and
                // then notifying is enough to redraw the list.
                filesAdapter?.fileNames = listDirectoryEntries(exportDir!!)
                filesAdapter?.notifyDataSetChanged()
            }
        return view
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // The local copy gives the coroutine below a fixed, smart-cast non-null directory even if
        // the field changes later.
        val exportDir = exportDir
        if (!positiveResult || exportDir == null) {
            return
        }
        val activity = activity ?: return

        val builder = MaterialAlertDialogBuilder(activity)
            .setTitle("匯出使用者詞庫")
            .setMessage("執行中,請稍後...")
            .setCancelable(false)
        // The progress dialog is kept in the companion object, so it is shared by all instances of
        // this fragment. It is cleared once the result is shown.
        progressDialog = builder.create()
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()

        val alertDialog = progressDialog
        if (alertDialog == null) {
            return
        }

        // The coroutine runs in the activity's lifecycleScope because this fragment is being
        // dismissed. The code after withContext resumes on the main thread, where the dialogs are
        // touched.
        activity.lifecycleScope.launch {
            // The pair holds a status code and a user message. 0 means success, -1 an unwritable
            // directory, -2 a missing database, -3 too little space and -99 a failed copy.
            var exportResult = withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    var dest: String? = null
                    val context: Context = activity
                    val resolver = context.contentResolver
                    val value = ContentValues()
                    value.put(MediaStore.Downloads.DISPLAY_NAME, DICT_FILE_NAME)
                    value.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis())
                    // Places the file under Download/torrevex/.
                    value.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/torrevex/")
                    val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    // Existing Download entries with the same display name are deleted first, so
                    // the inserted row does not sit beside an older copy of the export.
                    val deleted = resolver.delete(downloadsUri,
                        MediaStore.Downloads.DISPLAY_NAME + " = ?", arrayOf(DICT_FILE_NAME))
                    Log.d("BackupRestore", "Delete $deleted file.")
                    val newFileUri = resolver.insert(downloadsUri, value)
                    if (newFileUri == null) {
                        Log.e("BackupRestore", "Cannot get URI in Download directory")
                    } else {
                        try {
                            val dbPath = context.getDatabasePath(DICT_FILE_NAME)
                            val dict = Dictionary.instance
                            if (dict != null) {
                                // checkpoint runs while holding the dictionary's monitor, so it
                                // cannot overlap other code that locks the same instance, and it
                                // runs before the file is read.
                                synchronized(dict) {
                                    dict.checkpoint()
                                }
                            }
                            val input: InputStream = FileInputStream(dbPath)
                            // A null stream from openOutputStream throws here. The catch below
                            // handles it, and dest stays null.
                            val output: OutputStream = resolver.openOutputStream(newFileUri)!!
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // The file is copied in 1024-byte chunks until read returns -1 at end
                            // of file.
                            while ((input.read(buffer).also { bytesRead = it }) > 0) {
                                output.write(buffer, 0, bytesRead)
                            }
                            input.close()
                            output.close()
                            Log.d("BackupRestore", "backupUserDictionaryToDownloadDirectory succeeded to: $newFileUri")
                            // dest is set only after the whole copy succeeds, so any exception
                            // above leads to the -99 result.
                            dest = "Download/torrevex/" + DICT_FILE_NAME
                        } catch (e: Exception) {
                            Log.e("BackupRestore", "backupUserDictionaryToDownloadDirectory failed", e)
                        }
                    }
                    if (dest == null) {
                        return@withContext Pair(-99, "匯出使用者詞庫失敗")
                    }
                    return@withContext Pair(0, "匯出詞庫完成: 內部儲存空間/$dest")
                }

                val dictionary = Dictionary.instance
                try {
                    // Statements are closed before the file is copied. The finally block
                    // reinitialises the database on every exit, including the early -1, -2 and -3
                    // returns.
                    dictionary?.closeStatements()
                    val srcLoc = activity.getDatabasePath(DICT_FILE_NAME)
                    val dstLoc = File(exportDir, DICT_FILE_NAME)
                    if (!exportDir.canWrite()) {
                        return@withContext Pair(-1, "目錄無法寫入")
                    }
                    if (!srcLoc.exists()) {
                        return@withContext Pair(-2, "找不到詞庫檔")
                    }
                    val stat = StatFs(exportDir.absolutePath)
                    // Both factors are widened to Long before multiplying, so 4096-byte blocks
                    // times 1000 free blocks gives 4,096,000 bytes. A 5 MB database then returns
                    // -3.
                    val availableSpace: Long = stat.blockSize.toLong() * stat.availableBlocks.toLong()
                    if (srcLoc.length() > availableSpace) {
                        return@withContext Pair(-3, "儲存空間不足")
                    }
                    try {
                        DictionaryHelper.copyFile(srcLoc, dstLoc)
                        val zhuYinIMESettings = ZhuYinIMESettings.instance
                        if (zhuYinIMESettings != null) {
                            // The directory is saved only after a successful copy, so the next
                            // dialog opens there through userPhrasesExportDir.
                            zhuYinIMESettings.userPhrasesExportDir = exportDir.absolutePath
                            zhuYinIMESettings.saveAllSettings()
                        }
                        Pair(0, "匯出詞庫完成,檔案:" + dstLoc.absolutePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Pair(-99, "匯出使用者詞庫失敗")
                    }
                } finally {
                    // Reopens the dictionary database after the export.
                    try {
                        dictionary?.info?.initWordsDatabase()
                    } catch (ignore: IOException) {
                    }
                }
            }
            val code = exportResult.first
            val message = exportResult.second
            alertDialog.dismiss()
            progressDialog = null
            // Any nonzero code gets the error title, and 0 gets the message title.
            val title: String = if (code == 0) {
                "訊息"
            } else {
                "錯誤"
            }
            MaterialAlertDialogBuilder(activity)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton("OK", CloseClickListener())
                .show()
        }
    }

    /**
     * The base ArrayAdapter gets no items, and the overrides below read fileNames instead, so the
     * listing can be swapped in place when the user changes directory.
     */
    class FilesAdapter(context: Context, textViewResourceId: Int, fileList: Array<String>) :
        ArrayAdapter<String?>(context, textViewResourceId) {
        var fileNames: Array<String> = fileList

        override fun getCount(): Int {
            return fileNames.size
        }

        override fun getItem(index: Int): String {
            return fileNames[index]
        }

        override fun getItemId(index: Int): Long {
            return index.toLong()
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val itemView = view
                ?: LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false)
            val textView = itemView.findViewById<TextView>(R.id.file_list_item)
            // The bounds check leaves the row's old text if the array shrank before the view was
            // drawn.
            if (position < fileNames.size) {
                textView.text = fileNames[position]
            }
            return itemView
        }
    }

    companion object {
        // User dictionary database file name
        private const val DICT_FILE_NAME = "user_words_phrases.db"
        private var progressDialog: AlertDialog? = null
    }
}
