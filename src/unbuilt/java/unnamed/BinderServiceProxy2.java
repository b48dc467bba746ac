/*
 * Passes its remote binder, string and byte unchanged to RemoteBinderBase, adding no behavior.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy2 extends RemoteBinderBase implements ServiceInterface {
    public BinderServiceProxy2(IBinder remote, String s, byte b) {
        super(remote, s, b);
    }
}
