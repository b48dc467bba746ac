/*
 * Runnable that, for a caller running under this app's own UID, records that proxy notifications
 * were initialized and then switches the NotificationManager's notification delegate on or off
 * according to enableDelegate. The completer is resolved with null in a finally block, so it
 * completes whether run finishes, returns early or throws.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

public final class NotificationDelegateTask implements Runnable {
    public final Context context;
    public final boolean enableDelegate;
    public final TaskCompleter completer;

    public NotificationDelegateTask(Context context, boolean enableDelegate, TaskCompleter completer) {
        this.context = context;
        this.enableDelegate = enableDelegate;
        this.completer = completer;
    }

    @Override
    public final void run() {
        Context context = this.context;
        boolean enableDelegate = this.enableDelegate;
        TaskCompleter completer = this.completer;
        try {
            // A call arriving with a different Binder calling UID is logged and skipped, and the
            // completer is still resolved.
            if(Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                return;
            }

            SharedPreferences.Editor editor = ContextHelper.getPreferences(context).edit();
            editor.putBoolean("proxy_notification_initialized", true);
            // The initialized flag is queued with apply before the delegate changes, whichever
            // direction enableDelegate selects.
            editor.apply();
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if(enableDelegate) {
                ApiHelper.enableNotificationDelegate(notificationManager);
            }
            else if("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                ApiHelper.disableNotificationDelegate(notificationManager);
            }
        }
        finally {
            completer.trySetResult(null);
        }
    }
}
