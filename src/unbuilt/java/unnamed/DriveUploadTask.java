/*
 * Suspendable task that replaces a binary file named user_words_phrases.db in a Drive folder with
 * the contents of a stream. invokeSuspend searches the folder for matching untrashed files and
 * deletes each one found. It then creates a new file from the stream and reports a SuccessResult
 * holding the created file, or a FailureResult. create makes a fresh copy bound to a new
 * continuation, and invoke runs that copy at once with the unit value.
 */
package unnamed;

import android.util.Log;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public final class DriveUploadTask extends SuspendBlock implements TwoArgFunction {
   public final FileInputStream stream;
   public final String folderId;
   public final DriveHolder driveHolder;

   public DriveUploadTask(String folderId, DriveHolder driveHolder, FileInputStream stream, TaskContinuation completion) {
      super(2, completion);
      this.folderId = folderId;
      this.driveHolder = driveHolder;
      this.stream = stream;
   }

   /**
    * The incoming value is ignored; only the continuation differs between copies.
    */
   public final TaskContinuation create(Object value, TaskContinuation completion) {
      DriveHolder holder = this.driveHolder;
      FileInputStream input = this.stream;
      return new DriveUploadTask(this.folderId, holder, input, completion);
   }

   public final Object invoke(Object scope, Object completion) {
      return ((DriveUploadTask)this.create((TaskScope)scope, (TaskContinuation)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      Drive drive = (Drive)this.driveHolder.drive;
      // A failed resume result is rethrown before any Drive call is made.
      ResultKt.throwOnFailure(result);

      Object outcome;
      try {
         String parentId = this.folderId;
         // Null falls back to the root alias for both the query and the parent list; the log line
         // below still prints the raw id, so it may show null.
         if (parentId == null) {
            parentId = "root";
         }

         StringBuilder message = new StringBuilder("Finding 'user_words_phrases.db' in folder '");
         message.append(this.folderId);
         message.append("'");
         Log.d("DriveServiceHelper", message.toString());
         // The query matches on name, MIME type, parent and trashed flag, so files with the same
         // name in other folders are left alone.
         message = new StringBuilder("mimeType = 'application/octet-stream' and name = 'user_words_phrases.db' and '");
         message.append(parentId);
         message.append("' in parents and trashed = false");
         FileList fileList = (FileList)drive.files().list().setQ(message.toString()).setSpaces("drive").execute();
         List<File> files;
         StringBuilder text;
         // Each existing match is deleted first, so the upload replaces rather than duplicates the
         // file; a failing delete throws, lands in the catch below and skips the upload.
         if (fileList != null && (files = fileList.getFiles()) != null && !files.isEmpty()) {
            for (File existing : files) {
               text = new StringBuilder("Delete: ");
               text.append(existing.toPrettyString());
               Log.d("DriveServiceHelper", text.toString());
               drive.files().delete(existing.getId()).execute();
            }
         } else {
            int logResult = Log.d("DriveServiceHelper", "Nothing found");
            new Integer(logResult);
         }

         List parents = ListUtils.listOf(parentId);
         File metadata = (new File()).setParents(parents).setMimeType("application/octet-stream").setName("user_words_phrases.db");
         StreamContent content = new StreamContent("application/octet-stream", this.stream);
         text = new StringBuilder("Start uploading 'user_words_phrases.db' to folder '");
         text.append(parents.get(0));
         text.append("': ");
         String description = metadata.toPrettyString();
         text.append(description);
         Log.d("DriveServiceHelper", text.toString());
         File created = (File)drive.files().create(metadata, content).execute();
         // A null response from create becomes a FailureResult wrapping an IOException instead of
         // being thrown.
         if (created == null) {
            Log.e("DriveServiceHelper", "Null result when requesting file creation.");
            IOException error = new IOException("Null result when requesting file creation.");
            return new FailureResult(error, "Failed to create file");
         }

         Log.d("DriveServiceHelper", "Uploaded");
         outcome = new SuccessResult(created);
      } catch (Exception e) {
         Log.e("DriveServiceHelper", "uploadBinaryFile() failed", e);
         outcome = new FailureResult(e, TextUtil.concat("Failed to upload file: ", e.getMessage()));
      }

      return outcome;
   }
}
