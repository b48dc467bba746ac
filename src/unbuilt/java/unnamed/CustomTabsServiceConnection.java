/*
 * ServiceConnection base for a bound Custom Tabs service: on connect it wraps the raw binder and
 * component name in a TabsServiceClient and hands that to the subclass hook. setApplicationContext
 * must be called before the connection arrives.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Context context = this.mApplicationContext;
        // Without a context the problem goes to Checks.reportError and the subclass hook is not
        // called for this connection.
        if (context == null) {
            Checks.reportError("Custom Tabs Service connected before an applicationcontext" +
                    " has been provided.");
        } else {
            onCustomTabsServiceConnected(componentName, new TabsServiceClient(
                    ICustomTabsService.Stub.asInterface(iBinder),
                    componentName));
        }
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, TabsServiceClient client);

    public final void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }
}
