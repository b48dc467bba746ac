package tw.torrevex.preference

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.core.R
import unnamed.ModelListFetcher
import unnamed.RequestHolder

/**
 * The voice input settings of R.xml.voice_prefs: OpenAI key, models, language, prompts. The
 * model lists are the ones the API offers to the key.
 */
class ZhuYinIMEVoiceSettingsFragment : PreferenceFragmentCompat() {
    @JvmField var chatModelPreference: ListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.voice_prefs, rootKey)
        chatModelPreference = findPreference("ai_refiner_model")
        findPreference<androidx.preference.Preference>("openai_api_key")?.setOnPreferenceChangeListener { _, value ->
            ZhuYinIMESettings.instance?.openaiApiKey = value as String?
            updateTranscriptionModels()
            true
        }
        updateTranscriptionModels()
    }

    /** Fills the model lists from the API when a key is set; on failure they stay as they are. */
    fun updateTranscriptionModels() {
        val settings = ZhuYinIMESettings.instance ?: return
        val apiKey = settings.openaiApiKey?.trim()?.takeIf { it.isNotEmpty() } ?: return
        val context = context ?: return
        lifecycleScope.launch {
            val models = try {
                withContext(Dispatchers.IO) { ModelListFetcher(apiKey, RequestHolder.baseUrl(settings)).fetch() }
            } catch (e: Exception) {
                Log.e("VoiceSettings", "Cannot list the models", e)
                return@launch
            }
            findPreference<ListPreference>("whisper_model")?.let { preference ->
                setModelEntries(preference, models.filter { it.contains("transcribe") || it.startsWith("whisper") }, "gpt-transcribe")
            }
            chatModelPreference?.let { preference ->
                setModelEntries(preference, models.filter { it.startsWith("gpt-") && !it.contains("transcribe") }, "gpt-4o-mini")
            }
            Log.d("VoiceSettings", "Models of " + context.packageName + ": " + models)
        }
    }

    companion object {
        /** The models become the list's choices; a stored model the list lacks falls back to the default. */
        @JvmStatic fun setModelEntries(preference: ListPreference, models: List<String>, default: String) {
            if (models.isEmpty()) return
            preference.entries = models.toTypedArray()
            preference.entryValues = models.toTypedArray()
            if (preference.value !in models) {
                preference.value = if (default in models) default else models[0]
            }
        }
    }
}
