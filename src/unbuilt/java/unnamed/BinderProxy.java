/*
 * Holds an IBinder and returns it from asBinder, serving as both a RemoteServiceInterface and an
 * Android IInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements RemoteServiceInterface, IInterface
{
    public final IBinder binder;

    public BinderProxy(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
