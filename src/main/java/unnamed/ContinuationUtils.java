/*
 * Static helper, never instantiated, that writes a warning to the Android log under the
 * BillingHelper tag.
 */
package unnamed;

import android.util.Log;

/** Warnings of the billing helper. */
public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    public static void logWarning(String message) {
        Log.w("BillingHelper", message);
    }
}
