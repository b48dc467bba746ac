/*
 * Restores the user word database from a Google Drive backup and swaps it into the app's database
 * directory. download starts a coroutine on the main thread and runs performDownload on the IO
 * dispatcher. Each progress message becomes a main-thread update of the given dialog, and the
 * dialog is dismissed when the coroutine finishes. performDownload finds the folder and tries the
 * db file, falling back to decrypting the legacy file. It then checks free space, replaces the
 * database under the Dictionary instance's lock and reloads dependent engines, returning 0 on
 * success or 1, 2, 3 or 9 on failure.
 */
package tw.torrevex.preference

import android.content.Context
import android.os.StatFs
import android.os.SystemClock
import android.util.Log

import androidx.appcompat.app.AlertDialog

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tw.torrevex.DictionaryHelper
import tw.torrevex.DictionaryInfo
import tw.torrevex.DriveResult
import tw.torrevex.DriveServiceHelper
import tw.torrevex.core.engine.Dictionary
import tw.torrevex.core.engine.EnglishDictionary
import tw.torrevex.core.engine.WordComposer

/**
 * 專門處理從 Google Drive 備份下載並還原使用者詞庫的類別。
 */
object GDriveDownloader {

    /**
     * Set when a download starts and cleared in the finally block, so it is non-null only while a
     * download is running.
     */
    var progressDialog: AlertDialog? = null

    /**
     * 從 Google Drive 下載並還原使用者詞庫。
     * 此函式會在背景執行緒執行網路與檔案操作，並在主執行緒更新 UI。
     */
    fun download(context: Context, driveHelper: DriveServiceHelper, dialog: AlertDialog) {
        progressDialog = dialog
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // The callback launches a child coroutine on Main from the withContext scope,
                    // so messages reach the dialog without blocking the IO work; withContext also
                    // waits for these children before returning.
                    performDownload(context, driveHelper) { msg ->
                        launch(Dispatchers.Main) {
                            showMessage(dialog, msg)
                        }
                    }
                }
                Log.d("GDriveDownloader", "Download completed with result: $result")
            } finally {
                // 確保進度對話框被關閉
                withContext(Dispatchers.Main) {
                    // Runs in finally, so the dialog is dismissed even when performDownload
                    // throws.
                    dialog.dismiss()
                    progressDialog = null
                }
            }
        }
    }

    /**
     * Shows the dialog if it is hidden, so the first message can also make it appear.
     */
    private fun showMessage(dialog: AlertDialog, message: String) {
        dialog.setMessage(message)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * 執行下載與還原的完整流程。
     *
     * @return 0 表示成功，其他錯誤代碼表示失敗。
     */
    suspend fun performDownload(
        context: Context,
        driveHelper: DriveServiceHelper,
        callback: (String) -> Unit
    ): Int {
        callback.invoke("開始定位備份資料夾，請稍候...")

        // 1. 搜尋雲端資料夾
        val folders = when (val folderResult = driveHelper.searchFolder()) {
            is DriveResult.Success -> folderResult.data
            is DriveResult.Error -> {
                Log.e("GDriveDownloader", "Failed to search folder", folderResult.exception)
                callback.invoke("無法定位備份資料夾！")
                // Blocks the IO thread for two seconds so the error stays readable before the
                // dialog is dismissed.
                SystemClock.sleep(2000)
                return 1
            }
        }

        if (folders.isEmpty()) {
            callback.invoke("找不到資料夾chaozhuyin！")
            SystemClock.sleep(2000)
            return 1
        }

        // When several folders match, only the first one is used.
        val folder = folders[0]
        val dataFile = File(context.cacheDir, "user_words_phrases.db")
        val czyFile = File(context.cacheDir, "user.czy")

        // 2. 下載檔案
        callback.invoke("開始下傳詞庫檔...")
        
        // 嘗試下載新版 db
        val dlResult = driveHelper.downloadBinaryFile("user_words_phrases.db", folder.id, dataFile)
        
        // Any non-Success result for the new format, not only a missing file, triggers the legacy
        // download.
        if (dlResult is DriveResult.Success) {
            callback.invoke("成功下傳詞庫檔user_words_phrases.db")
        } else {
            // 失敗則嘗試下載舊版 czy
            Log.d("GDriveDownloader", "New format not found, trying legacy user.czy")
            when (val czyResult = driveHelper.downloadBinaryFile("user.czy", folder.id, czyFile)) {
                is DriveResult.Success -> {
                    callback.invoke("成功下傳詞庫檔user.czy")
                    // 3. 解密 czy 檔
                    val decrypted = try {
                        // Decryption writes its output into dataFile, so both formats continue
                        // through the same import step.
                        DictionaryHelper.decryptToFile(dataFile, FileInputStream(czyFile))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        false
                    }

                    if (!decrypted) {
                        callback.invoke("解密使用者詞庫失敗")
                        dataFile.delete()
                        czyFile.delete()
                        SystemClock.sleep(2000)
                        return 3
                    }
                    callback.invoke("成功解密詞庫檔user.czy")
                }
                is DriveResult.Error -> {
                    Log.e("GDriveDownloader", "Failed to download file", czyResult.exception)
                    callback.invoke("無法下傳詞庫檔！")
                    SystemClock.sleep(2000)
                    return 2
                }
            }
        }

        // 4. 匯入資料庫
        return try {
            // Only the directory part of this path is kept, by cutting at the last '/'.
            val dbDirPath = context.getDatabasePath("x").absolutePath.let {
                it.substring(0, it.lastIndexOf('/'))
            }
            val stat = StatFs(dbDirPath)
            // The multiplication is done in Long to avoid Int overflow; for example, 4096-byte
            // blocks times 1000 free blocks gives 4,096,000 bytes, and a larger dataFile stops the
            // import with code 3.
            val bytesAvailable = stat.blockSize.toLong() * stat.availableBlocks

            if (dataFile.length() > bytesAvailable) {
                callback.invoke("儲存空間不足")
                dataFile.delete()
                czyFile.delete()
                SystemClock.sleep(2000)
                return 3
            }

            val targetDbFile = File(dbDirPath, dataFile.name)
            val instance = Dictionary.instance
            if (instance == null) {
                // Removing the -wal and -shm files keeps SQLite from applying an old write-ahead
                // log to the newly copied database.
                File(targetDbFile.path + "-wal").delete()
                File(targetDbFile.path + "-shm").delete()
                DictionaryHelper.copyFile(dataFile, targetDbFile)
            } else {
                // Other code that synchronizes on this instance waits while statements are closed,
                // the files are swapped and the dictionaries and composer reload.
                synchronized(instance) {
                    instance.closeStatements()
                    File(targetDbFile.path + "-wal").delete()
                    File(targetDbFile.path + "-shm").delete()
                    DictionaryHelper.copyFile(dataFile, targetDbFile)
                    
                    (instance.info as DictionaryInfo).initWordsDatabase()
                    EnglishDictionary.instance.loadUserWords()
                    WordComposer.instance?.refresh()
                }
            }
            
            // Reset in both branches, whether or not a Dictionary instance existed.
            WordComposer.instance?.userWordsModified = false
            
            // 5. 清理暫存檔
            dataFile.delete()
            czyFile.delete()
            
            callback.invoke("匯入使用者詞庫完成")
            SystemClock.sleep(2000)
            0
        } catch (e: Exception) {
            Log.e("GDriveDownloader", "Import failed", e)
            callback.invoke("匯入使用者詞庫失敗")
            SystemClock.sleep(2000)
            9
        }
    }
}
