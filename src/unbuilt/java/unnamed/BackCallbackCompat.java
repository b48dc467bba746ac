/*
 * Thin static wrappers over the platform back-navigation API: find a view's dispatcher, wrap a
 * Runnable as a callback, then register it and later unregister the same pair.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static OnBackInvokedDispatcher findDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback wrapCallback(Runnable backTarget) {
        // A null Runnable fails here with NullPointerException instead of later, when back is
        // pressed.
        Objects.requireNonNull(backTarget);
        return new RunnableCallback(backTarget, (byte) 2);
    }

    /**
     * Priority 1000000 equals OnBackInvokedDispatcher.PRIORITY_OVERLAY, so this callback runs
     * ahead of callbacks at default priority; an argument of another type throws
     * ClassCastException.
     */
    public static void registerCallback(Object dispatcherObj, Object callbackObj) {
        ((OnBackInvokedDispatcher) dispatcherObj).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callbackObj);
    }

    public static void unregisterCallback(Object dispatcherObj, Object callbackObj) {
        ((OnBackInvokedDispatcher) dispatcherObj).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callbackObj);
    }
}
