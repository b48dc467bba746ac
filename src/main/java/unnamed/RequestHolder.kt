/*
 * Drives one voice input session from a view that the IME installs as its input view. The speak
 * toggle is the state switch: checking it checks the permission, picks the Bluetooth SCO path or
 * not, and starts MediaRecorder. Unchecking it tears down SCO, stops the recorder and launches
 * transcribeFile on the view's MainScope. A coroutine on the same scope polls the recorder's level
 * while mediaRecorder is non-null, so that field is the signal shared by the toggle handlers, the
 * SCO callbacks and the meter. close undoes all of this and returns to the keyboard view.
 */
package unnamed

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.openai.client.okhttp.OpenAIOkHttpClient
import com.openai.errors.UnauthorizedException
import java.io.File
import java.nio.file.Path
import kotlin.math.log10
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.ZhuYinIME
import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettings

/**
 * The voice input view that takes the keyboard's place: the speak button records with
 * MediaRecorder (through a connected Bluetooth headset's microphone once its SCO link is up, else
 * the built-in one), a second press sends the recording to the transcription API
 * (transcribeFile), the text is shown, and the send button commits it into the field.
 */
class RequestHolder(val ime: ZhuYinIME) : LinearLayout(ime) {
    /**
     * The !! throws at construction if the settings instance does not exist yet.
     */
    @JvmField val settings: ZhuYinIMESettings = ZhuYinIMESettings.instance!!
    /**
     * An array of one, so callers index [0] for the result text.
     */
    val predictionViews: Array<TextView>
    val actionView: View
    @JvmField val toggle: ToggleButton
    private val errorView: TextView
    /** The recording level meter (animated_recording_view). */
    val player: AnimatedRecordingView
    /** The loudest level heard, 20 × log10 of the recorder's maxAmplitude. */
    var peakVolume = 0.0
    /** Whether the recording view follows the level. */
    var volumeEnabled = true
    /** The recording goes through a Bluetooth headset's microphone (SCO). */
    var useSco = false
    private val audioManager = context.getSystemService(AudioManager::class.java)
    /**
     * The same instance is posted and removed, so removeCallbacks can cancel a pending timeout.
     */
    private val scoTimeout = VoiceScoTask(this, 2)
    /**
     * True only between registering scoReceiver and stopSco, so the receiver is unregistered
     * exactly once.
     */
    private var scoStarted = false
    private val scoReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // Only a CONNECTED update while no recorder runs starts recording; an update that
            // arrives after the timeout has already started the built-in microphone is ignored.
            if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) == AudioManager.SCO_AUDIO_STATE_CONNECTED && mediaRecorder == null) {
                // The timeout is cancelled, then VoiceScoTask state 0 is posted rather than
                // recording inside the broadcast.
                removeCallbacks(scoTimeout)
                post(VoiceScoTask(this@RequestHolder, 0))
            }
        }
    }
    /** The API keys the requests of this view used. */
    val activeKeys = HashSet<String>()
    /**
     * Non-null exactly while a recording runs; monitorVolume stops when this turns null.
     */
    var mediaRecorder: MediaRecorder? = null
    private var recording: File? = null
    /**
     * MainScope runs on the main thread, so the level poll and transcribeFile's continuations may
     * touch views directly.
     */
    private val scope = MainScope()

    init {
        inflate(context, R.layout.voice_recognition_view, this)
        predictionViews = arrayOf(findViewById(R.id.result_text))
        actionView = findViewById(R.id.btn_send)
        toggle = findViewById(R.id.btn_speak)
        errorView = findViewById(R.id.btn_error)
        player = findViewById(R.id.animated_recording_view)
        // Unchecking the toggle from code, as the failure paths do, also calls stopRecording,
        // which then finds no recorder and only runs stopSco.
        toggle.setOnCheckedChangeListener { _, checked -> if (checked) startRecording() else stopRecording() }
        actionView.setOnClickListener {
            // Whatever the result view shows is committed, even empty text, and then the view
            // closes.
            ime.commitText(predictionViews[0].text)
            close()
        }
        findViewById<View>(R.id.btn_return).setOnClickListener { close() }
    }

    private fun startRecording() {
        errorView.visibility = View.GONE
        actionView.visibility = View.GONE
        predictionViews[0].text = ""
        // Without the microphone permission nothing is recorded, and the toggle springs back.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showError(context.getString(R.string.no_permission))
            toggle.isChecked = false
            return
        }
        // The headset path is chosen only when an input device of type Bluetooth SCO is listed at
        // this moment.
        useSco = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
        restartRecognition()
    }

    /** Records at once, or with a headset after its SCO link is up; VoiceScoTask 2 ends the wait. */
    fun restartRecognition() {
        if (!useSco) return resume()
        // The receiver is registered before startBluetoothSco, so an early CONNECTED broadcast is
        // not missed.
        context.registerReceiver(scoReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
        scoStarted = true
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
        // If no CONNECTED update arrives within 3000 ms, scoTimeout runs.
        postDelayed(scoTimeout, SCO_TIMEOUT_MS)
    }

    /** The recorder starts on the microphone the audio route gives: the headset's while SCO is on. */
    fun resume() {
        // Each recording gets its own cache file, named by the current time in milliseconds.
        val file = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".m4a")
        try {
            val recorder = MediaRecorder(context)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            // The recorder is stored only after start succeeds, so a failed start leaves
            // mediaRecorder null.
            mediaRecorder = recorder
            recording = file
            // One poll per recording; it exits once stopRecording or close clears mediaRecorder.
            scope.launch { monitorVolume() }
        } catch (e: Exception) {
            Log.e("VoiceRecognitionView", "Cannot start recording", e)
            // On failure the file is deleted and the toggle unchecked, which runs stopRecording
            // and therefore stopSco.
            file.delete()
            showError(context.getString(R.string.recognition_failed))
            toggle.isChecked = false
        }
    }

    fun stopSco() {
        removeCallbacks(scoTimeout)
        // A second call, or a call without a prior SCO start, only removes the timeout.
        if (!scoStarted) return
        scoStarted = false
        context.unregisterReceiver(scoReceiver)
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
    }

    /** Samples every 100 ms until the recorder is null (a normal stop) or a read throws. */
    private suspend fun monitorVolume() {
        delay(100)
        while (true) {
            // The field is read once per pass into a local, so the null check and the read use the
            // same recorder.
            val recorder = mediaRecorder
            if (recorder == null) {
                Log.d("VoiceRecognitionView", "MediaRecorder is null, stopping volume monitoring.")
                return
            }
            try {
                val amplitude = recorder.maxAmplitude
                // A maxAmplitude of 1000 gives 20 × log10(1000) = 60; zero maps to 0.0
                // rather than log10's negative infinity.
                val level = if (amplitude > 0) 20.0 * log10(amplitude.toDouble()) else 0.0
                // peakVolume is only ever raised here.
                if (level > peakVolume) {
                    peakVolume = level
                }
                if (volumeEnabled) {
                    // At 60, (60 − 25) / 60 × 10 ≈ 5.83 is limited to 10 before the × 10.
                    player.volume = (((level - 25) / 60.0) * 10).toFloat().coerceAtMost(10f) * 10
                }
            } catch (e: IllegalStateException) {
                // getMaxAmplitude throws this once the recorder has left the recording state, and
                // that ends the poll.
                Log.e("VoiceRecognitionView", "MediaRecorder is not in a valid state for getMaxAmplitude()", e)
                return
            } catch (e: Exception) {
                Log.e("VoiceRecognitionView", "Error during volume monitoring: " + e.message, e)
                return
            }
            delay(100)
        }
    }

    private fun stopRecording() {
        stopSco()
        // SCO is stopped first, so the headset link and the receiver are torn down even when there
        // is no recorder.
        val recorder = mediaRecorder ?: return
        // The field is cleared before stop, so the poll stops using a recorder that is being
        // stopped.
        mediaRecorder = null
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example after a very short press; the file is still passed on.
            recorder.stop()
        } catch (e: RuntimeException) {
            Log.e("VoiceRecognitionView", "Cannot stop recording", e)
        }
        recorder.release()
        val file = recording ?: return
        recording = null
        // recording is cleared before the hand-off, so a later close does not delete a file that
        // is being transcribed.
        scope.launch { transcribeFile(this@RequestHolder, file) }
    }

    /** The user's OpenAI key from the voice settings; null when none is set. */
    fun obtainApiKey(): String? = settings.openaiApiKey?.trim()?.takeIf { it.isNotEmpty() }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    /**
     * An unauthorized error gets its own message; any other error shows the generic failure text
     * with the exception message appended.
     */
    fun errorMessage(e: Exception): String =
        if (e is UnauthorizedException) context.getString(R.string.openai_error_unauthorized)
        else context.getString(R.string.recognition_failed) + ": " + e.message

    /** The transcription of the recording, from the API at the openai_base_url setting. */
    suspend fun transcribe(apiKey: String, path: Path): String? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher with a new client per call, closed in finally whether the
        // transcription returns or throws.
        val client = OpenAIOkHttpClient.builder().apiKey(apiKey).baseUrl(baseUrl(settings)).build()
        try {
            AudioTranscriber(path, this@RequestHolder, client).transcribe()
        } finally {
            client.close()
        }
    }

    /** The refining request of the ai_refiner settings is not in the code: the raw text stays. */
    fun refineText(apiKey: String, text: String): String? = null

    /** Back to the keyboard; a recording still running is dropped. */
    fun close() {
        // The recorder is released without stop, so a running recording is dropped; a file already
        // handed to transcribeFile is untouched because recording was cleared then.
        stopSco()
        mediaRecorder?.release()
        mediaRecorder = null
        recording?.delete()
        // A cancelled MainScope cannot launch again, so this view cannot start another session,
        // and a transcription in flight never reaches the field.
        scope.cancel()
        ime.setInputView(ime.keyboardView)
    }

    companion object {
        /** How long a headset's SCO link may take before the built-in microphone records. */
        const val SCO_TIMEOUT_MS = 3000L

        /**
         * When the preference is missing, the public API endpoint is used.
         */
        @JvmStatic fun baseUrl(settings: ZhuYinIMESettings): String =
            settings.sharedPref.getString("openai_base_url", null) ?: "https://api.openai.com/v1"

        /**
         * A transcription of silence: nothing, or the prompt or context of the voice settings
         * given back as if it had been said.
         */
        @JvmStatic fun isHallucination(text: String): Boolean {
            val said = text.trim()
            val settings = ZhuYinIMESettings.instance
            // With a whisperPrompt of " hello ", a text of "hello\n" matches once both are
            // trimmed; with no settings instance, only empty text counts.
            return said.isEmpty() || settings != null &&
                (said == settings.whisperPrompt?.trim() || said == settings.whisperContext?.trim())
        }

        /** The keywords of the voice settings, separated by commas or new lines. */
        @JvmStatic fun parseKeywords(text: String): ArrayList<String> =
            ArrayList(text.split(',', '，', '、', '\n').map { it.trim() }.filter { it.isNotEmpty() })
    }
}
