/*
 * Shows the voice input preferences and keeps the two model lists in step with the models the
 * OpenAI API offers to the stored key. onCreatePreferences first fills the transcription list from
 * the openai_models_cache file, then fetches; a fetch also runs whenever the key changes. Fetched
 * ids are filtered, cached as comma-joined strings, and given to setModelEntries, which keeps the
 * stored choice valid.
 */
package tw.torrevex.preference

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.core.R
import unnamed.ModelListFetcher
import unnamed.RequestHolder

/**
 * The voice input settings of R.xml.voice_prefs: OpenAI key, models, language, prompts. The
 * model lists are the ones the API offers to the key. Every change is read again by the IME.
 */
class ZhuYinIMEVoiceSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    @JvmField var chatModelPreference: ListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.voice_prefs, rootKey)
        // Kept in a field because each fetch refills its choices.
        chatModelPreference = findPreference("ai_refiner_model")
        // Cached models fill the list at once, before the network answers.
        updateTranscriptionModels()
        fetchModels()
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        (activity as? ZhuYinIMESettingsActivity)?.onSettingsChanged()
        // A new key may be offered other models, so its lists are fetched again.
        if (key == "openai_api_key") {
            fetchModels()
        }
    }

    /** The transcription models last fetched become the model list's choices. */
    fun updateTranscriptionModels() {
        // The cache holds ids joined by commas; with nothing cached, the list keeps its XML
        // choices.
        val cached = context?.getSharedPreferences("openai_models_cache", 0)?.getString("cached_transcription_models", null)
        val preference = findPreference<ListPreference>("whisper_model")
        if (cached != null && preference != null) {
            setModelEntries(preference, cached.split(","), "gpt-transcribe")
        }
    }

    /**
     * Lists the models the API offers to the key and keeps those the settings can use. Any
     * exception, including a failed fetch, is only logged, and the cached lists stay as they were.
     */
    fun fetchModels() {
        val settings = ZhuYinIMESettings.instance ?: return
        // A blank or whitespace-only key starts no request.
        val apiKey = settings.openaiApiKey?.trim()?.takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.launch {
            try {
                // The network call runs on the IO dispatcher; the rest of the coroutine continues
                // in the fragment's lifecycle scope.
                val models = withContext(Dispatchers.IO) { ModelListFetcher(apiKey, RequestHolder.baseUrl(settings)).fetch() }
                // Dates are compared in UTC. A model shutting down today is not after now and is
                // dropped, while one with no date or an unreadable date is kept.
                val now = LocalDate.now(ZoneOffset.UTC)
                // Models already shut down are left out. Plain substring tests, so "ada" drops every
                // id containing those letters. Dated snapshots such as "gpt-4o-2024-08-06" are
                // dropped, leaving only the undated alias.
                val chatModels = models.filter { model ->
                    runCatching { model.shutdownDate().orElse(null) }.getOrNull()?.isAfter(now) ?: true
                }.map { it.id() }.filter { id ->
                    (id.startsWith("gpt-") || id.startsWith("o1-") || id.startsWith("o3") || id.startsWith("o4")) &&
                        CHAT_EXCLUDED.none { id.contains(it) } && !id.matches(Regex(".*-\\d{4}-\\d{2}-\\d{2}$"))
                }
                // Transcription ids come from the full list, so shutdown dates do not filter them.
                // "whisper-1" and "gpt-4o-transcribe" pass; ids ending in "transcribe-diarize", or
                // containing "live" or "realtime", do not.
                val transcriptionModels = models.map { it.id() }.filter { id ->
                    (id.startsWith("whisper-") || id.contains("transcribe") && !id.endsWith("transcribe-diarize")) &&
                        !id.contains("live") && !id.contains("realtime")
                }
                // An empty result leaves the earlier cached list and the preference entries
                // untouched. Both caches share one cache_timestamp.
                val cache = context?.getSharedPreferences("openai_models_cache", 0)
                if (chatModels.isNotEmpty()) {
                    cache?.edit()?.putString("cached_chat_models_v2", chatModels.joinToString(","))
                        ?.putLong("cache_timestamp", System.currentTimeMillis())?.apply()
                    // A stored chat model missing from the new list falls back to gpt-6-luna if
                    // that is listed, else to the first id.
                    chatModelPreference?.let { setModelEntries(it, chatModels, "gpt-6-luna") }
                    Log.d("VoiceSettingsFragment", "Fetched ${chatModels.size} chat models from OpenAI API")
                }
                if (transcriptionModels.isNotEmpty()) {
                    cache?.edit()?.putString("cached_transcription_models", transcriptionModels.joinToString(","))
                        ?.putLong("cache_timestamp", System.currentTimeMillis())?.apply()
                    // Reads back the list just cached, so the transcription preference is filled
                    // the same way as at start.
                    updateTranscriptionModels()
                    Log.d("VoiceSettingsFragment", "Fetched ${transcriptionModels.size} transcription models from OpenAI API")
                }
            } catch (e: Exception) {
                // The coroutine's cancellation when the fragment's lifecycle ends is also an
                // Exception, so it lands here too.
                Log.e("VoiceSettingsFragment", "Failed to fetch models from OpenAI API", e)
            }
        }
    }

    companion object {
        /** Ids containing any of these are no chat models the refiner can use. */
        val CHAT_EXCLUDED = listOf("instruct", "codex", "-pro", "text-", "davinci", "curie", "babbage", "ada",
            "realtime", "live", "audio", "tts", "search", "transcribe", "image", "-latest", "-preview")

        /** The models become the list's choices; a stored model the list lacks falls back to the default. */
        @JvmStatic fun setModelEntries(preference: ListPreference, models: List<String>, default: String) {
            // An empty list changes nothing and keeps the earlier choices.
            if (models.isEmpty()) return
            // The shown names and the stored values are the same ids.
            preference.entries = models.toTypedArray()
            preference.entryValues = models.toTypedArray()
            // For example, a stored whisper-1 stays with the list [whisper-1, gpt-4o-transcribe];
            // with the list [a, b] and the default absent, a is stored.
            if (preference.value !in models) {
                // Assigning value writes the shared preferences, which triggers
                // onSharedPreferenceChanged and a keyboard rebuild.
                preference.value = if (default in models) default else models[0]
            }
        }
    }
}
