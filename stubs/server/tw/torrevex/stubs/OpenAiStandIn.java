// OpenAiStandIn: a local stand-in for the few OpenAI REST endpoints this app calls, used by its runs and
// tests. It is NOT the real OpenAI service and does no speech recognition or language modelling: it
// answers by the fixed rules below, computed from what each request carries.
// Base URL http://127.0.0.1:PORT (give it to OpenAIOkHttpClient.builder().baseUrl(..)); a "/v1" prefix
// on paths is accepted too.
//   POST /audio/transcriptions   multipart/form-data: file (required), model (required, must be a known
//        model), language, prompt, response_format, any other fields (recorded, not used; stream=true -> 400).
//        Transcript rule, independent of prompt and language: if the uploaded bytes are UTF-8 text (no
//        control characters but tab/CR/LF) the transcript is that text, stripped of surrounding
//        whitespace; otherwise it is "[audio N ms]", N being the duration: from the header of a RIFF/WAVE
//        file, else the byte count read as 16 kHz 16-bit mono PCM (bytes / 32). An empty file is a 400.
//        response_format: json (default) {"text":..}; text (plain body); verbose_json (task, language,
//        duration, text, one segment); srt and vtt (one cue spanning the duration).
//   GET  /models, GET /models/{id}   the configured model ids (setModels), owned_by "system", with the
//        shutdown_date given by setShutdownDate.
//   POST /chat/completions   JSON {model, messages, stream?}: the reply is the content of the last "user"
//        message (text parts joined), trimmed. stream=true answers server-sent events ending in [DONE].
// Every request needs "Authorization: Bearer <key>" equal to the configured key (setApiKey, default
// "sk-standin"); otherwise 401 {"error":{"message":..,"type":"invalid_request_error","code":"invalid_api_key"}}.
// Run by hand:  java stubs/server/tw/torrevex/stubs/OpenAiStandIn.java [port] [apiKey]
package tw.torrevex.stubs;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public final class OpenAiStandIn {
    public static final List<String> DEFAULT_MODELS = List.of("whisper-1", "gpt-4o-transcribe", "gpt-4o-mini-transcribe", "gpt-transcribe", "gpt-4o-mini");
    /**
     * Every model reports this same fixed created time and owned_by value, unlike the real
     * service, where each model lists its own creation time and owner.
     */
    private static final long CREATED = 1_700_000_000L;

    private final int requestedPort;
    private HttpServer server; private ExecutorService pool;
    private String apiKey = "sk-standin", lastAuthorization, lastFileName;
    private List<String> models = new ArrayList<>(DEFAULT_MODELS);
    private final Map<String, String> shutdownDates = new HashMap<>();
    private Map<String, List<String>> lastFields = Map.of();
    private final List<String> requestLog = new ArrayList<>();
    private int failCount, failStatus;
    private long seq;

    public OpenAiStandIn() { this(0); }
    public OpenAiStandIn(int port) { this.requestedPort = port; }

    /** Binds 127.0.0.1 (port 0 = any free one) and returns the base URL, e.g. http://127.0.0.1:41234 */
    public synchronized String start() throws IOException {
        (server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0)).createContext("/", this::handle);
        server.setExecutor(pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "openai-standin"); t.setDaemon(true); return t; }));
        server.start();
        return baseUrl();
    }
    public void stop() { HttpServer s = server; if (s != null) { s.stop(0); pool.shutdownNow(); } }
    public synchronized int port() { return server.getAddress().getPort(); }
    public synchronized String baseUrl() { return "http://127.0.0.1:" + port(); }

    // Test hooks. setApiKey: the only key accepted. setModels: ids served by /models and accepted as "model";
    // setShutdownDate(id, "YYYY-MM-DD"): the shutdown_date /models gives that model.
    // failNext(count, status): the next count requests get that status and an OpenAI-style error body, with
    // "X-Should-Retry: false" so the SDK's automatic retries do not hide it. getLastAuthorization: the
    // Authorization header last seen. getLastFields / getLastFileName: the text fields (name -> values) and
    // file name of the last transcription request. requestLog: "METHOD /path" of every request.
    public synchronized void setApiKey(String key) { apiKey = key; }
    public synchronized void setModels(List<String> ids) { models = new ArrayList<>(ids); }
    public synchronized void setShutdownDate(String id, String date) { shutdownDates.put(id, date); }
    public synchronized void failNext(int status) { failNext(1, status); }
    public synchronized void failNext(int count, int status) { failCount = count; failStatus = status; }
    public synchronized String getLastAuthorization() { return lastAuthorization; }
    public synchronized Map<String, List<String>> getLastFields() { return lastFields; }
    public synchronized String getLastFileName() { return lastFileName; }
    public synchronized List<String> requestLog() { return new ArrayList<>(requestLog); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) { route(ex, body); }
        } catch (RuntimeException e) {
            error(ex, 400, "Could not parse the request: " + e, "invalid_request_error", null);
        } finally { ex.close(); }
    }

    private void route(HttpExchange ex, byte[] body) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceFirst("^/v1(?=/)", "");
        requestLog.add(method + " " + path);
        String auth = lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
        if (failCount > 0) {
            failCount--;
            ex.getResponseHeaders().set("X-Should-Retry", "false");
            error(ex, failStatus, "Failure injected by the stand-in (HTTP " + failStatus + ")", failStatus >= 500 ? "server_error" : "invalid_request_error", null);
        } else if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) {
            error(ex, 401, "You didn't provide an API key. You need to provide your API key in an Authorization header using Bearer auth (i.e. Authorization: Bearer YOUR_KEY).", "invalid_request_error", "invalid_api_key");
        } else if (!auth.substring(7).trim().equals(apiKey)) {
            String k = auth.substring(7).trim();
            error(ex, 401, "Incorrect API key provided: " + (k.length() > 8 ? k.substring(0, 3) + "*".repeat(k.length() - 7) + k.substring(k.length() - 4) : "***") + ".", "invalid_request_error", "invalid_api_key");
        } else if (method.equals("POST") && path.equals("/audio/transcriptions")) transcribe(ex, body);
        else if (method.equals("POST") && path.equals("/chat/completions")) chat(ex, body);
        else if (method.equals("GET") && path.equals("/models")) {
            List<Object> data = new ArrayList<>();
            for (String id : models) data.add(model(id));
            json(ex, 200, Map.of("object", "list", "data", data));
        } else if (method.equals("GET") && path.startsWith("/models/") && models.contains(path.substring(8))) json(ex, 200, model(path.substring(8)));
        else if (method.equals("GET") && path.startsWith("/models/")) modelNotFound(ex, path.substring(8));
        else error(ex, 404, "Invalid URL (" + method + " " + path + ")", "invalid_request_error", null);
    }

    private Map<String, Object> model(String id) {
        Map<String, Object> model = new LinkedHashMap<>(Map.of("id", id, "object", "model", "created", CREATED, "owned_by", "system"));
        if (shutdownDates.containsKey(id)) model.put("shutdown_date", shutdownDates.get(id));
        return model;
    }

    private void modelNotFound(HttpExchange ex, String id) throws IOException {
        error(ex, 404, "The model `" + id + "` does not exist or you do not have access to it.", "invalid_request_error", "model_not_found");
    }

    private void transcribe(HttpExchange ex, byte[] body) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), ""));
        if (!bm.find()) { error(ex, 400, "Expected a multipart/form-data body.", "invalid_request_error", null); return; }
        Map<String, List<String>> fields = new LinkedHashMap<>();
        byte[] file = null;
        String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);  // byte-for-char view
        for (int at = text.indexOf(delim); at >= 0 && !text.startsWith("--", at + delim.length()); ) {
            int start = text.indexOf("\r\n", at) + 2, sep = text.indexOf("\r\n\r\n", start), end = text.indexOf("\r\n" + delim, sep);
            String head = text.substring(start, sep);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head), fname = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] value = Arrays.copyOfRange(body, sep + 4, end);
            if (!name.find()) throw new IllegalArgumentException("form part without a name");
            boolean named = fname.find();
            if (named || name.group(1).equals("file")) { file = value; lastFileName = named ? fname.group(1) : null; }
            else fields.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(value, StandardCharsets.UTF_8));
            at = end + 2;
        }
        lastFields = fields;
        if (file == null) lastFileName = null;
        String model = first(fields, "model"), format = Objects.requireNonNullElse(first(fields, "response_format"), "json");
        if (file == null) { error(ex, 400, "Missing required parameter: 'file'.", "invalid_request_error", "missing_required_parameter"); return; }
        if (model == null) { error(ex, 400, "Missing required parameter: 'model'.", "invalid_request_error", "missing_required_parameter"); return; }
        if (!models.contains(model)) { modelNotFound(ex, model); return; }
        if ("true".equals(first(fields, "stream"))) { error(ex, 400, "stream=true is not supported by this stand-in.", "invalid_request_error", "unsupported_value"); return; }
        if (file.length == 0) { error(ex, 400, "The audio file is empty and could not be decoded.", "invalid_request_error", "invalid_value"); return; }
        long ms = durationMs(file);
        String utf8 = asText(file), transcript = utf8 != null ? utf8.strip() : "[audio " + ms + " ms]";
        String from = "00:00:00", to = String.format("%02d:%02d:%02d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60);
        switch (format) {
            case "json" -> json(ex, 200, Map.of("text", transcript));
            case "text" -> plain(ex, "text/plain; charset=utf-8", transcript + "\n");
            case "srt" -> plain(ex, "text/plain; charset=utf-8", "1\n" + from + ",000 --> " + to + String.format(",%03d", ms % 1000) + "\n" + transcript + "\n\n");
            case "vtt" -> plain(ex, "text/vtt; charset=utf-8", "WEBVTT\n\n" + from + ".000 --> " + to + String.format(".%03d", ms % 1000) + "\n" + transcript + "\n\n");
            case "verbose_json" -> {
                // The single segment has an empty tokens list and fixed zero probability fields,
                // unlike the real service, which splits the transcript into many segments and
                // fills these fields from the model's decoding.
                double secs = ms / 1000.0;
                Map<String, Object> seg = new LinkedHashMap<>(Map.of("id", 0, "seek", 0, "start", 0.0, "end", secs, "text", transcript, "tokens", List.of()));
                seg.putAll(Map.of("temperature", 0.0, "avg_logprob", 0.0, "compression_ratio", 1.0, "no_speech_prob", 0.0));
                json(ex, 200, Map.of("task", "transcribe", "language", Objects.requireNonNullElse(first(fields, "language"), "unknown"),
                        "duration", secs, "text", transcript, "segments", List.of(seg)));
            }
            default -> error(ex, 400, "Invalid value for 'response_format': '" + format + "'.", "invalid_request_error", "invalid_value");
        }
    }

    /** The bytes as a string when they are strict UTF-8 with no control characters but tab/CR/LF, else null. */
    static String asText(byte[] b) {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b)).toString();
            if (s.startsWith("\uFEFF")) s = s.substring(1);
            return s.chars().anyMatch(c -> Character.isISOControl(c) && c != '\t' && c != '\n' && c != '\r') ? null : s;
        } catch (CharacterCodingException e) { return null; }
    }

    /** Duration in ms: from a RIFF/WAVE header (data size / byte rate), else bytes as 16 kHz 16-bit mono PCM. */
    static long durationMs(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length >= 12 && new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") && new String(b, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            long byteRate = 0;
            for (int p = 12; p + 8 <= b.length; ) {
                String id = new String(b, p, 4, StandardCharsets.US_ASCII);
                long size = bb.getInt(p + 4) & 0xFFFFFFFFL;
                if (id.equals("fmt ") && p + 16 <= b.length) byteRate = bb.getInt(p + 16) & 0xFFFFFFFFL;
                if (id.equals("data") && byteRate > 0) return Math.min(size, b.length - p - 8L) * 1000 / byteRate;
                p += 8 + size + (size & 1);
            }
        }
        return b.length / 32L;
    }

    @SuppressWarnings("unchecked")
    private void chat(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Object> req = (Map<String, Object>) parseJson(new String(body, StandardCharsets.UTF_8));
        String model = (String) req.get("model");
        List<Object> messages = req.get("messages") instanceof List<?> l ? (List<Object>) l : List.of();
        if (model == null) { error(ex, 400, "Missing required parameter: 'model'.", "invalid_request_error", "missing_required_parameter"); return; }
        if (!models.contains(model)) { modelNotFound(ex, model); return; }
        if (messages.isEmpty()) { error(ex, 400, "Missing required parameter: 'messages'.", "invalid_request_error", "missing_required_parameter"); return; }
        String reply = "";
        int promptWords = 0;
        for (Object o : messages) {
            Map<String, Object> m = (Map<String, Object>) o;
            StringBuilder sb = new StringBuilder();
            if (m.get("content") instanceof String s) sb.append(s);
            else if (m.get("content") instanceof List<?> parts) for (Object p : parts) if (p instanceof Map<?, ?> pm && pm.get("text") instanceof String t) sb.append(t);
            // Usage counts whitespace-separated words of the message text, not tokens. For
            // example, "hello there" counts as 2. The real service counts tokenizer tokens and
            // adds per-message overhead, so its numbers are usually larger.
            promptWords += words(sb.toString());
            if ("user".equals(m.get("role"))) reply = sb.toString().trim();
        }
        String id = "chatcmpl-standin-" + (++seq);
        if (Boolean.TRUE.equals(req.get("stream"))) {
            ex.getResponseHeaders().set("Content-Type", "text/event-stream");
            ex.sendResponseHeaders(200, 0);
            Writer w = new OutputStreamWriter(ex.getResponseBody(), StandardCharsets.UTF_8);
            Map<String, Object> delta = Map.of("role", "assistant", "content", reply);
            // The whole reply goes out as one content chunk, followed by an empty stop chunk. The
            // real service usually spreads the content over many chunks. When
            // stream_options.include_usage is set, it also sends a final usage chunk, which this
            // stub never sends.
            for (Object[] c : new Object[][]{{delta, null}, {Map.of(), "stop"}}) {
                Map<String, Object> choice = new LinkedHashMap<>(Map.of("index", 0, "delta", c[0]));
                choice.put("finish_reason", c[1]);
                w.write("data: " + toJson(Map.of("id", id, "object", "chat.completion.chunk", "created", System.currentTimeMillis() / 1000, "model", model, "choices", List.of(choice))) + "\n\n");
            }
            w.write("data: [DONE]\n\n");
            w.flush();
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>(Map.of("role", "assistant", "content", reply));
        message.put("refusal", null);
        // There is always exactly one choice ending in "stop", because n, temperature, max_tokens
        // and response_format are never read. The real service returns n choices and can stop with
        // finish_reason "length" when max_tokens is reached.
        Map<String, Object> choice = new LinkedHashMap<>(Map.of("index", 0, "message", message, "finish_reason", "stop"));
        choice.put("logprobs", null);
        int out = words(reply);
        json(ex, 200, Map.of("id", id, "object", "chat.completion", "created", System.currentTimeMillis() / 1000, "model", model, "choices", List.of(choice),
                "usage", Map.of("prompt_tokens", promptWords, "completion_tokens", out, "total_tokens", promptWords + out)));
    }

    private static int words(String s) { return s.isBlank() ? 0 : s.trim().split("\\s+").length; }
    private static String first(Map<String, List<String>> f, String k) { return f.containsKey(k) ? f.get(k).get(0) : null; }

    private static void error(HttpExchange ex, int status, String message, String type, String code) throws IOException {
        Map<String, Object> err = new LinkedHashMap<>(Map.of("message", message, "type", type));
        err.put("param", null);
        err.put("code", code);
        json(ex, status, Map.of("error", err));
    }
    private static void json(HttpExchange ex, int status, Object o) throws IOException { send(ex, status, "application/json", toJson(o)); }
    private static void plain(HttpExchange ex, String type, String s) throws IOException { send(ex, 200, type, s); }
    private static void send(HttpExchange ex, int status, String type, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    // Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long/Double.
    static Object parseJson(String s) {
        return new Object() {
            int i;
            Object value() {
                ws(); char c = s.charAt(i);
                if (c == '{') { Map<String, Object> m = new LinkedHashMap<>(); i++; ws(); if (s.charAt(i) == '}') { i++; return m; }
                    do { ws(); String k = (String) value(); ws(); expect(':'); m.put(k, value()); ws(); } while (s.charAt(i++) == ','); return m; }
                if (c == '[') { List<Object> l = new ArrayList<>(); i++; ws(); if (s.charAt(i) == ']') { i++; return l; }
                    do { l.add(value()); ws(); } while (s.charAt(i++) == ','); return l; }
                if (c == '"') { StringBuilder sb = new StringBuilder(); i++;
                    for (char d; (d = s.charAt(i++)) != '"'; ) {
                        if (d != '\\') { sb.append(d); continue; }
                        char e = s.charAt(i++);
                        sb.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f';
                            case 'u' -> { i += 4; yield (char) Integer.parseInt(s.substring(i - 4, i), 16); } default -> e; });
                    } return sb.toString(); }
                int st = i; while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++; String w = s.substring(st, i);
                return switch (w) { case "true" -> true; case "false" -> false; case "null" -> null;
                    default -> w.matches("-?\\d+") ? (Object) Long.parseLong(w) : (Object) Double.parseDouble(w); };
            }
            void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
            void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }
        }.value();
    }
    static String toJson(Object o) {
        if (o == null || o instanceof Boolean || o instanceof Number) return String.valueOf(o);
        if (o instanceof Map<?, ?> m) { StringJoiner j = new StringJoiner(",", "{", "}"); m.forEach((k, v) -> j.add(toJson(String.valueOf(k)) + ":" + toJson(v))); return j.toString(); }
        if (o instanceof Collection<?> c) { StringJoiner j = new StringJoiner(",", "[", "]"); c.forEach(v -> j.add(toJson(v))); return j.toString(); }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return sb.append('"').toString();
    }

    public static void main(String[] args) throws Exception {
        OpenAiStandIn s = new OpenAiStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) s.setApiKey(args[1]);
        System.out.println("OpenAI stand-in (not the real OpenAI API) at " + s.start() + "  api key: " + s.apiKey + "  models: " + s.models);
        Thread.currentThread().join();
    }
}
