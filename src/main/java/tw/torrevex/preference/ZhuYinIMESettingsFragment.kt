/*
 * Builds the main settings list and routes its actions. Plain entries get SettingsActionListener
 * click modes, two switches get change modes, and dialog entries open their dialog fragments. Any
 * stored change makes the activity reload the settings and rebuild the keyboard. The fragment must
 * be hosted by ZhuYinIMESettingsActivity, whose native ad it shows as the first entry and whose
 * Drive sign-in state decides whether the sign-out entry is present.
 */
package tw.torrevex.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import kotlinx.coroutines.launch
import tw.torrevex.core.R
import unnamed.SettingsActionListener

/**
 * The settings of R.xml.prefs. Plain entries run a SettingsActionListener mode; the dialog
 * entries open their dialog fragments; every other change is read again by the IME.
 */
class ZhuYinIMESettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    @JvmField var signOutPreference: Preference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.prefs, rootKey)
        val activity = requireActivity() as ZhuYinIMESettingsActivity
        // Keys missing from the XML are skipped, and each mode is passed as a byte.
        for ((key, mode) in CLICK_MODES) {
            findPreference<Preference>(key)?.onPreferenceClickListener = SettingsActionListener(activity, mode.toByte())
        }
        // Modes 17 and 18 react to changes of these two switches rather than to clicks.
        findPreference<Preference>(getString(R.string.pref_proximity_correction))?.onPreferenceChangeListener =
            SettingsActionListener(activity, 17)
        findPreference<Preference>(getString(R.string.pref_enable_all_animation_effects))?.onPreferenceChangeListener =
            SettingsActionListener(activity, 18)
        // Kept in a field so the entry can be added back after updateSignOut removes it.
        signOutPreference = findPreference(getString(R.string.pref_signout))
        signOutPreference?.onPreferenceClickListener = SettingsActionListener(activity, 13)
        // The Drive check runs asynchronously; until it returns, the entry stays where the XML
        // placed it.
        lifecycleScope.launch { updateSignOut(activity.googleAuthHelper.value.hasDriveAuthorization()) }
    }

    /** The sign-out entry is in the backup group only while an account is signed in. */
    fun updateSignOut(isSignedIn: Boolean) {
        // Stops once the fragment is no longer added, since the asynchronous check may finish
        // late.
        if (!isAdded) return
        val category = findPreference<PreferenceCategory>(getString(R.string.pref_phrase_backup_group)) ?: return
        val signOut = signOutPreference ?: return
        if (!isSignedIn) {
            category.removePreference(signOut)
        } else if (category.findPreference<Preference>(getString(R.string.pref_signout)) == null) {
            // Added back only when absent, so repeated sign-ins never add it twice.
            category.addPreference(signOut)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listens only between onResume and onPause, so changes are handled only while the screen
        // is shown.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    /**
     * Any key triggers a full reload and keyboard rebuild; a host of another class is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        (activity as? ZhuYinIMESettingsActivity)?.onSettingsChanged()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Typed preferences are matched first, then the keys of SettingsDialogPreference entries;
        // anything else goes to the library's default handling.
        val fragment: PreferenceDialogFragmentCompat? = when {
            preference is KeyboardStyleDialogPreference -> KeyboardStyleDialogFragment()
            preference is KeyboardColorPreference -> KeyboardColorDialogFragment()
            preference is SoundVolumeDialogPreference -> SoundVolumeDialogFragment()
            preference is PhrasesToSDPreference -> PhrasesToSDDialogFragment()
            preference.key == getString(R.string.pref_export_user_phrases) -> ExportUserPhrasesDialogFragment()
            preference.key == getString(R.string.pref_import_contacts) -> ImportContactsDialogFragment()
            preference.key == getString(R.string.pref_user_shortcuts) -> UserShortcutDialogFragment()
            else -> null
        }
        if (fragment == null) {
            super.onDisplayPreferenceDialog(preference)
            return
        }
        // PreferenceDialogFragmentCompat finds its preference from the key argument through the
        // target fragment, so both must be set before show.
        fragment.arguments = Bundle(1).apply { putString("key", preference.key) }
        @Suppress("DEPRECATION")
        fragment.setTargetFragment(this, 0)
        // Uses the library's own dialog tag, which dialogFragment later looks up.
        fragment.show(parentFragmentManager, DIALOG_TAG)
    }

    /** The native ad the activity loaded goes first in the list. */
    fun onAdReady() {
        val ad = (activity as? ZhuYinIMESettingsActivity)?.loadedAd ?: return
        // Reuses the entry on a second call; order -1 sorts it before the entries numbered from
        // the XML.
        val entry = findPreference(AD_KEY) ?: Preference(requireContext()).also {
            it.key = AD_KEY
            it.order = -1
            it.isIconSpaceReserved = false
            preferenceScreen.addPreference(it)
        }
        // Only the headline is shown, as the entry's title.
        entry.title = ad.headline
    }

    /** Shows the export entry's dialog, as a tap on the entry does. */
    fun showExportDialog() {
        findPreference<Preference>(getString(R.string.pref_export_user_phrases))?.let { onDisplayPreferenceDialog(it) }
    }

    /** The entries whose title or state follows the settings show them again. */
    fun updatePreferences() {
        // Only the storage-move entry is refreshed; a missing key leaves nothing to refresh.
        findPreference<PhrasesToSDPreference>(getString(R.string.pref_phrases_to_sd))?.refresh()
    }

    fun dialogFragment(): DialogFragment? = parentFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment

    companion object {
        const val DIALOG_TAG = "androidx.preference.PreferenceFragment.DIALOG"
        const val AD_KEY = "native_ad"

        /** The keys of the plain entries and the SettingsActionListener mode each one runs. */
        val CLICK_MODES = listOf(
            "pref_help" to 5, "pref_reward" to 6, "pref_share" to 7, "pref_privacy_policy" to 8,
            "pref_delete_contacts" to 9, "pref_restore_from_file" to 10, "pref_drive_backup" to 11,
            "pref_drive_restore" to 12, "pref_download_windows" to 15, "pref_download_macos" to 16
        )
    }
}
