package tw.torrevex.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference

/**
 * A settings entry that opens its dialog fragment (export, contacts import, shortcuts), chosen
 * by its key in ZhuYinIMESettingsFragment.onDisplayPreferenceDialog.
 */
class SettingsDialogPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs)
