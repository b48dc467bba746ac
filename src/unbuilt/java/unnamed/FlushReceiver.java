/*
 * Broadcast receiver that, on any broadcast, calls initialize on every FirebaseAppInstance in the
 * shared instances map while holding FirebaseAppInstance.lock, and then unregisters itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class FlushReceiver extends BroadcastReceiver {
    public final Context context;
    public static final AtomicReference receiverRef = new AtomicReference();

    public FlushReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (FirebaseAppInstance.lock) {
            for (FirebaseAppInstance app : (Iterable<FirebaseAppInstance>) FirebaseAppInstance.instances.values()) {
                app.initialize();
            }
        }
        // Unregisters through the context captured at construction, not the one passed to
        // onReceive.
        this.context.unregisterReceiver(this);
    }
}
