/*
 * Backs up the local user dictionary database to Google Drive while a dialog shows progress.
 * upload runs performUpload on the IO dispatcher, relays each progress message to the main thread
 * to update and show the dialog, and dismisses the dialog when the work ends, even if it fails or
 * is cancelled. performUpload finds or creates the backup folder, copies the database to the cache
 * directory and uploads that copy. It returns a status code: 0 for success, 1 when the folder
 * cannot be found or created, 2 when the database is missing or cannot be copied, and 3 when the
 * upload fails.
 */
package tw.torrevex.preference

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.appcompat.app.AlertDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.DictionaryHelper
import tw.torrevex.DriveResult
import tw.torrevex.DriveServiceHelper
import tw.torrevex.core.engine.Dictionary

object GDriveUploader {

    private var uploadDialog: AlertDialog? = null

    // Runs the upload on the IO dispatcher, shows progress in the dialog and dismisses it when done
    fun upload(scope: CoroutineScope, context: Context, driveServiceHelper: DriveServiceHelper, dialog: AlertDialog) {
        uploadDialog = dialog
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // onProgress is called on the IO thread, so each message is relaunched on Main
                    // before it touches the dialog. Here launch resolves to the withContext scope,
                    // so withContext waits for these pending UI updates before it returns.
                    performUpload(context, driveServiceHelper) { message ->
                        launch(Dispatchers.Main) {
                            dialog.setMessage(message)
                            // The first message shows the dialog; later messages only replace its
                            // text.
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        }
                    }
                }
                Log.d("GDriveUploader", "Upload completed with result: $result")
            } finally {
                // NonCancellable lets the dismissal run even when the scope has been cancelled.
                // Main is used because the dialog must be changed on the UI thread.
                withContext(NonCancellable + Dispatchers.Main) {
                    dialog.dismiss()
                    uploadDialog = null
                }
            }
        }
    }

    suspend fun performUpload(context: Context, driveServiceHelper: DriveServiceHelper, onProgress: (String) -> Unit): Int {
        val FOLDER_NAME = "torrevex"
        val BACKUP_FILE_NAME = "user_words_phrases.db"

        onProgress("開始定位備份資料夾，請稍候...")
        
        val folderResult: DriveResult<List<com.google.api.services.drive.model.File>> = driveServiceHelper.searchFolder()
        val folder: com.google.api.services.drive.model.File
        when (folderResult) {
            is DriveResult.Error -> {
                Log.e("GDriveUploader", "Failed to search folder", folderResult.exception)
                onProgress("無法定位備份資料夾！")
                // The sleep keeps the error message readable for two seconds before the dismissal
                // in upload. It blocks the IO thread, not the UI.
                SystemClock.sleep(2000)
                return 1
            }
            is DriveResult.Success -> {
                val folders = folderResult.data
                if (folders.isNotEmpty()) {
                    // The first match becomes the target, and every further match is trashed. For
                    // example, with three results, folders[1] and folders[2] are trashed. A trash
                    // failure is only logged and does not stop the backup.
                    folder = folders[0]
                    onProgress("找到資料夾$FOLDER_NAME")
                    for (i in 1 until folders.size) {
                        when (val trashResult = driveServiceHelper.trashFile(folders[i].id)) {
                            is DriveResult.Success -> {
                                onProgress("刪除同名的資料夾$FOLDER_NAME" + "到垃圾桶")
                            }
                            is DriveResult.Error -> {
                                Log.e("GDriveUploader", "Failed to trash duplicate folder", trashResult.exception)
                            }
                        }
                    }
                } else {
                    onProgress("找不到資料夾$FOLDER_NAME，建立它")
                    when (val createResult = driveServiceHelper.createFolder()) {
                        is DriveResult.Error -> {
                            Log.e("GDriveUploader", "Failed to create folder", createResult.exception)
                            onProgress("無法建立資料夾$FOLDER_NAME！")
                            return 1
                        }
                        is DriveResult.Success -> {
                            onProgress("成功建立資料夾$FOLDER_NAME")
                            folder = createResult.data
                        }
                    }
                }
            }
        }

        val localDb = context.getDatabasePath("user_words_phrases.db")
        if (!localDb.exists()) {
            onProgress("找不到詞庫檔！")
            SystemClock.sleep(2000)
            return 2
        }

        // The upload reads a cache copy rather than the live database file. Once the copy exists,
        // it is deleted on every exit path.
        val tempDb = File(context.cacheDir, "user_words_phrases.db.bak")
        try {
            // Checkpoint the open dictionary under its lock before copying the database file
            val dict = Dictionary.instance
            if (dict != null) {
                // Holding the dictionary's monitor across both calls stops other code that
                // synchronizes on it from changing the database between the checkpoint and the
                // copy.
                synchronized(dict) {
                    dict.checkpoint()
                    DictionaryHelper.copyFile(localDb, tempDb)
                }
            } else {
                // When there is no open dictionary instance, the file is copied without a
                // checkpoint.
                DictionaryHelper.copyFile(localDb, tempDb)
            }
        } catch (e: Exception) {
            Log.e("GDriveUploader", "Checkpoint or copy failed", e)
            // Deleting here removes a partial copy so it is not left in the cache.
            tempDb.delete()
            onProgress("讀取詞庫檔失敗！")
            SystemClock.sleep(2000)
            return 2
        }

        return try {
            onProgress("開始上傳詞庫檔...")
            val uploadResult = driveServiceHelper.uploadBinaryFile(tempDb.inputStream(), folder.id)
            when (uploadResult) {
                is DriveResult.Success -> {
                    onProgress("成功上傳詞庫檔$BACKUP_FILE_NAME")
                    SystemClock.sleep(2000)
                    0
                }
                is DriveResult.Error -> {
                    Log.e("GDriveUploader", "Failed to upload file", uploadResult.exception)
                    onProgress("無法上傳詞庫檔$BACKUP_FILE_NAME！")
                    SystemClock.sleep(2000)
                    3
                }
            }
        } finally {
            // The copy is removed whether the upload succeeds, returns an error or throws.
            tempDb.delete()
        }
    }
}
