/*
 * Gathers static helpers that share no flow: credential feature descriptors, index and range
 * checks that build readable messages, trace checks done through reflection below API 29,
 * key-event dispatch for older platforms, wakeful-intent wake-lock bookkeeping, channel buffer
 * selection and cache-key formatting. The mutable state is static. The wake lock is created lazily
 * and is touched under LOCK by the wakeful-intent methods. The reflection caches for trace,
 * action-bar and dialog lookups are filled on first use and then reused.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import ads_mobile_sdk.CacheIdentity;
import ads_mobile_sdk.Logger;
import ads_mobile_sdk.MergedFlow;

import com.google.android.gms.common.Feature;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;

import kotlinx.serialization.SerializationException;

/**
 * The animation callbacks are empty, so instances react to nothing, and every helper below is
 * static.
 */
public abstract class CommonUtils implements AnimationCallback {
   /**
    * Created once by initWakeLock and never replaced afterwards; acquired and released only while
    * LOCK is held.
    */
   public static WakeLockHandle wakeLock;
   /**
    * Guards wakeLock together with the wakeful flag on intents, so a check and its update happen
    * as one step.
    */
   public static final Object LOCK = new Object();
   public static final Feature FEATURE_SIGN_OUT;
   public static final Feature FEATURE_AUTHORIZE;
   public static final Feature[] ALL_FEATURES;

   // Credential API features, in the order they are reported
   static {
      // The begin-sign-in descriptor has no field of its own and can only be reached through
      // ALL_FEATURES.
      Feature beginSignIn = new Feature("auth_api_credentials_begin_sign_in", -1, 9L, true);
      FEATURE_SIGN_OUT = new Feature("auth_api_credentials_sign_out", -1, 2L, true);
      FEATURE_AUTHORIZE = new Feature("auth_api_credentials_authorize", -1, 1L, true);
      ALL_FEATURES = new Feature[]{
         beginSignIn,
         FEATURE_SIGN_OUT,
         FEATURE_AUTHORIZE,
         new Feature("auth_api_credentials_revoke_access", -1, 1L, true),
         new Feature("auth_api_credentials_clear_token", -1, 1L, true),
         new Feature("auth_api_credentials_save_password", -1, 4L, true),
         new Feature("auth_api_credentials_get_sign_in_intent", -1, 6L, true),
         new Feature("auth_api_credentials_save_account_linking_token", -1, 3L, true),
         new Feature("auth_api_credentials_get_phone_number_hint_intent", -1, 3L, true),
         new Feature("auth_api_credentials_verify_with_google", -1, 1L, true),
         new Feature("auth_api_credentials_credential_provider", -1, 1L, true),
         new Feature("auth_api_credentials_save_webauthn_credential_specifics", -1, 1L, true),
         new Feature("auth_api_credentials_delete_webauthn_credential_specifics", -1, 1L, true),
         new Feature("auth_api_credentials_delete_webauthn_credential_specifics_with_deletion_origin", -1, 1L, true),
         new Feature("auth_api_credentials_list_webauthn_credential_specifics", -1, 1L, true),
         new Feature("auth_api_credentials_get_google_passkey_for_export", -1, 2L, true),
         new Feature("auth_api_credentials_get_authentication_intent", -1, 1L, true),
         new Feature("auth_api_credentials_get_registration_intent", -1, 1L, true),
         new Feature("auth_api_credentials_check_key_availability", -1, 1L, true),
         new Feature("auth_api_credentials_has_discoverable_key", -1, 1L, true),
         new Feature("auth_api_credentials_validate_calling_browser", -1, 1L, true),
         new Feature("auth_api_credentials_validate_rp_id_and_calling_package", -1, 1L, true),
         new Feature("auth_api_credentials_get_credential_list_for_browser", -1, 1L, true),
         new Feature("auth_api_credentials_share_passwords_with_ai_agent", -1, 1L, true),
         new Feature("auth_api_credentials_update_webauthn_credential_specifics", -1, 1L, true),
         new Feature("auth_api_credentials_request_agent_password_sharing_intent", -1, 1L, true)
      };
   }

   @Override
   public void onAnimationStart() {
   }

   @Override
   public void onAnimationEnd() {
   }

   public static void logError(String message) {
      // The message gets a "4: " prefix, and null is passed as the second logger argument.
      Logger.log("4: ".concat(message), null);
   }

   /**
    * Callers reach this only for a position already known to be out of range, so it checks just
    * which side failed. Example: index -1 gives "start index (-1) must not be negative", and index
    * 7 with size 5 gives "start index (7) must not be greater than size (5)".
    */
   public static String formatPositionError(int index, int size, String desc) {
      if (index < 0) {
         return MessageBuilder.format("%s (%s) must not be negative", desc, index);
      } else if (size < 0) {
         // If the report returns instead of throwing, the caller gets a null message.
         ErrorLog.illegalArgument("negative size: " + size);
         return null;
      } else {
         return MessageBuilder.format("%s (%s) must not be greater than size (%s)", desc, index, size);
      }
   }
   public static final CollectorImpl createCollector(FlowProducer producer, Repository repository) {
      // A null producer is rejected with a NullPointerException that names the parameter
      // "collector".
      Intrinsics.checkNotNullParameter(producer, "collector");
      return new CollectorImpl(producer, repository);
   }

   /**
    * A SetEncoder hands back its own set. Any other descriptor is copied element by element, from
    * index 0 to size-1, into a HashSet sized to the count, so duplicate elements collapse into
    * one.
    */
   public static final Set toSet(ElementDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "<this>");
      if (descriptor instanceof SetEncoder) {
         return ((SetEncoder)descriptor).asSet();
      } else {
         HashSet set = new HashSet(descriptor.size());
         int index = 0;

         for(int length = descriptor.size(); index < length; ++index) {
            set.add(descriptor.get(index));
         }

         return set;
      }
   }

   public static long appTraceTag;
   public static Method isTagEnabledMethod;
   public static final ResumeToken resumeToken = new ResumeToken("RESUME_TOKEN", (byte) 7);
   public static final void beginTraceSection(String sectionName) {
      // Names longer than 127 characters are cut to their first 127 characters before they reach
      // Trace.beginSection; shorter names pass through unchanged.
      Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
   }

   public static final RegexMatch findMatchResult(Matcher matcher, int from, CharSequence input) {
      // find(from) resets the matcher and searches from that offset; when nothing matches, null is
      // returned instead of a result object.
      if (!matcher.find(from)) {
         return null;
      }
      return new RegexMatch(matcher, input);
   }

   public static int getColumnIndex(Cursor cursor, String name) {
      int columnIndex = cursor.getColumnIndex(name);
      // A negative index means the plain name was not found, so the lookup is retried with
      // backticks; getColumnIndexOrThrow throws IllegalArgumentException if that name is missing
      // too.
      if (columnIndex >= 0) {
         return columnIndex;
      }
      // falls back to the backtick-quoted column name
      return cursor.getColumnIndexOrThrow("`" + name + "`");
   }

   /**
    * On API 29 and later this asks the platform directly. Older versions read TRACE_TAG_APP and
    * the hidden isTagEnabled method through reflection, and every failure in that path ends as
    * false.
    */
   public static final boolean isTraceEnabled() {
      if (Build.VERSION.SDK_INT >= 29) {
         return Api29Trace.isEnabled();
      } else {
         try {
            Method method = isTagEnabledMethod;
            // The tag value and the Method are resolved only on the first call and are then kept
            // in the static fields for later calls.
            if (method == null) {
               appTraceTag = Trace.class.getField("TRACE_TAG_APP").getLong((Object)null);
               method = Trace.class.getMethod("isTagEnabled", Long.TYPE);
               isTagEnabledMethod = method;
            }

            if (method != null) {
               Object result = method.invoke((Object)null, appTraceTag);
               Intrinsics.checkNotNull(result, "null cannot be cast to non-null type kotlin.Boolean");
               return ((Boolean)result).booleanValue();
            }

            throw new IllegalArgumentException("Required value was null.");
         } catch (Exception ex) {
            // A RuntimeException thrown inside isTagEnabled is rethrown unchanged. Other causes
            // are reported, and reflection failures are logged at verbose level; both of those
            // cases return false.
            if (ex instanceof InvocationTargetException) {
               Throwable cause = ((InvocationTargetException)ex).getCause();
               if (cause instanceof RuntimeException) {
                  throw (RuntimeException)cause;
               }

               ErrorReporter.report(cause);
            } else {
               Log.v("Trace", "Unable to call isTagEnabled via reflection", ex);
            }

            return false;
         }
      }
   }

   /**
    * Goes through the views yielded by the ViewTreeSequence started at this view. Each one that
    * has no TagHolder gets an empty holder, and the entries of each holder are then processed from
    * the last one down to index 0.
    */
   public static final void clearViewState(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      SuspendBlock block = new ViewTreeSequence(view, null);
      GeneratorIterator iterator = new GeneratorIterator();
      // Installs the generator body as the iterator's first step, so that each hasNext call
      // advances the sequence.
      iterator.nextStep = block.create(iterator, iterator);

      while(iterator.hasNext()) {
         View child = (View)iterator.next();
         TagHolder holder = (TagHolder)child.getTag(2131296779);
         if (holder == null) {
            holder = new TagHolder();
            child.setTag(2131296779, holder);
         }

         ArrayList entries = holder.entries;
         int last = entries.size() - 1;
         // releases every entry of every view, last entry first
         for (int i = last; -1 < i; --i) {
            // A null entry throws a NullPointerException and ends the walk for every view not yet
            // visited. The entries stay in the list after release is called.
            Objects.requireNonNull(entries.get(i));
            ReleaseHelper.release();
         }
      }

   }

   /**
    * Each resolved flag is set even when its lookup fails, so a missing method or field is looked
    * up only once and stays null afterwards.
    */
   public static boolean menuKeyMethodResolved;
   public static Method onMenuKeyEventMethod;
   public static boolean dialogKeyListenerResolved;
   public static Field dialogOnKeyListenerField;

   /**
    * From API 28 the handler gets the event directly. Below that, an Activity or Dialog callback
    * is routed through its window and the result is true unless KeyEvent.dispatch returns false. A
    * null handler always returns false.
    */
   public static boolean dispatchKeyEvent(KeyEventHandler handler, View view, Window.Callback callback, KeyEvent event) {
      boolean consumed = false;
      if (handler != null) {
         if (Build.VERSION.SDK_INT >= 28) {
            return handler.handleKeyEvent(event);
         }

         // Every path that consumes the event returns this value untouched; only event.dispatch
         // can change it to false.
         boolean result = true;
         if (callback instanceof Activity) {
            Activity activity = (Activity)callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // The action bar is asked first only when the window has feature 8, the key code is 82
            // and an action bar exists; its answer is reached through reflection.
            if (window.hasFeature(8)) {
               ActionBar actionBar = activity.getActionBar();
               if (event.getKeyCode() == 82 && actionBar != null) {
                  if (!menuKeyMethodResolved) {
                     try {
                        onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                     } catch (NoSuchMethodException ignored) {
                     }

                     menuKeyMethodResolved = true;
                  }

                  Method method = onMenuKeyEventMethod;
                  if (method != null) {
                     try {
                        Object value = method.invoke(actionBar, event);
                        if (value != null) {
                           // A null return from the reflective call leaves consumed false, so the
                           // event still goes on to the window.
                           consumed = (Boolean)value;
                        }
                     } catch (IllegalAccessException | InvocationTargetException ignored) {
                     }
                  }

                  if (consumed) {
                     return result;
                  }
               }
            }

            if (!window.superDispatchKeyEvent(event)) {
               View decorView = window.getDecorView();
               if (!KeyEvents.preDispatch(decorView, event)) {
                  result = event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
               }
            }

            return result;
         }

         if (callback instanceof Dialog) {
            Dialog dialog = (Dialog)callback;
            if (!dialogKeyListenerResolved) {
               try {
                  Field field = Dialog.class.getDeclaredField("mOnKeyListener");
                  dialogOnKeyListenerField = field;
                  // The listener field is private in Dialog, so reflective reads need access to be
                  // granted once here.
                  field.setAccessible(true);
               } catch (NoSuchFieldException ignored) {
               }

               dialogKeyListenerResolved = true;
            }

            Field listenerField = dialogOnKeyListenerField;
            DialogInterface.OnKeyListener listener;
            if (listenerField != null) {
               try {
                  listener = (DialogInterface.OnKeyListener)listenerField.get(dialog);
               } catch (IllegalAccessException e) {
                  listener = null;
               }
            } else {
               listener = null;
            }

            // A key listener that consumes the event skips window dispatch completely, and the
            // method returns true.
            if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event)) {
               Window window = dialog.getWindow();
               if (!window.superDispatchKeyEvent(event)) {
                  View decorView = window.getDecorView();
                  if (!KeyEvents.preDispatch(decorView, event)) {
                     result = event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
                  }
               }
            }

            return result;
         }

         // Reads as (view present and pre-dispatch consumed) or handler consumed, so the handler
         // is still asked when view is null.
         if (view != null && KeyEvents.preDispatch(view, event) || handler.handleKeyEvent(event)) {
            return true;
         }
      }

      return false;
   }


   /**
    * Always throws a SerializationException. When getSimpleName returns null, as it does for local
    * or anonymous classes, a placeholder takes the place of the class name in the message.
    */
   public static final void throwSerializerNotFound(KClass klass) {
      Intrinsics.checkNotNullParameter(klass, "klass");
      String simpleName = klass.getSimpleName();
      String className = simpleName != null ? simpleName : "<local class name not available>";
      StringBuilder message = new StringBuilder();
      message.append("Serializer for class '" + className + "' is not found.\n");
      message.append("Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n");
      throw new SerializationException(message.toString());
   }

   /**
    * A KClass classifier is returned as it is. A type parameter throws IllegalArgumentException
    * because its class was erased. For any other classifier the error is reported, and null is
    * returned if the report comes back.
    */
   public static final KClass getKClassOf(KType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      KClassifier classifier = type.getClassifier();
      if (classifier instanceof KClass) {
         return (KClass)classifier;
      } else {
         if (classifier instanceof KTypeParameter) {
            String message = "Captured type parameter " + classifier + " from generic non-reified function. Such functionality cannot be supported because " + classifier + " is erased, either specify serializer explicitly or make calling function inline with reified " + classifier + '.';
            throw new IllegalArgumentException(message);
         } else {
            ErrorReporter.reportError(classifier, "Only KClass supported as classifier, got ");
            return null;
         }
      }
   }



   public static final ConfigKey unitValue = new ConfigKey((byte) 20);

   /**
    * Clearing the extra before release makes a second call with the same intent do nothing, so
    * each acquire made for an intent is matched by at most one release.
    */
   public static void completeWakefulIntent(Intent intent) {
      synchronized(CommonUtils.LOCK) {
         if (wakeLock != null && intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)) {
            intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            wakeLock.release();
         }
      }
   }

   /**
    * This method takes no lock of its own and relies on startWakefulService calling it under LOCK.
    * Only the first Context passed in builds the handle, which is marked held under its own lock.
    */
   public static void initWakeLock(Context context) {
      if (wakeLock == null) {
         WakeLockHandle handle = new WakeLockHandle(context);
         wakeLock = handle;
         synchronized (handle.lock) {
            handle.held = true;
         }
      }
   }

   /**
    * The intent is marked wakeful before the service starts. The lock is acquired only when the
    * service started and the intent was not already marked, so sending an already-wakeful intent
    * again does not acquire a second time. When startService returns null, null is returned and
    * nothing is acquired.
    */
   public static ComponentName startWakefulService(Context context, Intent intent) {
      synchronized(CommonUtils.LOCK) {
         initWakeLock(context);

         boolean alreadyWakeful = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
         intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
         ComponentName componentName = context.startService(intent);
         if (componentName != null) {
            if (!alreadyWakeful) {
               wakeLock.acquire();
            }

            return componentName;
         }
      }

      return null;
   }


   /**
    * A shared zero-length array returned for null or empty input, so callers never get null.
    */
   public static final ElementDescriptor[] EMPTY_ARRAY = new ElementDescriptor[0];

   /**
    * Valid indices run from 0 to size-1. Example: index 5 with size 5 throws "index (5) must be
    * less than size (5)". A negative size with a non-negative index is reported, and the method
    * returns without throwing if the report returns.
    */
   public static void checkElementIndex(int index, int size) {
      if (index < 0 || index >= size) {
         String message;
         if (index < 0) {
            message = MessageBuilder.format("%s (%s) must not be negative", "index", index);
         } else {
            if (size >= 0) {
               message = MessageBuilder.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
               ErrorLog.illegalArgument("negative size: " + size);
               return;
            }
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   // zigzag decoding
   public static int decodeZigZag(int n) {
      // Worked values: n=3 gives 1 ^ -1 = -2 and n=4 gives 2 ^ 0 = 2, so inputs 0,1,2,3,4 map to
      // 0,-1,1,-2,2.
      return n >>> 1 ^ -(n & 1);
   }



   /**
    * Accepts 0 <= fromIndex <= toIndex <= size. A bad start is reported before a bad end, and
    * order is reported last. Example: from 3 to 2 with size 5 gives "end index (2) must not be
    * less than start index (3)", and from 2 to 6 gives "end index (6) must not be greater than
    * size (5)".
    */
   public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
      if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
         String message;
         if (fromIndex >= 0 && fromIndex <= size) {
            if (toIndex >= 0 && toIndex <= size) {
               message = MessageBuilder.format("end index (%s) must not be less than start index (%s)", toIndex, fromIndex);
            } else {
               message = formatPositionError(toIndex, size, "end index");
            }
         } else {
            message = formatPositionError(fromIndex, size, "start index");
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   public static final ElementDescriptor[] toDescriptorArray(List list) {
      Collection collection = (Collection)list;
      // Null and empty lists fall through to the shared EMPTY_ARRAY; a non-empty list is copied
      // into a new descriptor array.
      if (collection == null || collection.isEmpty()) {
         list = null;
      }

      if (list != null) {
         ElementDescriptor[] descriptors = (ElementDescriptor[])collection.toArray(new ElementDescriptor[0]);
         if (descriptors != null) {
            return descriptors;
         }
      }

      return EMPTY_ARRAY;
   }

   public static boolean isSuccessful(int code) {
      // Only 2xx codes pass: 204 is true, while 199 and 300 are false.
      return 200 <= code && code < 300;
   }

   public static Executor wrapExecutor(Executor executor, ExceptionHandler exceptionHandler) {
      Objects.requireNonNull(executor);
      // The caller-thread executor is returned as it is, without the exception handler; any other
      // executor is wrapped. A null executor throws NullPointerException.
      if (executor == CallerThreadExecutor.INSTANCE) {
         return executor;
      } else {
         return new WrappedExecutor(executor, exceptionHandler);
      }
   }



   /**
    * Bit 1 of the mask forces capacity 0 and bit 2 forces SUSPEND. Then -2 gives the default
    * capacity, or one slot under a non-suspend policy; -1 (CONFLATED) gives one drop-oldest slot;
    * 0 gives a zero buffer or one overflowing slot; Integer.MAX_VALUE is unbounded whatever the
    * policy. Example: capacity 5 with DROP_OLDEST gives OverflowingChannelBuffer(5, DROP_OLDEST).
    */
   public static ChannelBuffer createBufferedChannel(int capacity, int defaultsMask, OverflowPolicy onBufferOverflow) {
      if ((defaultsMask & 1) != 0) {
         capacity = 0;
      }

      if ((defaultsMask & 2) != 0) {
         onBufferOverflow = OverflowPolicy.SUSPEND;
      }

      switch(capacity) {
      case -2:
         return onBufferOverflow == OverflowPolicy.SUSPEND ? new ChannelBuffer(ChannelDefaults.defaultCapacity) : new OverflowingChannelBuffer(1, onBufferOverflow);
      case -1:
         if (onBufferOverflow == OverflowPolicy.SUSPEND) {
            return new OverflowingChannelBuffer(1, OverflowPolicy.DROP_OLDEST);
         }

         // If the report returns instead of throwing, null is returned in place of a buffer.
         ErrorLog.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
         return null;
      case 0:
         if (onBufferOverflow == OverflowPolicy.SUSPEND) {
            return new ChannelBuffer(0);
         }

         return new OverflowingChannelBuffer(1, onBufferOverflow);
      case Integer.MAX_VALUE:
         return new ChannelBuffer(Integer.MAX_VALUE);
      default:
         return onBufferOverflow == OverflowPolicy.SUSPEND ? new ChannelBuffer(capacity) : new OverflowingChannelBuffer(capacity, onBufferOverflow);
      }
   }

   public static MergedFlow createMergedFlow(FlowSource source, FlowSource other, boolean flag) {
      // A null source is rejected; the merged flow is built from other and flag alone.
      Intrinsics.checkNotNullParameter(source, "<this>");
      return new MergedFlow(other, flag);
   }

   /**
    * Builds prefix.type.timestamp, adds .suffix when the suffix is non-empty, and adds .sequence
    * only when there is also a suffix. Example: prefix "p", fileType 3, suffix "s" and sequence 2
    * give "p.2.<formatted timestamp>.s.2". A null identity gives an empty string.
    */
   public static String formatCacheKey(CacheIdentity identity, int fileType, long timestamp, Integer sequence) {
      if (fileType == 0) {
         // throw null raises a NullPointerException, the same result as an unknown fileType in the
         // switch below.
         throw null;
      } else if (identity == null) {
         return "";
      } else {
         String suffix = identity.suffix;
         String prefix = identity.prefix;
         int fileTypeInt;
         switch(fileType) {
         // Types 1 to 7 map to 0 to 6, while 8 and 9 keep their own values, so 7 never appears as
         // a mapped type.
         case 1:
            fileTypeInt = 0;
            break;
         case 2:
            fileTypeInt = 1;
            break;
         case 3:
            fileTypeInt = 2;
            break;
         case 4:
            fileTypeInt = 3;
            break;
         case 5:
            fileTypeInt = 4;
            break;
         case 6:
            fileTypeInt = 5;
            break;
         case 7:
            fileTypeInt = 6;
            break;
         case 8:
            fileTypeInt = 8;
            break;
         case 9:
            fileTypeInt = 9;
            break;
         default:
            throw null;
         }

         String key = prefix + '.' + fileTypeInt + '.' + AdSlotConfig.format(timestamp);
         if (suffix.length() > 0) {
            key = key + '.' + suffix;
            if (sequence != null) {
               return key + '.' + sequence;
            }
         }

         return key;
      }
   }

}
