/*
 * Bundles several small callback roles in one class: enum lookups from integer codes, response
 * parsing, binder-to-interface conversion and version queries for a dynamically loaded module,
 * alongside static helpers. The kind byte, fixed at construction, picks the branch in fromCode and
 * parseResponse, while the other instance methods ignore it. Version lookup goes through static
 * state in DynamiteSupport. The first completed probe decides, under a class lock, whether the
 * newer loader path is used and caches that choice in useV2Loader. Later calls read that cache,
 * and those that use the older path ask the loader binder directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.dynamite.DynamiteModule$DynamiteLoaderClassLoader;
import com.google.android.gms.dynamite.DynamiteModule$LoadingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;

public final class MultiTypeHelper implements CodeLookup, TypedAmount, ContextKey, ResultMapper, ResponseParser, ModuleVersions, BinderAsInterface, SdkCallback {
   /**
    * Kind 15 makes parseResponse unwrap a CloudMessage from the result Bundle; kind 16 takes the
    * default branch in both parseResponse and fromCode.
    */
   public static final MultiTypeHelper NOTIFICATION_TYPE = new MultiTypeHelper((byte)15);
   public static final MultiTypeHelper HPOA_TYPE = new MultiTypeHelper((byte)16);
   /**
    * Read only by fromCode (0, 6, 7, 10, else) and parseResponse (15, else); no other member looks
    * at it.
    */
   public final byte kind;

   public MultiTypeHelper(byte kind) {
      this.kind = kind;
   }

   // merge two lists: append the second to the first, copying the first if it is immutable
   public static ads_mobile_sdk.ju1 mergeLists(Object a, Object b) {
      // Both arguments must be ju1 instances, or the casts throw ClassCastException.
      ads_mobile_sdk.ju1 first = (ads_mobile_sdk.ju1) a;
      ads_mobile_sdk.ju1 second = (ads_mobile_sdk.ju1) b;
      // An empty second list returns first itself, unchanged and uncopied, even when d() is false.
      if (second.isEmpty()) return first;
      if (!first.d()) {
         // immutable: create mutable copy
         first = first.f();
      }
      // Callers must use the returned list, since it may be a fresh copy rather than the object
      // passed in.
      first.a(second);
      return first;
   }

   /**
    * timestamp is wrapped as given, with no conversion, before being handed to l44.a.
    */
   public static ads_mobile_sdk.l44 wrapLong(long timestamp) {
      return ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(timestamp));
   }

   // write a varint (variable-length integer) to an output stream
   // zigzag=true uses ZigZag encoding for signed values
   public static void writeVarint(long value, ads_mobile_sdk.fa out, boolean zigzag) throws IOException {
      // setup constants based on a complex expression
      long bigConst = 2000490107L;
      long d = 1476547902L;
      long e = 1834034217L;
      long f = 268849430L;
      long g = 1839467528L;
      long h = 4368198174L;
      long i = 449620248L;
      long j = 1652701270L;
      long k = 1629190168L;
      long flag = ((~bigConst & d | e) + (bigConst & f | g) - h + i) ^ (j % k);

      int shiftC = 1027101999;
      int shiftD = 1121861623;
      int shiftE = 2097482120;
      int shiftF = 23637094;
      int shift = FieldMath.mix(shiftC, shiftD, shiftE, shiftF) ^ 0x47a381c;

      // ZigZag maps signed to unsigned as (value+value) ^ (value>>63), turning 0, -1, 1, -2 into
      // 0, 1, 2, 3, so small negatives stay short.
      if (zigzag) {
         value = value + value ^ value >> 63;
      }

      long v = value;
      int index = 1;

      do {
         long chunk = v & flag;
         // The unsigned shift drops the 7 bits just taken, so even a negative input reaches zero
         // after at most ten bytes.
         v = v >>> 7;
         boolean hasMore = (v != 0L || index < 0);
         int b = (int) chunk;
         // Bit 128 marks that another byte follows; the final byte is written without it.
         if (hasMore) {
            b = (b | 128) << shift >> shift;
         }
         ((ByteArrayOutputStream) out.a).write((byte) b);
         // The loop ends right after writing the byte that lacks the continuation bit.
         if (!hasMore) {
            break;
         }
         index++;
      } while (true);
   }

   public static final CharSequence toCharSequence(Object obj) {
      // Null input throws NullPointerException rather than returning null.
      Objects.requireNonNull(obj);
      // A CharSequence such as a StringBuilder comes back as the same object, so later edits show
      // through; anything else is converted once via toString.
      if (obj instanceof CharSequence) {
         return (CharSequence)obj;
      }
      return obj.toString();
   }

   /**
    * Returns the remote module version, or 0 when none can be obtained. Failures other than the
    * handled loader and binder errors are rethrown unchecked.
    */
   @Override
   public int getRemoteVersion(Context context, boolean useLatestOrFirst) {
      // The outer catch exists only to pass checked throwables through sneakyThrow, since this
      // method declares none.
      try {
         try {
            int moduleVersion = 0;
            Boolean haveModernLoader;
            // Holding the DynamiteSupport class lock serialises the probe and the write to
            // useV2Loader across threads; once set, later calls only read the cached Boolean.
            synchronized (DynamiteSupport.class) {
               haveModernLoader = DynamiteSupport.useV2Loader;
               if (haveModernLoader == null) {
                  try {
                     // The loader class is loaded through the application's class loader, so the
                     // static sClassLoader read and written by reflection belongs to the class as
                     // that loader sees it.
                     Field sClassLoaderField = context.getApplicationContext().getClassLoader()
                        .loadClass(DynamiteModule$DynamiteLoaderClassLoader.class.getName())
                        .getDeclaredField("sClassLoader");
                     // Locking the declaring class guards sClassLoader while it is read and
                     // possibly replaced.
                     synchronized (sClassLoaderField.getDeclaringClass()) {
                        ClassLoader existing = (ClassLoader) sClassLoaderField.get(null);
                        // The system class loader is what this method stores to mark the newer
                        // path as unusable, so finding it means false.
                        if (existing == ClassLoader.getSystemClassLoader()) {
                           haveModernLoader = Boolean.FALSE;
                        } else if (existing != null) {
                           try {
                              DynamiteSupport.initLoader(existing);
                           } catch (DynamiteModule$LoadingException ignored) {
                              // can't be loaded, but we still have a custom classloader
                           }
                           haveModernLoader = Boolean.TRUE;
                        } else {
                           // Without a trusted loader this returns 0 before useV2Loader is
                           // written, so the next call probes again.
                           if (!DynamiteSupport.hasTrustedLoader(context)) {
                              return 0;
                           }
                           // When forceSystemLoader is set, the system loader is stored and the
                           // newer path disabled without any query.
                           if (!DynamiteSupport.forceSystemLoader) {
                              try {
                                 // This setup query passes true as its third argument; the query
                                 // for an already decided newer path passes false.
                                 int remoteVersion = DynamiteSupport.queryVersion(context, useLatestOrFirst, true);
                                 String modulePath = DynamiteSupport.loaderPath;
                                 // With no loader path the version is returned without installing
                                 // a loader, again leaving useV2Loader unset.
                                 if (modulePath == null || modulePath.isEmpty()) {
                                    return remoteVersion;
                                 }
                                 // An existing dynamite class loader is reused; otherwise one is
                                 // built from loaderPath over the system class loader, by a
                                 // platform helper on API 29 and above or by ModuleClassLoader
                                 // below that.
                                 ClassLoader inner = SharedUtils.getDynamiteClassLoader();
                                 if (inner == null) {
                                    if (Build.VERSION.SDK_INT >= 29) {
                                       PlatformUtils.doNothing();
                                       String path = DynamiteSupport.loaderPath;
                                       KeyboardBase.checkNotNull(path);
                                       inner = PlatformUtils.createDelegateLastClassLoader(ClassLoader.getSystemClassLoader(), path);
                                    } else {
                                       String path = DynamiteSupport.loaderPath;
                                       KeyboardBase.checkNotNull(path);
                                       ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                                       inner = new ModuleClassLoader(path, systemClassLoader);
                                    }
                                 }
                                 // The loader is initialised before it is published in
                                 // sClassLoader, so if initLoader throws a LoadingException the
                                 // catch stores the system loader instead.
                                 DynamiteSupport.initLoader(inner);
                                 sClassLoaderField.set(null, inner);
                                 // The choice is cached here directly because this branch returns
                                 // before the common store that follows the probe.
                                 DynamiteSupport.useV2Loader = Boolean.TRUE;
                                 return remoteVersion;
                              } catch (DynamiteModule$LoadingException e) {
                                 sClassLoaderField.set(null, ClassLoader.getSystemClassLoader());
                                 haveModernLoader = Boolean.FALSE;
                              }
                           } else {
                              sClassLoaderField.set(null, ClassLoader.getSystemClassLoader());
                              haveModernLoader = Boolean.FALSE;
                           }
                        }
                     }
                  } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                     // Reflection failures are logged and treated as no newer path, and that false
                     // is cached.
                     String msg = e.toString();
                     int len = msg.length();
                     StringBuilder sb = new StringBuilder(len + 30);
                     sb.append("Failed to load module via V2: ");
                     sb.append(msg);
                     Log.w("DynamiteModule", sb.toString());
                     haveModernLoader = Boolean.FALSE;
                  }
                  // Every branch that gets here has assigned haveModernLoader, so a completed
                  // probe never caches null.
                  DynamiteSupport.useV2Loader = haveModernLoader;
               }
            }

            // Unboxing cannot see null: either the cache was already set or the probe just
            // assigned a value.
            if (haveModernLoader) {
               try {
                  moduleVersion = DynamiteSupport.queryVersion(context, useLatestOrFirst, false);
               } catch (DynamiteModule$LoadingException e) {
                  // A load failure is logged and reported as version 0 rather than thrown.
                  String msg = e.getMessage();
                  int len = String.valueOf(msg).length();
                  StringBuilder sb = new StringBuilder(len + 42);
                  sb.append("Failed to retrieve remote module version: ");
                  sb.append(msg);
                  Log.w("DynamiteModule", sb.toString());
                  moduleVersion = 0;
               }
            } else {
               // Without the newer path, the version is asked of the IDynamite binder, and the
               // call is chosen by the loader version it reports; a null loader gives 0.
               DynamiteLoader loader = DynamiteSupport.getLoader(context);
               if (loader == null) {
                  moduleVersion = 0;
               } else {
                  Cursor cursor = null;
                  try {
                     // check loader version
                     Parcel vq = loader.obtainRequest();
                     int loaderVersion;
                     {
                        // Transaction 6 returns the loader's interface version: 2 then uses
                        // transaction 5, below 2 uses transaction 3, and 3 or more uses a cursor.
                        // Each reply is recycled after its int is read.
                        Parcel reply = loader.transact(vq, 6);
                        loaderVersion = reply.readInt();
                        reply.recycle();
                     }
                     if (loaderVersion < 3) {
                        if (loaderVersion == 2) {
                           Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.");
                           // Both older calls send the context handle, the fixed module name and
                           // useLatestOrFirst as 1 or 0, then return the int from the reply.
                           ObjectHandle wrapper = new ObjectHandle(context);
                           Parcel f1 = loader.obtainRequest();
                           ParcelUtils.writeInterface(f1, wrapper);
                           f1.writeString("com.google.android.gms.cronet_dynamite");
                           f1.writeInt(useLatestOrFirst ? 1 : 0);
                           Parcel reply = loader.transact(f1, 5);
                           moduleVersion = reply.readInt();
                           reply.recycle();
                           return moduleVersion;
                        } else {
                           Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2");
                           ObjectHandle wrapper = new ObjectHandle(context);
                           Parcel f1 = loader.obtainRequest();
                           ParcelUtils.writeInterface(f1, wrapper);
                           f1.writeString("com.google.android.gms.cronet_dynamite");
                           f1.writeInt(useLatestOrFirst ? 1 : 0);
                           Parcel reply = loader.transact(f1, 3);
                           moduleVersion = reply.readInt();
                           reply.recycle();
                           return moduleVersion;
                        }
                     } else {
                        // A cursor already kept in cursorHolder short-circuits the binder call,
                        // and its first column is returned.
                        CursorHolder2 holder = (CursorHolder2) DynamiteSupport.cursorHolder.get();
                        if (holder != null && holder.cursor != null) {
                           return holder.cursor.getInt(0);
                        }
                        // The current value of callStartTime is passed along with the context
                        // handle and useLatestOrFirst; the result is unwrapped from its
                        // ObjectHandle as a Cursor.
                        cursor = (Cursor) ObjectHandle.unwrap(loader.newCronetLoaderWithTimeout(new ObjectHandle(context), useLatestOrFirst, (Long) DynamiteSupport.callStartTime.get()));
                        if (cursor != null && cursor.moveToFirst()) {
                           int remoteVersion = cursor.getInt(0);
                           // Only a positive version hands the cursor to a holder that has none;
                           // clearing the local then stops finally from closing it, so the holder
                           // owns it.
                           if (remoteVersion > 0) {
                              CursorHolder2 holderUsed = (CursorHolder2) DynamiteSupport.cursorHolder.get();
                              if (holderUsed != null && holderUsed.cursor == null) {
                                 // the holder keeps the cursor open
                                 holderUsed.cursor = cursor;
                                 cursor = null;
                              }
                           }
                           moduleVersion = remoteVersion;
                           return moduleVersion;
                        } else {
                           // A null or empty cursor gives 0; a non-null one is still closed in
                           // finally.
                           Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                           return 0;
                        }
                     }
                  } catch (RemoteException e) {
                     // Binder failures are logged and reported as version 0.
                     String msg = e.getMessage();
                     int len = String.valueOf(msg).length();
                     StringBuilder sb = new StringBuilder(len + 42);
                     sb.append("Failed to retrieve remote module version: ");
                     sb.append(msg);
                     Log.w("DynamiteModule", sb.toString());
                     moduleVersion = 0;
                     return moduleVersion;
                  } finally {
                     // Closes any cursor not handed to the holder, on every exit from the try.
                     if (cursor != null) {
                        cursor.close();
                     }
                  }
               }
            }
            return moduleVersion;
         } catch (Throwable e) {
            // crash reporting hook before rethrowing
            try {
               // Any throwable first passes a null check on context; an exception from that check
               // is only logged, and the original throwable is rethrown unchanged.
               KeyboardBase.checkNotNull(context);
            } catch (Exception reportError) {
               Log.e("CrashUtils", "Error adding exception to DropBox!", reportError);
            }
            throw e;
         }
      } catch (Throwable undeclared) {
         // sneakyThrow lets checked throwables leave a method that declares none, without wrapping
         // them.
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public Object apply(Object arg) {
      // Casts to Result2, so any other argument type throws ClassCastException.
      return ((Result2) arg).value();
   }

   @Override
   public int getLocalVersion(Context context) {
      // The local version is asked for under the same fixed module name that the older binder
      // calls send.
      return DynamiteSupport.getLocalVersion(context, "com.google.android.gms.cronet_dynamite");
   }

   @Override
   public Object asInterface(IBinder binder) {
      // reading the field makes sure the stub class is initialized
      int loadMarker = HpoaServiceStub.loadMarker;
      // A null binder yields null.
      if (binder == null) {
         return null;
      }
      // A same-process binder returns its own HpoaService object and avoids a proxy; otherwise
      // calls go through a ServiceProxy for the same descriptor.
      IInterface local = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
      if (local instanceof HpoaService) {
         return (HpoaService) local;
      }
      return new ServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService", (byte) 4);
   }

   @Override
   public String getKey() {
      // The key is fixed and does not depend on kind.
      return "parentsExtraHolder";
   }

   @Override
   public Object parseResponse(Adapted response) {
      try {
         // Kind 15 reads the notification_data Intent from the result Bundle; every other kind
         // expects a successful response carrying a Bundle.
         switch (kind) {
            case 15:
            {
               Bundle res = (Bundle) response.getResult();
               Intent intent = (Intent) res.getParcelable("notification_data");
               // A missing Intent yields null rather than an error.
               CloudMessage tar = intent != null ? new CloudMessage(intent) : null;
               return tar;
            }
            default:
            {
               if (response.isSuccessful()) {
                  Bundle result = (Bundle) response.getResult();
                  return result;
               }
               // Priority 3 is Log.DEBUG, so the failure is logged only when debug logging is
               // enabled for the Rpc tag.
               if (Log.isLoggable("Rpc", 3)) {
                  Log.d("Rpc", "Error making request: ".concat(String.valueOf(response.getException())));
               }
            }
         }

         // Reached only by a failed response in the default branch; the IOException carries the
         // response's exception as its cause and leaves unchecked via sneakyThrow.
         throw new IOException("SERVICE_NOT_AVAILABLE", response.getException());
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public int getAmount() {
      return 1;
   }

   @Override
   public String getType() {
      return "";
   }


   @Override
   public Object fromCode(int code) {
	   // Kinds 0, 6, 7 and 10 map codes through their own tables; every other kind, including 15
	   // and 16, goes to mt1.a.
	   switch (kind) { 
	      case 0: {
	       	ads_mobile_sdk.t11 format;
	    		switch (code) {
	    			case 0:
	    				format = ads_mobile_sdk.t11.FORMAT_UNKNOWN;
	    				break;
	    			case 1:
	    				format = ads_mobile_sdk.t11.FORMAT_BANNER;
	    				break;
	    			case 2:
	    				format = ads_mobile_sdk.t11.FORMAT_INTERSTITIAL;
	    				break;
	    			case 3:
	    				format = ads_mobile_sdk.t11.FORMAT_REWARDED;
	    				break;
	    			case 4:
	    				format = ads_mobile_sdk.t11.FORMAT_REWARDED_INTERSTITIAL;
	    				break;
	    			case 5:
	    				format = ads_mobile_sdk.t11.FORMAT_APP_OPEN;
	    				break;
	    			case 6:
	    				format = ads_mobile_sdk.t11.FORMAT_NATIVE;
	    				break;
	    			case 7:
	    				format = ads_mobile_sdk.t11.FORMAT_ICON;
	    				break;
	    			case 8:
	    				format = ads_mobile_sdk.t11.FORMAT_SWIPEABLE_INTERSTITIAL;
	    				break;
	    			default:
	    				format = null;
	    		}
	    		// Codes outside 0 to 8, such as 9 or -1, give UNRECOGNIZED.
	    		return format == null ? ads_mobile_sdk.t11.UNRECOGNIZED : format;
	    	}
	      case 6: {

	    			ads_mobile_sdk.z11 tag;
	    			switch (code) {
	    				case 0:
	    					tag = ads_mobile_sdk.z11.TAG_UNKNOWN;
	    					break;
	    				default:
	    					tag = null;
	    					break;
	    			}
	    			// Only code 0 is known here; any other code gives UNRECOGNIZED.
	    			return tag == null ? ads_mobile_sdk.z11.UNRECOGNIZED : tag;
	    	}
	      case 7: {
	    		ads_mobile_sdk.qt defaultValue = ads_mobile_sdk.qt.UNKNOWN;
	    			ads_mobile_sdk.qt outcome;
	    			switch (code) {
	    				case 0:
	    					outcome = ads_mobile_sdk.qt.UNKNOWN;
	    					break;
	    				case 1:
	    					outcome = ads_mobile_sdk.qt.COLLECTED_BIDDING_SIGNAL;
	    					break;
	    				default:
	    					outcome = null;
	    			}
	    		// Unknown codes fall back to UNKNOWN, not to an unrecognised marker, so code 5 and
	    		// code 0 return the same value.
	    		return outcome == null ? defaultValue : outcome;
	    	}
	      case 10: {
	    		ads_mobile_sdk.c80 defaultWarning = ads_mobile_sdk.c80.UNSPECIFIED;
	    		ads_mobile_sdk.c80 retval;
	    		switch (code) {
	    			case 0:
	    				retval = defaultWarning;
	    				break;
	    			case 1:
	    				retval = ads_mobile_sdk.c80.TAILORED_WARNING_CT_BASE;
	    				break;
	    			case 2:
	    				retval = ads_mobile_sdk.c80.TAILORED_WARNING_CT;
	    				break;
	    			case 3:
	    				retval = ads_mobile_sdk.c80.TAILORED_WARNING_CT_ACCOUNT_INFO;
	    				break;
	    			case 4:
	    				retval = ads_mobile_sdk.c80.TAILORED_WARNING_SUSPICIOUS_BASE;
	    				break;
	    			case 5:
	    				retval = ads_mobile_sdk.c80.TAILORED_WARNING_SUSPICIOUS;
	    				break;
	    			default:
	    				retval = null;
	    		}

	    		// Unknown codes such as 6 collapse to UNSPECIFIED, the same value code 0 gives.
	    		return retval == null ? defaultWarning : retval;
	    	}

	   }
	   ads_mobile_sdk.mt1 v = ads_mobile_sdk.mt1.a(code);
	   // A null from mt1.a becomes UNRECOGNIZED, so an unknown code here also yields a value
	   // rather than null.
	   return v == null ? ads_mobile_sdk.mt1.UNRECOGNIZED : v;
	   
   }

   /**
    * The cast to T erases to Throwable, so any throwable passes through unchanged; the
    * RuntimeException return type only lets callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
