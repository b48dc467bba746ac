package unnamed

import android.Manifest
import android.content.pm.PackageManager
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tw.torrevex.ZhuYinIME
import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettings

/**
 * The voice input view that takes the keyboard's place: the speak button records with
 * MediaRecorder, a second press sends the recording to the transcription API
 * (transcribeFile), the text is shown, and the send button commits it into the field.
 */
class RequestHolder(val ime: ZhuYinIME) : LinearLayout(ime) {
    @JvmField val settings: ZhuYinIMESettings = ZhuYinIMESettings.instance!!
    val predictionViews: Array<TextView>
    val actionView: View
    val toggle: ToggleButton
    private val errorView: TextView
    /** The API keys the requests of this view used. */
    val activeKeys = HashSet<String>()
    var mediaRecorder: MediaRecorder? = null
    private var recording: File? = null
    private val scope = MainScope()

    init {
        inflate(context, R.layout.voice_recognition_view, this)
        predictionViews = arrayOf(findViewById(R.id.result_text))
        actionView = findViewById(R.id.btn_send)
        toggle = findViewById(R.id.btn_speak)
        errorView = findViewById(R.id.btn_error)
        toggle.setOnCheckedChangeListener { _, checked -> if (checked) startRecording() else stopRecording() }
        actionView.setOnClickListener {
            ime.commitText(predictionViews[0].text)
            close()
        }
        findViewById<View>(R.id.btn_return).setOnClickListener { close() }
    }

    private fun startRecording() {
        errorView.visibility = View.GONE
        actionView.visibility = View.GONE
        predictionViews[0].text = ""
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showError(context.getString(R.string.no_permission))
            toggle.isChecked = false
            return
        }
        val file = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".m4a")
        try {
            val recorder = MediaRecorder(context)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            mediaRecorder = recorder
            recording = file
        } catch (e: Exception) {
            Log.e("VoiceRecognitionView", "Cannot start recording", e)
            file.delete()
            showError(context.getString(R.string.recognition_failed))
            toggle.isChecked = false
        }
    }

    private fun stopRecording() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            Log.e("VoiceRecognitionView", "Cannot stop recording", e)
        }
        recorder.release()
        val file = recording ?: return
        recording = null
        scope.launch { transcribeFile(this@RequestHolder, file) }
    }

    /** The user's OpenAI key from the voice settings; null when none is set. */
    fun obtainApiKey(): String? = settings.openaiApiKey?.trim()?.takeIf { it.isNotEmpty() }

    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
    }

    fun errorMessage(e: Exception): String =
        if (e is UnauthorizedException) context.getString(R.string.openai_error_unauthorized)
        else context.getString(R.string.recognition_failed) + ": " + e.message

    /** The transcription of the recording, from the API at the openai_base_url setting. */
    suspend fun transcribe(apiKey: String, path: Path): String? = withContext(Dispatchers.IO) {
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
        mediaRecorder?.release()
        mediaRecorder = null
        recording?.delete()
        scope.cancel()
        ime.setInputView(ime.keyboardView)
    }

    companion object {
        @JvmStatic fun baseUrl(settings: ZhuYinIMESettings): String =
            settings.sharedPref.getString("openai_base_url", null) ?: "https://api.openai.com/v1"

        /**
         * A transcription of silence: nothing, or the prompt or context of the voice settings
         * given back as if it had been said.
         */
        @JvmStatic fun isHallucination(text: String): Boolean {
            val said = text.trim()
            val settings = ZhuYinIMESettings.instance
            return said.isEmpty() || settings != null &&
                (said == settings.whisperPrompt?.trim() || said == settings.whisperContext?.trim())
        }

        /** The keywords of the voice settings, separated by commas or new lines. */
        @JvmStatic fun parseKeywords(text: String): ArrayList<String> =
            ArrayList(text.split(',', '，', '、', '\n').map { it.trim() }.filter { it.isNotEmpty() })
    }
}
