/*
 * Pairs preset instances, each tagged with a byte kind, with a suspend routine that restores a
 * user dictionary backup from Google Drive. The kind steers provideExecutor, which gives the
 * background executor for kind 6 and the main executor otherwise. restoreUserDictionary runs in a
 * fixed order: find the backup folder, download the new-format database or else the legacy file
 * and decrypt it, check the backup version, check free space, then install the file. Each step
 * reports through the progress callback, and each failure returns an int status.
 */
package unnamed

import android.content.Context
import android.os.StatFs
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Executor
import com.google.api.services.drive.model.File as DriveFile
import org.chromium.support_lib_boundary.NavigationParametersBoundaryInterface
import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettingsActivity

class DebugLog(@JvmField val kind: Byte) : ProviderModule, ContextKey, NavigationParametersBoundaryInterface {
    companion object {
        @JvmField
        val KIND_ONE: DebugLog = DebugLog(1)

        @JvmField
        val KIND_TWO: DebugLog = DebugLog(2)

        @JvmField
        val KIND_THREE = DebugLog(3)

        @JvmField
        val KIND_FIVE: DebugLog = DebugLog(5)
        @JvmField
        val KIND_SIX: DebugLog = DebugLog(6)

        @JvmField
        val KIND_SEVEN: DebugLog = DebugLog(7)

        @JvmField
        val KIND_EIGHT: DebugLog = DebugLog(8)

        @JvmField
        val KIND_NINE: DebugLog = DebugLog(9)

        @JvmField
        val KIND_TEN: DebugLog = DebugLog(10)

        /**
         * getSupportedFeatures returns this array itself, not a copy, so every instance reports
         * this one feature and a caller writing into it changes the answer for all of them.
         */
        @JvmField
        val SUPPORTED_FEATURES: Array<String> = arrayOf("WEBVIEW_NAVIGATE_V1")
        @JvmField
        val KIND_TWELVE: DebugLog = DebugLog(12)

        @JvmField
        val KIND_THIRTEEN: DebugLog = DebugLog(13)

        @JvmField
        val KIND_FOURTEEN: DebugLog = DebugLog(14)

        @JvmField
        val KIND_FIFTEEN: DebugLog = DebugLog(15)

        @JvmField
        val KIND_SIXTEEN: DebugLog = DebugLog(16)

        @JvmField
        val KIND_SEVENTEEN: DebugLog = DebugLog(17)

        @JvmField
        val KIND_EIGHTEEN: DebugLog = DebugLog(18)

        @JvmField
        val KIND_NINETEEN: DebugLog = DebugLog(19)

        @JvmField
        val KIND_TWENTY: DebugLog = DebugLog(20)

        @JvmField
        val KIND_TWENTY_ONE = DebugLog(21)

        @JvmField
        val KIND_TWENTY_TWO: DebugLog = DebugLog(22)

        @JvmField
        val KIND_TWENTY_THREE: DebugLog = DebugLog(23)

        @JvmField
        val KIND_TWENTY_FOUR: DebugLog = DebugLog(24)

        @JvmField
        val KIND_TWENTY_FIVE: DebugLog = DebugLog(25)

        @JvmField
        val KIND_TWENTY_SIX: DebugLog = DebugLog(26)

        @JvmField
        val KIND_TWENTY_SEVEN: DebugLog = DebugLog(27)

        @JvmField
        val KIND_TWENTY_EIGHT: DebugLog = DebugLog(28)

        @JvmField
        val KIND_TWENTY_NINE: DebugLog = DebugLog(29)

        /**
         * Wraps config and producer in a DiskStorage and returns it in a DataSnapshot with a
         * ProductPriceInfo(6) handler, a one-step list holding a SuspendTaskRunner with no inputs,
         * and the caller's scope.
         */
        @JvmStatic
        fun buildPipeline(config: AppConfig, scope: WorkScope, producer: ValueProducer): DataSnapshot {
            val storage = DiskStorage(config, producer)
            val handler = ProductPriceInfo(6)
            val steps = TaskCoordinator.singleList(SuspendTaskRunner(emptyList(), null, 2))
            return DataSnapshot(storage, steps, handler, scope)
        }

        /**
         * Mutable slot shared by all instances; it starts as null and nothing in this class
         * assigns it.
         */
        @JvmField
        var sharedInstance: DialogHandle? = null
    }

    override fun getAdditionalHeaders(): Map<String, String>? {
        throw NullPointerException()
    }

    override fun getShouldReplaceCurrentEntry(): Boolean {
        throw NullPointerException()
    }

    override fun getSupportedFeatures(): Array<String> {
        return DebugLog.SUPPORTED_FEATURES
    }

    /**
     * KIND_SIX gets the background executor from the container, and every other kind, such as
     * KIND_ONE, gets the main executor; either one goes through ColorFilters.fromExecutor.
     */
    override fun provideExecutor(container: FileStorage): Any? {
        when (this.kind.toInt()) {
            6 -> {
                val backgroundExecutor = container.getComponentInstance(DependencyRequest(BackgroundExecutor::class.java, Executor::class.java))
                return ColorFilters.fromExecutor(backgroundExecutor as Executor)
            }
            else -> {
                val mainExecutor = container.getComponentInstance(DependencyRequest(MainExecutor::class.java, Executor::class.java))
                return ColorFilters.fromExecutor(mainExecutor as Executor)
            }
        }
    }

    /**
     * Returns 0 on success, 1 when the folder search fails or finds nothing, 2 when the legacy
     * download fails, 3 when decryption fails or space runs short, 4 when the version check is not
     * 1, 9 when installing throws, and null when a result is neither success nor failure. Each
     * outcome shows a message, then blocks the thread with SystemClock.sleep.
     */
    suspend fun restoreUserDictionary(
        activity: ZhuYinIMESettingsActivity,
        folder: DriveHolder,
        progress: ProgressCallback
    ): Any? {
        val context: Context = activity
        progress.invoke("\u958b\u59cb\u5b9a\u4f4d\u5099\u4efd\u8cc7\u6599\u593e\uff0c\u8acb\u7a0d\u5019...")

        // The lookup runs on the IO dispatcher and yields a SuccessResult with the matching Drive
        // files or a FailureResult with the error.
        val search = Coroutines.switchContext(DispatcherGroup.IO, FindTorrevexFolderTask(folder, null))
        val folders: List<DriveFile>
        when (search) {
            is SuccessResult -> {
                folders = search.value as List<DriveFile>
            }
            is FailureResult -> {
                Log.e("GDriveDownloader", "Failed to search folder", search.error)
                progress.invoke("\u7121\u6cd5\u5b9a\u4f4d\u5099\u4efd\u8cc7\u6599\u593e\uff01")
                SystemClock.sleep(2000L)
                return 1
            }
            else -> {
                Branches.noMatch()
                return null
            }
        }

        if (folders.isEmpty()) {
            progress.invoke("\u627e\u4e0d\u5230\u8cc7\u6599\u593echaozhuyin\uff01")
            SystemClock.sleep(2000L)
            return 1
        }

        // When several folders match, only the first is used.
        val backupFolder = folders[0]
        // Both working copies live in the cache directory and are deleted after success or after a
        // failed decryption, version or space check.
        val dbFile = File(context.cacheDir, "user_words_phrases.db")
        val legacyFile = File(context.cacheDir, "user.czy")

        progress.invoke("\u958b\u59cb\u4e0b\u50b3\u8a5e\u5eab\u6a94...")
        val search1 = Coroutines.switchContext(
            DispatcherGroup.IO,
            DriveBinaryDownloader(backupFolder.id, folder, "user_words_phrases.db", dbFile, null)
        )
        // Any result other than SuccessResult falls back to the legacy user.czy file instead of
        // stopping here.
        if (search1 is SuccessResult) {
            progress.invoke("\u6210\u529f\u4e0b\u50b3\u8a5e\u5eab\u6a94user_words_phrases.db")
        } else {
            Log.d("GDriveDownloader", "New format not found, trying legacy user.czy")
            val search2 = Coroutines.switchContext(
                DispatcherGroup.IO,
                DriveBinaryDownloader(backupFolder.id, folder, "user.czy", legacyFile, null)
            )
            if (search2 is SuccessResult) {
                progress.invoke("\u6210\u529f\u4e0b\u50b3\u8a5e\u5eab\u6a94user.czy")
            } else if (search2 is FailureResult) {
                Log.e("GDriveDownloader", "Failed to download file", search2.error)
                progress.invoke("\u7121\u6cd5\u4e0b\u50b3\u8a5e\u5eab\u6a94\uff01")
                SystemClock.sleep(2000L)
                return 2
            } else {
                Branches.noMatch()
                return null
            }

            // The legacy backup is decrypted into the database file
            val decrypted = try {
                // A missing legacy file counts as a failed decryption and leads to status 3.
                DictionaryHelper.decryptToFile(dbFile, FileInputStream(legacyFile))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                false
            }
            if (!decrypted) {
                progress.invoke("\u89e3\u5bc6\u4f7f\u7528\u8005\u8a5e\u5eab\u5931\u6557")
                dbFile.delete()
                legacyFile.delete()
                SystemClock.sleep(2000L)
                return 3
            }

            progress.invoke("\u6210\u529f\u89e3\u5bc6\u8a5e\u5eab\u6a94user.czy")
        }

        // 1 means the backup can be restored, 2 means it was written by a newer version
        val status = try {
            // Any read exception maps to 3, which like every value other than 1 ends in status 4;
            // for example 2 shows the too-new string and waits 5000 ms, while 3 shows the generic
            // failure string and waits 2000 ms.
            FileInputStream(dbFile).use { BackupVersion.check(it) }
        } catch (e: Exception) {
            Log.e("GDriveDownloader", "Cannot read the downloaded backup", e)
            3
        }
        if (status != 1) {
            val message = if (status == 2)
                context.getString(R.string.restore_user_dictionary_too_new)
            else
                context.getString(R.string.restore_user_dictionary_failed)
            progress.invoke(message)
            dbFile.delete()
            legacyFile.delete()
            SystemClock.sleep(if (status == 2) 5000L else 2000L)
            return 4
        }

        try {
            val databasePath = context.getDatabasePath("x").absolutePath
            // The same cut-down directory serves for the free-space check and as the install
            // target.
            val dbDir = databasePath.substring(0, StringUtils.charIndex(databasePath, '/', 0, 6))
            val statFs = StatFs(dbDir)

            // Free space is block size times available blocks, widened to Long first so the
            // product cannot overflow Int; with 4096-byte blocks and 1000 free blocks the limit is
            // 4,096,000 bytes, so a 5,000,000-byte file returns 3.
            if (dbFile.length() > statFs.blockSize.toLong() * statFs.availableBlocks) {
                progress.invoke("\u5132\u5b58\u7a7a\u9593\u4e0d\u8db3")
                dbFile.delete()
                legacyFile.delete()
                SystemClock.sleep(2000L)
                return 3
            }

            val zhuyinDictionary = ZhuyinDictionary.instance
            val target = File(dbDir, dbFile.name)

            // With no live dictionary the file is copied over directly, after deleting the -wal
            // and -shm files beside the target so they are not applied to the new database.
            if (zhuyinDictionary == null) {
                File(target.path + "-wal").delete()
                File(target.path + "-shm").delete()
                DictionaryHelper.copyFile(dbFile, target)
            } else {
                // A live dictionary swaps files through reloadDatabase, then reloads user words
                // while holding the dictionary's lock, so code synchronizing on the same instance
                // cannot interleave, and vacuums last.
                zhuyinDictionary.reloadDatabase(ResetCallback(target, dbFile, 0))
                synchronized(zhuyinDictionary) {
                    CandidateGenerator.instance.loadUserWords()
                }
                zhuyinDictionary.vacuum()
            }

            // Clears the committing flag on the shared InputBuffer, if one exists.
            InputBuffer.instance?.committing = false
            dbFile.delete()
            legacyFile.delete()
            progress.invoke("\u532f\u5165\u4f7f\u7528\u8005\u8a5e\u5eab\u5b8c\u6210")
            SystemClock.sleep(2000L)
            return 0
        } catch (e: Exception) {
            Log.e("GDriveDownloader", "Import failed", e)
            progress.invoke("\u532f\u5165\u4f7f\u7528\u8005\u8a5e\u5eab\u5931\u6557")
            SystemClock.sleep(2000L)
            return 9
        }
    }
}
