/*
 * Packs many unrelated callbacks into one class, where each instance carries an untyped target, an
 * untyped payload and a kind byte, and every interface method casts target and payload to the
 * types it needs. Methods with more than one role, namely create, execute, onComplete and run,
 * choose their branch by kind, so an instance only works when its constructor arguments match the
 * method it is handed to. The roles are: checksum requests, event loading and deletion, billing,
 * consent, crypto primitives, component and version entries, window insets and channel-based URL
 * reads. Methods share no state beyond what target and payload reference.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.http.UrlResponseInfo
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.EnhancedIntentService

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettingsActivity
import tw.torrevex.view.RewardTerminal

/**
 * Each method casts target and payload on its first lines, so an instance built for one role
 * throws ClassCastException if another role's method is called on it; kind is read only by create,
 * execute, onComplete and run and is ignored elsewhere.
 */
class MultiTaskHandler(@JvmField val target: Any,
                       @JvmField val payload: Any,
                       @JvmField val kind: Byte) : ThrowingAction, ComponentProvider, CompletionListener,
    PurchaseListener, ChannelStep, ConsentUpdateListener, TaskContinuation, DatabaseFunction, InsetsListener,
    GuardedSection {

    /**
     * Decodes one or two hex certificates into an X.509 list and asks ChecksumsCompat for
     * checksums of the app's own package, with a ChecksumsListener wrapping callback; the three
     * caught exception types report an empty string to callback, and any other exception
     * propagates.
     */
    fun requestApkChecksums(callback: ChecksumCallback) {
        val context = target as Context
        val config = payload as ads_mobile_sdk.na
        // Below API 31 the callback gets an empty result.
        if (Build.VERSION.SDK_INT < 31) {
            callback.onResult("")
            return
        }
        try {
            val packageName = context.packageName
            val factory = CertificateFactory.getInstance("X.509")
            // config.R() is tried first, and the hard-coded hex literal is used only when it is
            // null or empty.
            val candidates = arrayOf<String?>(config.R(), "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a")
            // Use the first non-empty candidate.
            var encoded = ""
            for (candidate in candidates) {
                if (!TextUtils.isEmpty(candidate)) {
                    encoded = candidate!!
                    break
                }
            }
            // The chosen string is decoded as lowercase hex into the raw bytes given to the X.509
            // factory.
            val decoded = TextEncoding.HEX.lowerCase().decode(encoded)
            val certificates = ArrayList<Certificate>()
            certificates.add(factory.generateCertificate(ByteArrayInputStream(decoded)))
            // On any build type other than "user", such as userdebug or eng, a second certificate
            // is added so checksums are also requested against it.
            if (Build.TYPE != "user") {
                // config.B() takes precedence over this literal, picked by the same
                // first-non-empty rule as above.
                val extraCandidates = arrayOf<String?>(config.B(),
                        "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b")
                var extraEncoded = ""
                for (candidate in extraCandidates) {
                    if (!TextUtils.isEmpty(candidate)) {
                        extraEncoded = candidate!!
                        break
                    }
                }
                val extraDecoded = TextEncoding.HEX.lowerCase().decode(extraEncoded)
                certificates.add(factory.generateCertificate(ByteArrayInputStream(extraDecoded)))
            }
            ChecksumsCompat.requestChecksums(context.packageManager, packageName, certificates, ChecksumsListener(callback))
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package, a certificate that won't parse, or an absent class
            // (NoClassDefFoundError) each end with an empty result, not a thrown error.
            callback.onResult("")
        } catch (e: CertificateException) {
            callback.onResult("")
        } catch (e: NoClassDefFoundError) {
            callback.onResult("")
        }
    }

    /**
     * Takes the SQLiteDatabase as argument and loads up to loadBatchSize events for the requested
     * priority. It then tops up from the other priorities in EventPriority order, with the same
     * backend name and extras, and finally attaches each event's metadata rows before returning
     * the list.
     */
    override fun apply(o: Any): Any? {
        val store = target as EventStore
        val eventContext = payload as EventContext
        val database = o as SQLiteDatabase
        val config = store.config
        var list = store.loadEvents(database, eventContext, config.loadBatchSize)
        for (priority in EventPriority.values()) {
            // already queried this request priority the first thing in
            // this method, skip so we don't query twice.
            if (priority == eventContext.priority) continue
            // Example: batch size 100 and 60 events from the first query give remaining 40 for the
            // next priority; if that query returns 40, remaining is 0 at the following priority
            // and the loop stops.
            val remaining = config.loadBatchSize - list.size
            // if we have queried up to the batch size then we're done
            if (remaining <= 0) break
            val builder = EventContext.builder()
            builder.setBackendName(eventContext.backendName)
            if (priority == null) {
                Checks.throwNull("Null priority")
                return null
            }
            builder.priority = priority
            builder.extras = eventContext.extras
            list.addAll(store.loadEvents(database, builder.build(), remaining))
        }
        // Holds one set per event id, created when the first metadata row for that id is read.
        val metadata = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds a comma-separated id list, so ids 4, 7 and 9 give "event_id IN (4,7,9)"; no comma
        // follows the last id.
        val query = StringBuilder("event_id IN (")
        for (i in list.indices) {
            query.append((list[i] as StoredEvent).id)
            if (i < list.size - 1) query.append(',')
        }
        query.append(')')

        // One query fetches event_id, name and value for every loaded event, instead of one query
        // per event.
        val cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"), query.toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadata[eventId]
                if (set == null) {
                    set = HashSet<EventMetadata>()
                    metadata[eventId] = set
                }
                set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }
        // Replaces entries in place through the ListIterator so list order is kept; events with no
        // metadata rows stay as they were loaded.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as StoredEvent
            val id = event.id
            if (!metadata.containsKey(id)) continue
            // The record is rebuilt through its builder with the metadata appended, and a new
            // StoredEvent with the same id and context takes the old one's slot.
            val recordBuilder = event.record.toBuilder()
            for (entry in metadata[id]!!) {
                recordBuilder.addMetadata(entry.key, entry.value)
            }
            val context = event.context
            val record = recordBuilder.build()
            iterator.set(StoredEvent(id, context, record))
        }
        return list
    }

    /**
     * Handles a billing result for productId. Any nonzero response code hides progress and shows a
     * toast. Otherwise, each purchase whose first product id equals productId either sets its
     * reward flag and shows the thank-you dialog when its state is 1, or shows a canceled toast
     * for any other state.
     */
    override fun onPurchasesUpdated(result: BillingOutcome, list: ArrayList<*>) {
        val terminal = target as RewardTerminal
        val productId = payload as String
        terminal.log("Purchase finished: " + result + ", purchase: " + list)
        // With no billing client the result is dropped after hiding progress.
        if (terminal.billingClient == null) {
            terminal.hideProgress()
            return
        }
        if (result.responseCode != 0) {
            terminal.hideProgress()
            val s = terminal.getString(R.string.rewarding_cannot_proceed) + ": " + result
            terminal.log(s)
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(terminal, s, 1).show()
            return
        }
        for (item in list) {
            val purchase = item as PurchaseRecord
            // Only the first product id of each purchase is compared; purchases for other products
            // are skipped silently.
            val s = purchase.productIds()[0] as String
            if (productId == s) {
                if (purchase.purchaseState() == 1) {
                    terminal.log(s + " is purchased")
                    val paid = terminal.isPaidVersion
                    // Each reward id has two forms chosen by isPaidVersion; a matching id in state
                    // 1 that fits none of the six sets no flag but still gets the thank-you
                    // dialog.
                    if (productId == (if (paid) "tw.torrevex.paid.reward_2017_ntd30" else "tw.torrevex.reward_2017_ntd30")) {
                        terminal.rewarded30 = true
                    } else if (productId == (if (terminal.isPaidVersion) "tw.torrevex.paid.reward_2017_ntd100" else "tw.torrevex.reward_2017_ntd100")) {
                        terminal.rewarded100 = true
                    } else if (productId == (if (terminal.isPaidVersion) "tw.torrevex.paid.reward_2017_ntd300" else "tw.torrevex.reward_2017_ntd300")) {
                        terminal.rewarded300 = true
                    } else if (productId == (if (terminal.isPaidVersion) "tw.torrevex.paid.reward_2017_ntd500" else "tw.torrevex.reward_2017_ntd500")) {
                        terminal.rewarded500 = true
                    } else if (productId == (if (terminal.isPaidVersion) "tw.torrevex.paid.reward_2017_ntd1000" else "tw.torrevex.reward_2017_ntd1000")) {
                        terminal.rewarded1000 = true
                    } else if (productId == (if (terminal.isPaidVersion) "tw.torrevex.paid.reward_2017_ntd3000" else "tw.torrevex.reward_2017_ntd3000")) {
                        terminal.rewarded3000 = true
                    }
                    terminal.hideProgress()
                    terminal.showDialog(R.string.pref_reward_torrevex_title, R.string.thanks_rewarding)
                    // continue moves on to the next purchase, so the canceled message below is
                    // reached only when the state is not 1.
                    continue
                }
                val message = terminal.getString(R.string.billing_transaction_canceled)
                terminal.log(message)
                Toast.makeText(terminal, message, 1).show()
            }
        }
    }

    /**
     * Runs after a consent info refresh succeeds and asks the platform to load and show the
     * consent form if one is required, reporting through a ConsentFormListener that wraps
     * payload's callback.
     */
    override fun onConsentInfoUpdated() {
        val activity = target as ZhuYinIMESettingsActivity
        val consentCallback = payload as ConsentCallback
        Log.d("TorrevexAds", "UMP consentInformation.requestConsentInfoUpdate(): OnConsentInfoUpdateSuccess")
        Log.d("TorrevexAds", "UMP consentInformation.requestConsentInfoUpdate(): Call UserMessagingPlatform.loadAndShowConsentFormIfRequired()")
        try {
            ConsentPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormListener(consentCallback, 1.toByte()))
        } catch (e: RuntimeException) {
            AdsConsent.consentInProgress = false
            throw e
        }
    }

    /**
     * Maps selector.type to a primitive class: 0 gives AEAD, 1 deterministic AEAD, 2 MAC, 3
     * signing, and any other value verification. The registry then builds that primitive from the
     * handle's key, and its GeneralSecurityException propagates.
     */
    @Throws(GeneralSecurityException::class)
    fun keyType(handle: KeyHandle): Any? {
        val registry = target as PrimitiveRegistry
        val selector = payload as PrimitiveSelector
        val key: KeyData = handle.key()
        val primitiveClass: Class<*> = when (selector.type.toInt()) {
            0 -> AeadPrimitive::class.java
            1 -> DeterministicAeadPrimitive::class.java
            2 -> MacPrimitive::class.java
            3 -> SignPrimitive::class.java
            else -> VerifyPrimitive::class.java
        }
        return registry.getPrimitive(key, primitiveClass)
    }

    /**
     * Drops requestKey from the pending map while holding the lock on requests, so the removal is
     * serialized with other code that synchronizes on the same object, then returns the task
     * unchanged.
     */
    override fun then(task: PendingTask): Any? {
        val requests = target as PendingRequests
        val requestKey = payload as String
        synchronized(requests) {
            (requests.requests as ArrayMapStore).remove(requestKey)
            return task
        }
    }

    /**
     * Kind 3 builds a component through its factory inside a trace section named after target. Any
     * other kind returns a VersionEntry named target, whose value is chosen by extractor.kind.
     */
    override fun create(container: DependencyContainer): Any? {
        val spec = payload
        val name = target as String
        when (kind.toInt()) {
            3 -> {
                val component = spec as ComponentSpec
                return try {
                    Trace.beginSection(name)
                    component.factory.create(container)
                } finally {
                    // Ending the section in finally keeps trace sections balanced even when the
                    // factory throws.
                    Trace.endSection()
                }
            }
            else -> {
                val extractor = spec as VersionExtractor
                val context = container.get(Context::class.java) as Context
                return VersionEntry(name, when (extractor.kind.toInt()) {
                    // Kind 26 gives the target SDK and 27 the min SDK, each as a string, or empty
                    // when applicationInfo is null.
                    26 -> (context.applicationInfo?.targetSdkVersion?.toString() ?: "")
                    27 -> (context.applicationInfo?.minSdkVersion?.toString() ?: "")
                    // Kind 28 checks system features in the order TV, watch, automotive, embedded;
                    // the first match wins, and a device matching none gives an empty string.
                    28 -> when {
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "tv"
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "watch"
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "auto"
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED) -> "embedded"
                        else -> ""
                    }
                    else -> context.packageManager.getInstallerPackageName(context.packageName)?.let {
                        FirebaseCommonRegistrar.a(it)
                    } ?: ""
                })
            }
        }
    }

    /**
     * Kind 13 deletes the given event ids from the events table. Any other kind treats payload as
     * a map from key string to count and records each count as dropped events in the health
     * metrics store.
     */
    override fun execute(): Any? {
        val data = payload
        val uploader = target as EventUploader
        when (kind.toInt()) {
            13 -> {
                val iterable = data as Iterable<*>
                val store = uploader.eventStore as EventStore
                // An empty iterable skips the statement, so no DELETE with an empty id list is
                // ever compiled.
                if (iterable.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)
                    store.openDatabase().compileStatement(s).execute()
                }
                return null
            }
            else -> {
                for (entry in (data as HashMap<*, *>).entries) {
                    val healthStore = uploader.healthMetricsStore as EventStore
                    // Counts arrive as Int and are widened to Long for recordDroppedEvents.
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    healthStore.recordDroppedEvents(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Splits the insets between two views so together they pad all four edges, then returns
     * CONSUMED.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val topView = target as View
        val bottomView = payload as View
        val edges = insets.impl.getInsets(647)
        val left = edges.left
        val top = edges.top
        val right = edges.right
        // This overwrites existing padding on both views: topView loses its bottom padding and
        // bottomView its top padding.
        topView.setPadding(left, top, right, 0)
        bottomView.setPadding(edges.left, 0, right, edges.bottom)
        return InsetsSnapshot.CONSUMED
    }

    /**
     * Kind 4 passes the intent to service.a; any other kind removes payload from owner.e while
     * holding the lock on owner.f.
     */
    override fun onComplete(task: PendingTask) {
        when (kind.toInt()) {
            4 -> {
                val service = target as EnhancedIntentService
                val intent = payload as Intent
                service.a(intent)
            }
            else -> {
                val owner = target as ads_mobile_sdk.lc3
                val completion = payload as PendingCompletion
                synchronized(owner.f) {
                    owner.e.remove(completion)
                }
            }
        }
    }

    /**
     * Reads one chunk into buffer. Any result other than -1, zero included, dispatches
     * onReadCompleted with the same buffer. A result of -1, or no channel, takes the end-of-stream
     * path: the channel is closed, and if state moves from 5 to 7 the disconnect task and the
     * terminal onSucceeded callback fire.
     */
    @Throws(IOException::class)
    override fun readNext() {
        val request = target as ChannelUrlRequest
        val buffer = payload as ByteBuffer
        // Starts at -1 so a missing channel goes straight to the end-of-stream branch.
        var read = -1
        val channel: ReadableByteChannel? = request.responseChannel
        if (channel != null) {
            // readCount grows only when a channel exists to read from.
            request.readCount++
            read = channel.read(buffer)
        }
        val dispatcher = request.callback
        if (read != -1) {
            val info = request.responseInfo
            dispatcher.dispatch(DispatchAction(dispatcher, info, buffer, 5.toByte()), "onReadCompleted")
            return
        }
        request.responseChannel?.close()
        // compareAndSet makes the disconnect and onSucceeded steps run once; if state is not 5,
        // this call only closes the channel.
        if (request.state.compareAndSet(5, 7)) {
            request.runTask(RequestAction(request, 2.toByte()), "fireDisconnect")
            val info = request.responseInfo
            dispatcher.dispatchTerminal(CallbackAction(dispatcher, info, 1.toByte()), "onSucceeded")
        }
    }

    /**
     * Kind 1 opens a connection to url through connector.network and returns it. Any other kind
     * adapts payload's UrlResponseInfo, reports onResponseStarted to the call's callback, and
     * returns null.
     */
    @Throws(IOException::class)
    override fun run(): Any? {
        when (kind.toInt()) {
            1 -> {
                val connector = target as NetworkConnector
                val url = payload as URL
                return connector.network.openConnection(url)
            }
            else -> {
                val call = target as ResponseStartedCall
                val info = ResponseInfoAdapter.from(payload as UrlResponseInfo)
                call.callback.onResponseStarted(call.request, info)
                return null
            }
        }
    }
}
