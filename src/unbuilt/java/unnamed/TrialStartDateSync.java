package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.serialization.json.JsonDecodingException;

import tw.torrevex.core.R;

/**
 * Reports the trial start date to the backend from a background thread. Gated by the
 * {@code trial_start_date_sync_enabled} resource. The pending state is kept in its own SharedPreferences,
 * and {@link #retryIfDue} re-attempts a pending report at most once per 6 hours.
 */
public abstract class TrialStartDateSync {
    private static final String TAG = "TrialStartDateSync";

    private static final String ENDPOINT_URL = "https://api.trial-sync.example/api/v1/android/trial";

    private static final String PREFS_NAME = "trial_start_date_sync";
    private static final String KEY_PENDING = "pending";
    private static final String KEY_LAST_ATTEMPT = "last_attempt_millis";

    /** How long a pending report waits between re-attempts (6 hours). */
    private static final long RETRY_INTERVAL_MS = 6 * 60 * 60 * 1000L;

    /**
     * Guards startSyncThread so that only one sync thread starts while this is true. Nothing in
     * this class sets it back to false.
     */
    public static final AtomicBoolean syncStarted = new AtomicBoolean(false);
    public static final LazySerialModule json = Lazy.createModule(new ModuleInitializer((byte) 24));

    // If the device clock disagrees with server time by an hour or more, log it.
    public static void checkClockSkew(String responseBody) {
        // A missing, quoted or non-integral "serverTime" gives null, and nothing is logged.
        Long serverTime = readLong(responseBody, "serverTime");
        if (serverTime == null) return;
        // The value is positive when the device is ahead. For example, device 10:00 against server
        // 08:30 gives 5,400,000 ms, which is logged.
        long skewMs = System.currentTimeMillis() - serverTime.longValue();
        // The threshold is 3,600,000 ms, so a skew of exactly one hour is logged.
        if (Math.abs(skewMs) >= 60 * 60 * 1000L) {
            Log.i(TAG, "Device clock is " + skewMs + "ms off the server");
        }
    }

    /** Records the start date as pending and attempts a report; if one is already pending, retries only when due. */
    public static final void markPendingAndSync(Context context, Date startDate) {
        Resources resources = context == null ? null : context.getResources();
        if (resources == null || !resources.getBoolean(R.bool.trial_start_date_sync_enabled)) return;
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) return;
        // A pending flag from an earlier call survives in prefs, so repeated calls are throttled
        // by retryIfDue.
        if (prefs.getBoolean(KEY_PENDING, false)) {
            // Already pending: route through the throttle instead of attempting yet again.
            retryIfDue(context, startDate);
            return;
        }
        // Storing 0 as the last attempt makes any later retryIfDue see the report as due at once.
        prefs.edit().putBoolean(KEY_PENDING, true).putLong(KEY_LAST_ATTEMPT, 0L).apply();
        startSyncThread(context, startDate);
    }

    // POST the JSON body with a 3 s timeout; returns at most 4 KB of the response body on HTTP 200, else null.
    public static String postJson(String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(ENDPOINT_URL).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            OutputStream os = con.getOutputStream();
            try {
                // On a write failure, close the stream and rethrow the original throwable.
                os.write(body.getBytes(CharsetHolder.CHARSET));
            } catch (Throwable th) {
                IoUtils.closeFinally(os, th);
                throw th;
            }
            os.close();
            // Any status other than 200, including other 2xx codes, yields null.
            if (con.getResponseCode() != 200) return null;
            InputStream is = con.getInputStream();
            String response;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int max = 4096;
                // Each read asks only for what fits under 4096 bytes. For example, after 3500
                // bytes the next read asks for min(1024, 596) = 596 bytes.
                while (baos.size() < max) {
                    int len = is.read(buf, 0, Math.min(1024, max - baos.size()));
                    if (len < 0) break;
                    baos.write(buf, 0, len);
                }
                response = baos.toString(CharsetHolder.CHARSET.name());
            } catch (Throwable th) {
                IoUtils.closeFinally(is, th);
                throw th;
            }
            is.close();
            return response;
        } finally {
            // Runs on every path, including a null return or an exception.
            con.disconnect();
        }
    }

    // Reads a top-level numeric field of a JSON object; null when absent, a string, unparsable or not an object.
    public static Long readLong(String json, String key) {
        try {
            // Malformed JSON and any other exception fall through to the outer catch and return
            // null.
            JsonValue2 root = (JsonValue2) TrialStartDateSync.json.decode(JsonDefaults.ELEMENT_DESERIALIZER, json);
            JsonObject obj = root instanceof JsonObject ? (JsonObject) root : null;
            if (obj == null) return null;
            JsonValue2 el = (JsonValue2) obj.get(key);
            if (el == null) return null;
            if (!(el instanceof ObjectSerializerBase)) return null;
            ObjectSerializerBase primitive = (ObjectSerializerBase) el;
            // Quoted numbers such as "123" are rejected, not converted.
            if (primitive.isString()) return null;
            try {
                // A number that does not fit a long, such as 1.5, raises JsonDecodingException and
                // gives null.
                return ValueFactory.longValue(primitive);
            } catch (JsonDecodingException e) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    // Compact JSON body for the trial report; "appVersion" is omitted when null.
    public static final String buildTrialPayload(long localStart, String deviceId, String product,
                                                 String appVersionName) {
        // Insertion order fixes the body's key order: device, product, appVersion, localStart.
        Map<String, JsonValue2> map = new LinkedHashMap<>();
        map.put("device", ValueFactory.ofString(deviceId));
        map.put("product", ValueFactory.ofString(product));
        if (appVersionName != null) {
            map.put("appVersion", ValueFactory.ofString(appVersionName));
        }
        map.put("localStart", ValueFactory.ofNumber(localStart));
        JsonObject root = new JsonObject(map);
        return root.toString();
    }

    /** Attempt a pending report only if the last attempt is older than {@link #RETRY_INTERVAL_MS}. */
    public static final void retryIfDue(Context context, Date startDate) {
        Resources resources = context == null ? null : context.getResources();
        if (resources == null || !resources.getBoolean(R.bool.trial_start_date_sync_enabled)) return;
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) return;
        boolean pending = prefs.getBoolean(KEY_PENDING, false);
        long lastAttempt = prefs.getLong(KEY_LAST_ATTEMPT, 0L);
        long now = System.currentTimeMillis();
        if (!pending) return;
        long elapsed = now - lastAttempt;
        // A negative elapsed value (clock set back) counts as due. For example, lastAttempt 0 and
        // now 21,600,000 gives elapsed equal to the interval, so the report is retried.
        if (elapsed >= 0 && elapsed < RETRY_INTERVAL_MS) return; // not due yet
        startSyncThread(context, startDate);
    }

    public static void startSyncThread(final Context context, final Date startDate) {
        // Only the application context is handed to the thread, so a passed Activity is not kept
        // alive by it.
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) return;
        // compareAndSet lets exactly one caller win when several race here.
        if (!syncStarted.compareAndSet(false, true)) return; // a sync is already in flight
        Thread thread = new Thread(new DispatchRunnable(app, startDate, (byte) 23), TAG);
        // A daemon thread does not keep the process alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    private static final SharedPreferences getPrefs(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        // Returns null for a null context or a null application context. Callers then skip the
        // sync.
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
