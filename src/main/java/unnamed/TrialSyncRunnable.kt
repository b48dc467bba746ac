/*
 * Reports the local trial start date to the server and may take an earlier date back from it. It
 * records the attempt time in the trial_start_date_sync preferences and posts the customer id,
 * product string, app version name and local start millis through TrialStartDateSync. On a usable
 * startDate it updates LicenseStateMachine and clears the pending flag. Any exception is only
 * logged, and the shared syncStarted flag is reset at the end.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.util.Date
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.billing.TrialStartDateSync
import tw.torrevex.core.R

/**
 * Sends the local trial start to the trial server; a start date the server gives back replaces
 * the local one only when it is earlier, so the server can only shorten the trial.
 */
class TrialSyncRunnable(val target: Context, val argument: Date?, val kind: Byte) : Runnable {
    override fun run() {
        val t = target
        // With no local date there is nothing to send, and the method returns at once.
        val a = argument ?: return
        // The sync flag is always cleared in finally, even when the work throws, so a
        // later sync can start.
        val flag = TrialStartDateSync.syncStarted
        try {
            // l stays null unless the server date is earlier than the local one.
            var l: Long? = null
            val applicationContext = t.applicationContext
            // Mode 0 is the private mode; a null application context skips the whole sync.
            val sharedPreferences = applicationContext?.getSharedPreferences("trial_start_date_sync", 0)
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                // The attempt time is stored before the network call, so it is kept even
                // when the request fails.
                editor.putLong("last_attempt_millis", System.currentTimeMillis())
                editor.apply()
                val instance = LicenseStateMachine.getInstance()
                val customerId = instance.getCustomerId()
                // Without a customer id nothing is sent and pending stays as it was.
                if (customerId != null && customerId.isNotEmpty()) {
                    val string = t.getString(R.string.trial_start_date_product)
                    var versionName: String? = null
                    try {
                        // A failing lookup leaves the version name null, and the request is still
                        // sent without it.
                        versionName = t.packageManager.getPackageInfo(t.packageName, 0).versionName
                    } catch (e: Exception) {
                    }
                    val bodyJson = TrialStartDateSync.postTrialStart(
                        TrialStartDateSync.buildRequestBody(customerId, string, versionName, a.time)
                    )
                    // When the post returns null, nothing below runs and pending stays set for a
                    // later attempt.
                    if (bodyJson != null) {
                        TrialStartDateSync.checkClockSkew(bodyJson)
                        var durationMillis = TrialStartDateSync.parseServerTime(bodyJson, "startDate")
                        // A missing, zero or negative startDate counts as no answer, so
                        // pending stays set and a later attempt can retry.
                        if (durationMillis == null || durationMillis <= 0L) {
                            durationMillis = null
                        }
                        if (durationMillis != null) {
                            // Only a server date earlier than the local one replaces it;
                            // for example server 1000 against local 2000 sets 1000, while
                            // 3000 leaves the local date. Pending is cleared in both
                            // cases.
                            if (durationMillis < a.time) {
                                l = durationMillis
                            }
                            if (l != null) {
                                instance.setTrialStartDate(Date(l))
                            }
                            val editor2 = sharedPreferences.edit()
                            editor2.putBoolean("pending", false)
                            editor2.apply()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.i("TrialStartDateSync", "Could not sync the trial start date: $e")
        } finally {
            flag.set(false)
        }
    }
}
