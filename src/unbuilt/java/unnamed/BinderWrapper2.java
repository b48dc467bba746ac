/*
 * Final binder wrapper that passes its binder, descriptor and variant unchanged to
 * RemoteBinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper2 extends RemoteBinderBase {
    public BinderWrapper2(IBinder binder, String descriptor, byte variant) {
        super(binder, descriptor, variant);
    }
}
