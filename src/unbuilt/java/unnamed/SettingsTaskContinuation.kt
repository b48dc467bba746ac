/*
 * Suspend bodies for settings-screen work: queuing a message to an actor-style consumer, reading
 * and writing DataStore preferences, and running contact import and phrase moving on
 * Dispatchers.IO before closing their progress dialogs and reporting the outcome. The last
 * function fetches the OpenAI model list, filters it into chat and transcription choices, caches
 * both lists in SharedPreferences and updates the voice settings fragment. None of these functions
 * calls another.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.core.R
import tw.torrevex.preference.PhrasesToSDPreference
import tw.torrevex.preference.ZhuYinIMEVoiceSettingsFragment
import java.text.MessageFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

suspend fun settingsTaskCase0(collector: FlowCollector<Any?>, channelFlow: s40, scope: CoroutineScope) {
    co1.h(collector, channelFlow.e(scope), true)
}

/**
 * Packs transform, a new acknowledgement and the store's current state into one message, offers it
 * to the store's actor, and returns what ack.q() yields for that message.
 */
suspend fun settingsTaskCase1(store: em0, transform: suspend (Any?) -> Any?, scope: CoroutineScope): Any? {
    val ack = ka0()
    val state: ln3 = store.h.w()
    val message = s82(transform, ack, state, scope.coroutineContext)
    val actor: tg3 = store.l
    val sendResult = (actor.d as b00).l(message)
    // A v40 result becomes an exception: its a field when that is set, otherwise a
    // ClosedSendChannelException.
    if (sendResult is v40) {
        throw (sendResult.a ?: ClosedSendChannelException("Channel was closed normally"))
    }
    // Any result other than w40 counts as delivered; a w40 result fails this check with
    // IllegalStateException.
    check(sendResult !is w40)
    // The first queued message starts the consumer.
    if (((actor.e as oc1).a as AtomicInteger).getAndIncrement() == 0) {
        (actor.b as CoroutineScope).launch(block = j61(actor, null, 1))
    }
    return ack.q()
}

suspend fun settingsTaskCase2(dialog: WaitingDialog, activity: FragmentActivity, fragment: ImportContactsDialogFragment) {
    // A null import result is reported as zero imported and no skipped contacts.
    val result = withContext(Dispatchers.IO, ContactsImportTask(fragment, activity, dialog, null)) as ContactsImportResult?
    try {
        // The progress dialog is closed and its static holder cleared first; an
        // IllegalArgumentException from here on is caught below and ends the method without a
        // summary dialog.
        dialog.dismiss()
        ImportContactsDialogFragment.progressDialog = null
        ImeEngine.instance?.refresh()
        val importInfo = activity.getString(R.string.totally_import_info)
        var format: String = MessageFormat.format(importInfo, result?.importedCount ?: 0)
        val skipped = result?.skippedContacts
        val length: Int = if (skipped !== null) skipped.size else 0
        // Example: with 12 imported and 3 skipped, the message is the import text formatted with
        // 12 followed directly by the skipped text formatted with 3; with no skipped contacts only
        // the first part appears.
        if (length > 0) {
            val skippedInfo = activity.getString(R.string.skipped_contacts_info)
            format = format + MessageFormat.format(skippedInfo, length)
        }
        val builder = w52(activity, 0)
        (builder.c as mb).g = format
        builder.w(R.string.pref_import_contacts_title)
        val params = builder.c as mb
        params.c = R.mipmap.ic_launcher
        builder.v("OK", DialogButtonListener(3))
        builder.p()
    } catch (e: IllegalArgumentException) {
    }
}

/**
 * Returns the stored entry for key from the preferences snapshot, or defaultValue when no snapshot
 * is obtained or key has no value, so a missing key and a null value give the same result.
 */
suspend fun settingsTaskCase3(store: PreferenceStore, key: ul2, defaultValue: Any?): Any? {
    val data = store.dataStore.data
    val preferences = h61.c(data) as xb2?
    if (preferences != null) {
        var value = preferences.a.get(key)
        // Byte arrays are handed out as copies.
        if (value is ByteArray) {
            // A caller that changes the returned array leaves the stored bytes untouched.
            value = value.copyOf()
        }
        if (value != null) {
            return value
        }
    }
    return defaultValue
}

suspend fun settingsTaskCase4(store: PreferenceStore, key: ul2, value: Long?): Any? {
    // Submits a LongPreferenceUpdate for key through the store's DataStore, passing value as given
    // (null included), and returns the result of that call.
    return store.dataStore.a(dl2(LongPreferenceUpdate(key, value, null), null, 1))
}

suspend fun settingsTaskCase5(dialog: WaitingDialog, activity: FragmentActivity, fragment: PhrasesToSDDialogFragment) {
    // A negative result from the move task shows a failure dialog with a Close button; zero or
    // more reloads the settings of the current activity, if one is held. The preference is
    // refreshed in both cases.
    val i: Int = (withContext(Dispatchers.IO, PhrasesMoveTask(fragment, activity, dialog, null)) as Number).toInt()
    try {
        dialog.dismiss()
        PhrasesToSDDialogFragment.progressDialog = null
        if (i < 0) {
            val builder = w52(activity, 0)
            (builder.c as mb).g = "移動詞庫失敗!!!"
            builder.v("Close", DialogButtonListener(5))
            builder.p()
        } else {
            CurrentActivityHolder.current()?.reloadSettings()
        }
        (fragment.preference as PhrasesToSDPreference).refresh()
    } catch (e: IllegalArgumentException) {
    }
}

/**
 * Fetches the model list with apiKey, keeps the ids that pass the chat and transcription filters,
 * caches each non-empty list and updates the fragment; any Exception along the way is logged and
 * ends the method.
 */
suspend fun settingsTaskCase6(fragment: ZhuYinIMEVoiceSettingsFragment, apiKey: String) {
    try {
        @Suppress("UNCHECKED_CAST")
        val models = withContext(Dispatchers.IO, ModelListFetchTask(apiKey, null)) as List<da2>
        val list: MutableList<String> = ArrayList()
        val it: Iterator<da2> = models.iterator()
        while (it.hasNext()) {
            list.add(it.next().a.getRequired("id") as String)
        }
        val now: LocalDate = LocalDate.now(ZoneOffset.UTC)
        val arrayList = ArrayList<da2>()
        val it2 = models.iterator()
        while (it2.hasNext()) {
            val model = it2.next()
            // Dates are compared in UTC: a model whose shutdown_date is today or earlier is
            // dropped, and one whose date cannot be read is treated as having no date.
            val optional: Any? = try {
                model.e.getOptional("shutdown_date").orElse(null) as LocalDate?
            } catch (e: Throwable) {
                null
            }
            // Models already shut down are left out.
            if (optional == null || (optional as LocalDate).isAfter(now)) {
                arrayList.add(model)
            }
        }
        val arrayList2 = ArrayList<String>()
        val it3 = arrayList.iterator()
        while (it3.hasNext()) {
            arrayList2.add(it3.next().a.getRequired("id") as String)
        }
        val arrayList3 = ArrayList<String>()
        val it4 = arrayList2.iterator()
        while (it4.hasNext()) {
            val str = it4.next()
            // A chat id must start with gpt-, o1-, o3 or o4 and contain none of the listed words
            // anywhere in it: gpt-4o-mini passes, gpt-4o-audio-preview fails on audio, and any id
            // that merely contains the letters ada also fails.
            if (((str.startsWith("gpt-") || str.startsWith("o1-") || str.startsWith("o3") || str.startsWith("o4")) && !str.contains("instruct") && !str.contains("codex") && !str.contains("-pro") && !str.contains("text-") && !str.contains("davinci") && !str.contains("curie") && !str.contains("babbage") && !str.contains("ada") && !str.contains("realtime") && !str.contains("live") && !str.contains("audio") && !str.contains("tts") && !str.contains("search") && !str.contains("transcribe") && !str.contains("image")) && !str.contains("-latest") && !str.contains("-preview")) {
                // Ids ending in four, two and two digits joined by hyphens are dropped, so
                // gpt-4o-2024-08-06 goes and gpt-4o stays.
                if (!Pattern.compile(".*-\\d{4}-\\d{2}-\\d{2}$").matcher(str).matches()) {
                    arrayList3.add(str)
                }
            }
        }
        val arrayList4 = ArrayList<ModelEntry>()
        val it5 = arrayList3.iterator()
        while (it5.hasNext()) {
            val str2 = it5.next()
            // Each entry uses the id for both of its fields.
            arrayList4.add(ModelEntry(str2, str2))
        }
        val arrayList5 = ArrayList<String>()
        val it6 = list.iterator()
        while (it6.hasNext()) {
            val str3 = it6.next()
            // Transcription ids come from the full list, before the shutdown-date filter:
            // whisper-1 and gpt-4o-transcribe pass, while gpt-4o-transcribe-diarize and any id
            // containing live or realtime do not.
            if ((str3.startsWith("whisper-") || (str3.contains("transcribe") && !str3.endsWith("transcribe-diarize"))) && !(str3.contains("live") || str3.contains("realtime"))) {
                arrayList5.add(str3)
            }
        }
        // The cache and the chat preference change only when at least one chat model survived the
        // filters, so an empty result leaves the previous cache in place.
        if (!arrayList4.isEmpty()) {
            val context = fragment.context
            if (context !== null) {
                // Both cache writes set the same cache_timestamp key, so it records whichever list
                // was written last.
                context.getSharedPreferences("openai_models_cache", 0)?.edit()?.putString("cached_chat_models_v2", arrayList4.joinToString(",", transform = EntryTransform(25)))?.putLong("cache_timestamp", System.currentTimeMillis())?.apply()
            }
            val listPreference = fragment.chatModelPreference
            val listPreference2 = listPreference
            if (listPreference !== null) {
                ZhuYinIMEVoiceSettingsFragment.setModelEntries(listPreference2, arrayList4, "gpt-6-luna")
            }
            Log.d("VoiceSettingsFragment", "Fetched ${arrayList4.size} chat models from OpenAI API")
        }
        if (!arrayList5.isEmpty()) {
            val context2 = fragment.context
            if (context2 !== null) {
                val sharedPreferences = context2.getSharedPreferences("openai_models_cache", 0)
                val listKey: String = arrayList5.joinToString(",")
                sharedPreferences?.edit()?.putString("cached_transcription_models", listKey)?.putLong("cache_timestamp", System.currentTimeMillis())?.apply()
            }
            fragment.updateTranscriptionModels()
            Log.d("VoiceSettingsFragment", "Fetched ${arrayList5.size} transcription models from OpenAI API")
        }
    } catch (e: Exception) {
        // Nothing is rethrown, and a list whose write was not reached keeps its earlier cached
        // value.
        Log.e("VoiceSettingsFragment", "Failed to fetch models from OpenAI API", e)
    }
}
