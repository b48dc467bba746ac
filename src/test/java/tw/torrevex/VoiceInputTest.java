package tw.torrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.preference.ListPreference;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.preference.ZhuYinIMEVoiceSettingsFragment;
import tw.torrevex.stubs.OpenAiStandIn;

import unnamed.RequestHolder;

/**
 * Voice input from the candidate bar's microphone: the recording goes to the transcription API
 * (the local stand-in) and its text into the field; the voice settings list the API's models.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private final OpenAiStandIn openAi = new OpenAiStandIn();

    @After
    public void stop() {
        openAi.stop();
    }

    private ImeHost host(String apiKey) throws Exception {
        return host(apiKey, "");
    }

    /** Starts the IME, types the keys and presses the microphone. */
    private ImeHost host(String apiKey, String keys) throws Exception {
        openAi.setApiKey("sk-test");
        ImeHost.preferences("openai_api_key", apiKey, "openai_base_url", openAi.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ImeHost host = new ImeHost();
        host.type(keys);
        View mic = host.ime.candidateBar.findViewById(R.id.speech_recognition);
        long now = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The voice view that took the keyboard's place. */
    private static RequestHolder voiceView(ImeHost host) {
        View speak = host.ime.getWindow().getWindow().getDecorView().findViewById(R.id.btn_speak);
        return (RequestHolder) speak.getParent().getParent().getParent();
    }

    /** Speaks: the recorder's file gets what the microphone heard, then the recording stops. */
    private static String say(ImeHost host, String heard) throws Exception {
        RequestHolder view = voiceView(host);
        ToggleButton speak = view.findViewById(R.id.btn_speak);
        speak.performClick();
        File recording = new File(shadowOf(view.getMediaRecorder()).getOutputPath());
        Files.write(recording.toPath(), heard.getBytes(StandardCharsets.UTF_8));
        speak.performClick();
        TextView result = view.findViewById(R.id.result_text);
        TextView error = view.findViewById(R.id.btn_error);
        ImeHost.waitFor(() -> result.getText().length() > 0 || error.getVisibility() == View.VISIBLE);
        assertFalse(recording.exists());
        return error.getVisibility() == View.VISIBLE ? "error: " + error.getText() : result.getText().toString();
    }

    @Test
    public void spokenTextIsCommittedIntoTheField() throws Exception {
        ImeHost host = host("sk-test");
        assertEquals("你好嗎", say(host, "你好嗎"));
        RequestHolder voice = voiceView(host);
        voice.findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你好嗎", host.text());
        assertEquals("Bearer sk-test", openAi.getLastAuthorization());
        // The keyboard is back.
        assertNotNull(host.ime.keyboardView.getParent());
        assertNull(voice.getParent());
    }

    @Test
    public void micDropsTheCompositionInsteadOfCommittingBopomofo() throws Exception {
        ImeHost host = host("sk-test", "ㄊㄚㄇㄣ˙");
        say(host, "說完了");
        voiceView(host).findViewById(R.id.btn_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("說完了", host.text());
    }

    @Test
    public void voiceInputNeedsAnApiKey() throws Exception {
        ImeHost host = host("");
        assertEquals("error: OpenAI API金鑰無效或未設定", say(host, "你好"));
        assertEquals(0, openAi.requestLog().size());
    }

    @Test
    public void refusedKeyAndServerErrorsAreShown() throws Exception {
        ImeHost host = host("sk-wrong");
        assertEquals("error: OpenAI API金鑰無效或未設定", say(host, "你好"));
        openAi.setApiKey("sk-wrong");
        openAi.failNext(500);
        String error = say(host, "你好");
        assertEquals("error: 語音辨識失敗: ", error.substring(0, "error: 語音辨識失敗: ".length()));
    }

    @Test
    public void echoedPromptCountsAsNothingSaid() throws Exception {
        ImeHost host = host("sk-test");
        String prompt = host.ime.settings.getWhisperContext();
        assertEquals("error: 語音辨識失敗", say(host, prompt));
    }

    @Test
    public void voiceSettingsListTheModelsOfTheApi() throws Exception {
        openAi.setModels(List.of("gpt-transcribe", "whisper-1", "gpt-4o-mini", "gpt-4.1"));
        ImeHost.preferences("openai_api_key", "sk-standin", "openai_base_url", openAi.start());
        ZhuYinIMESettingsActivity activity = Robolectric.buildActivity(ZhuYinIMESettingsActivity.class).setup().get();
        ZhuYinIMEVoiceSettingsFragment fragment = new ZhuYinIMEVoiceSettingsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.settings_fragment_container, fragment).commitNow();
        ListPreference models = fragment.findPreference("whisper_model");
        ImeHost.waitFor(() -> models.getEntryValues().length == 2);
        assertArrayEquals(new CharSequence[] { "gpt-transcribe", "whisper-1" }, models.getEntryValues());
        assertArrayEquals(new CharSequence[] { "gpt-4o-mini", "gpt-4.1" }, fragment.chatModelPreference.getEntryValues());
    }
}
