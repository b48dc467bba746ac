/*
 * Static helper, never instantiated, that logs the exception with its stack trace at error level
 * under the BillingHelper tag.
 */
package unnamed;

import android.util.Log;

/** Logs an exception the caller cannot recover from. */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Exception e) {
        Log.e("BillingHelper", "Unexpected exception", e);
    }
}
