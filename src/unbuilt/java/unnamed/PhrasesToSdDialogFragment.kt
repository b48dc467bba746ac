/*
 * Builds a confirmation dialog whose body compares free space on the chosen storage with the size
 * of the dictionary files. It records the outcome in resultCode: 0 means ready, 1 means storage
 * could not be read and 2 means there is too little space. When the dialog becomes visible and
 * resultCode is 0, it shows a progress dialog that cannot be cancelled. It keeps that dialog in
 * the shared companion field and launches a SuspendTask with it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import tw.torrevex.android.Tool
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.preference.PhrasesToSDPreference

class PhrasesToSdDialogFragment : BaseDialogFragment() {
    /**
     * Copied from the preference's sdStatus in createContentView, so it only holds 0, 1 or 2 after
     * that method has taken the licensed path.
     */
    @JvmField
    var resultCode = 0
    override fun onCreateDialog(): Dialog {
        val context = requireContext()
        val builder = DialogBuilder(context, 0)
        val alert = builder.params as DialogParams
        alert.title = preference.dialogTitle
        alert.message = preference.dialogMessage
        builder.setPositiveButton(preference.positiveButtonText, this)
        builder.setNegativeButton(preference.negativeButtonText, this)
        // The content view is built before create(), so the size check and resultCode are set
        // before the dialog exists.
        val contentView = createContentView(context)
        super.attachContentView(contentView)
        alert.customView = contentView
        return builder.create()
    }

    override fun createContentView(context: Context): View? {
        if (!LicenseStateMachine.getInstance().isLicensed()) {
            // The dismissal is posted to the main looper, so it runs after dialog creation returns
            // rather than in the middle of it; an empty View stands in for the body.
            Handler(Looper.getMainLooper()).post { dismiss() }
            return View(context)
        } else {
            val pref = preference as PhrasesToSDPreference
            // Resets the status to 0 before each check, so an earlier failure does not carry over.
            pref.sdStatus = 0
            val externalStorageState = Environment.getExternalStorageState()
            val prefContext = pref.context
            val dhelper = DictionaryHelper.getInstance(prefContext)
            val settings = ImeSettings.instance
            var msg: String? = null
            var sdStat: StatFs? = null
            // storageType 1 measures the app's internal files directory; any other value, or
            // missing settings, measures the external files directory.
            if (settings != null && settings.storageType == 1) {
                sdStat = StatFs(prefContext.filesDir.absolutePath)
            } else {
                if (Environment.MEDIA_MOUNTED != externalStorageState) {
                    Log.d("PhrasesToSDPreference", "SD CARD\u6c92\u6709\u6b63\u5e38\u639b\u8f09")
                    // Marks the failure but still tries StatFs below; the status stays 1 whatever
                    // that attempt returns.
                    pref.sdStatus = 1
                }
                sdStat = null
                try {
                    // A null external files directory throws at the non-null assertion, and the
                    // catch below handles it like any other StatFs failure.
                    sdStat = StatFs(prefContext.getExternalFilesDir(null)!!.absolutePath)
                } catch (e: Exception) {
                    Log.d("PhrasesToSDPreference", "SD CARD\u6c92\u6709\u6b63\u5e38\u639b\u8f09", e)
                    pref.sdStatus = 1
                }
            }
            if (pref.sdStatus != 1 && sdStat != null) {
                val fileSize = dhelper.getFilesSize(prefContext)
                // Both factors are widened to Long before multiplying; for example, 4096 ×
                // 1,000,000 blocks is 4,096,000,000 bytes, which exceeds Int's maximum of
                // 2,147,483,647.
                val freeSize = sdStat.blockSize.toLong() * sdStat.availableBlocks.toLong()
                val currentSettings = ImeSettings.instance
                val storageName =
                    if (currentSettings != null && currentSettings.storageType == 1) {
                        "\u5167\u90e8\u5132\u5b58"
                    } else {
                        "\u5916\u90e8\u5132\u5b58"
                    }
                // Format arguments in order: storage name, storage name again, formatted free
                // bytes and formatted bytes needed.
                msg = java.lang.String.format(
                    "\u79fb\u52d5\u8a5e\u5eab\u5230%s<br><br>%s\u5269\u9918\u7a7a\u9593%s<br><br>\u79fb\u52d5\u8a5e\u5eab\u9700\u8981\u7684\u7a7a\u9593:%s",
                    storageName,
                    storageName,
                    android.text.format.Formatter.formatFileSize(prefContext, freeSize),
                    android.text.format.Formatter.formatFileSize(prefContext, fileSize)
                )
                // Free space equal to the files' size passes; for example, 50 MB free against 60
                // MB needed sets status 2 and puts the extra text in front of the message.
                if (freeSize < fileSize) {
                    Log.d("PhrasesToSDPreference", "$storageName \u5269\u9918\u7a7a\u9593\u4e0d\u8db3")
                    msg = "\u5269\u9918\u7a7a\u9593\u4e0d\u8db3\u3002<br>$msg"
                    pref.sdStatus = 2
                }
            } else {
                // Reached when the status is 1 or no StatFs could be created.
                msg = "<br>SD CARD\u672a\u6e96\u5099\u597d\u3002<br>"
            }
            resultCode = pref.sdStatus
            val view = TextView(context)
            // The messages use <br> tags, so they are parsed as HTML rather than shown as plain
            // text.
            view.text = Html.fromHtml(msg)
            view.textSize = 18.0f
            // 10 dp of padding, doubled at the top.
            val padding = Tool.dpToPx(10.0f).toInt()
            val svg = ScrollView(context)
            svg.setPadding(padding, padding * 2, padding, padding)
            svg.addView(view)
            return svg
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Starts the work only after a check that found enough space; statuses 1 and 2 leave only
        // the message on screen.
        if (visible && this.resultCode == 0) {
            val activity = this.activity
            if (activity != null) {
                val settings = ImeSettings.instance
                val isInternalStorage =
                    settings != null && settings.storageType == 1
                val builder = DialogBuilder(activity, 0)
                val alert = builder.params as DialogParams
                if (isInternalStorage) {
                    alert.title = activity.getString(R.string.phrases_to_internal_mem_title)
                } else {
                    alert.title = activity.getString(R.string.pref_phrases_to_sd_title)
                }
                alert.progressMessage = "開始移動詞庫..."
                // Together with setCanceledOnTouchOutside(false), neither the back key nor a touch
                // outside closes the progress dialog while the task runs.
                alert.cancelable = false
                val createdDialog = builder.create()
                // Kept in a static companion field, so the dialog can be reached outside this
                // fragment instance.
                progressDialog = createdDialog
                createdDialog.setCanceledOnTouchOutside(false)
                progressDialog?.show()
                // Read into a local so the null check holds for the launch call, because the
                // mutable static field cannot be smart-cast.
                val dialog = progressDialog
                if (dialog != null) {
                    CoroutineHelpers.launch(
                        CoroutineHelpers.scopeOf(activity),
                        null,
                        null,
                        SuspendTask(dialog, activity, this, null, 5.toByte()),
                        3
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; each new progress dialog replaces the one stored before.
         */
        @JvmField
        var progressDialog: AppAlertDialog? = null
    }
}
