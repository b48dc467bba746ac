/*
 * Gathers static helpers that share little state: a consent-form flow, a stream reader that
 * buffers chunks and then joins them, PEM parsing into a keystore, index and range checks, a
 * coroutine yield, thread-pool sizing and error-message mapping. The reflection helpers form a
 * chain: resolveSupertype asks getGenericSupertype for the declared supertype, then
 * resolveTypeVariables fills in its variables, calling getGenericSupertype again for each variable
 * and passing one visited map through the recursion. readAllBytes hands its chunk queue to
 * concatChunks. getDynamiteClassLoader keeps the thread it finds and that thread's loader in two
 * static fields between calls, under the class lock. Instances carry only a mode byte, which
 * decides whether toString forwards to the subclass's delegate().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.consent_sdk.zzg;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import kotlin.reflect.KClass;

import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/**
 * Abstract base whose instances hold only a mode byte; subclasses supply delegate(), which
 * toString forwards to when mode is 10. Every other member is static and needs no instance.
 */
public abstract class SharedUtils {

    /**
     * Cached result of getDynamiteClassLoader; it stays null until a non-null context class loader
     * has been read, so each call before then reads the thread again.
     */
    public static ClassLoader classLoader;

    /**
     * Thread whose context class loader getDynamiteClassLoader reads; once a non-null thread is
     * stored it is reused, while a stored null leads to a fresh search on the next call.
     */
    public static Thread loaderThread;

    /**
     * Shared zero-length array used as the lower bounds of an upper-bounded wildcard built in
     * resolveTypeVariables.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];

    public static final KeyStatusType noValue = new KeyStatusType("NO_VALUE", (byte) 7);

    public static final ConfigKey placeholder = new ConfigKey((byte) 9);

    public static final TypedSupplier emptyMarker = new TypedSupplier((byte) 0);

    public static final Feature REGISTER_FEATURE =
                new Feature("register", -1, 1L, true);

    /**
     * Holds the register and unregister features in that order; filled by the static block below.
     */
    public static final Feature[] FEATURES;

    /**
     * Set once by the constructor; toString compares it with 10.
     */
    public final byte mode;

    static {
        // Runs after REGISTER_FEATURE is assigned, because static initializers run in textual
        // order, so slot 0 is never null.
        Feature[] features = new Feature[2];
        Feature unregisterFeature = new Feature("unregister", -1, 1L, true);
        features[0] = REGISTER_FEATURE;
        features[1] = unregisterFeature;
        FEATURES = features;
    }

    public SharedUtils(byte flag) {
        mode = flag;
    }

    // shows the consent form, or retries the consent info update when no form can be shown
    public static void loadAndShowForm(Activity activity, ConsentCallback callback) {
        // The component is fetched first because the form reference and the executor for the
        // follow-up task both come from it; component.getClass() forces a NullPointerException
        // here if the provider gives null.
        ConsentComponent component = (ConsentComponent) ((Provider2) ConsentDependencies.of(activity).consentProvider).get();
        component.getClass();

        MainThread.checkMainThread();

        ConsentInfo info = (ConsentInfo) ((Provider2) ConsentDependencies.of(activity).consentInfoProvider).get();
        // With no consent info there is nothing to decide from, so the callback is told through
        // code 0 on the main handler and no retry is tried.
        if (info == null) {
            NotificationBuilder errorWithArg = new NotificationBuilder(callback, (byte) 0);
            MainThread.mainHandler.post(errorWithArg);
            return;
        }

        // Enters when info already has a loaded value or its status is 2; otherwise it falls
        // through to posting code 1 and the retry path below.
        if (!(info.statusHolder.loaded.get() == null && info.status() != 2)) {

            // Status 2 is checked before the form lookup, so the callback gets code 2 even when a
            // form is cached.
            if (info.status() == 2) {
                MainThread.mainHandler.post(new NotificationBuilder(callback, (byte) 2));
                return;
            }
            // formRef may be empty even after info has loaded; code 3 reports that case instead of
            // calling load on null.
            ConsentForm form = (ConsentForm) component.formRef.get();
            if (form == null) {
                MainThread.mainHandler.post(new NotificationBuilder(callback, (byte) 3));
                return;
            }

            form.load(activity, callback);
            // The AudioController task is queued only after load has been started on the form, and
            // it runs on the component's executor rather than the main thread.
            component.executor.execute(new AudioController(component, (byte) 4));
            return;
        }

        // The callback is told with code 1 before any retry begins, so it does not wait for the
        // retry's outcome.
        MainThread.mainHandler.post(new NotificationBuilder(callback, (byte) 1));

        if (info.canRetry()) {
            boolean inProgress;
            // Reads the in-progress flag under retryLock; only when it is false is the flag set
            // and a ReplyAction queued, with listeners built from info so the retry reports back
            // to it.
            synchronized (info.retryLock) {
                inProgress = info.retryInProgress;
            }
            if (!inProgress) {
                synchronized (info.retryLock) {
                    info.retryInProgress = true;
                }
                ReplyAction action = new ReplyAction(
                        info.dependencies,
                        activity,
                        info.formHolder,
                        new DismissedListener(info),
                        new ConsentInformationListener(info),
                        (byte) 2
                );
                ((Executor) info.dependencies.executor).execute(action);
                return;
            }
        }

        // Reached when a retry is not allowed or one is already running; both flags are read again
        // only for the log line.
        boolean canRetry = info.canRetry();
        boolean retryInProgress;
        synchronized (info.retryLock) {
            retryInProgress = info.retryInProgress;
        }
        Log.w(
                "UserMessagingPlatform",
                "Retry request is not executed. consentInfoUpdateHasBeenCalled="
                + canRetry
                + ", retryRequestIsInProgress="
                + retryInProgress
        );
    }

    /**
     * Reads src to its end into one array: bytes go into a queue of growing chunks, which
     * concatChunks joins once the true length is known. Results of up to 0x7FFFFFF7 bytes are
     * allowed, and longer input ends in OutOfMemoryError.
     */
    public static byte[] readAllBytes(ByteSource src) throws IOException {
        int BUF_SIZE = 0x2000;
        ArrayDeque<byte[]> deque = new ArrayDeque<byte[]>(20);

        // total number of bytes read
        int totalBytes = 0;

        // size of next buffer
        int buffer_size = Math.min(BUF_SIZE, Math.max(128, Integer.highestOneBit(0) * 2));
        while (totalBytes < 0x7FFFFFF7) {
            // Each chunk is cut to the room still allowed, so the chunk lengths never add up to
            // more than 0x7FFFFFF7 and totalBytes cannot pass that limit.
            byte[] buffer_buf = new byte[Math.min(buffer_size, 0x7FFFFFF7 - totalBytes)];
            deque.add(buffer_buf);

            // offset for buffer
            int offset = 0;

            // read until the buffer is completely filled (or end of stream is reached)
            while (offset < buffer_buf.length) {
                // read may return fewer bytes than asked for, so the inner loop keeps filling the
                // same chunk until it is full.
                int read = src.read(buffer_buf, offset, buffer_buf.length - offset);

                if (read == -1) {
                    // At end of stream the last chunk may be only partly filled, so concatChunks
                    // gets the real total rather than the sum of chunk lengths. Example: 700 bytes
                    // leaves chunks of 128 and 512 plus a 2048 chunk holding 60.
                    return concatChunks(deque, totalBytes);
                }
                offset += read;
                totalBytes += read;
            }

            // Chunks below 4096 quadruple and larger ones double, computed in long: 128, 512,
            // 2048, 8192, 16384 and so on.
            long newSize = (buffer_size < 4096 ? 4 : 2) * (long)buffer_size;
            // Saturates at the int limits instead of letting the narrowing cast wrap around.
            buffer_size = (newSize > 0x7FFFFFFF) ? Integer.MAX_VALUE : ((newSize < 0xFFFFFFFF80000000L) ? Integer.MIN_VALUE : ((int) newSize));
        }

        // All 0x7FFFFFF7 bytes are filled; one more read tells whether the stream really ended
        // there or is too long for an array.
        if (src.read() == -1) {
            return concatChunks(deque, 0x7FFFFFF7);
        } else {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
    }

    /**
     * A Class gives its binary name, for example "java.lang.String", or "[I" for int[]; other Type
     * kinds use their own toString.
     */
    public static String typeToName(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Maps each of the nine primitive classes, void included, to its wrapper, for example
     * int.class to Integer.class; any other class is returned as given.
     */
    public static Class wrapPrimitive(Class cls) {
        if (cls == Integer.TYPE) {
            return Integer.class;
        } else if (cls == Float.TYPE) {
            return Float.class;
        } else if (cls == Byte.TYPE) {
            return Byte.class;
        } else if (cls == Double.TYPE) {
            return Double.class;
        } else if (cls == Long.TYPE) {
            return Long.class;
        } else if (cls == Character.TYPE) {
            return Character.class;
        } else if (cls == Boolean.TYPE) {
            return Boolean.class;
        } else if (cls == Short.TYPE) {
            return Short.class;
        } else {
            return cls == Void.TYPE ? Void.class : cls;
        }
    }

    /**
     * Writes map as a JSON-like object, for example {a="1", b=null} becomes {"a":"1","b":null}.
     * Entries follow the map's iteration order, and every value must be a String or null or the
     * cast fails.
     */
    public static void appendJsonMap(StringBuilder sb, HashMap map) {
        sb.append("{");
        // first suppresses the comma before the first entry only; an empty map gives "{}".
        boolean first = true;
        for (String key : (Set<String>) map.keySet()) {
            if (!first) {
                sb.append(",");
            }

            String value = (String) map.get(key);
            sb.append("\"");
            sb.append(key);
            sb.append("\":");

            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"");
                sb.append(value);
                sb.append("\"");
            }
            first = false;
        }
        sb.append("}");
    }

    // suspends once so that other coroutines on the same dispatcher can run
    public static final Object yieldCoroutine(ContinuationRef continuation) {
        ContextBase context = continuation.getContext();
        CoroutineChecks.ensureActive(context);
        InterceptedContinuation intercepted = FieldMath.intercepted(continuation);
        DispatchedTask task;
        // When the continuation is not a DispatchedTask there is no dispatcher to hand it to, so
        // the unit value is returned and the caller goes on without suspending.
        if (intercepted instanceof DispatchedTask) {
            task = (DispatchedTask) intercepted;
        } else {
            task = null;
        }
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        UnitValue unit = UnitValue.INSTANCE;
        Object result;
        if (task == null) {
            result = unit;
        } else {
            BaseDispatcher dispatcher = task.dispatcher;
            // If the dispatcher needs a dispatch, the task goes out on the plain context;
            // otherwise it goes out with a YieldMarker added to the context. In both cases the
            // task is set to resume with the unit value in mode 1, and COROUTINE_SUSPENDED is
            // returned.
            if (DispatchUtils.isDispatchNeeded(dispatcher, context)) {
                task.pendingState = unit;
                task.resumeMode = 1;
                dispatcher.dispatch(context, task);
            } else {
                ContextBase yieldContext = context.plus(new YieldMarker(YieldMarker.KEY));
                task.pendingState = unit;
                task.resumeMode = 1;
                dispatcher.dispatch(yieldContext, task);
            }
            result = suspended;
        }
        // result is either suspended or unit by now, so both returns give back result.
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Passes only when 0 <= index < size. Example: index 5 with size 3 throws "index (5) must be
     * less than size (3)", and index -1 throws "index (-1) must not be negative". A negative size
     * with a non-negative index goes to Checks.fail instead of the IndexOutOfBoundsException.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String exc;
            if (index >= 0) {
                if (size < 0) {
                    // Presizes the builder to the size's digits plus 15 characters for "negative
                    // size: ".
                    int len = String.valueOf(size).length() + 15;
                    Checks.fail(StringHelper.append(new StringBuilder(len), "negative size: ", size));
                    return;
                }
                exc = CapacitySetFactory.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                exc = CapacitySetFactory.format("%s (%s) must not be negative", "index", index);
            }
            throw new IndexOutOfBoundsException(exc);
        }
    }

    /**
     * Passes only when 0 <= start <= end <= size. The message reports the first broken rule: start
     * outside 0..size, then end outside 0..size, then end before start. Example: start 4, end 2,
     * size 5 gives "end index (2) must not be less than start index (4)".
     */
    public static void checkFromToIndex(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(
                    (start < 0 || start > size)
                            ? outOfBoundsMessage(start, size, "start index")
                            : ((end < 0 || end > size)
                            ? outOfBoundsMessage(end, size, "end index")
                            : CapacitySetFactory.format("end index (%s) must not be less than start index (%s)", end, start)
                    )
            );
        }
    }

    /**
     * Builds the message for a value outside 0..size, with type as its leading label.
     * checkFromToIndex calls it only once the value is known to be negative or above size, so the
     * non-negative branch says "greater than size". Example: ("end index", 9, 5) gives "end index
     * (9) must not be greater than size (5)".
     */
    public static String outOfBoundsMessage(int index, int size, String type) {
        if (index < 0) {
            return CapacitySetFactory.format("%s (%s) must not be negative", type, index);
        }
        if (size >= 0) {
            return CapacitySetFactory.format("%s (%s) must not be greater than size (%s)", type, index, size);
        }
        int len = String.valueOf(size).length();
        Checks.fail(StringHelper.append(new StringBuilder(len + 15), "negative size: ", size));
        return null;
    }

    /**
     * Parses "file/key" or a bare "key" into a PreferenceRef. A bare key uses the package's
     * default preferences file, so "theme" in package a.b gives file "a.b_preferences". Empty
     * input, more than one slash or an empty part gives null.
     */
    public static PreferenceRef parseSharedPreferences(Context context, String spec) {
        if (!TextUtils.isEmpty(spec)) {
            // Limit -1 keeps trailing empty strings, so "prefs/" splits into two parts and is
            // rejected by the emptiness check below instead of being read as a bare key.
            String[] parts = spec.split("/", -1);
            String prefName;
            String key;
            if (parts.length == 1) {
                prefName = context.getPackageName() + "_preferences";
                key = parts[0];
            } else {
                if (parts.length != 2) {
                    return null;
                }
                prefName = parts[0];
                key = parts[1];
            }
            if (!TextUtils.isEmpty(prefName) && !TextUtils.isEmpty(key)) {
                return new PreferenceRef(prefName, key, false);
            }
            return null;
        }
        return null;
    }

    /**
     * Gets the context class loader of a thread named "GmsDynamite" in a thread group named
     * "dynamiteLoader" under the main thread's group, creating the group and the thread when they
     * are absent. The method is synchronized on the class, and the thread and loader are kept in
     * the static fields; a null loader is not kept as final, so later calls read it again.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        ClassLoader loader = classLoader;
        if (loader == null) {
            Thread thread = loaderThread;
            if (thread == null) {
                // Without a main thread group no loader thread can be found or made, so the thread
                // stays null.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup == null) {
                    thread = null;
                } else {
                    // Holding Void.class across search and creation keeps another caller that
                    // takes the same lock from making a second group or thread between the two
                    // steps.
                    synchronized (Void.class) {
                        try {
                            int count = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroups = new ThreadGroup[count];
                            threadGroup.enumerate(threadGroups);
                            ThreadGroup group = null;
                            for (int i = 0; i < count; i++) {
                                if ("dynamiteLoader".equals(threadGroups[i].getName())) {
                                    group = threadGroups[i];
                                    break;
                                }
                            }
                            if (group == null) {
                                group = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int threadCount = group.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            group.enumerate(threads);
                            thread = null;
                            for (Thread t : threads) {
                                if ("GmsDynamite".equals(t.getName())) {
                                    thread = t;
                                    break;
                                }
                            }
                            // The new thread starts with a null context class loader, and the
                            // loader is read from it further down.
                            if (thread == null) {
                                Thread newThread = new NamedThread(group, "GmsDynamite");
                                thread = newThread;
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            String msg = e.getMessage();
                            Log.w(
                                    "DynamiteLoaderV2CL",
                                    new StringBuilder(
                                            39 + String.valueOf(msg).length()
                                    )
                                            .append("Failed to enumerate thread/threadgroup ")
                                            .append(msg).toString()
                            );
                        }
                    }
                }
                // Stored even when null; a null here makes the next call search again.
                loaderThread = thread;
            }
            ClassLoader contextClassLoader = null;
            if (thread != null) {
                // Locks the thread while reading; the static field holds that same thread at this
                // point.
                synchronized (thread) {
                    try {
                        contextClassLoader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e2) {
                        String msg2 = e2.getMessage();
                        // 41 is the length of the fixed prefix, so the builder is presized for the
                        // whole message.
                        Log.w(
                                "DynamiteLoaderV2CL",
                                new StringBuilder(
                                        41 + String.valueOf(msg2).length()
                                )
                                        .append("Failed to get thread context classloader ")
                                        .append(msg2).toString()
                        );
                    }
                }
            }
            // Stored even when null, which leaves the cache empty so the next call reads the
            // thread again.
            classLoader = contextClassLoader;
            loader = contextClassLoader;
        }
        return loader;
    }

    /**
     * Returns value unchanged when it is already one of the two wrapper types, so nothing is
     * wrapped twice; otherwise it wraps value, using SerializableMemoizingSupplier only when value
     * itself is Serializable.
     */
    public static ValueSupplier ensureSerializable(ValueSupplier value) {
        if (value instanceof MemoizingSupplier) {
            return value;
        }
        if (value instanceof SerializableMemoizingSupplier) {
            return value;
        }
        return value instanceof Serializable ? new SerializableMemoizingSupplier(value) : new MemoizingSupplier(value);
    }

    /**
     * Maps a failure to a readable message by its runtime class. The a() == 1 test comes first, so
     * such a failure reads "Internal error." whatever its class, and a class not listed ends in
     * MessageBuilder.throwNoWhenBranch.
     */
    public static String getErrorMessage(ads_mobile_sdk.i01 failure) {
        String msg;
        StringBuilder sb;

        // Forces a NullPointerException when failure is null.
        failure.getClass();

        if (failure.a() == 1 || failure instanceof ads_mobile_sdk.t01) {
            return "Internal error.";
        } else if (failure instanceof ads_mobile_sdk.s01) {
            ads_mobile_sdk.s01 httpFailure = (ads_mobile_sdk.s01) failure;
            // Only the s01 branch falls through to the end, where the text becomes "WebView HTTP
            // error " + c + ": " + d + " on url: " + e.
            sb = new StringBuilder("WebView HTTP error ");
            sb.append(httpFailure.c);
            sb.append(": ");
            sb.append(httpFailure.d);
            sb.append(" on url: ");
            msg = httpFailure.e;
        } else if (failure instanceof ads_mobile_sdk.u01) {
            return "The system WebView required for this operation was terminated.";
        } else if (failure instanceof ads_mobile_sdk.m01) {
            return ((ads_mobile_sdk.m01) failure).c;
        } else {
            if (failure instanceof ads_mobile_sdk.j01) {
                ads_mobile_sdk.j01 exceptionFailure = (ads_mobile_sdk.j01) failure;
                // Uses e when it is set and falls back to c's toString when e is null.
                String str = exceptionFailure.e;
                if (str == null)
                    return exceptionFailure.c.toString();
                return str;
            } else if (failure instanceof ads_mobile_sdk.l01) {
                return ((ads_mobile_sdk.l01) failure).c.toString();
            } else if (failure instanceof ads_mobile_sdk.k01) {
                return failure.toString();
            } else if (failure instanceof ads_mobile_sdk.p01) {
                return ((ads_mobile_sdk.p01) failure).c;
            } else if (failure instanceof ads_mobile_sdk.n01) {
                return ((ads_mobile_sdk.n01) failure).c;
            } else if (failure instanceof ads_mobile_sdk.r01) {
                return ((ads_mobile_sdk.r01) failure).c;
            } else if (failure instanceof ads_mobile_sdk.o01) {
                return ((ads_mobile_sdk.o01) failure).c;
            } else {
                MessageBuilder.throwNoWhenBranch();
                return null;
            }
        }

        sb.append(msg);
        return sb.toString();
    }


    /**
     * Sets the pool's keep-alive time from the config value "gad:thread_keep_alive_time", 10
     * seconds by default, and makes the core and maximum sizes both equal corePoolSize.
     */
    public static void configureThreadPool(ThreadPoolExecutor pool, int corePoolSize, ads_mobile_sdk.ex0 configFlags) {
        configFlags.getClass();
        DurationCompanion companion = DurationValue.COMPANION;

        // default keep-alive time of 10 seconds
        long defaultKeepAlive = DurationFactory.of(10, TimeUnitType.SECONDS);

        // The duration is converted to milliseconds to match the TimeUnit.MILLISECONDS unit passed
        // with it.
        pool.setKeepAliveTime(DurationValue.toMillis(((DurationValue) configFlags.a("gad:thread_keep_alive_time",
                new DurationValue(defaultKeepAlive), ads_mobile_sdk.yr.j)).rawValue), TimeUnit.MILLISECONDS);

        // ThreadPoolExecutor rejects a core size above the maximum and a maximum below the core,
        // so the order of the two setters depends on the direction. Example: with max 4 and new
        // size 8, max is raised to 8 first and then core; with max 8 and new size 2, core is
        // lowered to 2 first and then max.
        if (corePoolSize > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(corePoolSize);
            pool.setCorePoolSize(corePoolSize);
        } else {
            pool.setCorePoolSize(corePoolSize);
            pool.setMaximumPoolSize(corePoolSize);
        }
    }
    
    /**
     * Rebuilds a Type with the local implementation classes. Array classes become
     * GenericArrayTypeImpl with a canonical component, so String[].class becomes an array type of
     * String.class and int[][] becomes two nested GenericArrayTypeImpls. Parameterized,
     * generic-array and wildcard types are copied part by part, while plain classes and type
     * variables are returned unchanged.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            return c.isArray() ? new GenericArrayTypeImpl(canonicalize(c.getComponentType())) : c;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            return new ParameterizedTypeImpl(p.getOwnerType(), (Class<?>) p.getRawType(), p.getActualTypeArguments());

        } else if (type instanceof GenericArrayType) {
            GenericArrayType g = (GenericArrayType) type;
            return new GenericArrayTypeImpl(g.getGenericComponentType());

        } else if (type instanceof WildcardType) {
            WildcardType w = (WildcardType) type;
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());

        } else {
            return type;
        }
    }

    /**
     * Class objects for primitives such as int.class go to Checks.fail; every other Type,
     * including parameterized ones, passes.
     */
    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class) {
            Class<?> classType = (Class<?>) type;
            if (classType.isPrimitive()) {
                Checks.fail("Primitive type is not allowed");
            }
        }
    }

    /**
     * Joins the chunks from readAllBytes into one array of totalLength, taking them off the deque.
     * When the first chunk already has that length it is returned without copying; an empty deque
     * gives an empty array.
     */
    public static byte[] concatChunks(ArrayDeque buffers, int totalLength) {
        if (buffers.isEmpty()) {
            return new byte[0];
        } else {
            byte[] result = (byte[]) buffers.remove();
            if (result.length == totalLength) {
                return result;
            } else {
                int remaining = totalLength - result.length;
                // copyOf grows the first chunk to the full size and keeps its bytes, so copying
                // resumes at its old length. Example: for a total of 700 with chunks of 128, 512
                // and 2048, 512 bytes go to offset 128 and 60 bytes of the last chunk go to offset
                // 640.
                result = Arrays.copyOf(result, totalLength);

                int offset = totalLength - remaining;
                while (remaining > 0) {
                    byte[] nextBuffer = (byte[]) buffers.remove();
                    // The last chunk may be only partly filled, so at most remaining bytes are
                    // copied from it.
                    int nextSize = Math.min(remaining, nextBuffer.length);
                    System.arraycopy(nextBuffer, 0, result, offset, nextSize);
                    remaining -= nextSize;
                    offset += nextSize;
                }
                return result;
            }
        }
    }

    /**
     * Clamps value into min..1073741823 (2^30 - 1); for example (5, 16) gives 16 and (2000000000,
     * 16) gives 1073741823. A min above that maximum goes to Checks.fail, and 0 is returned.
     */
    public static int clampToRange(int value, int min) {
        boolean maxCheck = min <= 1073741823;
        if (maxCheck) {
            return Math.min(Math.max(value, min), 1073741823);
        }
        Checks.fail(CoroutineImpl.format("min (%s) must be less than or equal to max (%s)", min, 1073741823));
        return 0;
    }

    /**
     * Builds an in-memory JKS keystore holding one key entry under "alias" with an empty password,
     * from PEM text that contains a CERTIFICATE block and a "PRIVATE KEY" block. The certificate
     * alone forms the chain, and the key algorithm is taken from its public key.
     */
    public static KeyStore loadKeyStoreFromPem(InputStream certAndKey) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, InvalidKeySpecException {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        // Loading with null creates an empty store, and setKeyEntry needs the store to be loaded
        // first.
        keyStore.load(null);

        Object blocker = PemReader.BEGIN_PATTERN;

        InputStreamReader fileInputStreamReader = new InputStreamReader(certAndKey);

        PemReader pemReader = new PemReader();
        BufferedReader bufferedReader = new BufferedReader(fileInputStreamReader);
        pemReader.reader = bufferedReader;

        Codec certInfo = null;
        Codec keyInfo = null;

        // Reads block after block until both parts are found or the input ends; lines outside any
        // block are skipped.
        while (certInfo == null || keyInfo == null) {
            StringBuilder currentBlock = null;
            String blockLabel = null;
            Codec parsedValue = null;

            // reads the next PEM block
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    // Running out of input is fine between blocks, but inside an open block the
                    // missing END line fails the state check.
                    StateChecks.checkState(blockLabel == null, "missing end tag (%s)", blockLabel);
                    parsedValue = null;
                    break;
                } else {
                    if (currentBlock == null) {
                        // A block starts only on a line matching BEGIN_PATTERN, whose group 1 is
                        // taken as the block's label.
                        Matcher matcher = PemReader.BEGIN_PATTERN.matcher(line);
                        if (matcher.matches()) {
                            blockLabel = matcher.group(1);
                            currentBlock = new StringBuilder();
                        }
                    } else {
                        Matcher endMatcher = PemReader.END_PATTERN.matcher(line);
                        if (!endMatcher.matches()) {
                            // Body lines are joined without line breaks before Base64 decoding.
                            currentBlock.append(line);
                        } else {
                            String endTag = endMatcher.group(1);
                            Object[] args = new Object[2];
                            args[0] = endTag;
                            args[1] = blockLabel;

                            // The END label must equal the BEGIN label; for example, a BEGIN
                            // CERTIFICATE closed by END PRIVATE KEY fails.
                            StateChecks.checkState(endTag.equals(blockLabel),
                                    "end tag (%s) doesn't match begin tag (%s)", args);

                            String content = currentBlock.toString();

                            byte[] decodedBytes = Base64Helper.decodeBase64(content);
                            parsedValue = new Codec(blockLabel, decodedBytes);
                            break;
                        }
                    }
                }
            }

            // No more blocks: leave the outer loop and report whichever part is missing.
            if (parsedValue == null) {
                break;
            }

            String cert = (String) parsedValue.label;

            // Only the first CERTIFICATE block is kept, a later PRIVATE KEY block replaces an
            // earlier one while the certificate is still missing, and blocks with other labels
            // such as "RSA PRIVATE KEY" are ignored.
            if (certInfo == null && "CERTIFICATE".equals(cert)) {
                certInfo = parsedValue;

            } else if ("PRIVATE KEY".equals(cert)) {
                keyInfo = parsedValue;
            }
        }

        if (certInfo == null) {
           Checks.fail("certificate is missing from certAndKey string");
            return null;
        } else if (keyInfo == null) {
            Checks.fail("private key is missing from certAndKey string");
            return null;
        } else {
            X509Certificate[] chain = new X509Certificate[] {
                    (X509Certificate)CertificateFactory.getInstance(
                            "X.509")
                            .generateCertificate(
                                    new ByteArrayInputStream((
                                            (byte[])certInfo.data
                            )))
            };

            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec((
                    (byte[])keyInfo.data
            ));

            // The key factory is chosen by the certificate's algorithm, for example "RSA" for an
            // RSA certificate, so the PKCS#8 key must use that same algorithm.
            PrivateKey key = KeyFactory.getInstance(
                    chain[0].getPublicKey().getAlgorithm()
            )
                    .generatePrivate(spec);

            char[] password = new char[0];
            keyStore.setKeyEntry("alias", key, password, chain);
            return keyStore;
        }
    }

    /**
     * Compares two Types by structure rather than by implementation class, using only the
     * interface methods, so a local implementation can equal a platform one for the same type.
     * Classes are compared with equals alone; type arguments and bounds are compared by their own
     * equals, while generic array components recurse into typesEqual.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;

        } else if (a instanceof Class) {
            return a.equals(b);

        } else {
            if (a instanceof ParameterizedType) {
                if (!(b instanceof ParameterizedType)) {
                    return false;
                } else {
                    ParameterizedType pA = (ParameterizedType) a;
                    ParameterizedType pB = (ParameterizedType) b;
                    return Objects.equals(pA.getOwnerType(), pB.getOwnerType())
                            && pA.getRawType().equals(pB.getRawType())
                            && Arrays.equals(pA.getActualTypeArguments(), pB.getActualTypeArguments());
                }

            } else if (a instanceof GenericArrayType) {
                if (!(b instanceof GenericArrayType)) {
                    return false;
                } else {
                    GenericArrayType gA = (GenericArrayType) a;
                    GenericArrayType gB = (GenericArrayType) b;
                    return typesEqual(gA.getGenericComponentType(), gB.getGenericComponentType());
                }

            } else if (a instanceof WildcardType) {
                if (!(b instanceof WildcardType)) {
                    return false;
                } else {
                    WildcardType wA = (WildcardType) a;
                    WildcardType wB = (WildcardType) b;
                    return Arrays.equals(wA.getUpperBounds(),wB.getUpperBounds())
                            && Arrays.equals(wA.getLowerBounds(), wB.getLowerBounds());
                }

            } else if (a instanceof TypeVariable) {
                if (!(b instanceof TypeVariable)) {
                    return false;
                } else {
                    TypeVariable vA = (TypeVariable) a;
                    TypeVariable vB = (TypeVariable) b;
                    // Two type variables match when they have the same name and the same declaring
                    // class, method or constructor.
                    return Objects.equals(vA.getGenericDeclaration(), vB.getGenericDeclaration())
                            && vA.getName().equals(vB.getName());
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns flow itself, ignoring context, only for capacity 0 or -3 together with
     * SendMode.SUSPEND; any other combination is wrapped in a FlowOperator on the given context.
     */
    public static final TypedMarker createFlowOrSelf(ChannelSource flow, ContextBase context, int capacity, SendMode onBuffer) {
        return ((capacity == 0 || capacity == -3) && onBuffer == SendMode.SUSPEND)
                ? flow
                : new FlowOperator(flow, context, capacity, onBuffer, (byte) 1);
    }

    /**
     * Rebuilds a credential DOM exception of the same kind as exc, carrying msg; for the Get
     * variant the type string is the fixed prefix followed by cred.type. Any other exc throws
     * FrameworkClassParsingException, and every throwable from the body, that one included, leaves
     * unchanged through rethrowUnchecked.
     */
    public static Exception translateCredentialException(CredentialInfo cred, String msg, Exception exc) {
        try {
            if (exc instanceof CreatePublicKeyCredentialDomException) {
                return new CreatePublicKeyCredentialDomException(cred, msg);

            } else if (exc instanceof GetPublicKeyCredentialDomException) {
                String type;
                GetPublicKeyCredentialDomException result = new GetPublicKeyCredentialDomException(msg,
                        type = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(cred.type));
                if (type.length() <= 0) {
                    Checks.fail("type must not be empty");
                    throw null;
                }
                return result;
            }
            throw new FrameworkClassParsingException();
        } catch (Throwable t) {
            // The throw keyword only tells the compiler this path ends; the call itself already
            // throws.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Follows DelegatingEncoder wrappers inward until it reaches a KClassEncoder and returns its
     * kclass; any other encoder gives null.
     */
    public static final KClass getKClass(Encoder e) {
        e.getClass();
        if (e instanceof KClassEncoder) {
            return (KClass) ((KClassEncoder) e).kclass;
        }

        if (e instanceof DelegatingEncoder) {
            return getKClass((Encoder) ((DelegatingEncoder) e).inner);
        }

        return null;
    }

    /**
     * Finds how rawType names toResolve among its supertypes, with type arguments as written in
     * the declaration; for example (ArrayList<String>, ArrayList, List) gives List<E> with
     * ArrayList's E. Interfaces are searched first, then the superclass chain, and each hop
     * recurses from the supertype that leads to toResolve. toResolve itself is returned when no
     * path is found.
     */
    public static Type getGenericSupertype(Type type, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) {
            return type;
        } else {
            Class<?> rawSuperType;
            if (toResolve.isInterface()) {
                Class<?>[] interfaces = rawType.getInterfaces();
                int i = 0;
                for (int length = interfaces.length; i < length; ++i) {
                    if (interfaces[i] == toResolve) {
                        // getInterfaces and getGenericInterfaces list the same interfaces in the
                        // same order, so index i picks the generic form of interfaces[i].
                        return rawType.getGenericInterfaces()[i];
                    }

                    if (toResolve.isAssignableFrom(interfaces[i])) {
                        return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                    }
                }
            }

            if (!rawType.isInterface()) {
                // The superclass walk stops at Object and is skipped for an interface rawType.
                for (; rawType != Object.class; rawType = rawSuperType) {
                    rawSuperType = rawType.getSuperclass();
                    if (rawSuperType == toResolve) {
                        return rawType.getGenericSuperclass();
                    }
                    if (toResolve.isAssignableFrom(rawSuperType)) {
                        return getGenericSupertype(rawType.getGenericSuperclass(), rawSuperType, toResolve);
                    }
                }
            }
            return toResolve;
        }
    }

    /**
     * Erases a Type to its Class: a type variable becomes Object, a wildcard becomes its first
     * upper bound, and a generic array becomes the array class of its erased component, so
     * List<String>[] gives List[].class. Other Type kinds, null included, go to
     * Checks.failWithValue.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return (Class<?>) parameterizedType.getRawType();

        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array instance gives the array Class for a component that is known
            // only at run time.
            return Array.newInstance(getRawClass(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            return Object.class;

        } else if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);

        } else {
            Checks.failWithValue("Expected a Class, ParameterizedType, or GenericArrayType, but <", type,
                    "> is of type ", type == null ? "null" : type.getClass().getName());
            return null;
        }
    }

    /**
     * Gives the form toResolve takes as a supertype of type, with type variables filled in; for
     * example (ArrayList<String>, ArrayList, List) gives List<String>. A wildcard type is first
     * replaced by its upper bound, and rawType must be toResolve or a subtype of it, otherwise
     * IllegalArgumentException is thrown.
     */
    public static Type resolveSupertype(Type type, Class<?> rawType, Class<?> toResolve) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }

        if (toResolve.isAssignableFrom(rawType)) {
            // A fresh visited map per call keeps cached resolutions from carrying over between
            // calls.
            return resolveTypeVariables(type, rawType, getGenericSupertype(type, rawType, toResolve), new HashMap<>());
        } else {
            throw new IllegalArgumentException(rawType + " is not the same as or a subtype of " + toResolve);
        }
    }

    /**
     * When ads can already be requested, reports dismissal with no error at once. Otherwise it
     * logs the request time, builds a consent form from the component's form config and asks it to
     * show; showTask and failureTask both wrap callback and receive the form's outcome.
     */
    public static void showConsentFormIfRequired(ZhuYinIMESettingsActivity activity, ConsentCallback callback) {
        ConsentDependencies deps = ConsentDependencies.of(activity);
        // This check comes before the main-thread check, so the early return works from any
        // thread.
        if (((ConsentInfo) ((Provider2) deps.consentInfoProvider).get()).canRequestAds()) {
            callback.onConsentFormDismissed(null);
            return;
        }
        // records the time of this form request
        ((Queue) ((RequestLog) ((Provider2) deps.requestLogProvider).get()).timestamps.get()).add(System.currentTimeMillis());
        ConsentComponent component = (ConsentComponent) ((Provider2) deps.consentProvider).get();
        MainThread.checkMainThread();
        PairedTask showTask = new PairedTask(activity, callback, (byte) 12);
        CallbackTask failureTask = new CallbackTask(callback, (byte) 29);
        component.getClass();
        MainThread.checkMainThread();
        FormConfig formConfig = (FormConfig) component.formConfigRef.get();
        // Without a config no form can be built, so the failure goes to failureTask with code 3.
        if (formConfig == null) {
            failureTask.onFailure(new zzg(3, "No available form can be built.").a());
            return;
        }
        ConsentDependencies formDeps = (ConsentDependencies) ((DismissedListener) component.listenerProvider.get()).target;
        InstanceProvider appProvider = (InstanceProvider) formDeps.applicationProvider;
        // moduleProvider is shared by the loader factory, the loader task and the form factory.
        Provider2 moduleProvider = Provider2.of(new ModuleFactory(appProvider, (byte) 29));
        InstanceProvider configProvider = new InstanceProvider(formConfig);
        // formProvider is handed to the loader factory before it has a delegate; the delegate is
        // set further down, so the loader and the form can each reach the other.
        DelegateProvider formProvider = new DelegateProvider((byte) 3);
        InstanceProvider applicationProvider = (InstanceProvider) formDeps.applicationProvider;
        Provider2 contextProvider = (Provider2) formDeps.contextProvider;
        LoaderConfig loaderConfig = (LoaderConfig) formDeps.loaderConfig;
        Provider2 executorProvider = (Provider2) formDeps.executor;
        FormLoaderFactory loaderFactory = new FormLoaderFactory(applicationProvider, moduleProvider, contextProvider,
                loaderConfig, formProvider, executorProvider);
        PairedTask loaderTask = new PairedTask(moduleProvider, loaderFactory, (byte) 13);
        Provider2 dataProvider = (Provider2) formDeps.dataProvider;
        Provider2 requestLogProvider = (Provider2) formDeps.requestLogProvider;
        Provider2 formFactory = Provider2.of(new FormFactory(applicationProvider, dataProvider, moduleProvider,
                executorProvider, configProvider, loaderTask, requestLogProvider));
        // The delegate may be set only once; a provider that already has one ends in
        // MessageBuilder.throwIllegalState.
        if ((Provider2) formProvider.delegate == null) {
            formProvider.delegate = formFactory;
            ConsentForm form = (ConsentForm) formProvider.get();
            // showRequested is set before prepare runs, so prepare sees it.
            form.showRequested = true;
            form.prepare(showTask, failureTask);
            return;
        }
        MessageBuilder.throwIllegalState();
    }

    public static void scanParentsForHint(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            // walks up the view hierarchy without applying anything
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
        }
    }

    /**
     * Replaces type variables in optionalType with the types they stand for, as seen from type and
     * rawClass. Parameterized, array and wildcard types are rebuilt only when a part changed. A
     * type variable is looked up among its declaring class's type parameters and swapped for the
     * matching argument of rawClass's supertype, repeating while that argument is another
     * variable. visited caches results and marks variables still in progress, which stops endless
     * recursion.
     */
    public static Type resolveTypeVariables(Type type, Class<?> rawClass, Type optionalType, HashMap visited) {
        // first type variable met; it is mapped to the final result
        TypeVariable<?> firstTypeVar = null;
        TypeVariable<?> typeVariable;

        // loops instead of recursing while a type variable resolves to another type
        resolve:
        do {
            // Anything but a type variable is handled once, and the loop ends with break.
            if (!(optionalType instanceof TypeVariable)) {

                if (optionalType instanceof Class<?>) {
                    Class<?> classType = (Class<?>) optionalType;

                    if (classType.isArray()) {
                        Class<?> componentType = classType.getComponentType();

                        Type newComponentType = resolveTypeVariables(type, rawClass, componentType, visited);
                        if (Objects.equals(componentType, newComponentType)) {
                            optionalType = classType;
                            break;
                        }
                        optionalType = new GenericArrayTypeImpl(newComponentType);
                        break;
                    }
                }

                if (optionalType instanceof GenericArrayType) {
                    GenericArrayType genericArrayType = (GenericArrayType) optionalType;

                    Type componentType = genericArrayType.getGenericComponentType();

                    Type newComponentType = resolveTypeVariables(type, rawClass, componentType, visited);
                    if (!Objects.equals(componentType, newComponentType)) {
                        optionalType = new GenericArrayTypeImpl(newComponentType);
                    }

                } else if (optionalType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType) optionalType;

                    Type owner = parameterizedType.getOwnerType();
                    Type newOwner = resolveTypeVariables(type, rawClass, owner, visited);
                    boolean ownerMatch = Objects.equals(newOwner, owner);

                    Type[] args = parameterizedType.getActualTypeArguments();
                    boolean anyTypeArgumentResolved = false;

                    for (int index = 0; index < args.length; ++index) {
                        Type newArg = resolveTypeVariables(type, rawClass, args[index], visited);
                        if (!Objects.equals(newArg, args[index])) {
                            if (!anyTypeArgumentResolved) {
                                // The argument array is cloned before its first change, so the
                                // array returned by the type is left as it was.
                                args = (Type[]) args.clone();
                                anyTypeArgumentResolved = true;
                            }
                            args[index] = newArg;
                        }
                    }

                    // A new ParameterizedTypeImpl is made only when the owner or an argument
                    // changed; otherwise the same object comes back.
                    if (!ownerMatch || anyTypeArgumentResolved) {
                        Class<?> rawType = (Class<?>) parameterizedType.getRawType();
                        optionalType = new ParameterizedTypeImpl(newOwner, rawType, args);
                    }

                } else if (optionalType instanceof WildcardType) {
                    WildcardType wildcardType = (WildcardType) optionalType;

                    Type[] lowerBounds = wildcardType.getLowerBounds();
                    Type[] upperBounds = wildcardType.getUpperBounds();

                    // A wildcard with a lower bound (? super X) is rebuilt with Object as its
                    // upper bound, and one with only an upper bound (? extends X) gets EMPTY_TYPES
                    // as its lower bounds. Bounds are compared by identity, so a resolved bound
                    // that is equal but not the same object still rebuilds the wildcard.
                    if (lowerBounds.length == 1) {
                        Type newLowerBound = resolveTypeVariables(type, rawClass, lowerBounds[0], visited);
                        if (newLowerBound != lowerBounds[0]) {
                            // If the bound resolved to a wildcard, that wildcard's bounds are
                            // taken instead, so no wildcard ends up nested in another.
                            Type[] newLowerBounds =
                                    newLowerBound instanceof WildcardType
                                    ? ((WildcardType) newLowerBound).getLowerBounds()
                                    : new Type[]{ newLowerBound };

                            optionalType = new WildcardTypeImpl(new Type[]{ Object.class }, newLowerBounds);
                        }

                    } else if (upperBounds.length == 1) {
                        Type newUpperBound = resolveTypeVariables(type, rawClass, upperBounds[0], visited);
                        if (newUpperBound != upperBounds[0]) {
                            Type[] newUpperBounds =
                                    newUpperBound instanceof WildcardType
                                            ? ((WildcardType) newUpperBound).getUpperBounds()
                                            : new Type[]{ newUpperBound };

                            optionalType = new WildcardTypeImpl(newUpperBounds, EMPTY_TYPES);
                        }
                    }
                }
                break;
            }

            typeVariable = (TypeVariable<?>) optionalType;

            // A Void.TYPE entry means this variable is still being resolved further up the stack,
            // and returning the variable itself ends the cycle; any other entry is a finished
            // result from earlier in this call.
            Type resolvedTarget = (Type) visited.get(typeVariable);
            if (resolvedTarget != null) {
                // void marks a variable whose resolution is still in progress
                if (resolvedTarget == Void.TYPE) {
                    return optionalType;
                }
                return resolvedTarget;
            }

            // The mark is set before resolving, so a cycle back to this variable is caught by the
            // lookup above.
            visited.put(typeVariable, Void.TYPE);
            // Only the first variable of a chain has the final result cached at the end.
            if (firstTypeVar == null) {
                firstTypeVar = typeVariable;
            }

            Class<?> declaringClass;
            GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
            if (genericDeclaration instanceof Class) {
                declaringClass = (Class<?>) genericDeclaration;
            } else {
                declaringClass = null;
            }

            if (declaringClass != null) {
                // Finds the declaring class as a supertype of rawClass, for example List<E> for
                // List; the variable's index among that class's type parameters then selects the
                // actual argument.
                Type genericSuper = getGenericSupertype(type, rawClass, declaringClass);

                if (genericSuper instanceof ParameterizedType) {
                    TypeVariable<?>[] typeParams = declaringClass.getTypeParameters();

                    for (int index = 0; index < typeParams.length; ++index) {
                        if (typeVariable.equals(typeParams[index])) {
                            optionalType = ((ParameterizedType) genericSuper).getActualTypeArguments()[index];
                            // A continue in a do-while jumps to the while test, so the loop goes
                            // on unless the new optionalType is the same variable.
                            continue resolve;
                        }
                    }
                    // A variable that is not among its declaring class's own parameters cannot be
                    // matched and goes to Errors.throwUnresolved.
                    Errors.throwUnresolved();
                    return null;
                }
            }

            // A variable declared by a method or constructor, or one whose supertype is raw, stays
            // as it is, and this ends the loop.
            optionalType = typeVariable;
        } while (optionalType != typeVariable);

        if (firstTypeVar != null) {
            // Replaces the Void.TYPE mark with the result, so a later lookup of this variable
            // returns it directly.
            visited.put(firstTypeVar, optionalType);
        }

        return optionalType;
    }

    /**
     * slots.length must be a power of two, because the mask length - 1 keeps only the low bits;
     * for example, length 8 and index 13 store at 13 & 7 = 5. The cast to int happens before the
     * mask and leaves those low bits unchanged.
     */
    public static final void setSlot(Object[] slots, long index, Object value) {
        slots[(int) index & slots.length - 1] = value;
    }

    /**
     * Completes completer with value when status.c() returns true, and otherwise with the
     * exception FieldMath.toException builds from status.
     */
    public static void completeWithStatus(Status status, Object value, TaskCompleter completer) {
        if (status.c()) {
            completer.setResult(value);
            return;
        }
        completer.setException(FieldMath.toException(status));
    }

    @Override
    public String toString() {
        // Mode 10 forwards to delegate()'s string; every other mode uses Object's default
        // class-name-and-hash form.
        if (this.mode != 10) {
            return super.toString();
        } else {
            return this.delegate().toString();
        }
    }

    /**
     * Supplied by subclasses; in this class only toString calls it, and only in mode 10.
     */
    public abstract Object delegate();

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased and never checked, and T is inferred as an unchecked type at the
        // call site, so a checked throwable leaves without a throws clause; the method never
        // returns normally.
        throw (T) throwable;
    }
}
