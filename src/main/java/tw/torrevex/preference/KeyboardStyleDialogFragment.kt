/*
 * Lets the user pick keyboard styles for portrait and landscape from two spinners and saves them
 * on OK. When LicenseStateMachine reports features locked, binding instead forces both types to 1,
 * persists that, shows one of four rotating purchase messages, and dismisses the dialog. On a
 * positive close, the spinner texts become the preference's style names. They are persisted and
 * turned into type numbers in ZhuYinIMESettings before settings are saved and the activity is
 * notified.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import tw.torrevex.billing.Consts
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R

class KeyboardStyleDialogFragment : PreferenceDialogFragmentCompat() {

    /**
     * Set only when the dialog is not restricted. If they stay null, onDialogClosed saves nothing.
     */
    @JvmField
    var portraitSpinner: Spinner? = null
    @JvmField
    var landscapeSpinner: Spinner? = null

    /**
     * Same construction as the color dialog, but with the default style and no show listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
        builder.setPositiveButton(preference.positiveButtonText, this)
        builder.setNegativeButton(preference.negativeButtonText, this)

        val contentView = onCreateDialogView(context)
        if (contentView != null) {
            onBindDialogView(contentView)
            builder.setView(contentView)
        } else {
            builder.setMessage(preference.dialogMessage)
        }
        return builder.create()
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        val consts = Consts
        val isRestricted = LicenseStateMachine.getInstance().isFeatureLocked()
        if (isRestricted) {
            // Settings, the preference and the activity are all set to type 1, so the stored
            // values agree.
            ZhuYinIMESettings.instance?.apply {
                keyboardTypePortrait = 1
                keyboardTypeLandscape = 1
            }
            (preference as KeyboardStyleDialogPreference).apply {
                setPortraitType(1)
                setLandscapeType(1)
                persistStyles()
            }
            ZhuYinIMESettingsActivity.getInstance()?.apply {
                // The message index advances from infoLoop and wraps at 4. For example, infoLoop 3
                // gives (3 + 1) % 4 = 0, which selects the first message.
                consts.loopIndex = (ZhuYinIMESettings.instance!!.infoLoop + 1) % 4
                consts.saveLoopIndex()
                showMessage(
                    when (consts.loopIndex) {
                        0 -> R.string.buy_torrevex_swiping_key_1
                        1 -> R.string.buy_torrevex_swiping_key_2
                        2 -> R.string.buy_torrevex_swiping_key_3
                        else -> R.string.buy_torrevex_swiping_key_4
                    }
                )
            }
            // Returning right after dismiss means the spinners are never looked up.
            dismiss()
            return
        }
        portraitSpinner = view.findViewById(R.id.spinner_portrait)
        landscapeSpinner = view.findViewById(R.id.spinner_landscape)
        // Each spinner opens on the position of the stored style name, as given by indexOfStyle.
        portraitSpinner?.setSelection(
            (preference as KeyboardStyleDialogPreference).indexOfStyle(
                (preference as KeyboardStyleDialogPreference).portraitStyle
            )
        )
        landscapeSpinner?.setSelection(
            (preference as KeyboardStyleDialogPreference).indexOfStyle(
                (preference as KeyboardStyleDialogPreference).landscapeStyle
            )
        )
    }

    /**
     * Both spinners must have a selected item; if either is null, nothing is written.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            portraitSpinner?.let { portrait ->
                val portraitItem = portrait.selectedItem
                if (portraitItem != null) {
                    val portraitStyleName = portraitItem.toString()
                    landscapeSpinner?.let { landscape ->
                        val landscapeItem = landscape.selectedItem
                        if (landscapeItem != null) {
                            val landscapeStyleName = landscapeItem.toString()
                            (preference as KeyboardStyleDialogPreference).apply {
                                portraitStyle = portraitStyleName
                                landscapeStyle = landscapeStyleName
                                persistStyles()
                            }
                            val zhuyinSettings = ZhuYinIMESettings.instance
                            if (zhuyinSettings != null) {
                                (preference as KeyboardStyleDialogPreference).let { pref ->
                                    zhuyinSettings.keyboardTypePortrait =
                                        pref.typeOfStyle(pref.portraitStyle)
                                }
                                (preference as KeyboardStyleDialogPreference).let { pref ->
                                    zhuyinSettings.keyboardTypeLandscape =
                                        pref.typeOfStyle(pref.landscapeStyle)
                                }
                                zhuyinSettings.saveAllSettings()
                            }
                            // Called whether or not the settings instance exists, as long as both
                            // items were present.
                            ZhuYinIMESettingsActivity.getInstance()?.onSettingsChanged()
                        }
                    }
                }
            }
        }
    }
}
