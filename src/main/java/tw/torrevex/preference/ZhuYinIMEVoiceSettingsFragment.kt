package tw.torrevex.preference

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import tw.torrevex.core.R

/** The voice input settings of R.xml.voice_prefs: OpenAI key, models, language, prompts. */
class ZhuYinIMEVoiceSettingsFragment : PreferenceFragmentCompat() {
    @JvmField var chatModelPreference: ListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.voice_prefs, rootKey)
        chatModelPreference = findPreference("ai_refiner_model")
    }
}
