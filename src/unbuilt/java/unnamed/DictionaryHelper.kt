/*
 * Packs several unrelated roles into one class: each constructor sets kind and reuses the untyped
 * fields context, data and target, plus the closed flag, in its own way, so a method only works on
 * an object built by the matching constructor. In the dictionary role (kind 0), the first
 * construction checks each file group with needsUpdate and, for a stale one, runs installDatabase,
 * which copies assets through copyAsset and then calls writeVersion. In the editor role (kind 2),
 * a FileLockHolder and a DiskCacheOwner are shared; openFileSink, commit and release lock the
 * FileLockHolder, and the closed flag lets only one of commit or release run. The list role (kind
 * 4) grows a PointCoords chain with append and prints it in toString, kind 3 resolves an auto-init
 * flag, and kind 5 scores bigram paths.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class DictionaryHelper {
    companion object {
        /**
         * Expected version for each dictionary index. needsUpdate compares the saved value against
         * versions[which], and writeVersion stores it; the constructor only passes indices 0 and
         * 1.
         */
        @JvmField
        val versions = intArrayOf(2026112302, 2026083102, 2026100901, 2026100901)

        /**
         * The same salt goes into both the key spec and the parameter spec in createCipher, so key
         * derivation and cipher setup agree.
         */
        @JvmField
        val salt = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

        /**
         * Shared slot: getInstance fills it, and the Context constructor also claims it, so only
         * the first construction installs databases.
         */
        @JvmField
        var instance: DictionaryHelper? = null

        /**
         * A later call with another Context keeps the existing object but replaces its context
         * with c.
         */
        @JvmStatic
        fun getInstance(c: Context): DictionaryHelper {
            if (instance == null) {
                instance = DictionaryHelper(c)
            }

            instance!!.context = c

            return instance!!
        }

        /**
         * Copies an asset to the given path. If the asset is not found as a whole,
         * its numbered parts are appended one after another until the next part is missing.
         */
        @JvmStatic
        fun copyAsset(context: Context, assetName: String, databaseName: String) {
            Log.i("DictionaryHelper", "Start to copy database.")

            // The directory is everything before the last '/'; for example "/x/files/phrases.tab"
            // gives "/x/files". A path without '/' makes substring throw.
            val dir = File(databaseName.substring(0, databaseName.lastIndexOf('/')))
            // Old copies are removed before the output is opened in append mode; a file left at
            // databaseName would otherwise have the new bytes added after its old ones.
            val files = dir.listFiles(AssetFileFilter(assetName))

            if (files != null) {
                for (file in files) {
                    file.delete()
                    Log.i("DictionaryHelper", file.toString() + " is deleted.")
                }
            }

            Log.i("DictionaryHelper", "Writing to " + databaseName + "...")

            val manager = context.assets

            try {
                FileOutputStream(databaseName, true).use { output ->
                    var input: InputStream

                    val buffer = ByteArray(4096)
                    var count: Int

                    var index = 0

                    try {
                        // Any IOException here, including a missing whole asset, moves on to the
                        // numbered-part branch below.
                        input = manager.open(assetName)
                        Log.d("DictionaryHelper", "Copying from " + assetName)

                        while ((input.read(buffer).also { count = it }) > 0) {
                            output.write(buffer, 0, count)
                        }

                        output.flush()
                        input.close()
                    } catch (e: IOException) {
                        while (true) {
                            Log.d("DictionaryHelper", "Ready to copy from " + assetName + index)

                            input = try {
                                // Parts are named by appending the index to assetName. For
                                // example, with "engdict.tab0" and "engdict.tab1" present and
                                // "engdict.tab2" missing, both parts are appended in order and the
                                // loop stops.
                                manager.open(assetName + index)
                            } catch (missing: FileNotFoundException) {
                                // Without the whole asset, at least the first part must exist.
                                if (index == 0) throw missing
                                // The next part is missing, so every part has been copied.
                                break
                            }
                            Log.d("DictionaryHelper", "Copying ...")

                            while ((input.read(buffer).also { count = it }) > 0) {
                                output.write(buffer, 0, count)
                            }

                            output.flush()
                            input.close()

                            ++index
                        }
                    }
                }
            } catch (e: Exception) {
                // The failure is rethrown after logging; the finally block logs "done" for both
                // success and failure.
                Log.i("DictionaryHelper", "Copying is ended because: " + e.message)
                throw e
            } finally {
                Log.i("DictionaryHelper", "Copy database done.")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(sourceFile: File, targetFile: File) {
            var input: FileInputStream? = null
            var output: FileOutputStream? = null

            try {
                input = FileInputStream(sourceFile)
                output = FileOutputStream(targetFile, false)

                val buffer = ByteArray(1024)
                var len: Int

                while ((input.read(buffer).also { len = it }) > 0) {
                    output.write(buffer, 0, len)
                }
            } finally {
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun createCipher(): Cipher? {
            try {
                val keySpec = PBEKeySpec(charArrayOf('P', 'A', 'S', 'S', 'W', 'O', 'R', 'D'), salt, 19)

                val keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
                val secretKey = keyFactory.generateSecret(keySpec)

                val cipher = Cipher.getInstance(secretKey.algorithm)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, PBEParameterSpec(salt, 19))

                return cipher
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        @JvmStatic
        fun decryptToFile(outputFile: File, inputStream: InputStream): Boolean {
            var cipherInputStream: CipherInputStream? = null
            var fileOutputStream: FileOutputStream? = null

            try {
                cipherInputStream = CipherInputStream(inputStream, createCipher())
                fileOutputStream = FileOutputStream(outputFile, false)

                val buffer = ByteArray(1024)
                var len: Int

                while ((cipherInputStream.read(buffer).also { len = it }) > 0) {
                    fileOutputStream.write(buffer, 0, len)
                }

                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                if (cipherInputStream != null) {
                    try {
                        cipherInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun getDatabaseDir(context: Context): File {
            val dir = ImeSettings.settings.phrasesFilesDir
            return if (dir == null || dir.isEmpty()) {
                context.filesDir
            } else {
                File(dir)
            }
        }
    }

    @JvmField
    val kind: Byte

    @JvmField
    var context: Any? = null

    @JvmField
    var data: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var closed = false

    constructor(lookup: DictionaryLookup, bigramTable: BigramTable, seenBigramIds: HashMap<*, *>) {
        kind = 5

        context = lookup
        data = bigramTable
        closed = bigramTable.enabled

        // Look up the root entry; the low 7 bits of its byte give the initial negative cost.
        val offset = bigramTable.dataOffset
        // A negative index means the key was not found. Then cost becomes -1 and the limit falls
        // back to 0.
        val index = bigramTable.indexOf(bigramTable.entryCount, 1029988901050L, offset)
        // Only the low 8 bits of the stored int are kept, so a found entry gives a cost from 0 to
        // 255.
        val cost = if (index < 0) -1 else bigramTable.buffer.getInt((index * 4) + offset) and 0x00FF
        // For example, a stored low byte of 0x83 gives cost 131; 131 and 0x7F is 3, so the limit
        // is -3 * costScale.
        val historyCostLimit = if (cost < 0) 0F else -(cost and 0x7F) * bigramTable.costScale

        // Start node: zero score, the same id in both id positions, and the table's rootState;
        // computeScore later reads startId and endId from such nodes.
        target = PathNode(
            null,
            null,
            0.0,
            -3750763034362895579L,
            historyCostLimit,
            -3750763034362895579L,
            -1,
            -1,
            bigramTable.rootState,
            0
        )
    }

    constructor(c: Context) {
        // Index 0 of data and target serves the first group and index 1 the second; the third
        // version name is not used by the code shown here.
        kind = 0
        data = arrayOf(
            arrayOf("phrases.tab", "phrases.idx", "phrases_sug.tab", "phrases_sug.idx", "words.tab", "words.idx", "bigram.tab"),
            arrayOf("engdict.tab", "engdict1.idx", "engdict2.idx")
        )
        target = arrayOf("db_version_zh", "db_versioni_en", "db_versioni_emoji")
        // When instance is already set, the object is built without installing anything and its
        // context stays null.
        if (instance == null) {
            instance = this
            context = c
            if (needsUpdate(c, 0)) {
                installDatabase(c, 0)
            }
            if (needsUpdate(c, 1)) {
                installDatabase(c, 1)
            }
        }
    }

    constructor() {
        // Bare holder; every field keeps its default.
        kind = 1
    }

    constructor(className: String) {
        kind = 4
        // One sentinel node starts as both head (data) and tail (target). data never moves, and
        // append only advances target.
        val head = PointCoords(25.toByte(), false)
        data = head
        target = head
        closed = false
        context = className
    }

    constructor(lockableFile: FileLockHolder, value: DiskCacheOwner) {
        kind = 2
        context = value
        target = lockableFile
        // Write marks exist only while the owner is not ready; openFileSink sets one entry per
        // index, so only indices 0 and 1 fit.
        data = if (value.ready) null else BooleanArray(2)
    }

    constructor(firebaseMessaging: FirebaseMessaging, defaultValue: Callback) {
        kind = 3
        target = firebaseMessaging
        context = defaultValue
    }

    constructor(context: Context, path: String, corebaseApp: Codec, persistent: Boolean) {
        kind = 6
        this.context = context
        this.data = path
        this.target = corebaseApp
        // Here closed stores the persistent argument instead of a finished state.
        this.closed = persistent
    }

    /**
     * Finishes this holder without committing. Can only be called once.
     */
    fun release() {
        val fileLock = target as FileLockHolder
        // Locking the FileLockHolder serialises this with commit and openFileSink. check throws
        // IllegalStateException once either finish method has run.
        synchronized(fileLock) {
            check(!closed)

            // When this is no longer the owner's active holder, it is only marked closed and the
            // lock is left untouched.
            if ((context as DiskCacheOwner).activeHolder == this) {
                fileLock.complete(
                    this,
                    false
                )
            }

            closed = true
        }
    }

    /**
     * Adds a named value to the end of the list.
     */
    fun append(hashTable: Any?, mineFile: String?) {
        // Appending is constant time because target always points at the last node. Name and value
        // are set after the node is linked.
        val newItem = PointCoords(25.toByte(), false)
        (target as PointCoords).next = newItem
        target = newItem
        newItem.value = hashTable
        newItem.name = mineFile
    }

    /**
     * Finishes this holder and commits it. Can only be called once.
     */
    fun commit() {
        val fileLock = target as FileLockHolder
        synchronized(fileLock) {
            check(!closed)

            // Same guard as release, but it completes the lock with true.
            if ((context as DiskCacheOwner).activeHolder == this) {
                fileLock.complete(
                    this,
                    true
                )
            }

            closed = true
        }
    }

    /**
     * Opens a sink for the file at the given index, or a discarding sink
     * if this holder is no longer the active one.
     */
    fun openFileSink(index: Int): ByteSink {
        val fileLock = target as FileLockHolder
        synchronized(fileLock) {
            check(!closed)

            if ((context as DiskCacheOwner).activeHolder == this) {
                // Records that this index was written, for an owner that is not yet ready.
                if (!(context as DiskCacheOwner).ready) {
                    val statsRecorder = data as BooleanArray
                    statsRecorder[index] = true
                }

                val file = (context as DiskCacheOwner).files[index] as File

                try {
                    val fileSink = try {
                        ByteSinks.forFile(file)
                    } catch (e: FileNotFoundException) {
                        // The parent directory may not exist yet.
                        file.parentFile.mkdirs()
                        ByteSinks.forFile(file)
                    }

                    // Write failures are sent to SinkFailureHandler together with the lock and
                    // this holder.
                    return GuardedByteSink(fileSink, SinkFailureHandler(fileLock, this))
                } catch (e: FileNotFoundException) {
                    // If the file still cannot be opened after creating directories, the bytes are
                    // silently discarded.
                    return NullByteSink()
                }
            }
        }

        // Reached when this holder is no longer active; writes are accepted and dropped.
        return NullByteSink()
    }

    /**
     * Returns the better of the history cost and the cost of the step from the node,
     * ignoring the latter when it is not a number.
     */
    fun computeScore(nodeHistory: PathNode, nodeFrom: Long, nodeTo: Long, leafUnigramCost: Float): Float {
        val bigramTable = data as BigramTable

        // Cost of the step from the history's start id to nodeFrom.
        val historyPathCost = bigramTable.cost(nodeHistory.startId, nodeFrom)

        val historyId = nodeHistory.endId

        // The word cost is skipped only when the history starts and ends on the same id and nodeTo
        // equals nodeFrom.
        if (historyId != nodeHistory.startId || nodeTo != nodeFrom) {
            val wordCost = bigramTable.cost(historyId, nodeTo) + leafUnigramCost
            // Takes the larger value. With a history cost of 2.0, a word cost of 3.5 gives 3.5,
            // while 1.0 or NaN gives 2.0. A NaN history cost makes any non-NaN word cost win.
            if (!wordCost.isNaN() && !(wordCost <= historyPathCost)) {
                return wordCost
            }
        }

        return historyPathCost
    }

    /**
     * Returns whether auto-init is enabled. The stored flag is read only once;
     * without one, the app's default setting is used.
     */
    fun isAutoInitEnabled(): Boolean {
        synchronized(this) {
            // Only the first call reads the stored flag. A null result is reported once to the
            // failure callback, with ErrorReporter(1).
            if (!closed) {
                data = readAutoInitFlag()

                if (data == null) {
                    val error = ErrorReporter(1)
                    val onFailureCallback = context as FailureCallback
                    onFailureCallback.onFailure(error)
                }

                closed = true
            }

            // A stored Boolean is returned as is. Without one, the settings' enabled value is read
            // on every call, under the settings object's own lock.
            return data as Boolean? ?: run {
                val firebaseApp = (target as FirebaseMessaging).a

                firebaseApp.checkAlive()

                val c = firebaseApp.settingsProvider.get() as CollectionSettings

                synchronized(c) {
                    return c.enabled
                }
            }
        }
    }

    /**
     * Copies the asset files of one dictionary into the database directory
     * and records its version.
     */
    fun installDatabase(context: Context, which: Int) {
        // Requires the kind 0 layout; which selects the file group.
        val dbNames = data as Array<Array<String>>

        try {
            for (dbName in dbNames[which]) {
                val dstPath: File

                // These two are copied as whole assets with no split parts. The other files go
                // through copyAsset, whose copy errors also reach the catch below.
                if (dbName == "words.tab" || dbName == "words.idx") {
                    val manager = context.assets
                    val inputStream: InputStream = manager.open(dbName)

                    // Any existing copy is deleted first, and the file is rewritten from the whole
                    // asset.
                    dstPath = File(getDatabaseDir(context), dbName)
                    if (dstPath.exists()) {
                        dstPath.delete()
                    }
                    val fos = FileOutputStream(dstPath)

                    val buffer = ByteArray(1024)
                    var len: Int
                    while ((inputStream.read(buffer).also { len = it }) > 0) {
                        fos.write(buffer, 0, len)
                    }
                    inputStream.close()
                    fos.close()
                } else {
                    dstPath = File(getDatabaseDir(context), dbName)
                    copyAsset(context, dbName, dstPath.absolutePath)
                }
            }
            // The version is written only after every file in the group has been copied.
            writeVersion(context, which)

            if (which == 0) {
                ImeSettings.settings.chinesePhrasesCreated = true
            } else if (which == 1) {
                ImeSettings.settings.englishPhrasesCreated = true
            }

            // The created flag is saved even if writeVersion failed. A missing version file then
            // makes needsUpdate report the group outdated next time.
            ImeSettings.settings.saveAllPreferences()
        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException, every file of the group is deleted, and neither the version nor
            // the created flag is written, so the next check installs again.
            for (dbName in dbNames[which]) {
                File(getDatabaseDir(context), dbName).delete()
            }
        }
    }

    /**
     * If this holder is still active, finishes it when the lock holder is closed;
     * otherwise marks the owner for a later abort.
     */
    fun abort() {
        // Does nothing unless this is still the active holder. With the lock holder already closed
        // it finishes now without committing; otherwise it only sets pendingAbort.
        val cache = context as DiskCacheOwner

        if (cache.activeHolder == this) {
            val mineFile = target as FileLockHolder

            if (mineFile.closed) {
                mineFile.complete(this, false)
            } else {
                cache.pendingAbort = true
            }
        }
    }

    fun getFilesSize(context: Context): Long {
        val dbNames = data as Array<Array<String>>
        var size: Long = 0

        // Sums the sizes of both groups; a missing file has length 0.
        for (dbNames2 in dbNames) for (dbName in dbNames2) {
            val datafile = File(getDatabaseDir(context), dbName)
            size += datafile.length()
        }

        return size
    }

    override fun toString(): String {
        when (kind) {
            4.toByte() -> {
                val s = StringBuilder(32)
                s.append(context as String)
                s.append('{')

                var delimiter = ""

                // The head node only starts the list; the entries follow it.
                var item = (data as PointCoords).next as PointCoords?

                while (item != null) {
                    val element = item.value
                    // A node is printed when it is an AlwaysShownNode, when its value is non-null,
                    // or when closed is false, which keeps null values visible.
                    if ((item is AlwaysShownNode) || (element != null) || !closed) {
                        s.append(delimiter)

                        val keyName = item.name as String?
                        if (keyName != null) {
                            s.append(keyName)
                            s.append('=')
                        }

                        if (element == null || !element.javaClass.isArray) {
                            s.append(element)
                        } else {
                            // Wrapping the value lets deepToString print nested array contents.
                            // For example, intArrayOf(1, 2) gives "[[1, 2]]", and trimming leaves
                            // "[1, 2]".
                            val text = Arrays.deepToString(arrayOf<Any>(element))

                            // Remove the brackets in arrays.
                            s.append(text, 1, text.length - 1)
                        }

                        // The separator is set only after the first printed entry, so the output
                        // reads like "Name{a=1, [1, 2]}".
                        delimiter = ", "
                    }

                    item = item.next as PointCoords?
                }

                s.append('}')
                return s.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Returns true when the dictionary has not been created yet
     * or its stored version differs from the current one.
     */
    fun needsUpdate(context: Context, which: Int): Boolean {
        // A group never marked as created is always outdated, and no file is read.
        if ((which == 0 && !ImeSettings.settings.chinesePhrasesCreated)
            || (which == 1 && !ImeSettings.settings.englishPhrasesCreated)
        ) return true

        var outdated = true

        val versionFile = File(context.filesDir, (target as Array<String>)[which])
        if (versionFile.exists()) {
            try {
                // Reads the 4-byte big-endian int that writeVersion stored. A mismatch, a missing
                // file or a short file leaves outdated as true.
                DataInputStream(FileInputStream(versionFile)).use { input ->
                    val savedVersion = input.readInt()
                    if (savedVersion == versions[which]) {
                        outdated = false
                    }
                }
            } catch (e: Exception) {
                // An unreadable version file counts as outdated.
            }
        }

        return outdated
    }

    fun readAutoInitFlag(): Boolean? {
        val firebaseApp = (target as FirebaseMessaging).a
        firebaseApp.checkAlive()
        val context = firebaseApp.appContext
        // Preference order: a stored "auto_init" preference, then the manifest meta-data, then
        // null.
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)

        if (sharedPreferences.contains("auto_init")) return sharedPreferences.getBoolean("auto_init", false)

        try {
            val pm = context.packageManager
            if (pm != null) {
                val packageName = context.packageName
                val appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                if (appInfo != null) {
                    val metadata = appInfo.metaData
                    if (metadata != null && metadata.containsKey("firebase_messaging_auto_init_enabled")) return appInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        return null
    }

    /**
     * Writes the current version of the dictionary to its version file.
     */
    fun writeVersion(context: Context, which: Int) {
        var oos: DataOutputStream? = null

        try {
            val filesDir = context.filesDir
            val versionName = (target as Array<String>)[which]
            val versionFile = File(filesDir, versionName)

            // Replaces any earlier version file.
            val fos = FileOutputStream(versionFile)
            oos = DataOutputStream(fos)

            oos.writeInt(versions[which])
        } catch (e: Exception) {
            // Failure is only logged, and installDatabase carries on.
            Log.e("DictionaryHelper", "updateDatabaseVersion() failed.", e)
        }

        try {
            if (oos != null) {
                oos.close()
            }
        } catch (ignored: Exception) {
        }
    }
}
