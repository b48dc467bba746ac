/*
 * Client-side Binder proxy that asks a remote factory for CronetLoader instances. Each call writes
 * the factory interface, a fixed module-name string and its own arguments into a parcel from
 * obtainParcel, sends it with a method-specific transaction code and turns the returned strong
 * binder into a loader. The reply parcel is recycled after the binder is read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CronetLoaderProxy extends RemoteProxy {
   public final CronetLoader newCronetLoader(LoaderFactory factory, int version) throws RemoteException {
      Parcel data = obtainParcel();
      ParcelHelper.writeInterface(data, factory);
      data.writeString("com.google.android.gms.cronet_dynamite");
      data.writeInt(version);
      // Transaction code 2 carries the factory, the module name and the version.
      Parcel reply = this.transact(data, 2);
      CronetLoader loader = LoaderFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return loader;
   }

   public final CronetLoader newCronetLoaderV2(LoaderFactory factory, int version) throws RemoteException {
      Parcel data = obtainParcel();
      ParcelHelper.writeInterface(data, factory);
      data.writeString("com.google.android.gms.cronet_dynamite");
      data.writeInt(version);
      // The arguments are the same as in newCronetLoader; only transaction code 4 differs.
      Parcel reply = this.transact(data, 4);
      CronetLoader loader = LoaderFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return loader;
   }

   public final CronetLoader newCronetLoaderWithTimeout(LoaderFactory factory, boolean enabled, long timeout) throws RemoteException {
      Parcel data = obtainParcel();
      ParcelHelper.writeInterface(data, factory);
      data.writeString("com.google.android.gms.cronet_dynamite");
      // The boolean travels as the int 1 or 0, followed by the timeout as a long, on transaction
      // code 8's neighbor code 7.
      data.writeInt(enabled ? 1 : 0);
      data.writeLong(timeout);
      Parcel reply = this.transact(data, 7);
      CronetLoader loader = LoaderFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return loader;
   }

   public final CronetLoader newCronetLoaderWithCallbacks(LoaderFactory factory, int version, LoaderFactory callbacks) throws RemoteException {
      Parcel data = obtainParcel();
      ParcelHelper.writeInterface(data, factory);
      data.writeString("com.google.android.gms.cronet_dynamite");
      data.writeInt(version);
      // The second interface is written after the version, so the remote side must read it in that
      // order; the call uses transaction code 8.
      ParcelHelper.writeInterface(data, callbacks);
      Parcel reply = this.transact(data, 8);
      CronetLoader loader = LoaderFactory.asInterface(reply.readStrongBinder());
      reply.recycle();
      return loader;
   }

   public CronetLoaderProxy(IBinder binder, String descriptor, byte flag) {
      super(binder, descriptor, flag);
   }
}
