/*
 * Groups unrelated callbacks behind one class. The kind byte selects what create() and forNumber()
 * return. The other overrides handle attestation commands, form load failures, bundle filtering,
 * Binder wrapping and an app set id request sent through a Parcel. Companion helpers cache a
 * hashed device id, insert an ms parameter into a URL, hash with MD5, pull capture groups from
 * regex matches and check permissions.
 */
package unnamed

import ads_mobile_sdk.ck1
import ads_mobile_sdk.ds
import ads_mobile_sdk.fa
import ads_mobile_sdk.hs3
import ads_mobile_sdk.lm
import ads_mobile_sdk.o21
import ads_mobile_sdk.o53
import ads_mobile_sdk.pe2
import ads_mobile_sdk.q01
import ads_mobile_sdk.r01
import ads_mobile_sdk.s00
import ads_mobile_sdk.vf0
import ads_mobile_sdk.wh1
import ads_mobile_sdk.wo
import ads_mobile_sdk.wo2
import ads_mobile_sdk.zz0
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.provider.Settings
import android.util.Log
import androidx.webkit.OutcomeReceiverCompat
import com.google.android.gms.appset.zza
import org.json.JSONObject
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.TimeoutCancellationException

class ServiceBridge(@JvmField val kind: Byte) : BridgeContract, ValueProvider, ContextKey, OutcomeReceiverCompat<Any?, Throwable>, EventCallback, Converter2, Factory, HandlerSpec, ModulePolicy, MessageHandler, MessageInfoFactory, BinderAsInterface {
    /**
     * The spec is never read: this constructor always gives kind 24, which falls into the default
     * branch of both create() and forNumber().
     */
    constructor(spec: ModuleSpec) : this(24)
    companion object {
        @JvmField
        val DEFAULT = ServiceBridge(16)
        
        @JvmStatic
        fun getHashedAndroidId(context: Context): String? {
            // The result is cached in o21.g, so after a non-null value is stored, later calls
            // return it without reading the device id again; a null from md5Hex leaves the cache
            // empty, and the next call tries again.
            val ref = o21.g
            val cached = ref.get() as String?
            if (cached != null) return cached
            val isDebug = BuildFlags.isDebug()
            // A fixed hash stands in when the device id is not used or not available
            val hash = if (isDebug) {
                "B3EEABB8EE11C2BE770B684D95219ECB"
            } else {
                val secureId = Settings.Secure.getString(context.contentResolver, "android_id")
                if (secureId != null && secureId.isNotEmpty()) {
                    // Only the MD5 hex form of the id is cached and returned, never the raw id.
                    md5Hex(secureId)
                } else {
                    "B3EEABB8EE11C2BE770B684D95219ECB"
                }
            }
            ref.set(hash)
            return ref.get() as String?
        }
        
        @JvmStatic
        fun appendMsParam(uri: Uri, s: String): Uri {
            // Example: for ...?a=1&adurl=y with s = k, ms=k& is inserted right after the
            // ampersand, giving ...?a=1&ms=k&adurl=y; without any adurl parameter, ms is appended
            // as an encoded query parameter at the end.
            val uriStr = uri.toString()
            var index = uriStr.indexOf("&adurl")
            if (index == -1) {
                index = uriStr.indexOf("?adurl=")
            }
            if (index != -1) {
                val sb = StringBuilder(uriStr.length + s.length + 4)
                sb.append(uriStr.substring(0, index + 1))
                sb.append("ms=")
                sb.append(s)
                sb.append("&")
                sb.append(uriStr.substring(index + 1))
                return Uri.parse(sb.toString())
            }
            return uri.buildUpon().appendQueryParameter("ms", s).build()
        }
        
        @JvmStatic
        fun md5Hex(s: String): String? {
            // Tries the digest twice and returns null only if both attempts throw
            // NoSuchAlgorithmException.
            for (i in 0..1) {
                val hash: String
                try {
                    val md5 = MessageDigest.getInstance("MD5").digest(s.toByteArray(CodePoints.charset))
                    // Signum 1 keeps the number non-negative, and %032X prints it as 32 upper-case
                    // hex digits with leading zeros kept.
                    val bi = BigInteger(1, md5)
                    hash = String.format(Locale.US, "%032X", *arrayOf(bi))
                } catch (e: NoSuchAlgorithmException) {
                    continue
                }
                return hash
            }
            return null
        }
        
        @JvmStatic
        fun extractGroupOne(s: String): String? {
            // Returns capture group 1 of the first match of the shared pattern o21.i, or null when
            // nothing matches or that group took no part in the match.
            val md = o21.i.find(s)
            val g = md?.groups
            val group = g?.get(1) ?: return null
            return group.value
        }
        
        @JvmStatic
        fun firstMatchingGroup(s: String, input: String): String? {
            // s is compiled again on every call. Groups that took no part show up in groupValues
            // as empty strings, so they are skipped as blank; a pattern without groups returns
            // null.
            val md = Regex(s).find(input) ?: return null
            if (md.groupValues.size < 2) return null
            var i = 1
            while (i < md.groupValues.size) {
                if (!md.groupValues[i].isBlank()) {
                    return md.groupValues[i]
                }
                i++
            }
            return null
        }
        
        @JvmStatic
        fun hasPermission(context: Context, s: String): Boolean {
            return context.checkSelfPermission(s) == 0
        }
    }
    
    /**
     * The local version is only read when the remote one is 0. selection ends as 1 for remote, -1
     * for local, or 0 when both are 0; for example, remote 0 and local 5 give selection -1.
     */
    fun checkResult(context: Context, versions: ModuleVersions): VersionChoice {
        val result = VersionChoice()
        result.localVersion = 0
        result.remoteVersion = 0
        result.selection = 0
        var version = versions.remoteVersion(context, true)
        result.remoteVersion = version
        if (version == 0) {
            version = versions.localVersion(context)
            result.localVersion = version
            if (version != 0) {
                result.selection = -1
            }
        } else {
            result.selection = 1
        }
        return result
    }
    
    override fun create(): Any {
        when (this.kind.toInt()) {
            // Kind 17 builds an empty entry; every other kind requires DefaultConfigs.instance to
            // be present and wraps it in a ConfigHolder.
            17 -> return EmptyEntry()
            else -> {
                val config = DefaultConfigs.instance
                Guards.requirePresent(config)
                return ConfigHolder(config)
            }
        }
    }
    
    override fun forNumber(i: Int): Any? {
        when (this.kind.toInt()) {
            // Unknown numbers map to a fallback constant instead of null: UNRECOGNIZED for kind 8,
            // USER_POPULATION_UNSPECIFIED for all other kinds.
            8 -> return s00.a(i) ?: s00.UNRECOGNIZED
            else -> return wo2.a(i) ?: wo2.USER_POPULATION_UNSPECIFIED
        }
    }
    
    override fun getMessageInfo(c: Class<*>): RawMessageInfo {
        throw IllegalStateException("This should never be called.")
    }
    
    override fun onEvent() {}
    
    override fun listenerName(): String = "omidJsAttestationListener"
    
    override fun handleCommand(s: String, obj: JSONObject) {
        // A missing mechanism, version or attestationArgs key makes getString or getJSONObject
        // throw a JSONException, which is logged and dropped, so no attestation starts.
        if (s == "attest") {
            try {
                val str = obj.getString("mechanism")
                val str2 = obj.getString("version")
                val map = pe2.a(obj.getJSONObject("attestationArgs"))
                map["version"] = str2
                val attestation = wh1.b.a.applicationContext
                AttestationRunner.start(attestation, str, fa(map))
            } catch (e: Exception) {
                Log.e("OMIDLIB", "Error processing attestation request", e)
            }
        }
    }
    
    override fun holderName(): String = "customPropertiesExtraHolder"
    
    override fun onLoadFailure(error: FormError) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.message.toString())
    }
    
    /**
     * Success is wrapped in q01; a timeout is recorded on the tracker, with its m flag cleared,
     * and returned as r01; any other exception from the block propagates.
     */
    suspend fun withTimeoutOrNull(timeout: Long, block: TimedBlock): Any? {
        try {
            val value = Timeouts.run(timeout, ds(block, null, 1))
            return q01(value)
        } catch (e: TimeoutCancellationException) {
            val failure = r01(e, 1)
            val tracker = hs3.a()
            tracker.e().m = false
            tracker.a(e)
            return failure
        }
    }
    
    suspend fun displayFormView(form: ck1): Any? {
        val formView: o53
        val dispatcher = (zz0.a() as vf0).w.get()
        // On the main thread the form view is built here directly; from any other thread the
        // dispatcher runs lm with the form and returns the view.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val spec = form.m()
            val contentView = form.n
            val context = contentView.context
            val ctx = Objects.requireNonNull(context)
            val view = o53(ctx, spec)
            view.addView(contentView)
            formView = view
        } else {
            formView = DispatchHelper.runOn(dispatcher, lm(form, null, 5)) as o53
        }
        val wrapper = wo(form, formView)
        return LoadedResult(wrapper)
    }
    
    override fun transform(o: Any?): Outcome {
        val bundle = o as Bundle?
        if (bundle != null) {
            // A bundle that contains google.messenger yields an outcome of null; any other bundle,
            // including a null one, is passed through unchanged.
            if (bundle.containsKey("google.messenger")) {
                return Outcomes.of(null)
            }
        }
        return Outcomes.of(bundle)
    }
    
    override fun fromBinder(iBinder: IBinder?): Any? {
        if (iBinder == null) {
            return null
        }
        // When the binder is local, the service object is returned directly; otherwise calls go
        // through a RemoteProxy that wraps the binder and this descriptor.
        val iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService")
        return if (iInterfaceQueryLocalInterface is HsdpService) {
            iInterfaceQueryLocalInterface
        } else {
            RemoteProxy(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService", 4)
        }
    }
    
    override fun supports(c: Class<*>): Boolean = false
    
    override fun accept(o: Any?, completion: Any?) {
        val client = o as AppSetClient
        val completer = completion as TaskCompleter
        val service = client.service as AppSetServiceProxy
        val request = zza(null, null)
        val callback = AppSetIdCallback(completer)
        val obtain = Parcel.obtain()
        obtain.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        // The 1 marks a non-null request parcelable ahead of its fields, and the callback binder
        // follows it, so the order of these writes has to match the order in which the service
        // reads them.
        obtain.writeInt(1)
        request.writeToParcel(obtain, 0)
        obtain.writeStrongBinder(callback)
        val parcelObtain = Parcel.obtain()
        try {
            // Code 1 with flags 0 makes a blocking two-way call, and readException rethrows any
            // failure raised by the service; both parcels are recycled either way, and the id
            // itself arrives later through AppSetIdCallback.
            service.remote.transact(1, obtain, parcelObtain, 0)
            parcelObtain.readException()
        } finally {
            obtain.recycle()
            parcelObtain.recycle()
        }
    }
}
