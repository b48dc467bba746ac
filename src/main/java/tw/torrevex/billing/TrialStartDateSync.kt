/*
 * Reports the trial start date to a server in the background and logs when the device clock
 * differs widely from the server's. schedulePendingSync marks a sync as pending in its own
 * preferences file and starts it, while retryPendingSync restarts a pending sync only after the
 * backoff window has passed. startSyncThread lets one sync run per process through syncStarted and
 * runs TrialSyncRunnable on a daemon thread. The remaining functions send the HTTP POST, build the
 * JSON request, and read serverTime from the reply.
 */
package tw.torrevex.billing

import android.content.Context
import android.util.Log

import androidx.core.content.edit

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.text.Charsets

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettings

import unnamed.TrialSyncRunnable

object TrialStartDateSync {
    private const val SYNC_URL = "https://api.vendor.example/api/v1/android/trial"
    /**
     * One hour in milliseconds; smaller clock differences are not logged.
     */
    private const val SYNC_SKEW_THRESHOLD_MILLIS: Long = 60 * 60 * 1000L
    /**
     * Six hours must pass after the last recorded attempt before retryPendingSync starts another
     * sync.
     */
    private const val SYNC_RETRY_MAX_BACKOFF_MILLIS: Long = 6 * 60 * 60 * 1000L
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private const val TRIAL_SYNC_TIMEOUT_MILLIS = 3000
    private const val SYNC_SERVER_TIME_PATH = "serverTime"
    /**
     * Longer replies are cut off at this size, which can leave invalid JSON that parseServerTime
     * turns into null.
     */
    private const val SYNC_MAX_RESPONSE_BYTES = 4096
    /** Set while the process's one sync runs; the sync clears it when it ends. */
    val syncStarted = AtomicBoolean(false)
    private val json = Json {
        coerceInputValues = true
        ignoreUnknownKeys = true
    }

    fun schedulePendingSync(
        context: Context?,
        localStartDate: Date?
    ) {
        // A null context or a false resource flag stops here, and after this check the compiler
        // treats context as non-null.
        if (context?.resources?.getBoolean(R.bool.trial_start_date_sync_enabled) != true) {
            return
        }
        val prefs =
            context.applicationContext?.getSharedPreferences(
                "trial_start_date_sync",
                Context.MODE_PRIVATE
            ) ?: return
        // A sync that is already pending is not restarted at once; it goes through the backoff
        // check instead.
        if (prefs.getBoolean("pending", false)) {
            retryPendingSync(context, localStartDate)
            return
        }
        prefs.edit {
            putBoolean("pending", true)
            // Zero last attempt lets a later retry start right away.
            putLong("last_attempt_millis", 0L)
        }
        startSyncThread(context, localStartDate)
    }

    fun retryPendingSync(
        context: Context?,
        localStartDate: Date?
    ) {
        if (context?.resources?.getBoolean(R.bool.trial_start_date_sync_enabled) != true) {
            return
        }
        val prefs =
            context.applicationContext?.getSharedPreferences(
                "trial_start_date_sync",
                Context.MODE_PRIVATE
            ) ?: return
        if (!prefs.getBoolean("pending", false)) {
            return
        }
        // A last attempt of 0 makes elapsed equal to now, which is far beyond six hours, so the
        // retry runs.
        val now = System.currentTimeMillis()
        val lastAttempt = prefs.getLong("last_attempt_millis", 0L)
        val elapsed = now - lastAttempt
        // A clock set back (negative elapsed) also allows a retry.
        val inBackoff = elapsed >= 0L && elapsed < SYNC_RETRY_MAX_BACKOFF_MILLIS
        if (inBackoff) {
            return
        }
        startSyncThread(context, localStartDate)
    }

    fun startSyncThread(context: Context?, localStartDate: Date?) {
        if (context == null) {
            return
        }
        val appContext = context.applicationContext ?: return
        // Only the first caller in the process gets past this check; later calls return for as
        // long as the flag stays true.
        if (!syncStarted.compareAndSet(false, true)) {
            return
        }
        Thread(
            TrialSyncRunnable(appContext, localStartDate, 3),
            "TrialStartDateSync"
        ).apply {
            // A daemon thread does not keep the JVM from exiting.
            isDaemon = true
            start()
        }
    }

    @Throws(IOException::class)
    fun postTrialStart(requestBody: String): String? {
        // The setting trial_start_date_sync_url points runs and tests at another server.
        val url = ZhuYinIMESettings.instance?.sharedPref?.getString("trial_start_date_sync_url", null) ?: SYNC_URL
        val connection = URL(url).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TRIAL_SYNC_TIMEOUT_MILLIS
            connection.readTimeout = TRIAL_SYNC_TIMEOUT_MILLIS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // Writing the body sends the request, and use closes the stream even if the write
            // throws.
            connection.outputStream.use { output ->
                output.write(requestBody.toByteArray(Charsets.UTF_8))
            }
            // Non-200 replies give null, and the finally block still disconnects.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return null
            }
            connection.inputStream.use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                // Each read is limited to the space left under the cap: after 4000 bytes, at most
                // 96 more are read.
                while (output.size() < SYNC_MAX_RESPONSE_BYTES) {
                    val remaining = SYNC_MAX_RESPONSE_BYTES - output.size()
                    val bytesRead = input.read(buffer, 0, minOf(buffer.size, remaining))
                    if (bytesRead < 0) {
                        break
                    }
                    output.write(buffer, 0, bytesRead)
                }
                output.toString(Charsets.UTF_8.name())
            }
        } finally {
            connection.disconnect()
        }
    }

    fun buildRequestBody(
        device: String,
        product: String,
        appVersion: String?,
        localStart: Long
    ): String {
        // A null appVersion leaves the key out instead of sending a JSON null.
        val obj = buildMap {
            put("device", JsonPrimitive(device))
            put("product", JsonPrimitive(product))
            if (appVersion != null) {
                put("appVersion", JsonPrimitive(appVersion))
            }
            put("localStart", JsonPrimitive(localStart))
        }
        return JsonObject(obj).toString()
    }

    fun parseServerTime(responseBody: String, serverTimeField: String): Long? {
        return try {
            // A malformed body, a root that is not an object, or a missing field all give null,
            // either here or through the catch.
            val root = json.parseToJsonElement(responseBody) as? JsonObject ?: return null
            val time = root[serverTimeField] as? JsonPrimitive ?: return null
            // Quoted values are rejected even when they hold digits, and longOrNull gives null for
            // a fraction such as 1.5.
            if (!time.isString) {
                time.longOrNull
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun checkClockSkew(responseBody: String) {
        val serverTime = parseServerTime(responseBody, SYNC_SERVER_TIME_PATH) ?: return
        // A positive skew means the device clock is ahead: two hours ahead gives 7200000, which
        // reaches the threshold and is logged.
        val skew = System.currentTimeMillis() - serverTime
        if (abs(skew) >= SYNC_SKEW_THRESHOLD_MILLIS) {
            Log.i("TrialStartDateSync", "Device clock is ${skew}ms off the server")
        }
    }
}
