/*
 * Passes a background state change on to each registered FirebaseAppInstance whose notifyEnabled
 * flag is set, all while holding FirebaseAppInstance.LOCK. For each such instance it walks
 * backgroundListeners and, only when background is false, calls notifyBackground on the object
 * from each listener app's controllerProvider.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class AppBackgroundNotifier implements BackgroundStateCallback {
    public static final AtomicReference instance = new AtomicReference<>();

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        synchronized (FirebaseAppInstance.LOCK) {
            // Iterates over a copy of the instances, so the map can change during the callbacks
            // without a ConcurrentModificationException.
            for (FirebaseAppInstance appInstance : new ArrayList<FirebaseAppInstance>(FirebaseAppInstance.INSTANCES.values())) {
                if (appInstance.notifyEnabled.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    for (AppLifecycleSubscriber listener : (CopyOnWriteArrayList<AppLifecycleSubscriber>) appInstance.backgroundListeners) {
                        FirebaseAppInstance app = listener.app;
                        if (!background) {
                            ((BackgroundStateSink) app.controllerProvider.get()).notifyBackground();
                        }
                    }
                }
            }
        }
    }
}
