/*
 * Passes its binder, descriptor and byte unchanged to the by4 constructor and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends by4 implements x45 {
    public BinderServiceProxy(IBinder binder, String descriptor, byte authority) {
        super(binder, descriptor, authority);
    }
}
