/*
 * Hosts the settings fragment and carries out the work its entries start: reloading the shared
 * settings and rebuilding the running keyboard, Play billing, consent-gated banner and native ads,
 * Drive backup and restore, and the confirm and purchase dialogs. onCreate initialises the
 * settings and registers the result launchers before the fragment is added, because the fragment
 * casts its activity to this class and calls back into it. Drive work passes from
 * startPendingOperation through authorisation to handleAuthorizationResult and then
 * runDriveOperation. The chosen operation is held in pendingOperation and pendingDriveAction along
 * the way. Ads start only while the licence shows them and the consent allows requests.
 */
package tw.torrevex.preference

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.google.android.libraries.ads.mobile.sdk.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.AdRequest
import com.google.android.libraries.ads.mobile.sdk.AdSize
import com.google.android.libraries.ads.mobile.sdk.AdView
import com.google.android.libraries.ads.mobile.sdk.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.NativeAd
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import tw.torrevex.DictionaryHelper
import tw.torrevex.DriveAuthResult
import tw.torrevex.DriveServiceHelper
import tw.torrevex.GoogleAuthHelper
import tw.torrevex.ZhuYinIME
import tw.torrevex.billing.BillingHelper
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.iab3.IABUtil
import tw.torrevex.iab3.POSTerminal
import unnamed.BackupOperation
import unnamed.SettingsActionListener

/**
 * The settings screen, for the IME's settings button and the launcher: it hosts
 * ZhuYinIMESettingsFragment and the dialogs its entries open.
 */
class ZhuYinIMESettingsActivity : AppCompatActivity() {

    @JvmField var activeDialog: AlertDialog? = null
    @JvmField var confirmActionDialog: AlertDialog? = null
    @JvmField var privacyPolicyDialog: AlertDialog? = null
    @JvmField var deleteContactsDialog: AlertDialog? = null
    @JvmField var backupDialog: AlertDialog? = null
    @JvmField var restoreDialog: AlertDialog? = null
    @JvmField var macDownloadDialog: AlertDialog? = null
    @JvmField var windowsDownloadDialog: AlertDialog? = null

    /** The action the confirm dialog runs when its OK is pressed. */
    @JvmField var confirmedAction: Runnable? = null

    lateinit var restoreFileLauncher: ActivityResultLauncher<Intent>

    /** Drive: the operation the backup/restore dialogs chose, and the one waiting for consent. */
    @JvmField var pendingOperation: BackupOperation? = null
    @JvmField var pendingDriveAction: BackupOperation? = null
    /**
     * Built on first use and then kept for the activity's life.
     */
    val googleAuthHelper: Lazy<GoogleAuthHelper> = lazy { GoogleAuthHelper(this) }
    lateinit var authorizationLauncher: ActivityResultLauncher<IntentSenderRequest>

    /** Billing: set up by the billing code; while it is null the screen offers no purchase. */
    @JvmField var billingHelper: BillingHelper? = null
    @JvmField var extensionProduct: ProductDetails? = null
    @JvmField var inventoryQueried = false
    /**
     * Receives the setup and purchase callbacks of billingHelper, wired in startBilling.
     */
    val inventoryListener = SettingsActionListener(this, 0)

    /** Ads: the consent, the banner's container and the native ad the settings list shows. */
    @JvmField var consentManager: GoogleMobileAdsConsentManager? = null
    @JvmField var adContainerView: ViewGroup? = null
    /**
     * Per instance, so each activity adds at most one banner; the ad SDK initialisation is guarded
     * separately by the process-wide adsInitializing.
     */
    @JvmField val adLoadStarted = AtomicBoolean(false)
    @JvmField var loadedAd: NativeAd? = null
    /**
     * isLoadingAd and loadedAd together limit loadNativeAd to one request and one kept ad at a
     * time.
     */
    @JvmField var isLoadingAd = false
    /**
     * Set when a native ad is kept, in milliseconds since the epoch.
     */
    @JvmField var adLoadedAtMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, so callers of getInstance reach this activity during the rest of its setup.
        instance = this
        // The settings as stored; the running IME shares them.
        ZhuYinIMESettings.initialize(application, getSharedPreferences(packageName + "_preferences", MODE_PRIVATE))
        // The user dictionary is opened as the IME opens it, also when the IME has not run yet.
        DictionaryHelper.getInstance(application)
        // Both launchers are registered before the activity starts, as the activity result API
        // requires. Restore-file results go to listener mode 0, and Drive consent results go to
        // mode 2.
        restoreFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SettingsActionListener(this, 0))
        authorizationLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(), SettingsActionListener(this, 2))
        // Billing connects before the layout exists; its setup result arrives later through
        // inventoryListener.
        startBilling()
        // Ads are shown until the installation is paid, as far as the user's consent allows.
        if (LicenseStateMachine.getInstance().shouldShowAds()) {
            startAds()
        }
        setContentView(R.layout.preference_pane)
        // loadBanner adds nothing until this container has been found.
        adContainerView = findViewById(R.id.ad_view_container)
        // After recreation the fragment manager restores the fragment itself; adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_fragment_container, ZhuYinIMESettingsFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        // Releases the kept native ad and ends the billing connection, flagging the helper as
        // disposed first.
        loadedAd?.destroy()
        loadedAd = null
        billingHelper?.disposed = true
        billingHelper?.billingClient?.endConnection()
        // Cleared only if no newer activity has already registered itself as instance.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    /**
     * The settings were changed on this screen: the settings are read again from the shared
     * preferences, and the keyboard is built again with them.
     */
    fun onSettingsChanged() {
        // The reload comes first so the keyboard is rebuilt after it. With no running IME,
        // getInstance returns null and only the reload happens.
        notifyKeyboardSettingsChanged()
        val ime = ZhuYinIME.getInstance()
        ime?.keyboardView?.setKeyboard(ime.createKeyboard())
        ime?.candidateBar?.updateVisibility()
    }

    /** Reads the settings again from the shared preferences the IME reads. */
    fun notifyKeyboardSettingsChanged() {
        // Does nothing until the settings have been initialised once; otherwise initialises them
        // again with the same context and preferences.
        val settings = ZhuYinIMESettings.instance ?: return
        ZhuYinIMESettings.initialize(settings.context, settings.sharedPref)
    }

    /** The preferences whose state follows other settings show it again. */
    fun refreshPreferences() {
        onSettingsChanged()
        // Also rebuilds the keyboard through onSettingsChanged, then lets the fragment retitle
        // entries such as the storage move.
        settingsFragment()?.updatePreferences()
    }

    private fun settingsFragment(): ZhuYinIMESettingsFragment? =
        supportFragmentManager.findFragmentById(R.id.settings_fragment_container) as? ZhuYinIMESettingsFragment

    fun updateUi() {
        refreshPreferences()
    }

    fun showMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
    }

    /** Tells what only the paid edition offers, with the way to the purchase screen. */
    fun showPurchaseMessage(messageId: Int) {
        // Replaces activeDialog; Buy opens POSTerminal, and Cancel only dismisses.
        activeDialog = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(messageId)
            .setPositiveButton(R.string.buy) { _, _ -> startActivity(Intent(this, POSTerminal::class.java)) }
            .setNegativeButton(R.string.cancel, null)
            .create()
        activeDialog?.show()
    }

    /** Connects to Play billing; its setup and the purchases it finds arrive at SettingsActionListener. */
    private fun startBilling() {
        val helper = BillingHelper(listOf("torrevex_extension"), LicenseStateMachine.BASE64_PUBLIC_KEY)
        helper.billingClient = BillingClient.newBuilder(this)
            .setListener(helper)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        helper.listener = inventoryListener
        // billingHelper is set before startConnection, so it is non-null by the time any setup
        // result can arrive.
        billingHelper = helper
        helper.startConnection()
    }

    /** Asks for the user's consent; ads start when it allows requests. */
    private fun startAds() {
        val manager = GoogleMobileAdsConsentManager.getInstance(this)
        consentManager = manager
        // The consent form is shown only after the consent info update succeeds. A failed update
        // is only logged, which leaves ads to the check below.
        manager.consentInformation.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { error ->
                if (error != null) {
                    Log.w("TorrevexAds", "Consent form: " + error.message)
                }
                if (manager.consentInformation.canRequestAds()) {
                    initializeAds()
                }
            }
        }, { error ->
            Log.d("TorrevexAds", "UMP consentInformation.requestConsentInfoUpdate(): " + error.message)
        })
        // Consent kept from an earlier session can allow requests at once, before the update
        // returns; initializeAds ignores the second call.
        if (manager.consentInformation.canRequestAds()) {
            initializeAds()
        }
    }

    private fun initializeAds() {
        // adsInitializing is process-wide, so the ad SDK is initialised at most once per process,
        // even across activity instances.
        if (adsInitializing.getAndSet(true)) {
            return
        }
        MobileAds.initialize(applicationContext, InitializationConfig.Builder(getString(R.string.admob_app_id)).build()) {
            // The SDK callback need not run on the main thread, so views are touched only through
            // runOnUiThread.
            runOnUiThread {
                loadBanner()
                loadNativeAd()
            }
        }
    }

    /** The settings screen's collapsible banner, only when the consent allows requests. */
    private fun loadBanner() {
        val container = adContainerView ?: return
        // Also stops when there is no consent manager, since the comparison with true fails for
        // null.
        if (adLoadStarted.getAndSet(true) || consentManager?.consentInformation?.canRequestAds() != true) {
            return
        }
        val density = resources.displayMetrics.density
        // Before layout the width falls back to the screen width; for example, 1080 px at density
        // 2.625 gives 411 dp.
        val widthPixels = if (container.width > 0) container.width else resources.displayMetrics.widthPixels
        val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (widthPixels / density).toInt())
        val extras = Bundle()
        // Asks the ad SDK for a banner that collapses at the bottom.
        extras.putString("collapsible", "bottom")
        val request = AdRequest.Builder(getString(R.string.admob_banner_ad_unit_id), size).setGoogleExtrasBundle(extras).build()
        val banner = AdView(this)
        // The banner goes into the container before loading, so a loaded ad needs no further step.
        container.addView(banner)
        banner.loadAd(request, object : AdLoadCallback<AdView> {
            override fun onAdLoaded(ad: AdView) {
            }

            override fun onAdFailedToLoad(error: String) {
                Log.d("TorrevexAds", "Banner: $error")
                // A failed banner is removed and destroyed; adLoadStarted stays set, so this
                // instance requests no other banner.
                container.removeView(banner)
                banner.destroy()
            }
        })
    }

    /** A native ad for the settings list, kept while the licence shows ads. */
    private fun loadNativeAd() {
        // One request at a time, and none once an ad is kept.
        if (isLoadingAd || loadedAd != null) {
            return
        }
        isLoadingAd = true
        // The native request asks for an adaptive size 320 dp wide.
        val request = AdRequest.Builder(getString(R.string.admob_native_ad_unit_id),
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, 320)).build()
        NativeAd.load(request, object : AdLoadCallback<NativeAd> {
            override fun onAdLoaded(ad: NativeAd) {
                runOnUiThread {
                    isLoadingAd = false
                    // The ad is kept only if the activity still lives, no ad was kept in the
                    // meantime, and the licence still shows ads; otherwise it is released at once.
                    if (!isDestroyed && loadedAd == null && LicenseStateMachine.getInstance().shouldShowAds()) {
                        adLoadedAtMillis = System.currentTimeMillis()
                        loadedAd = ad
                        settingsFragment()?.onAdReady()
                    } else {
                        ad.destroy()
                    }
                }
            }

            override fun onAdFailedToLoad(error: String) {
                isLoadingAd = false
                Log.d("TorrevexAds", "Native ad: $error")
            }
        })
    }

    /**
     * Builds a new IABUtil around the current helper on each call; returns null while there is no
     * billing helper.
     */
    fun getIabUtil(): IABUtil? = billingHelper?.let { IABUtil(it) }

    /**
     * True only once the billing client reports ready.
     */
    fun isBillingSupported(): Boolean = billingHelper?.billingClient?.isReady == true

    fun showAlert(messageId: Int, buttonId: Int, listener: DialogInterface.OnClickListener?) {
        // A one-button alert; a null listener leaves the button only dismissing the dialog.
        activeDialog = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(messageId)
            .setPositiveButton(buttonId, listener)
            .create()
        activeDialog?.show()
    }

    /** Shows the export dialog of the settings' export entry. */
    fun startDictionaryExport() {
        settingsFragment()?.showExportDialog()
    }

    /** Asks for Drive access, then backs up or restores as pendingOperation says. */
    fun startPendingOperation() {
        lifecycleScope.launch {
            // When consent is needed, the chosen operation is copied to pendingDriveAction before
            // the consent screen opens. That screen's result comes back through
            // authorizationLauncher in mode 2.
            val result = googleAuthHelper.value.authorizeDrive { pendingIntent ->
                pendingDriveAction = pendingOperation
                authorizationLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            }
            handleAuthorizationResult(result)
        }
    }

    fun handleAuthorizationResult(result: DriveAuthResult) {
        when (result) {
            is DriveAuthResult.Success -> {
                // The operation saved for consent wins over pendingOperation and is then cleared,
                // so a later authorisation cannot pick it up again.
                val operation = pendingDriveAction ?: pendingOperation
                pendingDriveAction = null
                settingsFragment()?.updateSignOut(true)
                runDriveOperation(operation, result.token)
            }
            is DriveAuthResult.Error -> Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
            DriveAuthResult.NeedsResolution -> {}
        }
    }

    /** The Drive client with the access token; its root URL is the pref_drive_root_url setting. */
    fun buildDriveService(token: String): Drive {
        // With no settings instance, or no stored root URL, the Drive default root URL is used.
        val rootUrl = ZhuYinIMESettings.instance?.sharedPref?.getString(
            getString(R.string.pref_drive_root_url), Drive.DEFAULT_ROOT_URL) ?: Drive.DEFAULT_ROOT_URL
        // Every request carries the token as a Bearer authorization header.
        return Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()) { request ->
            request.headers.authorization = "Bearer $token"
        }.setRootUrl(rootUrl).setApplicationName(getString(R.string.app_name)).build()
    }

    private fun runDriveOperation(operation: BackupOperation?, token: String) {
        val helper = DriveServiceHelper(buildDriveService(token))
        // Neither the back button nor a touch outside can cancel this dialog. Its message starts
        // empty, and the dialog is handed to the uploader or downloader.
        val dialog = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setCancelable(false)
            .setMessage("")
            .create()
        dialog.setCanceledOnTouchOutside(false)
        when (operation) {
            BackupOperation.BACKUP -> GDriveUploader.upload(lifecycleScope, this, helper, dialog)
            BackupOperation.RESTORE -> GDriveDownloader.download(this, helper, dialog)
            null -> {}
        }
        // Cleared once the work has started, so a later authorisation finds no operation left
        // here.
        pendingOperation = null
    }

    suspend fun signOut() {
        // The sign-out entry is hidden only when signOut reports success; the preferences are
        // refreshed either way.
        if (googleAuthHelper.value.signOut()) {
            settingsFragment()?.updateSignOut(false)
        }
        refreshPreferences()
    }

    fun runConfirmedAction() {
        // The action runs at most once; it is cleared afterwards, so another OK does nothing.
        confirmedAction?.run()
        confirmedAction = null
    }

    companion object {
        /**
         * Static reference to the live settings activity, set in onCreate and cleared in
         * onDestroy.
         */
        @JvmField var instance: ZhuYinIMESettingsActivity? = null
        @JvmField val activeFlag = AtomicBoolean(false)
        @JvmField val busy = AtomicBoolean(false)
        @JvmField val stateFlag = AtomicBoolean(false)
        @JvmField val adsInitializing = AtomicBoolean(false)

        @JvmStatic fun getInstance(): ZhuYinIMESettingsActivity? = instance

        fun getCurrentActivity(): Activity? = instance

        /** The paid features ask for a purchase once the trial is over. */
        @JvmStatic fun requiresPurchase(): Boolean = LicenseStateMachine.getInstance().isFeatureLocked()
    }
}
