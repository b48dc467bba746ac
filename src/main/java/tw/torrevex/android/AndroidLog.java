/*
 * Forwards error, info and debug messages to android.util.Log unchanged, through the single shared
 * INSTANCE.
 */
package tw.torrevex.android;

import android.util.Log;

/**
 * Shared instance; it writes to the Android log.
 */
public class AndroidLog {
    public static final AndroidLog INSTANCE = new AndroidLog();

    public final void e(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passing the throwable on makes Log record its stack trace as well.
     */
    public final void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public final void i(String tag, String message) {
        Log.i(tag, message);
    }

    public final void d(String tag, String message) {
        Log.d(tag, message);
    }
}
