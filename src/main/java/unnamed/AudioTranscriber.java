/*
 * Transcribes a recorded audio file through the OpenAI client, choosing request fields by model
 * family: names starting "whisper-" get the Whisper prompt and one language, while names starting
 * "gpt-transcribe" get the context text, a languages list and parsed keywords. The constructor
 * only stores the path, the request holder whose settings drive every option, and the client.
 * transcribe() reads those settings, builds the params, calls the API synchronously and trims
 * trailing whitespace from the returned text. Any failure, including checked I/O exceptions,
 * leaves the method unchecked through sneakyThrow.
 */
package unnamed;

import android.util.Log;

import com.openai.client.OpenAIClient;
import com.openai.core.MultipartField;
import com.openai.models.audio.AudioModel;
import com.openai.models.audio.transcriptions.TranscriptionCreateParams;
import com.openai.models.audio.transcriptions.TranscriptionCreateResponse;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tw.torrevex.preference.ZhuYinIMESettings;

/**
 * Sends a recording to the transcription API with the voice settings' model, prompt, language
 * and keywords, and returns the text.
 */
public final class AudioTranscriber {
    public final Path audioPath;
    public final RequestHolder request;
    public final OpenAIClient client;

    public AudioTranscriber(Path audioPath,
                            RequestHolder request,
                            OpenAIClient client) {
        this.audioPath = audioPath;
        this.request = request;
        this.client = client;
    }

    /** Runs on a background thread. */
    public final String transcribe() {
        try {
            Path filePath = this.audioPath;
            Log.d("VoiceRecognitionView", "Attempting to transcribe audio file: " + filePath.toAbsolutePath().toString());
            ZhuYinIMESettings cfg = this.request.settings;
            // An unset model falls back to "gpt-transcribe", which also makes isGptModel true
            // below.
            String model = cfg.getWhisperModel() != null ? cfg.getWhisperModel() : "gpt-transcribe";
            boolean isWhisperModel = model.startsWith("whisper-");
            boolean isGptModel = model.startsWith("gpt-transcribe");
            // Only whisper-prefixed models use the prompt setting; every other model, including
            // unrecognised names, sends the context text as its prompt.
            String prompt = isWhisperModel
                    ? (cfg.getWhisperPrompt() != null ? cfg.getWhisperPrompt() : "")
                    : (cfg.getWhisperContext() != null ? cfg.getWhisperContext() : "");
            String language = (cfg.getWhisperLanguage() != null ? cfg.getWhisperLanguage() : "").trim();
            TranscriptionCreateParams.Builder transcriptionBuilder = TranscriptionCreateParams.builder();
            // The empty options array means the default, plain read open.
            InputStream inputStream = Files.newInputStream(filePath, Arrays.copyOf(new OpenOption[0], 0));
            Path fileName = filePath.getFileName();
            String fileNameText;
            if (fileName != null) {
                fileNameText = fileName.toString();
            } else {
                fileNameText = null;
            }
            // A path with no file-name component, such as a bare root, is sent with an empty
            // filename.
            transcriptionBuilder.file(MultipartField.<InputStream>builder().value(inputStream)
                    .filename(fileNameText == null ? "" : fileNameText).build());
            transcriptionBuilder.model(AudioModel.of(model));
            if (prompt.length() > 0) {
                transcriptionBuilder.prompt(prompt);
            }

            // A model matching neither prefix gets no language field even when one is configured.
            if (language.length() > 0) {
                if (isWhisperModel) {
                    transcriptionBuilder.language(language);
                } else if (isGptModel) {
                    transcriptionBuilder.languages(Collections.singletonList(language));
                }
            }

            if (isGptModel) {
                String keywordText = cfg.getWhisperKeywords();
                // Null keyword text is treated as empty, so no keywords field is sent.
                List<String> keywords = RequestHolder.parseKeywords(keywordText == null ? "" : keywordText);
                if (!keywords.isEmpty()) {
                    transcriptionBuilder.keywords(keywords);
                }
            }

            TranscriptionCreateResponse response = this.client.audio().transcriptions().create(transcriptionBuilder.build());
            String text = response.asTranscription().text();
            // Strip trailing whitespace only.
            int end = text.length() - 1;
            // For "hello \n", end starts at 6 and stops at 4, giving "hello"; all-whitespace text
            // leaves end at -1 and yields "".
            while (end >= 0 && Character.isWhitespace(text.charAt(end))) {
                end--;
            }
            String transcription = text.subSequence(0, end + 1).toString();
            Log.d("VoiceRecognitionView", "Transcription successful: '" + transcription + "'");
            return transcription;
        } catch (Throwable error) {
            // sneakyThrow never returns; the throw here exists only so the compiler sees the
            // method end.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at runtime and the original throwable is
        // rethrown unchanged.
        throw (T) thrown;
    }
}
