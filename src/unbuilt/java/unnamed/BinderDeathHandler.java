/*
 * Reacts to a remote binder's death by unlinking the death recipient recorded for that binder and
 * dropping its entry from the service's map in service.a. binderDied picks one of two cleanup
 * paths by region; both lock service.a before they read the callback.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
 public final Object code;
 public final SessionOwner disconnector;

 /**
  * Zero means code holds a SessionHolder and any other value a RemoteSessionHolder, because
  * binderDied casts code on that basis.
  */
 public final byte region;
 
 public BinderDeathHandler(SessionOwner disconnector, Object code, byte region) {
  this.region = region;
  this.disconnector = disconnector;
  this.code = code;
 }
 
 static void cleanUpSession(SessionOwner disconnector, SessionHolder code) {
  IBinder binder = null;
  CustomTabsService service = disconnector.service;
  try {
   ConnectionLock connections;
   connections = service.a;
   synchronized (connections) {
    IInterface callback;
    callback = code.callback;
    
    if (callback != null) {
     binder = callback.asBinder();
    }
    
    if (binder != null) {
     // The recipient to unlink is the one stored for this binder, and unlink and removal happen
     // under the same lock; a null callback or binder leaves the map as it is.
     binder.unlinkToDeath((IBinder.DeathRecipient) service.a.get(binder), 0);
     service.a.remove(binder);
    }
   }
  } catch (NoSuchElementException e) {
   //Ignore as binder is already dead.
  }
 }
 
 static void cleanUpRemoteSession(SessionOwner disconnector, RemoteSessionHolder remoteCallback) {
  IBinder binder = null;
  CustomTabsService service = disconnector.service;
  try {
   ConnectionLock connections;
   connections = service.a;
   synchronized (connections) {
    IInterface callback;
    callback = remoteCallback.callback;
    
    if (callback != null) {
     binder = callback.asBinder();
    }
    
    if (binder != null) {
     binder.unlinkToDeath((IBinder.DeathRecipient) service.a.get(binder), 0);
     service.a.remove(binder);
    }
   }
  } catch (NoSuchElementException e) {
   //Ignore as binder is already dead.
  }
 }

 @Override
 public final void binderDied() {
  switch (region) {
   case (byte) 0: {
    cleanUpSession(disconnector, (SessionHolder) code);
   } break;
   default: {
    cleanUpRemoteSession(disconnector, (RemoteSessionHolder) code);
   } break;
  }
 }

}
