/*
 * Plays several roles selected by the kind byte: it supplies an Executor from a component lookup,
 * reads and writes a preferences map as protobuf, offers file helpers, and backs up the user
 * dictionary database to Google Drive. readFrom turns each stored entry into a typed value in a
 * PreferencesState and returns a fresh copy. writeTo does the reverse, mapping each entry by
 * runtime type before writing through a buffered coded output. backupUserDictionary runs in a
 * fixed order: find or create the folder, snapshot the database into a cache file, upload that
 * file, then delete it.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.google.api.services.drive.model.File as DriveFile
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executor
import tw.torrevex.preference.ZhuYinIMESettingsActivity

/**
 * kind changes only two behaviours: 6 picks the p02 key in provide, and 5 makes toString report
 * FileSystem.SYSTEM.
 */
class PreferencesSerializer(@JvmField val kind: Byte) : ContextKey, kb0, AppConfig {
  override fun getDefaultValue() = PreferencesState(isWrite = true)
  /**
   * nn must be non-null, or the !! throws NullPointerException; the result is always an Executor
   * wrapped by ParcelReader.
   */
  override fun provide(nn: FileStorage?) =
    when (kind) {
      6.toByte() -> ParcelReader.wrap(nn!!.getComponentInstance(dp2(p02::class.java, Executor::class.java)) as Executor)
      else -> ParcelReader.wrap(nn!!.getComponentInstance(dp2(l24::class.java, Executor::class.java)) as Executor)
    }
  /**
   * Returns a status code: 0 when the upload succeeds, 1 when the folder search or creation fails,
   * 2 when the database is missing or cannot be copied, and 3 when the upload fails. Each Drive
   * step runs through Coroutines.runInContext on an0.c, and progress is reported through v.
   */
  suspend fun backupUserDictionary(
    t: ZhuYinIMESettingsActivity,
    u: DriveHolder,
    v: StatusCallback
  ): Any? {
    v("開始定位備份資料夾，請稍候...")
    val p = an0.c
    val w = when (val result = Coroutines.runInContext(p, FindTorrevexFolderTask(u, null))) {
      is TaskResult.Success -> result.value as List<DriveFile>
      is TaskResult.Failure -> {
        Log.e("GDriveUploader", "Failed to search folder", result.error)
        v("無法定位備份資料夾！")
        SystemClock.sleep(2000)
        return 1
      }
      else -> throw NoWhenBranchMatchedException()
    }
    // The first match is kept and every later match is trashed. With three folders, w[1] and w[2]
    // are trashed and w[0] receives the upload; a trash failure is only logged, so the backup
    // continues.
    val x = if (w.isNotEmpty()) {
      v("找到資料夾chaozhuyin")
      val firstFolder = w[0]
      if (w.size > 1) {
        for (i in 1 until w.size) {
          val trashTargetFolderId = w[i].id
          val trashResult = Coroutines.runInContext(
            p,
            TrashFolderJob(u, trashTargetFolderId, null)
          )
          when (trashResult) {
            is TaskResult.Success -> v("刪除同名的資料夾chaozhuyin到垃圾桶")
            is TaskResult.Failure -> Log.e("GDriveUploader", "Failed to trash duplicate folder", trashResult.error)
            else -> throw NoWhenBranchMatchedException()
          }
        }
      }
      firstFolder
    } else {
      v("找不到資料夾chaozhuyin，建立它")
      // A failed creation returns 1 at once, without the two-second pause used on the other
      // failure paths.
      val createResult = Coroutines.runInContext(p, CreateFolderJob(u, null))
      when (createResult) {
        is TaskResult.Success -> {
          v("成功建立資料夾chaozhuyin")
          createResult.value as DriveFile
        }
        is TaskResult.Failure -> {
          Log.e("GDriveUploader", "Failed to create folder", createResult.error)
          v("無法建立資料夾chaozhuyin！")
          return 1
        }
        else -> throw NoWhenBranchMatchedException()
      }
    }
    val sourceDbFile = t.getDatabasePath("user_words_phrases.db")
    if (!sourceDbFile.exists()) {
      v("找不到詞庫檔！")
      SystemClock.sleep(2000)
      return 2
    }
    val cacheDir = t.cacheDir
    // The upload reads this copy in the cache directory rather than the live database file.
    val bakDbFile = File(cacheDir, "user_words_phrases.db.bak")
    val copyTask = DatabaseCopyTask(sourceDbFile, bakDbFile, 2.toByte())
    try {
      val database = UserWordsDatabase.instance
      if (database != null) {
        // Pending writes are committed before the checkpoint and copy, so the snapshot follows
        // them.
        database.commitPendingWrites()
        // Checkpoint and copy while holding the database lock
        synchronized(database) {
          database.checkpoint()
          copyTask.invoke()
        }
      } else {
        copyTask.invoke()
      }
    } catch (e: Exception) {
      // Any checkpoint or copy exception removes the partial copy and maps to status 2.
      Log.e("GDriveUploader", "Checkpoint or copy failed", e)
      bakDbFile.delete()
      v("讀取詞庫檔失敗！")
      SystemClock.sleep(2000)
      return 2
    }
    try {
      v("開始上傳詞庫檔...")
      // use closes the stream once the upload result is back, and the finally block deletes the
      // cache copy on every outcome, including exceptions.
      val uploadResult = FileInputStream(bakDbFile).use { fis ->
        Coroutines.runInContext(
          p,
          DriveUploadTask(x.id, u, fis, null)
        )
      }
      return when (uploadResult) {
        is TaskResult.Success -> {
          v("成功上傳詞庫檔user_words_phrases.db")
          SystemClock.sleep(2000)
          0
        }
        is TaskResult.Failure -> {
          Log.e("GDriveUploader", "Failed to upload file", uploadResult.error)
          v("無法上傳詞庫檔user_words_phrases.db！")
          SystemClock.sleep(2000)
          3
        }
        else -> throw NoWhenBranchMatchedException()
      }
    } finally {
      bakDbFile.delete()
    }
  }
  /**
   * Ignores both arguments and does nothing.
   */
  fun onEvent(y: EventSource?, i: Response) {}
  fun fileExists(file: File): Boolean {
    return file.exists()
  }
  /**
   * An InvalidProtocolBufferException from the parse is rethrown as CorruptionException with the
   * original as its cause.
   */
  override fun readFrom(stream: FileInputStream) =
    try {
      zl2.o(stream)
    } catch (exception: InvalidProtocolBufferException) {
      throw CorruptionException("Unable to parse preferences proto.", exception)
    }.l().let {
      val state = PreferencesState(isWrite = false)
      val extensions = arrayOf<Extension<Boolean>>().copyOf(0)
      state.seal()
      if (extensions.isNotEmpty()) {
        extensions[0]
        throw NullPointerException()
      }
      // Each entry's valueCase picks the typed value to store, and VALUE_NOT_SET or a null case
      // aborts the whole read with CorruptionException.
      it.forEach { (raw, value) ->
        val key = PreferenceKey(raw)
        when (value.valueCase) {
          PreferenceValue.ValueCase.BOOLEAN -> state[key] = value.getBoolean()
          PreferenceValue.ValueCase.FLOAT -> state[key] = value.getFloat()
          PreferenceValue.ValueCase.DOUBLE -> state[key] = value.getDouble()
          PreferenceValue.ValueCase.INTEGER -> state[key] = value.getInt()
          PreferenceValue.ValueCase.LONG -> state[key] = value.getLong()
          PreferenceValue.ValueCase.VALUE_NOT_SET -> throw CorruptionException("Value not set.")
          PreferenceValue.ValueCase.STRING -> state[key] = value.getString()
          PreferenceValue.ValueCase.STRING_SET -> state[key] = value.getStringSet().n().toSet()
          PreferenceValue.ValueCase.BYTES -> {
            val bytes = value.getBytes()
            val size = bytes.size()
            // An empty byte field stores vp1.b, while a non-empty one is copied into a new array
            // of exactly size bytes.
            state[key] = if (size == 0) vp1.b else ByteArray(size).also { bytes.e(size, it) }
          }
          null -> throw CorruptionException("Value case is null.", null)
        }
      }
      // The result is a new state backed by a LinkedHashMap copy, so entries keep their read
      // order.
      PreferencesState(LinkedHashMap(state.asMap()), isWrite = true)
    }

  /**
   * The destination is deleted first so an existing file there does not block the rename, and a
   * false from renameTo becomes an IOException.
   */
  @Throws(IOException::class)
  fun renameFile(file: File, file1: File) {
    deleteFile(file1)
    if (!file.renameTo(file1))
      throw IOException("failed to rename $file to $file1")
  }

  /**
   * A failure is reported only when delete returns false and the file still exists, so deleting a
   * missing file is not an error.
   */
  @Throws(IOException::class)
  fun deleteFile(file: File) =
    file.delete().let {
      if (!it && file.exists())
        FileSupport.reportFailure(file, "failed to delete ")
    }

  /**
   * Removes a directory's contents depth-first, emptying subdirectories before deleting them, and
   * leaves the directory itself in place. It stops after reporting the first child it cannot
   * delete. A null from listFiles, meaning the path is not a directory or cannot be read, is
   * reported instead.
   */
  @Throws(IOException::class)
  fun deleteRecursively(file: File) {
    file.listFiles()?.forEach {
      if (it.isDirectory) deleteRecursively(it)
      if (!it.delete()) {
        FileSupport.reportFailure(it, "failed to delete ")
        return
      }
    } ?: FileSupport.reportFailure(file, "not a readable directory: ")
  }

  @Throws(IOException::class)
  override fun writeTo(obj: Any, uz1: OutputSink?) {
    val builder = zl2.n()
    (obj as PreferencesState).asMap().forEach { (key, value) ->
      val stringKey = key.name
      val preferenceValue = when (value) {
        is Boolean -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setBoolean(value)
          valueBuilder.a() as PreferenceValue
        }
        is Float -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setFloat(value)
          valueBuilder.a() as PreferenceValue
        }
        is Double -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setDouble(value)
          valueBuilder.a() as PreferenceValue
        }
        is Int -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setInt(value)
          valueBuilder.a() as PreferenceValue
        }
        is Long -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setLong(value)
          valueBuilder.a() as PreferenceValue
        }
        is String -> {
          val valueBuilder = PreferenceValue.newBuilder()
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setString(value)
          valueBuilder.a() as PreferenceValue
        }
        is Set<*> -> {
          val valueBuilder = PreferenceValue.newBuilder()
          val setBuilder = bm2.o()
          setBuilder.c()
          (setBuilder.b as bm2).l(value as MutableIterable<String>)
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setStringSet(setBuilder.a() as bm2)
          valueBuilder.a() as PreferenceValue
        }
        is ByteArray -> {
          val valueBuilder = PreferenceValue.newBuilder()
          val bytes = z00.d(0, value, value.size)
          valueBuilder.c()
          (valueBuilder.b as PreferenceValue).setBytes(bytes)
          valueBuilder.a() as PreferenceValue
        }
        else -> {
          Checks.fail("PreferencesSerializer does not support type: ${value.javaClass.name}")
          return
        }
      }
      builder.c()
      (builder.b as zl2).m().put(stringKey, preferenceValue)
    }
    // The size from message.a(null) sets the buffer, capped at 4096: 10000 gives 4096, while 300
    // gives 300.
    val message: androidx.datastore.preferences.protobuf.e = builder.a() as zl2
    val b = message.a(null)
    val bufferSize = if (b > 4096) 4096 else b
    val codedBuffer = CodedOutputBuffer(uz1!!, bufferSize)
    message.b(codedBuffer)
    // Bytes still in the buffer are flushed only when its position is past zero.
    if (codedBuffer.position > 0)
      codedBuffer.flushBuffer()
  }

  override fun toString() = if (kind == 5.toByte()) "FileSystem.SYSTEM" else super.toString()


  /**
   * Holds 29 prebuilt instances, one for each kind from 1 to 29; cachedInstance starts as null.
   */
  companion object {
    var cachedInstance: DialogHandle? = null
    val variant1 = PreferencesSerializer(1)
    val variant2 = PreferencesSerializer(2)
    val variant3 = PreferencesSerializer(3)
    val variant4 = PreferencesSerializer(4)
    val variant5 = PreferencesSerializer(5)
    val variant6 = PreferencesSerializer(6)
    val variant7 = PreferencesSerializer(7)
    val variant8 = PreferencesSerializer(8)
    val variant9 = PreferencesSerializer(9)
    val variant10 = PreferencesSerializer(10)
    val variant11 = PreferencesSerializer(11)
    val variant12 = PreferencesSerializer(12)
    val variant13 = PreferencesSerializer(13)
    val variant14 = PreferencesSerializer(14)
    val variant15 = PreferencesSerializer(15)
    val variant16 = PreferencesSerializer(16)
    val variant17 = PreferencesSerializer(17)
    val variant18 = PreferencesSerializer(18)
    val variant19 = PreferencesSerializer(19)
    val variant20 = PreferencesSerializer(20)
    val variant21 = PreferencesSerializer(21)
    val variant22 = PreferencesSerializer(22)
    val variant23 = PreferencesSerializer(23)
    val variant24 = PreferencesSerializer(24)
    val variant25 = PreferencesSerializer(25)
    val variant26 = PreferencesSerializer(26)
    val variant27 = PreferencesSerializer(27)
    val variant28 = PreferencesSerializer(28)
    val variant29 = PreferencesSerializer(29)
  }
}
