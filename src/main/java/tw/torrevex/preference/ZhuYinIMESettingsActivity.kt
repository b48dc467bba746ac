package tw.torrevex.preference

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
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
    val googleAuthHelper: Lazy<GoogleAuthHelper> = lazy { GoogleAuthHelper(this) }
    lateinit var authorizationLauncher: ActivityResultLauncher<IntentSenderRequest>

    /** Billing: set up by the billing code; while it is null the screen offers no purchase. */
    @JvmField var billingHelper: BillingHelper? = null
    @JvmField var extensionProduct: ProductDetails? = null
    @JvmField var inventoryQueried = false
    val inventoryListener = SettingsActionListener(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // The settings as stored; the running IME shares them.
        ZhuYinIMESettings.initialize(application, getSharedPreferences(packageName + "_preferences", MODE_PRIVATE))
        // The user dictionary is opened as the IME opens it, also when the IME has not run yet.
        DictionaryHelper.getInstance(application)
        restoreFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), SettingsActionListener(this, 0))
        authorizationLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(), SettingsActionListener(this, 2))
        startBilling()
        setContentView(R.layout.preference_pane)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_fragment_container, ZhuYinIMESettingsFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        billingHelper?.disposed = true
        billingHelper?.billingClient?.endConnection()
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
        notifyKeyboardSettingsChanged()
        val ime = ZhuYinIME.getInstance()
        ime?.keyboardView?.setKeyboard(ime.createKeyboard())
    }

    /** Reads the settings again from the shared preferences the IME reads. */
    fun notifyKeyboardSettingsChanged() {
        val settings = ZhuYinIMESettings.instance ?: return
        ZhuYinIMESettings.initialize(settings.context, settings.sharedPref)
    }

    /** The preferences whose state follows other settings show it again. */
    fun refreshPreferences() {
        onSettingsChanged()
        val fragment = supportFragmentManager.findFragmentById(R.id.settings_fragment_container)
        (fragment as? ZhuYinIMESettingsFragment)?.updatePreferences()
    }

    fun updateUi() {
        refreshPreferences()
    }

    fun showMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
    }

    /** Tells what only the paid edition offers, with the way to the purchase screen. */
    fun showPurchaseMessage(messageId: Int) {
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
        helper.listener = SettingsActionListener(this, 0)
        billingHelper = helper
        helper.startConnection()
    }

    fun getIabUtil(): IABUtil? = billingHelper?.let { IABUtil(it) }

    fun isBillingSupported(): Boolean = billingHelper?.billingClient?.isReady == true

    fun showAlert(messageId: Int, buttonId: Int, listener: DialogInterface.OnClickListener?) {
        activeDialog = AlertDialog.Builder(this)
            .setIcon(R.mipmap.ic_launcher)
            .setMessage(messageId)
            .setPositiveButton(buttonId, listener)
            .create()
        activeDialog?.show()
    }

    /** Shows the export dialog of the settings' export entry. */
    fun startDictionaryExport() {
        val fragment = supportFragmentManager.findFragmentById(R.id.settings_fragment_container)
        (fragment as? ZhuYinIMESettingsFragment)?.showExportDialog()
    }

    /** Asks for Drive access, then backs up or restores as pendingOperation says. */
    fun startPendingOperation() {
        lifecycleScope.launch {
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
                val operation = pendingDriveAction ?: pendingOperation
                pendingDriveAction = null
                runDriveOperation(operation, result.token)
            }
            is DriveAuthResult.Error -> Toast.makeText(this, result.message, Toast.LENGTH_LONG).show()
            DriveAuthResult.NeedsResolution -> {}
        }
    }

    /** The Drive client with the access token; its root URL is the pref_drive_root_url setting. */
    fun buildDriveService(token: String): Drive {
        val rootUrl = ZhuYinIMESettings.instance?.sharedPref?.getString(
            getString(R.string.pref_drive_root_url), Drive.DEFAULT_ROOT_URL) ?: Drive.DEFAULT_ROOT_URL
        return Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()) { request ->
            request.headers.authorization = "Bearer $token"
        }.setRootUrl(rootUrl).setApplicationName(getString(R.string.app_name)).build()
    }

    private fun runDriveOperation(operation: BackupOperation?, token: String) {
        val helper = DriveServiceHelper(buildDriveService(token))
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
        pendingOperation = null
    }

    suspend fun signOut() {
        googleAuthHelper.value.signOut()
        refreshPreferences()
    }

    fun runConfirmedAction() {
        confirmedAction?.run()
        confirmedAction = null
    }

    companion object {
        @JvmField var instance: ZhuYinIMESettingsActivity? = null
        @JvmField val activeFlag = AtomicBoolean(false)
        @JvmField val busy = AtomicBoolean(false)
        @JvmField val stateFlag = AtomicBoolean(false)

        @JvmStatic fun getInstance(): ZhuYinIMESettingsActivity? = instance

        fun getCurrentActivity(): Activity? = instance

        /** The paid features ask for a purchase once the trial is over. */
        @JvmStatic fun requiresPurchase(): Boolean = LicenseStateMachine.getInstance().isFeatureLocked()
    }
}
