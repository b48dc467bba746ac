/*
 * Handles settings-screen callbacks for billing, activity results and preferences, with the `mode`
 * byte given at construction choosing what each callback does. Billing runs in two steps:
 * onSetupFinished records the extension product and asks the activity's billing helper for
 * inventory, then onInventoryQueried feeds any extension purchase into LicenseStateMachine, marks
 * inventory as queried and refreshes the UI. Activity results either finish a Google Drive
 * authorization or restore the user dictionary from a picked file on an IO coroutine. Preference
 * clicks open activities, a share sheet, a file picker or dialogs whose buttons get their own
 * SettingsDialogClickListener modes, and all shared state lives in fields of the settings
 * activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ScrollView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.auth.api.identity.Identity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList
import java.util.HashMap

import tw.torrevex.DriveAuthResult
import tw.torrevex.GoogleAuthHelper
import tw.torrevex.android.Tool
import tw.torrevex.billing.Consts
import tw.torrevex.billing.Inventory
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.preference.HelpActivity
import tw.torrevex.preference.ZhuYinIMESettings
import tw.torrevex.preference.ZhuYinIMESettingsActivity
import tw.torrevex.view.RewardTerminal

/**
 * Each callback branches on the same `mode`, and a mode with no matching branch takes that
 * callback's else branch; for example, any mode other than 2 makes onActivityResult treat the
 * result as a dictionary file pick, and any unlisted mode makes onPreferenceClick show the macOS
 * download dialog.
 */
class SettingsActionListener(
    val activity: ZhuYinIMESettingsActivity,
    val mode: Byte
) : BillingResultListener, ActivityResultCallback<ActivityResult>, InventoryCallback,
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    override fun onSetupFinished(result: BillingResult?, list: List<ProductDetails>?) {
        val activity = activity
        // A response code of 0 is the billing library's OK; a null result also lands here, and
        // then the message ends in the text "null" because `result?.debugMessage` is concatenated
        // as null.
        if (result == null || result.responseCode != 0) {
            val s = activity.getString(R.string.cannot_connect_title) + ": " + result?.debugMessage
            Log.d("TorrevexSettings", s)
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
            // The UI is refreshed even on failure so the screen reflects the missing billing
            // connection; no inventory query is started.
            activity.updateUi()
            return

        }
        // A helper cleared before setup finished means nothing further should run, so the product
        // is not recorded and inventory is not queried.
        if (activity.billingHelper == null) {
            return
        }
        // The first product whose id is "torrevex_extension" is kept; a null list is treated as
        // empty, and if none matches, extensionProduct keeps whatever value it already had.
        for (qn in list.orEmpty()) {
            if (qn.productId == "torrevex_extension") {
                activity.extensionProduct = qn
                break
            }
        }
        try {
            Log.d("TorrevexSettings", "Setup successful. Querying inventory.")
            // The query result arrives later through the activity's inventoryListener, which is
            // where purchases are applied.
            activity.billingHelper?.queryInventoryAsync(activity.inventoryListener)
        } catch (e: IllegalStateException) {
            // Unlike the setup-failure branch, this path only logs and shows a toast and does not
            // call updateUi.
            Log.e("TorrevexSettings", "Preparing IAB failed.", e)
            val string = activity.getString(R.string.cannot_connect_title)
            Log.d("TorrevexSettings", string)
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        when (this.mode) {
            // Mode 2 is the Google Drive consent screen returning; both success and error outcomes
            // are built as a DriveAuthResult and handed to the activity.
            2.toByte() -> {
                val resultCode = activityResult.resultCode
                val result: DriveAuthResult = if (resultCode == Activity.RESULT_OK) {
                    val authHelper = activity.googleAuthHelper.value as GoogleAuthHelper
                    val data = activityResult.data
                    try {
                        // A returned access token gives Success; a missing token gives an Error
                        // with its own message, and any exception from parsing the intent gives an
                        // Error carrying that exception and its message.
                        val parsedResult = Identity.getAuthorizationClient(activity).getAuthorizationResultFromIntent(data)
                        if (parsedResult.accessToken != null) {
                            Log.d("GoogleAuthHelper", "Authorization granted by user")
                            DriveAuthResult.Success(parsedResult.accessToken!!)
                        } else {
                            Log.e(
                                "GoogleAuthHelper",
                                "User granted authorization but no access token"
                            )
                            DriveAuthResult.Error(
                                IllegalStateException("No access token after consent"),
                                "使用者授權後無法取得存取權杖"
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("GoogleAuthHelper", "Failed to get authorization from intent", e)
                        DriveAuthResult.Error(e, "無法取得授權結果: " + e.message)
                    }
                } else {
                    // A cancelled or otherwise non-OK result clears pendingDriveAction and returns
                    // early, so handleAuthorizationResult is never called for it.
                    Toast.makeText(activity, "無法取得Google Drive權限", Toast.LENGTH_LONG).show()
                    activity.pendingDriveAction = null
                    return
                }
                activity.handleAuthorizationResult(result)
            }

            else -> {
                // File-restore result from the document picker; a non-OK code or a missing data
                // intent leaves the method without doing anything.
                val resultCode = activityResult.resultCode
                val intent = activityResult.data
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The `!!` throws if the returned intent carries no URI.
                    val uri = intent.data!!
                    val query = activity.contentResolver
                        .query(uri, null, null, null, null, null)
                    // `use` closes the cursor after the display name is read, and yields null when
                    // the query returns no cursor or an empty one.
                    val fileType: DictionaryFileType? = query.use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            val fileName = cursor.getString(
                                cursor.getColumnIndex(
                                    OpenableColumns.DISPLAY_NAME
                                )
                            )
                            Log.i("TorrevexSettings", "Select file name: $fileName")
                            // The suffix check is case-sensitive because ignoreCase is false:
                            // "words.czy" maps to CZY and "user.db" to DB, while "words.CZY" or
                            // "notes.txt" give null.
                            if (fileName.endsWith(".czy", false)) DictionaryFileType.CZY else {
                                if (fileName.endsWith(".db", false)) DictionaryFileType.DB else null
                            }
                        } else {
                            null
                        }
                    }
                    // An unrecognized or unreadable file shows an alert asking for a .czy file and
                    // starts no restore.
                    if (fileType == null) {
                        activity.showAlert(
                            R.string.please_select_czy_file, R.string.ok,
                            SettingsAlertListener(activity, 0)
                        )
                        return
                    }
                    // A non-cancelable progress dialog stays up until the restore coroutine
                    // dismisses it.
                    val builder = AlertDialog.Builder(activity)
                    builder.setCancelable(false)
                    builder.setMessage(R.string.restore_user_dictionary_in_progress)
                    builder.setIcon(R.mipmap.ic_launcher)
                    val progressDialog = builder.create()
                    progressDialog.setCanceledOnTouchOutside(false)
                    progressDialog.show()
                    // The restore itself runs on Dispatchers.IO, then the coroutine returns to
                    // lifecycleScope's main-thread context to dismiss the dialog and show the
                    // toast; the work is cancelled if the activity's lifecycle is destroyed.
                    activity.lifecycleScope.launch {
                        val restored = withContext(Dispatchers.IO) { UserDictionaryTransfer.restore(fileType, activity, uri) }
                        progressDialog.dismiss()
                        Toast.makeText(activity, if (restored == OperationResult.SUCCESS) R.string.restore_user_dictionary_done
                            else R.string.restore_user_dictionary_failed, Toast.LENGTH_LONG).show()
                    }
                    return
                }
            }
        }
    }

    /**
     * Every branch falls through to return true, so each click is reported as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (this.mode) {
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
            // which is set here together with SINGLE_TOP.
            6.toByte() -> {
                val appContext = activity.applicationContext
                appContext.startActivity(
                    Intent().setClass(appContext, RewardTerminal::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }

            5.toByte() -> {
                activity.startActivity(
                    Intent().setClass(activity.applicationContext, HelpActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }

            // Shares a plain-text subject and body through a system chooser rather than a fixed
            // target app.
            7.toByte() -> {
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra(
                    "android.intent.extra.SUBJECT",
                    activity.getString(R.string.share_torrevex_subject)
                )
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    activity.getString(R.string.share_torrevex_text)
                )
                activity.startActivity(
                    Intent.createChooser(
                        intent,
                        activity.getString(R.string.share_torrevex_chooser_title)
                    )
                )
            }

            // Shows the bundled privacy-policy page in a WebView inside a ScrollView; any
            // exception while building or showing the dialog is only logged, and no dialog
            // appears.
            8.toByte() -> {
                try {
                    val webView = WebView(activity)
                    Tool.setupWebViewDayNightMode(activity, webView)
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                    val scrollView = ScrollView(activity)
                    scrollView.addView(webView)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.privacy_policy)
                    builder.setCancelable(false)
                    builder.setView(scrollView)
                    builder.setIcon(R.mipmap.ic_launcher)
                    // The positive button's listener uses dialog mode 12.
                    builder.setPositiveButton(R.string.i_understand, SettingsDialogClickListener(activity, 12))
                    val dialog = builder.create()
                    // The dialog is kept on the activity, and the later setCanceledOnTouchOutside
                    // and show calls go through that field.
                    activity.privacyPolicyDialog = dialog
                    val window = dialog.window!!
                    // Attach the dialog to the settings window as an application-attached dialog
                    val attributes = window.attributes
                    val contentView = activity.findViewById<View>(android.R.id.content)
                    // If the content view is not found, the token is null.
                    attributes.token = contentView?.windowToken
                    // TYPE_APPLICATION_ATTACHED_DIALOG needs the content view's window token set
                    // above.
                    attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                    window.attributes = attributes
                    // FLAG_ALT_FOCUSABLE_IM changes how this dialog window interacts with the
                    // input method relative to its focusable setting.
                    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                    activity.privacyPolicyDialog?.setCanceledOnTouchOutside(false)
                    activity.privacyPolicyDialog?.show()
                } catch (e: Exception) {
                    Log.e("TorrevexSettings", "Cannot open dialog", e)
                }
            }

            // Confirmation for deleting contacts: Cancel uses dialog mode 5, OK uses mode 7, and
            // the dialog is attached to the settings window the same way as the privacy-policy
            // dialog.
            9.toByte() -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.pref_delete_contacts_title)
                builder.setCancelable(false)
                builder.setMessage(R.string.pref_delete_contacts_message)
                builder.setIcon(R.mipmap.ic_launcher)
                builder.setNegativeButton(android.R.string.cancel, SettingsDialogClickListener(activity, 5))
                builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 7))
                val dialog = builder.create()
                activity.deleteContactsDialog = dialog
                val window = dialog.window!!
                // Attach the dialog to the settings window as an application-attached dialog
                val attributes = window.attributes
                val contentView = activity.findViewById<View>(android.R.id.content)
                attributes.token = contentView?.windowToken
                attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                window.attributes = attributes
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                activity.deleteContactsDialog?.setCanceledOnTouchOutside(false)
                activity.deleteContactsDialog?.show()
            }

            // Opens the system document picker for any openable MIME type, starting at the default
            // export directory; the chosen file comes back through restoreFileLauncher.
            10.toByte() -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                val file = Tool.getDefaultExportDir()
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.fromFile(file))
                activity.restoreFileLauncher.launch(intent, null)
            }

            // Google Drive backup: while a purchase is required, only the purchase message is
            // shown; otherwise a confirmation dialog appears with Cancel on mode 3 and OK on mode
            // 4.
            11.toByte() -> {
                if (ZhuYinIMESettingsActivity.requiresPurchase()) {
                    activity.showPurchaseMessage(
                        Consts.nextBuyButtonText()
                    )
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("備份使用者詞庫")
                    builder.setCancelable(false)
                    builder.setMessage("確定要備份使用者詞庫到Google Drive？(只保留最後一次備份)")
                    builder.setIcon(R.mipmap.ic_launcher)
                    builder.setNegativeButton(android.R.string.cancel, SettingsDialogClickListener(activity, 3))
                    builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 4))
                    activity.backupDialog = builder.create()
                    activity.backupDialog?.setCanceledOnTouchOutside(false)
                    activity.backupDialog?.show()
                }
            }

            // Google Drive restore follows the same purchase gate; its dialog warns that the local
            // dictionary will be overwritten, with Cancel on mode 8 and OK on mode 9.
            12.toByte() -> {
                if (ZhuYinIMESettingsActivity.requiresPurchase()) {
                    activity.showPurchaseMessage(
                        Consts.nextBuyButtonText()
                    )
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("還原使用者詞庫")
                    builder.setCancelable(false)
                    builder.setMessage("確定要從Google Drive還原使用者詞庫？本地詞庫將會被覆蓋。\n\n" +
                            "這裡只讀得到超注音Android版備份並上傳的檔案。若備份檔是從電腦上傳到Google Drive的，請改用「從手機或雲端硬碟中的檔案還原」，在檔案選擇畫面中選擇「雲端硬碟」。")
                    builder.setIcon(R.mipmap.ic_launcher)
                    builder.setNegativeButton(android.R.string.cancel, SettingsDialogClickListener(activity, 8))
                    builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 9))
                    activity.restoreDialog = builder.create()
                    activity.restoreDialog?.setCanceledOnTouchOutside(false)
                    activity.restoreDialog?.show()
                }
            }

            13.toByte() -> {
                // signOut is called inside a lifecycleScope coroutine, so it is cancelled along
                // with the activity's lifecycle.
                activity.lifecycleScope.launch { activity.signOut() }
            }

            14.toByte() -> {
                activity.startDictionaryExport()
            }

            // Windows download dialog, with Cancel on mode 10 and OK on mode 11; the else branch
            // below shows the macOS version, with modes 1 and 2.
            15.toByte() -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.download_desktop_torrevex)
                builder.setCancelable(false)
                builder.setMessage(R.string.download_torrevex_for_windows)
                builder.setIcon(R.mipmap.ic_launcher)
                builder.setNegativeButton(android.R.string.cancel, SettingsDialogClickListener(activity, 10))
                builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 11))
                activity.windowsDownloadDialog = builder.create()
                activity.windowsDownloadDialog?.setCanceledOnTouchOutside(false)
                activity.windowsDownloadDialog?.show()
            }

            else -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.download_desktop_torrevex)
                builder.setCancelable(false)
                builder.setMessage(R.string.download_torrevex_for_macos)
                builder.setIcon(R.mipmap.ic_launcher)
                builder.setNegativeButton(android.R.string.cancel, SettingsDialogClickListener(activity, 1))
                builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 2))
                activity.macDownloadDialog = builder.create()
                activity.macDownloadDialog?.setCanceledOnTouchOutside(false)
                activity.macDownloadDialog?.show()
            }
        }
        return true
    }

    override fun onInventoryQueried(inventory: Inventory) {
        Log.d("TorrevexSettings", "Query inventory finished.")
        val activity = activity
        // Returns before touching the license state when the billing helper has already been
        // cleared.
        if (activity.billingHelper == null) {
            return
        }
        val companion = LicenseStateMachine.getInstance()
        // The cast requires inventory.items to be a HashMap; purchases are looked up by product
        // id.
        val payload = inventory.items as HashMap<*, *>
        val purchase = payload["torrevex_extension"] as Purchase?
        if (purchase !== null) {
            Log.d("TorrevexSettings", "Received a torrevex purchase")
            companion.applyPurchase(purchase)
        } else {
            Log.d("TorrevexSettings", "Did not receive a torrevex purchase")
            // With no purchase, applyPurchase(null) is called only if a paid file exists; with
            // neither a purchase nor a paid file, the license state is left as it is.
            if (companion.hasPaidFile()) {
                companion.applyPurchase(null)
            }
        }
        // The flag is set before updateUi so the refresh sees that inventory has been queried.
        activity.inventoryQueried = true
        Log.d("TorrevexSettings", "Update UI")
        activity.updateUi()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return when (this.mode) {
            // Proximity correction: while a purchase is required, the change is rejected by
            // returning false, and one of four purchase messages is shown in rotation.
            17.toByte() -> {
                // proximity correction
                if (ZhuYinIMESettingsActivity.requiresPurchase()) {
                    // The next index comes from the settings' infoLoop rather than from
                    // Consts.loopIndex; for example, infoLoop 3 gives (3 + 1) % 4 = 0, which
                    // selects message 1. The `!!` throws if no settings instance exists.
                    Consts.loopIndex =
                        (ZhuYinIMESettings.instance!!.infoLoop + 1) % 4

                    Consts.saveLoopIndex()
                    activity.showPurchaseMessage(
                        when (Consts.loopIndex) {
                            0 -> R.string.buy_torrevex_proximity_correction_1
                            1 -> R.string.buy_torrevex_proximity_correction_2
                            2 -> R.string.buy_torrevex_proximity_correction_3
                            else -> R.string.buy_torrevex_proximity_correction_4
                        }
                    )
                    false
                } else {
                    true
                }
            }

            else -> {
                // The cast throws unless newValue is a non-null Boolean; if no settings instance
                // exists, the flag is skipped but preferences are still refreshed and the change
                // is accepted.
                val booleanValue = newValue as Boolean
                val settings: ZhuYinIMESettings? = ZhuYinIMESettings.instance
                if (settings != null) {
                    settings.enableAllAnimationEffects = booleanValue
                }
                activity.refreshPreferences()
                true
            }
        }
    }
}
