/*
 * Queries the Drive service held by a DriveHolder for non-trashed folders named torrevex and logs
 * what comes back. It then wraps the resulting list in a SuccessResult, or a caught exception in a
 * FailureResult. create builds a fresh task bound to a new continuation, and invoke runs that
 * copy's invokeSuspend with CoroutineUtils.UNIT, so each invocation works on its own instance and
 * shares only the DriveHolder.
 */
package unnamed;

import android.util.Log;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.Collection;
import java.util.List;

/**
 * Coroutine step that looks up Drive folders named torrevex that are not trashed.
 */
public final class FindTorrevexFolderTask extends oq3 implements da1 {
    public final DriveHolder driveHelper;

    public FindTorrevexFolderTask(DriveHolder driveHelper, pe0 continuation) {
        super(2, continuation);
        this.driveHelper = driveHelper;
    }

    @Override
    public final pe0 create(Object value, pe0 continuation) {
        return new FindTorrevexFolderTask(this.driveHelper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FindTorrevexFolderTask) create((TaskScope) scope, (pe0) continuation)).invokeSuspend(CoroutineUtils.UNIT);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        io1.E(result);
        try {
            Log.d("DriveServiceHelper", "Query torrevex folder");
            // The search covers only the drive space, and only the page of results returned by
            // this one execute call is read.
            List files = ((FileList) ((Drive) this.driveHelper.driveService).files().list()
                    .setQ("mimeType = 'application/vnd.google-apps.folder' and name = 'torrevex' and trashed = false")
                    .setSpaces("drive").execute()).getFiles();
            if(files == null) {
                Log.e("DriveServiceHelper", "Got a null folder");
            }
            else {
                Log.d("DriveServiceHelper", "Got " + files.size() + " folder");
                if(!((Collection) files).isEmpty()) {
                    Log.d("DriveServiceHelper", "=> " + ((File) files.get(0)).toPrettyString());
                }
            }

            // A null file list is replaced by gw0.a, so the SuccessResult never wraps null.
            return new SuccessResult(files == null ? gw0.a : files);
        }
        catch(Exception e) {
            // Any exception raised while building or executing the query ends up here; the failure
            // text is the fixed prefix followed by the exception's message.
            Log.e("DriveServiceHelper", "Failed to search folder", e);
            return new FailureResult(e, TextUtil.concat("Failed to search folder: ", e.getMessage()));
        }
    }
}
