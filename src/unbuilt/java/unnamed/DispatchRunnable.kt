/*
 * Runs one of thirty small tasks, each pairing a target with an argument, on whatever thread calls
 * run; kinds 0 to 28 pick specific branches and any other value falls to the last one. Most
 * branches only cast both values and make one call. The longer branches guard callbacks with try
 * blocks, hand results or exceptions to a result holder, sync a trial start date through
 * TrialStartDateSync and shared preferences, or initialize and attach ads in the settings
 * activity. The casts are checked only when run executes, so a target or argument of the wrong
 * type for its kind fails there with ClassCastException.
 */
package unnamed

import ads_mobile_sdk.cm1
import ads_mobile_sdk.l12
import ads_mobile_sdk.l43
import ads_mobile_sdk.l8
import ads_mobile_sdk.vf0
import ads_mobile_sdk.zz0
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import android.os.Trace
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.webkit.PrefetchException
import androidx.webkit.WebViewStartupException
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.vungle.ads.internal.persistence.FilePreferences
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import kotlin.jvm.internal.Ref
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettingsActivity
import tw.torrevex.preference.ZhuYinIMESettingsFragment

// Runs one of several small tasks, chosen by [kind], on [target] with [argument].
class DispatchRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Byte
) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> (target as EventSink).deliver(argument as SinkEvent)
            1 -> {
                val t = target as FinishedRequestListener
                val a = argument as FinishedRequestInfo
                // An exception from the listener is logged under the HttpEngineWrapper tag and not
                // rethrown, so it never reaches the caller of run.
                try {
                    t.onRequestFinished(a)
                } catch (e: Exception) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e)
                }
            }
            2 -> {
                val t = target as SequentialExecutor
                val a = argument as Runnable
                try {
                    a.run()
                } finally {
                    t.runNext()
                }
            }
            3 -> (target as ResultDispatcher).dispatch(argument as DispatchedResult)
            4 -> {
                val t = target as ComponentActivity
                val a = argument as BackDispatcher
                val ignored = ComponentActivity.u
                t.a.a(BackDispatcherObserver(a, t))
            }
            5 -> {
                val t = target as DeferredProvider
                val a = argument as ProviderRef
                // provide() succeeds only once: the first call swaps EMPTY for the real provider
                // under the lock, and the pending handler is taken, cleared and handed the provider.
                if (t.delegate === DeferredProvider.EMPTY) {
                    val handler: DeferredHandler
                    synchronized(t) {
                        handler = t.handler
                        t.handler = null
                        t.delegate = a
                    }
                    // The handler is called after the lock is released, with the same provider
                    // that was just stored.
                    handler.handle(a)
                } else {
                    Failures.illegalState("provide() can be called only once.")
                }
            }
            6 -> {
                val t = target as LazyProviderSet
                val a = argument as ProviderRef
                // Under the lock on the set, a provider that arrives before values exists is
                // queued in providers; once values exists, the provider is resolved at once with
                // get and its value is added.
                synchronized(t) {
                    if (t.values == null) {
                        t.providers.add(a)
                    } else {
                        t.values.add(a.get())
                    }
                }
            }
            7 -> {
                val t = target as ResultCallback
                (t as FutureResultCallback).onResult(argument)
            }
            8 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                target as ResultCallback,
                argument as Exception
            )
            9 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                target as ResultCallback,
                argument as Ref.ObjectRef<*>
            )
            10 -> {
                val t = target as PriorityThreadFactory
                val a = argument as Runnable
                // The priority and, when present, the StrictMode policy are applied to the current
                // thread before the task runs; a null policy leaves the thread's existing policy
                // in place.
                android.os.Process.setThreadPriority(t.threadPriority)
                val policy: StrictMode.ThreadPolicy? = t.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                a.run()
            }
            11 -> (target as OperationQueue).submit(argument as QueuedOperation)
            12 -> {
                val t = target as Callable<*>
                val result = (argument as FutureResultCallback).future as SettableResult
                // Whatever call returns, null included, completes the result; an Exception from
                // call completes it exceptionally instead, while an Error escapes run.
                try {
                    result.set(t.call())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            13 -> {
                val t = target as UserPhraseStore
                val a = argument as FutureTask<*>
                // The FutureTask runs synchronously on this thread first, so get returns without
                // blocking; a failure inside the task surfaces from get and is logged at debug
                // level.
                a.run()
                try {
                    t.onPhrasesLoaded(a, a.get() as UserPhrases?)
                } catch (e: Exception) {
                    Log.d(
                        "Dictionary",
                        "Loading user phrases for \u731c\u60f3\u8a5e in background failed; will load on demand",
                        e
                    )
                }
            }
            14 -> FilePreferences.a(target as File, argument as HashMap<*, *>)
            15 -> (target as EventProcessor).process(argument as ProcessorEvent)
            16 -> {
                val t = target as ValueSupplier
                val a = argument as ResultCompletion
                // The value from compute goes to setResult, and an Exception thrown by compute
                // goes to setError instead.
                try {
                    a.setResult(t.compute())
                } catch (e: Exception) {
                    a.setError(e)
                }
            }
            17 -> {
                val t = target as String
                val a = argument as RequestTask
                // The trace section is ended on both paths. If ending it fails after the task has
                // already thrown, that failure is attached as suppressed, so the task's own
                // exception is the one that propagates.
                TraceHelper.beginSection("JavaUploadDataSinkBase#executeOnExecutor $t running callback")
                try {
                    a.run()
                } catch (e: Throwable) {
                    try {
                        Trace.endSection()
                    } catch (e1: Throwable) {
                        e.addSuppressed(e1)
                    }
                    throw e
                }
                Trace.endSection()
            }
            18 -> {
                val t = target as HttpUrlRequest
                val a = argument as ResponseDetails
                // The redirect details are wrapped in a CallbackTask of kind 6, together with the
                // request's URL as read at this moment, and executed on the request's callback
                // under the name onRedirectReceived.
                val callback = t.callback
                val url = t.currentUrl
                callback.execute(CallbackTask(callback, a, url, 6.toByte()), "onRedirectReceived")
            }
            19 -> {
                val t = target as HttpUrlRequest
                val a = argument as ReadTarget
                // Posts a RequestTask of kind 2 carrying the read target, under the name read.
                t.postTask(RequestTask(t, a, 2.toByte()), "read")
            }
            20 -> {
                val t = target as JobInfoSchedulerService
                val a = argument as JobParameters
                val ignored = JobInfoSchedulerService.a
                // false tells the job scheduler that the job finished and does not need to be
                // rescheduled.
                t.jobFinished(a, false)
            }
            21 -> (target as Notifier).post(argument as PostTarget, UnitValue.INSTANCE)
            22 -> (target as TypefaceReceiver).applyTypeface(argument as Typeface)
            23 -> {
                val t = target as Context
                val a = argument as Date
                // The in-progress flag is cleared in finally on every path, early exits and
                // exceptions included, so that a later sync can start.
                val flag = TrialStartDateSync.syncInProgress
                try {
                    var l: Long? = null
                    val applicationContext = t.applicationContext
                    val sharedPreferences = applicationContext?.getSharedPreferences("trial_start_date_sync", 0)
                    if (sharedPreferences != null) {
                        val editor = sharedPreferences.edit()
                        // The attempt time is saved before any request, so it is recorded even
                        // when the customer id is missing or the request fails.
                        editor.putLong("last_attempt_millis", System.currentTimeMillis())
                        editor.apply()
                        val instance = LicenseStateMachine.getInstance()
                        val customerId = instance.getCustomerId()
                        if (customerId != null && customerId.isNotEmpty()) {
                            val string = t.getString(R.string.trial_start_date_product)
                            var versionName: String? = null
                            try {
                                // A failed package lookup leaves versionName null, and the request
                                // is still built.
                                versionName = t.packageManager.getPackageInfo(t.packageName, 0).versionName
                            } catch (e: Exception) {
                            }
                            val bodyJson = TrialStartDateSync.fetchResponse(
                                TrialStartDateSync.buildRequestBody(a.time, customerId, string, versionName)
                            )
                            if (bodyJson != null) {
                                TrialStartDateSync.checkResponse(bodyJson)
                                var durationMillis = TrialStartDateSync.parseLongField(bodyJson, "startDate")
                                // A missing, zero or negative startDate counts as no answer, and
                                // pending is then left unchanged.
                                if (durationMillis == null || durationMillis <= 0L) {
                                    durationMillis = null
                                }
                                if (durationMillis != null) {
                                    // The returned date replaces the trial start only if it is
                                    // earlier than the date sent. With a.time 1000, a startDate of
                                    // 800 is stored and 1200 is not, yet pending is cleared in
                                    // both cases.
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
                    // Any Exception during the sync is logged at info level and not rethrown.
                    Log.i("TrialStartDateSync", "Could not sync the trial start date: $e")
                } finally {
                    flag.set(false)
                }
            }
            24 -> {
                val t = target as WebkitOutcomeCallback
                val a = argument as WebViewStartupException
                (t as IgnoringOutcomeCallback)
                val e = a as PrefetchException
            }
            25 -> {
                val t = target as WebkitOutcomeCallback
                val a = argument as WebkitResult
                (t as IgnoringOutcomeCallback)
                val v: Void? = a as Void?
            }
            26 -> {
                val t = target as ZhuYinIMESettingsActivity
                val a = argument as List<*>
                val ignored = ZhuYinIMESettingsActivity.adsInitializing
                val applicationContext: Context = t.applicationContext
                val appId: String = t.getString(R.string.admob_app_id)
                val bundle = Bundle()
                // The request configuration uses an unspecified maximum content rating, a list
                // holding one test device id and default tagging; it goes into the init config and
                // is also stored directly in the config holder below.
                val contentRating = AdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED
                val testDeviceIds = arrayOf("YOUR_TEST_DEVICE_ID")
                val list = ArrayList(ArrayCollection(testDeviceIds, true))
                val tagging = AdRequestTagging.DEFAULT
                val requestConfig = AdRequestConfig(contentRating, list, tagging)
                val initConfig = AdsInitConfig(appId, requestConfig, bundle)
                val listener = InitCompletionListener(a)
                AdsSdk.INSTANCE
                // The SDK component is built from the application context, not from the activity,
                // and its initializer is launched through BackgroundRunner with a listener built
                // from the argument list.
                val component = zz0.a(applicationContext, initConfig, true) as vf0
                val configHolder = component.J0.get() as l43
                configHolder.a.setValue(configHolder, l43.b[0], requestConfig)
                val initializer = component.q3.get() as cm1
                BackgroundRunner.launch(l8(initializer, listener, null, 29.toByte()))
                synchronized(AdsLock.LOCK) {
                }
            }
            27 -> {
                val t = target as ZhuYinIMESettingsActivity
                val a = argument as l12
                // The loading flag is cleared whether the ad is kept or destroyed.
                t.isLoadingAd = false
                // The ad is kept only while the activity is alive, no ad is already held and the
                // license state still allows ads; in every other case it is destroyed.
                if (!t.isDestroyed && t.loadedAd == null && LicenseStateMachine.getInstance().shouldShowAds()) {
                    val listener = AdEventListener()
                    a.c.setValue(a, l12.q[0], listener)
                    t.adLoadedAtMillis = System.currentTimeMillis()
                    t.loadedAd = a
                    // If the fragment currently in the settings container is the settings
                    // fragment, it is told that the ad is ready; any other fragment, or none, is
                    // left alone.
                    val current = t.j().D(R.id.settings_fragment_container)
                    val fragment = current as? ZhuYinIMESettingsFragment
                    fragment?.onAdReady()
                } else {
                    a.destroy()
                }
            }
            28 -> com.vungle.ads.internal.session.b.a(target as File, argument as String)
            else -> com.vungle.ads.internal.platform.c.a(
                target as com.vungle.ads.internal.platform.c,
                argument as PlatformResultCallback
            )
        }
    }
}
