/*
 * Suspendable job that creates a folder named torrevex under the Drive root, using the Drive
 * client stored in DriveHolder. It reports a SuccessResult carrying the created File, or a
 * FailureResult carrying the exception and a message. create copies the holder into a fresh
 * instance bound to the new continuation. invoke builds that instance and runs invokeSuspend with
 * a unit value, and invokeSuspend makes the Drive call.
 */
package unnamed;

import android.util.Log;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;

/**
 * Coroutine body that creates a folder named "torrevex" in the Drive root and reports success or
 * failure as a result object.
 */
public final class CreateFolderJob extends SuspendLambda implements Function2 {
	public final DriveHolder driveHolder;

	public CreateFolderJob(DriveHolder driveHolder, Continuation continuation) {
		super(2, continuation);
		this.driveHolder = driveHolder;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new CreateFolderJob(this.driveHolder, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((CreateFolderJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUtils.UNIT);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// This runs before the try block, so anything it throws propagates instead of becoming a
		// FailureResult.
		ResultChecks.throwOnFailure(result);
		try {
			Log.d("DriveServiceHelper", "create folder 'torrevex' under root");

			// Define file metadata
			File fileMetadata = new File()
					.setParents(CollectionHelpers.listOf("root"))
					.setMimeType("application/vnd.google-apps.folder")
					.setName("torrevex");

			// Start folder creation
			Log.d("DriveServiceHelper", "Start create folder");
			// execute blocks the calling thread until Drive answers; any exception it raises is
			// caught below and returned as a FailureResult.
			File result1 = ((Drive) this.driveHolder.drive).files().create(fileMetadata).execute();
			// A null response counts as failure and is reported with an IOException built here, so
			// callers get a FailureResult for this case as well.
			if (result1 == null) {
				Log.e("DriveServiceHelper", "Null result when requesting file creation.");
				return new FailureResult(new IOException("Null result when requesting file creation."), "Failed to create folder");
			}

			// Folder created successfully
			Log.d("DriveServiceHelper", "Folder created ID: " + result1.getId());
			Log.d("DriveServiceHelper", "Folder created: " + result1.toPrettyString());
			return new SuccessResult(result1);
		} catch (Exception e) {
			Log.e("DriveServiceHelper", "createFolder() failed.", e);
			String format = StringUtils3.concat2("Failed to create folder: ", e.getMessage());
			return new FailureResult(e, format);
		}
	}
}
