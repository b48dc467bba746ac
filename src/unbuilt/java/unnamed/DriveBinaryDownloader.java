/*
 * A coroutine body that looks up a binary file by name in a Drive folder and downloads it to a
 * local file. create copies the captured folder id, Drive holder, name and destination into a
 * fresh instance, and invoke runs that instance through invokeSuspend. invokeSuspend returns a
 * SuccessResult or a FailureResult rather than throwing when an Exception occurs. Each caught
 * Exception breaks out of the labeled block to one shared logging and failure path at the end.
 */
package unnamed;

import android.util.Log;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class DriveBinaryDownloader extends SuspendLambda implements SuspendFunction {
   public final String folderId;
   public final DriveHolder driveHolder;
   public final String fileName;
   public final File destination;

   public DriveBinaryDownloader(String folderId, DriveHolder driveHolder, String fileName, File destination, Continuation completion) {
      super(2, completion);
      this.folderId = folderId;
      this.driveHolder = driveHolder;
      this.fileName = fileName;
      this.destination = destination;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      String fileName = this.fileName;
      File destination = this.destination;
      return new DriveBinaryDownloader(this.folderId, this.driveHolder, fileName, destination, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((DriveBinaryDownloader)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(CoroutineUtils.UNIT);
   }

   // Escapes a value for use inside a single-quoted Drive query literal.
   private static String escapeQueryValue(String value) {
      // Backslashes are escaped first so that the ones added before quotes are not doubled again;
      // for example, a'b becomes a\'b. A null value returns null.
      return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Drive drive = (Drive)this.driveHolder.value;
      String name = this.fileName;
      ResultKt.throwOnFailure(result);
      Exception error;
      failed: {
         com.google.api.services.drive.model.File driveFile;
         FileOutputStream fos;
         try {
            String folderId = this.folderId;
            // A null folder id searches the Drive root.
            String parent = folderId == null ? "root" : folderId;
            // Matches must have the octet-stream MIME type, the exact name and the chosen parent,
            // and must not be trashed.
            FileList list = drive.files().list()
                  .setQ("mimeType = 'application/octet-stream' and name = '" + escapeQueryValue(name) + "' and '" + escapeQueryValue(parent)
                  + "' in parents and trashed = false").setSpaces("drive").execute();
            List<com.google.api.services.drive.model.File> files;
            if (list != null) {
               files = list.getFiles();
            } else {
               files = null;
            }

            if (files == null || files.isEmpty()) {
               Log.d("DriveServiceHelper", "Cannot find: ".concat(name));
               return new FailureResult(new IOException("Cannot find: ".concat(name)), "File not found: ".concat(name));
            }

            Log.d("DriveServiceHelper", "Start downloading");
            // When several files match, the first in the returned list is used.
            driveFile = files.get(0);
            // Opening the stream creates or truncates the destination, and it happens only after a
            // match is found, so a missing Drive file leaves the destination untouched.
            fos = new FileOutputStream(this.destination);
         } catch (Exception e) {
            error = e;
            break failed;
         }

         try {
            drive.files().get(driveFile.getId()).executeMediaAndDownloadTo(fos);
         } catch (Throwable t) {
            try {
               // closes the stream while keeping t as the primary failure
               ResultKt.closeFinally(fos, t);
               // The rethrown t is caught below only if it is an Exception, so an Error raised
               // during the download propagates out of this method.
               throw t;
            } catch (Exception e) {
               error = e;
               break failed;
            }
         }

         try {
            // On success the stream is closed here, because the catch above closes it only when
            // the download throws.
            fos.close();
            Log.d("DriveServiceHelper", "Download completed");
            return new SuccessResult(CoroutineUtils.UNIT);
         } catch (Exception e) {
            error = e;
         }
      }

      Log.e("DriveServiceHelper", "downloadBinaryFile() failed", error);
      // The message joins a fixed prefix with the exception's own message.
      return new FailureResult(error, MessageBuilder.concat2("Failed to download file: ", error.getMessage()));
   }
}
