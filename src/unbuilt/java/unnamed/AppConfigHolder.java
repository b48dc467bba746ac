/*
 * Mutable holder tying an Application to its config snapshot, connection result, loader and label;
 * only the application is fixed, and the other fields start null.
 */
package unnamed;

import android.app.Application;

public final class AppConfigHolder {
    public ConfigSnapshot snapshot;
    public ConnectionResult2 connectionResult;
    public ConfigLoader loader = null;
    public String label = null;
    public final Application application;

    public AppConfigHolder(Application application) {
        this.application = application;
    }
}
