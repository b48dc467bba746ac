/*
 * Null-tolerant cancellation checks for an Android CancellationSignal, logging under the
 * PlayServicesImpl tag, plus a helper that runs a callback only while the flow is not canceled.
 */
package unnamed;

import android.os.CancellationSignal;
import android.util.Log;

public final class CancellationUtils {

    public static boolean isCanceled(CancellationSignal cancellationSignal) {
        // A missing signal counts as not canceled, so callers may pass null.
        if (cancellationSignal == null) {
            Log.i("PlayServicesImpl", "No cancellationSignal found");
            return false;
        }
        if (!cancellationSignal.isCanceled()) {
            return false;
        }
        Log.i("PlayServicesImpl", "the flow has been canceled");
        return true;
    }

    public static void runIfNotCanceled(CancellationSignal cancellationSignal, FileNode runnable) {
        if (isCanceled(cancellationSignal)) {
            return;
        }
        runnable.invoke();
    }
}
