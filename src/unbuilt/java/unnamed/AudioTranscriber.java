package unnamed;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.openai.core.JsonField;
import com.openai.core.JsonValue;
import com.openai.models.audio.transcriptions.Transcription;
import com.openai.models.audio.transcriptions.TranscriptionCreateParams;
import com.openai.models.audio.transcriptions.TranscriptionCreateResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class AudioTranscriber extends SuspendLambda implements SuspendFunction {
    public final Path audioPath;
    public final RequestHolder request;
    public final ClientHolder client;

    public AudioTranscriber(Path audioPath,
                            RequestHolder request,
                            ClientHolder client,
                            Continuation completion) {
        super(2, completion);
        this.audioPath = audioPath;
        this.request = request;
        this.client = client;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AudioTranscriber(this.audioPath, request, client, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AudioTranscriber) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            Path filePath = this.audioPath;
            Log.d("VoiceRecognitionView", "Attempting to transcribe audio file: " + filePath.toAbsolutePath().toString());
            ImeSettings cfg = this.request.settings;
            String model = cfg.transcriptionModel != null ? cfg.transcriptionModel : "gpt-transcribe";
            boolean isWhisperModel = StringUtils.startsWith(model, "whisper-", false);
            boolean isGptModel = StringUtils.startsWith(model, "gpt-transcribe", false);
            String prompt = isWhisperModel
                    ? (cfg.whisperPrompt != null ? cfg.whisperPrompt : "")
                    : (cfg.gptPrompt != null ? cfg.gptPrompt : "");
            String language = StringUtils.trim(cfg.transcriptionLanguage != null ? cfg.transcriptionLanguage : "").toString();
            TranscriptionCreateParams.b transcriptionBuilder = new TranscriptionCreateParams.b();
            TranscriptionCreateParams.a.a_2 bodyBuilder = transcriptionBuilder.a_4;
            com.openai.core.j.a fileFieldBuilder = new com.openai.core.j.a();
            InputStream inputStream = Files.newInputStream(filePath, Arrays.copyOf(new OpenOption[0], 0));
            JsonField fileContent = JsonField.a.b(inputStream);
            fileFieldBuilder.a = fileContent;
            Path fileName = filePath.getFileName();
            String fileNameText;
            if (fileName != null) {
                fileNameText = fileName.toString();
            } else {
                fileNameText = null;
            }
            fileFieldBuilder.c = fileNameText == null ? "" : fileNameText;
            bodyBuilder.a = fileFieldBuilder.a();
            bodyBuilder.b_5 = ((com.openai.core.j.b) null).a(AudioModelId.Factory.of(model));
            ResponseFormatValue responseFormat = ResponseFormatValue.DEFAULT_FORMAT;
            bodyBuilder.h = ((com.openai.core.j.b) null).a(responseFormat);
            if (prompt.length() > 0) {
                bodyBuilder.g = ((com.openai.core.j.b) null).a(prompt);
            }

            if (language.length() > 0) {
                if (isWhisperModel) {
                    bodyBuilder.e = ((com.openai.core.j.b) null).a(language);
                } else if (isGptModel) {
                    List languages = ListUtils.listOf(language);
                    bodyBuilder.f = ((com.openai.core.j.b) null).a(languages).a(com.openai.models.audio.transcriptions.n.i);
                }
            }

            if (isGptModel) {
                String keywordText = cfg.transcriptionKeywords;
                ArrayList keywords = RequestHolder.parseKeywords(keywordText == null ? "" : keywordText);
                if (!keywords.isEmpty()) {
                    bodyBuilder.d = ((com.openai.core.j.b) null).a(keywords).a(com.openai.models.audio.transcriptions.m.i);
                }
            }

            com.openai.core.j file = bodyBuilder.a;
            Checks.checkRequired(file, "file");
            com.openai.core.j modelField = bodyBuilder.b_5;
            Checks.checkRequired(modelField, "model");
            com.openai.core.j chunkingStrategy = bodyBuilder.c;
            com.openai.core.j include = ((com.openai.core.j.b) null).a(null).a(com.openai.models.audio.transcriptions.g.i);
            com.openai.core.j keywordsField = bodyBuilder.d;
            com.openai.core.j keywordsList = (keywordsField == null ? ((com.openai.core.j.b) null).a(null) : keywordsField)
                    .a(com.openai.models.audio.transcriptions.h.i);
            com.openai.core.j knownSpeakerNames = ((com.openai.core.j.b) null).a(null).a(com.openai.models.audio.transcriptions.i.i);
            com.openai.core.j knownSpeakerReferences = ((com.openai.core.j.b) null).a(null).a(com.openai.models.audio.transcriptions.j.i);
            com.openai.core.j languageField = bodyBuilder.e;
            com.openai.core.j languagesField = bodyBuilder.f;
            com.openai.core.j languagesList = (languagesField == null ? ((com.openai.core.j.b) null).a(null) : languagesField)
                    .a(com.openai.models.audio.transcriptions.k.i);
            com.openai.core.j promptField = bodyBuilder.g;
            com.openai.core.j responseFormatField = bodyBuilder.h;
            com.openai.core.j temperature = bodyBuilder.i;
            com.openai.core.j timestampGranularities = ((com.openai.core.j.b) null).a(null).a(com.openai.models.audio.transcriptions.l.i);
            LinkedHashMap additionalProperties = Helpers.toMutableMap(bodyBuilder.j_2);
            TranscriptionCreateParams.a body = new TranscriptionCreateParams.a(file, modelField, chunkingStrategy, include,
                    keywordsList, knownSpeakerNames, knownSpeakerReferences, languageField, languagesList, promptField,
                    responseFormatField, temperature, timestampGranularities, additionalProperties, null);
            HeaderMap headers = transcriptionBuilder.b.a();
            QueryParamMap queryParams = transcriptionBuilder.c.a();
            TranscriptionCreateParams params = new TranscriptionCreateParams(body, headers, queryParams, null);
            ServiceClientImpl serviceClient = (ServiceClientImpl) this.client.apiClient.getValue();
            TranscriptionApiImpl transcriptionApi = (TranscriptionApiImpl) serviceClient.transcriptions.getValue();
            RequestOptions requestOptions = RequestOptions.NONE;
            TranscriptionApiImpl.RawResponseImpl rawApi = (TranscriptionApiImpl.RawResponseImpl) transcriptionApi.withRawResponse.getValue();
            ClientOptions clientOptions = rawApi.options;
            TranscriptionCreateParams.a paramsBody = params.a_4;
            Map fields = Helpers.mapOf(new Pair[]{new Pair("file", paramsBody._file()), new Pair("model", paramsBody._model()),
                    new Pair("chunking_strategy", paramsBody._chunkingStrategy()), new Pair("include", paramsBody._include()),
                    new Pair("keywords", paramsBody._keywords()), new Pair("known_speaker_names", paramsBody._knownSpeakerNames()),
                    new Pair("known_speaker_references", paramsBody._knownSpeakerReferences()),
                    new Pair("language", paramsBody._language()), new Pair("languages", paramsBody._languages()),
                    new Pair("prompt", paramsBody._prompt()), new Pair("response_format", paramsBody._responseFormat()),
                    new Pair("temperature", paramsBody._temperature()),
                    new Pair("timestamp_granularities", paramsBody._timestampGranularities())});
            Map extraProperties = paramsBody._additionalProperties();
            Map extraFields = new LinkedHashMap<>(Helpers.mapCapacity(extraProperties.size()));
            for (Map.Entry entry : (Set<Map.Entry>) extraProperties.entrySet()) {
                Object key = entry.getKey();
                JsonValue jsonValue = (JsonValue) entry.getValue();
                com.openai.core.j.a fieldBuilder = new com.openai.core.j.a();
                fieldBuilder.a = jsonValue;
                extraFields.put(key, fieldBuilder.a());
            }

            AbstractMap allFields = new LinkedHashMap<>(fields);
            allFields.putAll(extraFields);
            Map multipartFields = CollectionConversions.toImmutableMap(allFields);
            ObjectMapper mapper = clientOptions.jsonMapper;
            com.openai.core.j responseFormatPart = (com.openai.core.j) multipartFields.get("response_format");
            String responseFormatName = mapper.valueToTree(responseFormatPart != null ? responseFormatPart.value() : null).textValue();
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.method = HttpMethod.POST;
            String baseUrl = clientOptions.baseUrl;
            requestBuilder.baseUrl = baseUrl == null ? "https://api.openai.com/v1" : baseUrl;
            CollectionExtensions.addAll(requestBuilder.pathSegments, new String[]{"audio", "transcriptions"});
            JsonMapper jsonMapper = clientOptions.jsonMapper;
            Set streams = Collections.newSetFromMap(new IdentityHashMap<>());
            Set closedStreams = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
            MultipartBody multipartBody;
            try {
                MultipartBody.Builder partsBuilder = new MultipartBody.Builder();
                ArrayList parts = partsBuilder.parts;
                Iterator iterator = multipartFields.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    com.openai.core.j field = (com.openai.core.j) entry.getValue();
                    Object known = Helpers.orNull(field.value().asKnown());
                    KeyValueSequence namedStreams;
                    if (known instanceof InputStream) {
                        namedStreams = Sequences.sequenceOf(new Pair[]{new Pair(key, known)});
                    } else {
                        JsonField<Object> content = field.value();
                        namedStreams = MultipartSerializer.flatten(key, JsonFieldConverter.convert(jsonMapper, content, streams));
                    }

                    Iterator streamIterator = namedStreams.iterator();
                    while (streamIterator.hasNext()) {
                        Pair namedStream = (Pair) streamIterator.next();
                        String partName = (String) namedStream.first;
                        InputStream partStream = (InputStream) namedStream.second;
                        PartBody partBody;
                        if (!(partStream instanceof ByteArrayInputStream)) {
                            partBody = new StreamPartBody(partStream, field, closedStreams);
                        } else {
                            // In-memory streams are read fully and no longer tracked for cleanup.
                            streams.remove(partStream);
                            byte[] bytes;
                            try {
                                bytes = Helpers.readBytes((ByteArrayInputStream) partStream);
                            } catch (Throwable readError) {
                                ResultKt.closeFinally(partStream, readError);
                                throw readError;
                            }
                            partStream.close();
                            partBody = new ByteArrayPartBody(bytes, field);
                        }

                        String partFileName = (String) Optional.ofNullable(field.c).orElse(null);
                        String contentType = field.b;
                        parts.add(((MultipartBody.Part.Factory) null).of(partName, partFileName, contentType, partBody));
                    }
                }

                List streamList = IterableUtils.toList(streams);
                StreamCloser closer = new StreamCloser(closedStreams);
                multipartBody = new MultipartBody(partsBuilder.boundary, CollectionConversions.toImmutableList(parts), streamList, closer, null);
            } catch (Throwable failure) {
                // Close every opened stream before rethrowing the failure.
                for (InputStream stream : (Set<InputStream>) streams) {
                    try {
                        stream.close();
                    } catch (Throwable closeError) {
                        if (closeError != failure) {
                            ResultKt.addSuppressed(failure, closeError);
                        }
                    }
                }
                throw failure;
            }

            requestBuilder.body = multipartBody;
            HttpRequest httpRequest = requestBuilder.build();
            RequestPrepareOptions.Builder prepareBuilder = new RequestPrepareOptions.Builder();
            prepareBuilder.enabled = true;
            boolean enabled = prepareBuilder.enabled;
            HttpRequest preparedRequest = RequestPreparer.prepare(httpRequest, clientOptions, params, new RequestPrepareOptions(enabled, false, null));
            RequestOptions effectiveOptions = requestOptions.merge(((RequestOptions.Factory) null).fromClientOptions(clientOptions));
            HttpResponse response = clientOptions.httpClient.execute(preparedRequest, effectiveOptions);
            rawApi.errorHandler.handle(response);
            TranscriptionResponseParser parser = new TranscriptionResponseParser(response, rawApi, responseFormatName, effectiveOptions);
            String text = (String) ((Transcription) ((TranscriptionCreateResponse) new LazyResponse(parser, response).parsed
                    .getValue()).transcription().get()).a_4.getRequired$openai_java_core_runtime("text");
            // Strip trailing whitespace only.
            int end = text.length() - 1;
            while (end >= 0 && CharUtils.isWhitespace(text.charAt(end))) {
                end--;
            }
            String transcription = text.subSequence(0, end + 1).toString();
            Log.d("VoiceRecognitionView", "Transcription successful: '" + transcription + "'");
            return transcription;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
