/*
 * Drives voice input end to end against a local server, openAi, that serves the transcription API
 * and is stopped after every test. host writes the API key and the server's base URL into the
 * preferences, grants the microphone permission and taps the microphone. voiceView then finds the
 * view that took the keyboard's place. say records by writing the words into the recorder's output
 * file, whose text comes back as the transcript. Tests then send the result, check what reached
 * the server, or check the headset path, the level meter, the error texts and the voice settings
 * screen.
 */
package tw.torrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.preference.ZhuYinIMEVoiceSettingsFragment;
import tw.torrevex.stubs.OpenAiStandIn;

import unnamed.AnimatedRecordingView;
import unnamed.RequestHolder;

/**
 * Voice input from the candidate bar's microphone: the recording goes to the transcription API
 * (the local stand-in) and its text into the field; the voice settings list the API's models.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    /**
     * One server per test instance; each test sets its key, models or failures before use.
     */
    private final OpenAiStandIn openAi = new OpenAiStandIn();

    @After
    public void stop() {
        // Runs after every test, pass or fail, so no server is left listening.
        openAi.stop();
    }

    private ImeHost host(String apiKey) throws Exception {
        // No keys are typed before the microphone.
        return host(apiKey, "");
    }

    /** Starts the IME, types the keys and presses the microphone. */
    private ImeHost host(String apiKey, String keys) throws Exception {
        // Sets the key the server expects; apiKey is what the IME sends, so passing another key
        // gets the request refused.
        openAi.setApiKey("sk-test");
        // start() returns the server's base URL, which goes into the preference the IME uses for
        // the API.
        ImeHost.preferences("openai_api_key", apiKey, "openai_base_url", openAi.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ImeHost host = new ImeHost();
        host.type(keys);
        View mic = host.ime.candidateBar.findViewById(R.id.speech_recognition);
        // A down and then an up 30 ms later make a tap at (1, 1) in the microphone's own
        // coordinates.
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling lets the voice view take the keyboard's place before the caller looks for it.
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The voice view that took the keyboard's place. */
    private static RequestHolder voiceView(ImeHost host) {
        // Searched from the IME window's decor view, where the voice view is placed.
        View speak = host.ime.getWindow().getWindow().getDecorView().findViewById(R.id.btn_speak);
        // The speak button sits three layout levels below the RequestHolder; a change in that
        // nesting makes this cast fail.
        return (RequestHolder) speak.getParent().getParent().getParent();
    }

    /** Speaks: the recorder's file gets what the microphone heard, then the recording stops. */
    private static String say(ImeHost host, String heard) throws Exception {
        RequestHolder view = voiceView(host);
        ToggleButton speak = view.findViewById(R.id.btn_speak);
        // The first click starts the recorder.
        speak.performClick();
        // The words are written as UTF-8 to the recorder's output path, reach the server in place
        // of audio and come back as the result.
        File recording = new File(shadowOf(view.getMediaRecorder()).getOutputPath());
        Files.write(recording.toPath(), heard.getBytes(StandardCharsets.UTF_8));
        // The second click stops the recording; the answer arrives later, so it is waited for
        // below.
        speak.performClick();
        TextView result = view.findViewById(R.id.result_text);
        TextView error = view.findViewById(R.id.btn_error);
        ImeHost.waitFor(() -> result.getText().length() > 0 || error.getVisibility() == View.VISIBLE);
        // The recording file is gone once the answer is in.
        assertFalse(recording.exists());
        // Errors come back with an "error: " prefix, so callers compare one string either way.
        return error.getVisibility() == View.VISIBLE ? "error: " + error.getText() : result.getText().toString();
    }

    @Test
    public void spokenTextIsCommittedIntoTheField() throws Exception {
        ImeHost host = host("sk-test");
        assertEquals("你好嗎", say(host, "你好嗎"));
        RequestHolder voice = voiceView(host);
        // Send commits the shown result into the field.
        voice.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你好嗎", host.text());
        // The key from the preferences went out as a Bearer Authorization header.
        assertEquals("Bearer sk-test", openAi.getLastAuthorization());
        // The keyboard is back.
        assertNotNull(host.ime.keyboardView.getParent());
        assertNull(voice.getParent());
    }

    /** A Bluetooth headset is connected and the speak button pressed: its SCO link is asked for first. */
    private static RequestHolder speakWithHeadset(ImeHost host, AudioManager audio) {
        // The headset joins as a Bluetooth SCO input device.
        shadowOf(audio).addInputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build(), false);
        RequestHolder view = voiceView(host);
        view.findViewById(R.id.btn_speak).performClick();
        // Pressing speak with a headset turns the SCO link on and holds off the recorder, which
        // stays null until the link is up.
        assertTrue(audio.isBluetoothScoOn());
        assertNull(view.getMediaRecorder());
        return view;
    }

    @Test
    public void headsetMicrophoneRecordsOnceItsScoLinkIsUp() throws Exception {
        ImeHost host = host("sk-test");
        AudioManager audio = host.ime.getSystemService(AudioManager.class);
        RequestHolder view = speakWithHeadset(host, audio);
        // The SCO state broadcast reporting connected is what lets recording begin.
        host.ime.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        ShadowLooper.idleMainLooper();
        assertNotNull(view.getMediaRecorder());
        // Idling through the whole SCO timeout after the link is up leaves SCO on.
        ShadowLooper.idleMainLooper(RequestHolder.SCO_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertTrue(audio.isBluetoothScoOn());
    }

    @Test
    public void builtInMicrophoneRecordsWhenTheScoLinkTimesOut() throws Exception {
        ImeHost host = host("sk-test");
        AudioManager audio = host.ime.getSystemService(AudioManager.class);
        RequestHolder view = speakWithHeadset(host, audio);
        // No connected broadcast arrives, so at SCO_TIMEOUT_MS SCO goes off and recording starts
        // on the built-in microphone.
        ShadowLooper.idleMainLooper(RequestHolder.SCO_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertFalse(audio.isBluetoothScoOn());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(view.getMediaRecorder()).getState());
    }

    /** A microphone hearing a steady maxAmplitude of 1000, 60 dB. */
    @Implements(MediaRecorder.class)
    public static class LoudMicrophone extends ShadowMediaRecorder {
        /**
         * Every level poll reads 1000, and 20 × log10(1000) = 60, the peak the test expects.
         */
        @Implementation
        protected int getMaxAmplitude() {
            return 1000;
        }
    }

    /**
     * Runs under LoudMicrophone so the level is fixed.
     */
    @Test
    @Config(shadows = LoudMicrophone.class)
    public void recordingViewShowsTheLevel() throws Exception {
        RequestHolder view = voiceView(host("sk-test"));
        view.findViewById(R.id.btn_speak).performClick();
        // 100 ms of looper time lets the level polling run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(60.0, view.getPeakVolume(), 1e-9);
        AnimatedRecordingView meter = view.findViewById(R.id.animated_recording_view);
        // For a 60 dB peak the meter reads (60 - 25) / 60 × 100 ≈ 58.33.
        assertEquals((60 - 25) / 60f * 10 * 10, meter.getVolume(), 1e-3);
    }

    @Test
    public void micDropsTheCompositionInsteadOfCommittingBopomofo() throws Exception {
        // ㄊㄚㄇㄣ˙ is still being composed when the microphone is tapped.
        ImeHost host = host("sk-test", "ㄊㄚㄇㄣ˙");
        say(host, "說完了");
        voiceView(host).findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        // Only the spoken text is in the field: the Bopomofo composition was dropped, not
        // committed.
        assertEquals("說完了", host.text());
    }

    @Test
    public void voiceInputNeedsAnApiKey() throws Exception {
        ImeHost host = host("");
        assertEquals("error: OpenAI API金鑰無效或未設定", say(host, "你好"));
        // The missing key is caught before any request, so the server logs none.
        assertEquals(0, openAi.requestLog().size());
    }

    @Test
    public void refusedKeyAndServerErrorsAreShown() throws Exception {
        ImeHost host = host("sk-wrong");
        // The IME sends sk-wrong while the server expects sk-test, and the refusal shows the same
        // text as a missing key.
        assertEquals("error: OpenAI API金鑰無效或未設定", say(host, "你好"));
        // Now the keys match, so the next request reaches the failure set by failNext(500).
        openAi.setApiKey("sk-wrong");
        openAi.failNext(500);
        String error = say(host, "你好");
        // Only the prefix is compared; the server's error detail follows it.
        assertEquals("error: 語音辨識失敗: ", error.substring(0, "error: 語音辨識失敗: ".length()));
    }

    @Test
    public void echoedPromptCountsAsNothingSaid() throws Exception {
        ImeHost host = host("sk-test");
        // getWhisperContext gives the prompt the IME sends; a transcript equal to it is reported
        // as a failure with no detail.
        String prompt = host.ime.settings.getWhisperContext();
        assertEquals("error: 語音辨識失敗", say(host, prompt));
    }

    /** The voice settings as the settings screen's entry opens them. */
    private static ZhuYinIMEVoiceSettingsFragment voiceSettings() {
        // Builds and starts the settings activity, then opens the voice entry, which puts the
        // voice fragment into the same container.
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container))
                .findPreference("pref_voice_settings").performClick();
        ShadowLooper.idleMainLooper();
        return (ZhuYinIMEVoiceSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
    }

    @Test
    public void voiceSettingsChangedOnTheScreenReachTheIme() throws Exception {
        ImeHost host = host("sk-test");
        ZhuYinIMEVoiceSettingsFragment fragment = voiceSettings();
        ((ListPreference) fragment.findPreference("whisper_model")).setValue("whisper-1");
        ((ListPreference) fragment.findPreference("whisper_language")).setValue("en");
        ((EditTextPreference) fragment.findPreference("whisper_prompt")).setText("早安");
        // The host was built before these changes, so the request below shows the IME taking up
        // settings changed afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals("你好嗎", say(host, "你好嗎"));
        // Each field the server saw maps to its list of values, one value each here.
        assertEquals(List.of("whisper-1"), openAi.getLastFields().get("model"));
        assertEquals(List.of("en"), openAi.getLastFields().get("language"));
        assertEquals(List.of("早安"), openAi.getLastFields().get("prompt"));
    }

    @Test
    public void voiceSettingsListTheModelsOfTheApi() throws Exception {
        // Eleven models, of which only two end up as transcription models and two as chat models.
        openAi.setModels(List.of("gpt-transcribe", "whisper-1", "gpt-4o-transcribe-diarize", "gpt-realtime", "gpt-4o-mini",
                "gpt-4.1", "gpt-4o-2024-08-06", "gpt-4o-audio-preview", "text-davinci-003", "gpt-4.5-preview", "gpt-4.5"));
        // gpt-4.5, given a shutdown date, ends up in neither list.
        openAi.setShutdownDate("gpt-4.5", "2024-01-04");
        ImeHost.preferences("openai_api_key", "sk-standin", "openai_base_url", openAi.start());
        ZhuYinIMEVoiceSettingsFragment fragment = voiceSettings();
        ListPreference models = fragment.findPreference("whisper_model");
        // The lists fill in after the screen opens, so the test waits until the model list has two
        // entries.
        ImeHost.waitFor(() -> models.getEntryValues().length == 2);
        assertArrayEquals(new CharSequence[] { "gpt-transcribe", "whisper-1" }, models.getEntryValues());
        assertArrayEquals(new CharSequence[] { "gpt-4o-mini", "gpt-4.1" }, fragment.chatModelPreference.getEntryValues());
        // Kept for the next time the settings open.
        assertEquals("gpt-transcribe,whisper-1", fragment.requireContext().getSharedPreferences("openai_models_cache", 0)
                .getString("cached_transcription_models", null));
    }
}
