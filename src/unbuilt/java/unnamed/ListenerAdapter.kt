/*
 * Bridges many unrelated callback interfaces to one stored target: each override casts target to
 * the type that callback expects and forwards to it, so a mismatched target fails with
 * ClassCastException only when the callback fires. Callbacks shared by several kinds (newInstance,
 * execute, onComplete, onSuccess, run) switch on the kind byte fixed at construction to pick both
 * the branch and the target type. No other state is kept, so calls need no particular order.
 */
package unnamed

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.google.firebase.encoders.EncodingException

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.billing.POSTerminal
import tw.torrevex.core.R

// One adapter for many callback interfaces; where several callbacks share a method, kind picks the branch.
class ListenerAdapter(val target: Any, val kind: Byte) : Resolvable, PurchasesListener, InstanceFactory, SuccessListener,
SplitStrategy, ThrowingRunnable, CriticalSection, InsetsListener, OnCompleteListener, WebViewCompat.WebViewStartUpCallback, ConsentFailureListener,
com.vungle.ads.internal.ui.view.b {
   /**
    * No matching happens here; the splitter, sequence and matcher are only packaged into a
    * MatchIterator.
    */
   override fun findMatches(splitter: SystemPhraseLookup?, sequence: CharSequence?): Iterator<*> {
      val matcher = target as CharMatcher
      return MatchIterator(splitter, sequence, matcher)
   }

   /**
    * A successful task is returned unchanged, and so is any failure except one whose message
    * contains FID_ALREADY_USED:, which deletes the installations data file and returns
    * storage.retry() instead.
    */
   override fun recoverFid(task: Adapted): Any {
      val storage = this.target as FileStorage
      if (!task.isSuccessful()) {
         val e: Throwable? = task.getException()
         // The isEmpty check guards the later non-null assertion, so a null or empty message skips
         // the retry path rather than throwing.
         if (e != null && !TextUtils.isEmpty(e.message) && e.message!!.contains("FID_ALREADY_USED:")) {
            Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")
            ((storage.installations as InstallationsApi) as Installations).persistence.getDataFile().delete()
            return storage.retry()
         }
      }
      return task
   }

   /**
    * Kind 2 treats target as a no-argument Constructor; every other kind treats it as a Class and
    * delegates to InstanceCreator.instance.
    */
   override fun newInstance(): Any? {
      val target: Any = this.target
      val kind: Byte = this.kind
      when (kind) {
         (2).toByte() -> {
            val constructor: Constructor<*> = target as Constructor<*>
            var instance: Any? = null
            // Only InstantiationException is rethrown here; the other two failures go to
            // Errors.report, and if that returns, instance stays null and null is returned.
            try {
               instance = constructor.newInstance()
            } catch (e: InstantiationException) {
               throw RuntimeException(("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args"), e)
            } catch (e: InvocationTargetException) {
               Errors.report(("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args"), e.cause)
            } catch (e: IllegalAccessException) {
               val accessHelper = ReflectionHelper.accessHelper
               Errors.report(("Unexpected IllegalAccessException occurred (Gson " + "2.14.0" + "). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to " + "the Gson maintainers" + '.'), e)
            }
            return instance
         }
      }
      // Reached for every kind other than 2, so target must be a Class here.
      val type: Class<*> = target as Class<*>

      try {
         // Any exception from the creator is wrapped in a RuntimeException naming the type.
         return InstanceCreator.instance.newInstance(type)
      } catch (e: Exception) {
         throw RuntimeException(("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e)
      }
   }

   /**
    * Kind 17 clears the dropped-event table and stamps the upload time; every other kind
    * reschedules each transport context returned by the store query.
    */
   override fun execute(): Any? {
      val target: Any = this.target
      val kind: Byte = this.kind
      when (kind) {
         (17).toByte() -> {
            val store = (target as MetricsUploader).eventStore as EventStore
            val database: SQLiteDatabase = store.getDatabase()
            // Both statements share one transaction: if either throws, setTransactionSuccessful is
            // never reached and endTransaction rolls both back.
            database.beginTransaction()
            try {
               database.compileStatement("DELETE FROM log_event_dropped").execute()
               // The clock reading is concatenated into the SQL text, so a reading of 5000 gives
               // SET last_metrics_upload_ms=5000.
               database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                  .execute()
               database.setTransactionSuccessful()
            } finally {
               database.endTransaction()
            }
            return null
         }
         else -> {
            val uploader = target as Uploader
            // Each context is scheduled with 1 and false; an empty query result schedules nothing.
            for (context in (uploader.eventStore as EventStore).query(StoreFunction((16).toByte())) as Iterable<TransportContext>) {
               (uploader.scheduler as PointCoords).schedule(context, 1, false)
            }
            return null
         }
      }
   }

   override fun onApplyWindowInsets(view: View?, insets: WindowInsetsData?): WindowInsetsData {
      return com.vungle.ads.internal.ui.l.a(this.target as com.vungle.ads.internal.ui.l, view, insets)
   }

   /**
    * The task argument is ignored: kind 18 completes the Intent, kind 20 clears the holder's
    * completion, and any other kind cancels the future without interrupting a running task.
    */
   override fun onComplete(task: Adapted?) {
      val target: Any = this.target
      val kind: Byte = this.kind
      when (kind) {
         (18).toByte() -> {
            WakefulIntents.complete(target as Intent)
         }
         (20).toByte() -> {
            (target as ResultHolder).completion.set(null)
         }
         else -> {
            (target as ScheduledFuture<*>).cancel(false)
         }
      }
   }

   override fun onConsentInfoFailure(error: ConsentError?) {
      val handler: ConsentErrorHandler = this.target as ConsentErrorHandler
      Log.d("TorrevexAds", "UMP consentInformation.requestConsentInfoUpdate(): OnConsentInfoUpdateFailure")
      handler.invoke(error)
   }

   /**
    * Items are copied only when the response code is 0; any other code logs the code and debug
    * message, and the listener still receives the result with an empty list.
    */
   fun onProductDetailsResponse(result: BillingResult, response: Codec) {
      val manager: BillingManager = this.target as BillingManager
      val details: MutableList<ProductDetails> = ArrayList()
      if (result.responseCode == 0) {
         val items = response.items as List<ProductDetails>
         if (!items.isEmpty()) {
            for (item in items) {
               BillingManager.logDebug("queryProductDetails => " + item.toString())
               details.add(item)
            }
         }
      } else {
         BillingManager.logError("queryProductDetailsAsync failed (" + result.responseCode + "): " + result.debugMessage)
      }

      (manager.productDetailsListener as ProductDetailsCallback).onProductDetails(result, details)
   }

   /**
    * Nothing happens while the billing client is null; a nonzero response code shows a long toast
    * and returns before any purchase is examined.
    */
   override fun onPurchasesUpdated(result: ItemTouchCallback, purchases: ArrayList<Purchase>?) {
      val terminal: POSTerminal = this.target as POSTerminal
      val tag: String = terminal.tag
      if (terminal.billingClient != null) {
         if (result.responseCode != 0) {
            val message = terminal.getString(R.string.billing_not_supported_title) + ": " + result
            Log.d(tag, message)
            Toast.makeText(terminal, message, Toast.LENGTH_LONG).show()
            return
         }
         Log.d(tag, "Purchase successful.")
         if (purchases != null) {
            for (purchase in purchases) {
               Log.d(tag, "Purchase returned: $result, purchase: $purchase")
               // Only purchases whose first product id equals the fixed extension id are handled;
               // getOrNull yields null for an empty product list, so such purchases are skipped.
               if (CollectionUtils.getOrNull(0, purchase.getProducts()) as String? == "torrevex_extension") {
                  Log.d(tag, "Purchase is successfully finished.")
                  // State 1 applies the purchase to the license state machine, then hides the buy
                  // button, changes the cancel text and loads the thanks HTML into the help view;
                  // any other state falls through to the canceled toast.
                  if (purchase.getPurchaseState() == 1) {
                     LicenseStateMachine.getInstance().applyPurchase(purchase)
                     val buyButton: View = terminal.buyButton
                     buyButton.setVisibility(View.GONE)
                     val cancelButton: TextView = terminal.cancelButton
                     cancelButton.setText(R.string.pref_disabled)
                     val helpView = terminal.findViewById<WebView>(R.id.textview_help)
                     val thanks = terminal.getString(R.string.thanks_message)
                     helpView.loadDataWithBaseURL(null, thanks, "text/html", "utf-8", null)
                     // Requesting layout on the content root makes the screen re-measure after the
                     // view changes above.
                     terminal.findViewById<View>(android.R.id.content).requestLayout()
                     // continue skips the canceled toast, so it appears only for matching
                     // purchases not in state 1.
                     continue
                  }
                  val canceled = terminal.getString(R.string.billing_transaction_canceled)
                  Log.d(tag, canceled)
                  Toast.makeText(terminal, canceled, Toast.LENGTH_LONG).show()
               }
            }
         }
      }
   }

   /**
    * Kinds 4, 5 and 6 forward the result to the credential provider helpers for the create, get
    * and prepare-get handlers; any other kind casts the result to PlatformInfo for the platform
    * helper.
    */
   override fun onSuccess(o: Any) {
      val target: Any = this.target
      val kind: Byte = this.kind
      when (kind) {
         (4).toByte() -> {
            CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as CreateCredentialHandler, o)
         }
         (5).toByte() -> {
            CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(target as GetCredentialHandler, o)
         }
         (6).toByte() -> {
            CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as PrepareGetCredentialHandler, o)
         }
         else -> {
            com.vungle.ads.internal.platform.c.a(target as com.vungle.ads.internal.platform.c, o as PlatformInfo)
         }
      }
   }

   /**
    * Posts the body as gzip-compressed JSON and maps the outcome to a CacheEntry: 500 when
    * connecting fails, 400 when writing the body fails, the Location URL for 301, 302 and 307, the
    * server wait time for 200, and the bare status otherwise. Errors while reading the response
    * still propagate as IOException.
    */
   @Throws(IOException::class)
   fun send(request: PointCoords): CacheEntry {
      val backend: TransportBackend = this.target as TransportBackend
      val url: URL = request.url as URL

      if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
         Log.i("TRuntime.CctTransportBackend", String.format("Making request to: %s", url))
      }

      val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
      // Timeouts are 30 s to connect and 130 s to read; automatic redirects are off so the
      // Location header can be returned to the caller.
      connection.setConnectTimeout(30000)
      connection.setReadTimeout(130000)
      connection.setDoOutput(true)
      connection.setInstanceFollowRedirects(false)
      connection.setRequestMethod("POST")
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
      connection.setRequestProperty("Content-Encoding", "gzip")
      connection.setRequestProperty("Content-Type", "application/json")
      connection.setRequestProperty("Accept-Encoding", "gzip")
      // The API key header is sent only when the request carries one.
      val apiKey: String? = request.apiKey as String?
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey)
      }

      try {
         // Closing the gzip stream at the end of its use block writes the gzip trailer before the
         // request is sent.
         connection.getOutputStream().use { outputStream ->
            GZIPOutputStream(outputStream).use { stream ->
               val settingsHolder: SystemPhraseLookup = backend.settingsHolder
               val body: LogBatch = request.body as LogBatch
               val writer = BufferedWriter(OutputStreamWriter(stream))
               val config = settingsHolder.settings as JsonEncoderConfig
               val valueWriter = JsonValueWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
               valueWriter.add(body)
               valueWriter.finish()
               // The BufferedWriter is never closed, so without this flush the tail of the JSON
               // could stay in its buffer and never reach the compressor.
               valueWriter.jsonWriter.flush()
            }
         }
      } catch (e: ConnectException) {
         Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
         return CacheEntry(500, null, 0L)
      } catch (e: UnknownHostException) {
         Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
         return CacheEntry(500, null, 0L)
      } catch (e: EncodingException) {
         // Encoding failures and any other IOException while writing both map to 400; only
         // ConnectException and UnknownHostException map to 500.
         Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
         return CacheEntry(400, null, 0L)
      } catch (e: IOException) {
         Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
         return CacheEntry(400, null, 0L)
      }

      val responseCode: Int = connection.getResponseCode()
      if (Log.isLoggable("TRuntime.CctTransportBackend", 4)) {
         Log.i("TRuntime.CctTransportBackend", String.format("Status Code: %d", responseCode))
      }

      Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
      Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

      // Redirect codes skip to the Location branch below; any other non-200 code returns with no
      // URL and zero wait.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return CacheEntry(responseCode, null, 0L)
         }
         connection.getInputStream().use { inputStream ->
            val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
               GZIPInputStream(inputStream)
            } else {
               inputStream
            }
            stream.use {
               // Only nextRequestWaitMillis is kept; returning inside use still closes both
               // streams.
               val nextRequestMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
               return CacheEntry(responseCode, null, nextRequestMillis)
            }
         }
      }

      val location = connection.getHeaderField("Location")
      return CacheEntry(responseCode, URL(location), 0L)
   }

   override fun a(first: Float, second: Float) {
      com.vungle.ads.internal.ui.view.m.a(this.target as com.vungle.ads.internal.ui.view.m, first, second)
   }

   override fun onSuccess(result: WebViewStartUpResult?) {
      (this.target as StartUpListener) as StartUpHandler
      result as WebViewStartUpResult?
   }

   /**
    * Kind 11 closes the handle; any other kind fires onResponseStarted at most once, because
    * compareAndSet moves the state from 1 to 4 only for the first caller that finds it at 1.
    */
   @Throws(IOException::class)
   override fun run() {
      val target: Any = this.target
      val kind: Byte = this.kind
      when (kind) {
         (11).toByte() -> {
            (target as CloseableHandle).close()
         }
         else -> {
            val runner = target as CallbackRunner
            val request: NetworkRequest = runner.request
            if (request.state.compareAndSet(1, 4)) {
               runner.callback.onResponseStarted(request, request.responseInfo)
            }
         }
      }
   }
}
