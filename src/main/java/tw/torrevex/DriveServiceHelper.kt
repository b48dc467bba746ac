/*
 * Wraps a Drive client so that coroutines can create and find a "torrevex" folder, upload or
 * download a binary database file, and move a file to the trash. Each method runs blocking Drive
 * requests through execute() inside withContext(Dispatchers.IO). Each method also turns any
 * exception into a DriveResult.Error with a readable message, so callers branch on the result
 * instead of catching. The methods share no state beyond the Drive client. The folder id carried
 * in a DriveFile from searchFolder or createFolder is the kind of id that uploadBinaryFile and
 * downloadBinaryFile take as parentId, where null falls back to the root.
 */
package tw.torrevex

import android.util.Log

import com.google.api.client.http.InputStreamContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DriveServiceHelper(val driveService: Drive) {

    /**
     * Every call creates a new folder. It does not check for an existing "torrevex" folder, so
     * repeated calls produce duplicates.
     */
    suspend fun createFolder(): DriveResult<DriveFile> = withContext(Dispatchers.IO) {
        return@withContext try {
            val folderName = "torrevex"
            val parentId: String? = null
            // Here parentId is a local null, so parent resolves to "root", Drive's alias for the
            // top of My Drive.
            val parent = if (parentId != null) parentId else "root"
            Log.d(TAG, "create folder '" + folderName + "' under " + parent)
            // The folder mime type makes Drive create a folder rather than an empty file, and it
            // is what searchFolder filters on.
            val metadata = DriveFile()
                    .setParents(listOf(parent))
                    .setMimeType("application/vnd.google-apps.folder")
                    .setName(folderName)
            Log.d(TAG, "Start create folder")
            val folder = driveService.files().create(metadata).execute()
            // The null branch is reported as an Error built on a new IOException, so callers see
            // the same shape as for a thrown failure.
            if (folder == null) {
                Log.e(TAG, "Null result when requesting file creation.")
                DriveResult.Error(IOException("Null result when requesting file creation."),"Failed to create folder")
            } else {
                Log.d(TAG, "Folder created ID: " + folder.id)
                Log.d(TAG, "Folder created: " + folder.toPrettyString())
                DriveResult.Success(folder)
            }
        } catch (e : Exception) {
            Log.e(TAG, "createFolder() failed.", e)
            DriveResult.Error(e,"Failed to create folder: "+e.message)
        }
    }

    /**
     * Uploads the SQLite file (mime type application/octet-stream), deleting any existing copies in the folder first.
     */
    suspend fun uploadBinaryFile(stream: FileInputStream, parentId: String?): DriveResult<DriveFile> = withContext(Dispatchers.IO) {
        return@withContext try {
            val filename = "user_words_phrases.db"
            val mime = "application/octet-stream"
            // The same resolved parent feeds both the search query and the new file's metadata, so
            // the copies deleted and the new upload sit in the same folder.
            val parent = parentId ?: "root"
            Log.d(TAG, "Finding '" + filename + "' in folder '" + parentId + "'")
            var files : MutableList<DriveFile>? = null
            // Only non-trashed files matching the exact mime type, name and parent are found. The
            // filename is a constant, so only the parent id passes through escapeQueryValue.
            val result = driveService.files().list()
                    .setQ("mimeType = '" + mime + "' and name = '" + filename + "' and '" + escapeQueryValue(parent) + "' in parents and trashed = false")
                    .setSpaces("drive")
                    .execute()
            if (result != null) {
                files = result.files
            }
            if (files == null || files.isEmpty()) {
                Log.d(TAG, "Nothing found")
            } else {
                // files().delete removes each match permanently rather than trashing it, and this
                // happens before the new upload is attempted.
                for (f in files) {
                    Log.d(TAG, "Delete: " + f.toPrettyString())
                    driveService.files().delete(f.id).execute()
                }
            }
            val metadata = DriveFile()
                    .setParents(listOf(parent))
                    .setMimeType(mime)
                    .setName(filename)
            // The stream is read while the create request at the next step executes, so it must
            // stay open until execute returns.
            val content = InputStreamContent(mime, stream)
            Log.d(TAG, "Start uploading '" + filename + "' to folder '" + metadata.parents[0] + "': " + metadata.toPrettyString())
            // Passing content with the metadata makes one request that creates the file entry and
            // uploads its bytes.
            val file = driveService.files().create(metadata, content)
                    .execute()
            if (file == null) {
                Log.e(TAG, "Null result when requesting file creation.")
                DriveResult.Error(IOException("Null result when requesting file creation."),"Failed to create file")
            } else {
                Log.d(TAG, "Uploaded")
                DriveResult.Success(file)
            }
        } catch (e : Exception) {
            Log.e(TAG, "uploadBinaryFile() failed", e)
            DriveResult.Error(e,"Failed to upload file: "+e.message)
        }
    }

    suspend fun trashFile(fileId: String): DriveResult<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            // The metadata object carries only the trashed flag, so the update changes that field
            // alone and leaves name and parents untouched.
            val metadata = DriveFile()
            metadata.setTrashed(true)
            driveService.files()
                    .update(fileId, metadata)
                    .execute()

            DriveResult.Success(Unit)
        } catch (e : Exception) {
            Log.e(TAG, "trashFile() failed", e)
            DriveResult.Error(e,"Failed to trash file: "+e.message)
        }
    }

    suspend fun downloadBinaryFile(fileName : String, parentId: String?, destination: File): DriveResult<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val mime = "application/octet-stream"
            val parent = parentId?:"root"
            var files : MutableList<DriveFile>? = null
            val result = driveService.files().list()
                .setQ("mimeType = '" + mime + "' and name = '" + escapeQueryValue(fileName) + "' and '" + escapeQueryValue(parent) + "' in parents and trashed = false")
                .setSpaces("drive")
                .execute()
            if (result != null) {
                files = result.files
            }
            if (files == null || files.isEmpty()) {
                Log.d(TAG, "Cannot find: $fileName")
                return@withContext DriveResult.Error(IOException("Cannot find: $fileName"),"File not found: $fileName")
            }
            Log.d(TAG, "Start downloading")
            // If several files match, the first one in the order Drive returned is downloaded. The
            // !! cannot fail here because an empty or null list returned above.
            val file = files!![0]
            // use closes the output stream even when the download throws, and opening it replaces
            // any existing content of destination.
            destination.outputStream().use { outputStream ->
                driveService
                    .files()[file.id]
                    .executeMediaAndDownloadTo(outputStream)
            }
            Log.d(TAG, "Download completed")
            DriveResult.Success(Unit)
        } catch (e : Exception) {
            Log.e(TAG, "downloadBinaryFile() failed", e)
            DriveResult.Error(e,"Failed to download file: "+e.message)
        }
    }

    /**
     * Searches the whole drive, not only the root, so a "torrevex" folder nested anywhere also
     * matches. A null file list is returned as an empty list, so Success always carries a list.
     */
    suspend fun searchFolder(): DriveResult<List<DriveFile>> = withContext(Dispatchers.IO) {
        return@withContext try {
            val folderName = "torrevex"
            Log.d(TAG, "Query torrevex folder")
            val result = driveService.files().list()
                    .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '" + folderName + "' and trashed = false")
                    .setSpaces("drive")
                    .execute()
            val resultFileList = result.files
            if (resultFileList == null) {
                Log.e(TAG, "Got a null folder")
            } else {
                Log.d(TAG, "Got " + resultFileList.size + " folder")
                if (!resultFileList.isEmpty()) {
                    Log.d(TAG, "=> " + resultFileList[0].toPrettyString())
                }
            }
            // A null list from Drive is logged as an error above but still returned as a Success.
            DriveResult.Success(resultFileList?: emptyList<DriveFile>())
        } catch (e : Exception) {
            Log.e(TAG, "Failed to search folder",e)
            DriveResult.Error(e,"Failed to search folder: "+e.message)
        }
    }

    /**
     * escapeQueryValue must double backslashes before it escapes quotes. In the other order, the
     * backslash added before a quote would itself be doubled, so a'b would become a\\'b and close
     * the string. With this order, a'b becomes a\'b.
     */
    companion object {
        private const val TAG = "DriveServiceHelper"

        // Escapes backslashes and single quotes for use inside a quoted Drive query value
        private fun escapeQueryValue(value: String): String =
            value.replace("\\", "\\\\").replace("'", "\\'")
    }
}
