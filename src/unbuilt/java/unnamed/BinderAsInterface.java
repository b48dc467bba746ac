/*
 * Turns a raw IBinder into a typed interface object.
 */
package unnamed;

import android.os.IBinder;

public interface BinderAsInterface {
    Object asInterface(IBinder binder);
}
