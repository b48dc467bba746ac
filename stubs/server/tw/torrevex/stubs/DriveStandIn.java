// DriveStandIn: a local stand-in for the Google Drive v3 REST API, used by this app's runs and tests.
// It is NOT the real Google service: files live in memory only and vanish with the process.
// Root URL http://127.0.0.1:PORT/ (give it to Drive.Builder.setRootUrl; service path stays drive/v3/).
//   GET    /drive/v3/files              list: q with and/or/not/( ) over name, mimeType, trashed, starred, createdTime,
//                                       modifiedTime (= != < <= > >=, name contains 'x') and 'ID' in parents ('root' = root
//                                       folder); orderBy; pageSize/pageToken. spaces/fields ignored: full metadata is sent.
//   POST   /drive/v3/files              create, metadata only
//   GET    /drive/v3/files/{id}         get metadata; ?alt=media sends the bytes (a Range header gets 206)
//   PATCH  /drive/v3/files/{id}         update metadata (trashed=true etc.; addParents/removeParents)
//   DELETE /drive/v3/files/{id}         delete for good (a folder takes its descendants along)
//   POST   /upload/drive/v3/files       create with media; PATCH /upload/drive/v3/files/{id} update with media;
//                                       uploadType=resumable (then PUT ...&upload_id=U chunks, 308 until done) | multipart | media
// A POST with "X-HTTP-Method-Override: PATCH" counts as PATCH (the Google client sends PATCH that way over
// HttpURLConnection); gzip request bodies are inflated. No "Authorization: Bearer <token>" -> 401.
// Run by hand (after mvn test-compile):  java -cp target/test-classes tw.torrevex.stubs.DriveStandIn [port]
package tw.torrevex.stubs;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.GZIPInputStream;

import static tw.torrevex.stubs.OpenAiStandIn.parseJson;
import static tw.torrevex.stubs.OpenAiStandIn.toJson;

public final class DriveStandIn {
    public static final String ROOT_ID = "0AStandInRootFolder", FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final Set<String> SERVER_FIELDS = Set.of("kind", "id", "size", "createdTime", "modifiedTime", "parents");
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)"), RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private static final class Entry { final Map<String, Object> meta = new LinkedHashMap<>(); byte[] data; }
    private static final class Upload { Map<String, Object> meta; String targetId, mime; final ByteArrayOutputStream buf = new ByteArrayOutputStream(); }

    private final Map<String, Entry> files = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final int requestedPort;
    private HttpServer server; private ExecutorService pool;
    private String lastAuthorization, acceptedToken;
    private long seq; private int failCount, failStatus;

    public DriveStandIn() { this(0); }
    public DriveStandIn(int port) { this.requestedPort = port; }

    /** Binds 127.0.0.1 (port 0 = any free one) and returns the root URL, with its trailing slash. */
    public synchronized String start() throws IOException {
        (server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0)).createContext("/", this::handle);
        server.setExecutor(pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "drive-standin"); t.setDaemon(true); return t; }));
        server.start();
        return baseUrl();
    }
    public void stop() { HttpServer s = server; if (s != null) { s.stop(0); pool.shutdownNow(); } }
    public synchronized int port() { return server.getAddress().getPort(); }
    public synchronized String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    // Test hooks. getLastAuthorization: the Authorization header of the latest request (null if none).
    // setAcceptedToken: non-null = only "Bearer <token>" passes; null (default) = any non-empty bearer token.
    // failNext(count, status): the next count requests get that HTTP status and a Drive-style error body.
    // requestLog: "METHOD /path?rawquery" of every request. reset: forget files, sessions, log, failures.
    // seedFile: store a file directly (parentId null = root), returns its id. content/metadata: look inside.
    public synchronized String getLastAuthorization() { return lastAuthorization; }
    public synchronized void setAcceptedToken(String token) { acceptedToken = token; }
    public synchronized void failNext(int count, int status) { failCount = count; failStatus = status; }
    public synchronized List<String> requestLog() { return new ArrayList<>(requestLog); }
    public synchronized void reset() { files.clear(); uploads.clear(); requestLog.clear(); failCount = 0; }
    public synchronized String seedFile(String name, String mimeType, String parentId, byte[] data) {
        return (String) newFile(new LinkedHashMap<>(Map.of("name", name, "mimeType", mimeType, "parents", List.of(parentId == null ? "root" : parentId))), data, mimeType).get("id");
    }
    public synchronized byte[] content(String id) { Entry e = files.get(id); return e == null ? null : e.data; }
    public synchronized Map<String, Object> metadata(String id) { Entry e = files.get(id); return e == null ? null : new LinkedHashMap<>(e.meta); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            byte[] body = in.readAllBytes();
            String method = ex.getRequestMethod(), override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if ("POST".equals(method) && override != null) method = override.toUpperCase(Locale.ROOT);
            synchronized (this) { route(ex, method, body); }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
            fail(ex, 400, "invalid", "Invalid request: " + e.getMessage());
        } catch (RuntimeException e) {
            fail(ex, 500, "internalError", "stand-in failure: " + e);
        } finally { ex.close(); }
    }

    private void route(HttpExchange ex, String method, byte[] body) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
        requestLog.add(method + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        String auth = lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
        if (failCount > 0) { failCount--; fail(ex, failStatus, "standInFailure", "Failure injected by the stand-in"); return; }
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank() || (acceptedToken != null && !auth.equals("Bearer " + acceptedToken))) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"standin\"");
            fail(ex, 401, "authError", "Request is missing required authentication credential."); return;
        }
        boolean upload = path.startsWith("/upload/drive/v3/files");
        String rest = upload ? path.substring(22) : path.startsWith("/drive/v3/files") ? path.substring(15) : null;
        if (rest == null || !rest.matches("(/[^/]+)?")) { fail(ex, 404, "notFound", "Not Found"); return; }
        String id = rest.isEmpty() ? null : decode(rest.substring(1));
        boolean allowed = upload ? (id == null ? Set.of("POST", "PUT") : Set.of("PATCH", "PUT")).contains(method)
                : (id == null ? Set.of("GET", "POST") : Set.of("GET", "PATCH", "DELETE")).contains(method);
        // A literal root id is looked up like any other id, so GET /drive/v3/files/root answers
        // 404 here, while Drive takes root as the alias of the user's root folder.
        Entry e = id == null ? null : files.get(id);
        if (!allowed) fail(ex, 405, "methodNotAllowed", "Method not allowed");
        else if (id != null && e == null) fail(ex, 404, "notFound", "File not found: " + id + ".");
        else if (upload) upload(ex, id, q, body);
        else if (id == null) send(ex, 200, method.equals("GET") ? list(q) : toJson(newFile(parseObject(body), null, null)));
        else if (method.equals("GET")) { if ("media".equals(q.get("alt"))) media(ex, e); else send(ex, 200, toJson(e.meta)); }
        else if (method.equals("PATCH")) { applyMeta(e, parseObject(body), q); send(ex, 200, toJson(e.meta)); }
        else { deleteTree(id); ex.sendResponseHeaders(204, -1); }
    }

    private void upload(HttpExchange ex, String id, Map<String, String> q, byte[] body) throws IOException {
        String type = q.getOrDefault("uploadType", "media"), ctype = ex.getRequestHeaders().getFirst("Content-Type"), uid = q.get("upload_id");
        if (type.equals("resumable") && uid != null) { chunk(ex, uid, body); return; }
        if (type.equals("resumable")) {  // session start: JSON metadata now, bytes in later PUTs
            Upload u = new Upload(); u.meta = parseObject(body); u.targetId = id; u.mime = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
            uploads.put(uid = "up" + (++seq), u);
            ex.getResponseHeaders().set("Location", baseUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uid);
            ex.sendResponseHeaders(200, -1); return;
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        byte[] data = body; String mime = ctype;
        if (type.equals("multipart")) {  // multipart/related: JSON metadata part, then the media part
            List<Object[]> parts = multipart(body, ctype);
            if (parts.size() != 2) { fail(ex, 400, "badContent", "multipart upload needs metadata and media parts"); return; }
            meta = parseObject((byte[]) parts.get(0)[1]); mime = (String) ((Map<?, ?>) parts.get(1)[0]).get("content-type"); data = (byte[]) parts.get(1)[1];
        } else if (!type.equals("media")) { fail(ex, 400, "invalid", "Invalid uploadType: " + type); return; }
        send(ex, 200, toJson(finish(id, meta, data, mime, q)));
    }

    /**
     * Chunks of any length are appended here, while Drive wants every chunk but the last to be a
     * multiple of 256 KiB.
     */
    private void chunk(HttpExchange ex, String uid, byte[] body) throws IOException {
        Upload u = uploads.get(uid);
        if (u == null) { fail(ex, 404, "notFound", "No such upload session"); return; }
        String cr = ex.getRequestHeaders().getFirst("Content-Range");
        long total;
        if (cr != null) {  // "bytes A-B/TOTAL", "bytes A-B/*" (length still unknown) or "bytes */TOTAL" (status query)
            Matcher m = CONTENT_RANGE.matcher(cr.trim());
            if (!m.matches()) { fail(ex, 400, "badRange", "Bad Content-Range: " + cr); return; }
            total = m.group(3).equals("*") ? -1 : Long.parseLong(m.group(3));
            if (m.group(1) != null) {
                int first = Integer.parseInt(m.group(1));
                if (first > u.buf.size() || Long.parseLong(m.group(2)) - first + 1 != body.length) { fail(ex, 400, "badRange", "Content-Range does not fit: " + cr); return; }
                byte[] kept = Arrays.copyOf(u.buf.toByteArray(), first); u.buf.reset(); u.buf.writeBytes(kept); u.buf.writeBytes(body);
            }
        } else { u.buf.writeBytes(body); total = u.buf.size(); }
        if (total >= 0 && u.buf.size() >= total) { uploads.remove(uid); send(ex, 200, toJson(finish(u.targetId, u.meta, u.buf.toByteArray(), u.mime, Map.of()))); return; }
        if (u.buf.size() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (u.buf.size() - 1));
        ex.sendResponseHeaders(308, -1);
    }

    private Map<String, Object> finish(String id, Map<String, Object> meta, byte[] data, String mime, Map<String, String> q) {
        if (id == null) return newFile(meta, data, mime);
        Entry e = files.get(id);
        e.data = data; e.meta.put("size", String.valueOf(data.length)); applyMeta(e, meta, q); return e.meta;
    }
    private Map<String, Object> newFile(Map<String, Object> body, byte[] data, String mediaMime) {
        Entry e = new Entry();
        String id = "standin-" + Long.toString(++seq, 36) + "-" + UUID.randomUUID().toString().substring(0, 8), now = Instant.now().toString();
        e.meta.put("kind", "drive#file"); e.meta.put("id", id); e.meta.put("name", "Untitled");
        e.meta.put("mimeType", mediaMime != null ? mediaMime : "application/octet-stream");
        e.meta.put("trashed", false); e.meta.put("starred", false); e.meta.put("createdTime", now);
        body.forEach((k, v) -> { if (!SERVER_FIELDS.contains(k)) e.meta.put(k, v); });
        e.meta.put("parents", resolveParents(body.get("parents"))); e.meta.put("modifiedTime", now);
        if (!FOLDER_MIME.equals(e.meta.get("mimeType"))) { e.data = data == null ? new byte[0] : data; e.meta.put("size", String.valueOf(e.data.length)); }
        files.put(id, e); return e.meta;
    }

    private void applyMeta(Entry e, Map<String, Object> body, Map<String, String> q) {
        // The body's parents, like the other SERVER_FIELDS, are dropped without complaint, while
        // Drive v3 rejects an update body that sets parents and asks for addParents or
        // removeParents instead.
        body.forEach((k, v) -> { if (!SERVER_FIELDS.contains(k)) e.meta.put(k, v); });
        List<String> parents = resolveParents(e.meta.get("parents"));
        if (q.get("removeParents") != null) parents.removeAll(resolveParents(List.of(q.get("removeParents").split(","))));
        if (q.get("addParents") != null) for (String p : resolveParents(List.of(q.get("addParents").split(",")))) if (!parents.contains(p)) parents.add(p);
        e.meta.put("parents", parents); e.meta.put("modifiedTime", Instant.now().toString());
    }

    private static List<String> resolveParents(Object o) {  // "root" -> ROOT_ID; none -> [ROOT_ID]
        List<String> out = new ArrayList<>(o instanceof List<?> l ? l.stream().map(p -> "root".equals(p) ? ROOT_ID : String.valueOf(p)).toList() : List.of());
        if (out.isEmpty()) out.add(ROOT_ID);
        return out;
    }
    private void deleteTree(String id) {
        files.remove(id);
        for (String child : new ArrayList<>(files.keySet()))
            if (files.containsKey(child) && ((List<?>) files.get(child).meta.get("parents")).contains(id)) deleteTree(child);
    }

    private void media(HttpExchange ex, Entry e) throws IOException {
        if (e.data == null) { fail(ex, 403, "fileNotDownloadable", "Only files with binary content can be downloaded."); return; }
        // Only the bytes=A- and bytes=A-B forms match; a suffix range such as bytes=-500 gets the
        // whole file with 200 here, while Drive answers it with the last bytes and 206.
        Matcher m = RANGE.matcher(Objects.toString(ex.getRequestHeaders().getFirst("Range"), "").trim());
        ex.getResponseHeaders().set("Content-Type", String.valueOf(e.meta.get("mimeType")));
        if (!m.matches() || e.data.length == 0) { sendBytes(ex, 200, e.data); return; }
        long first = Long.parseLong(m.group(1)), last = m.group(2).isEmpty() ? e.data.length - 1 : Math.min(Long.parseLong(m.group(2)), e.data.length - 1);
        if (first >= e.data.length) { ex.getResponseHeaders().set("Content-Range", "bytes */" + e.data.length); ex.sendResponseHeaders(416, -1); return; }
        ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + e.data.length);
        sendBytes(ex, 206, Arrays.copyOfRange(e.data, (int) first, (int) last + 1));
    }

    private String list(Map<String, String> q) {
        Object[] cond = q.getOrDefault("q", "").isBlank() ? null : new QueryParser(q.get("q")).parse();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Entry e : files.values()) if (cond == null || eval(cond, e.meta)) hits.add(e.meta);
        Comparator<Map<String, Object>> cmp = (x, y) -> 0;
        for (String key : q.getOrDefault("orderBy", "").split(",")) {  // "field [desc]", comma separated; "folder" = folders first
            String[] kd = key.trim().split("\\s+");
            // Every key, times included, is compared as text, while Drive orders createdTime and
            // modifiedTime by time; since Instant.toString leaves out a zero fraction, 10:00:00.5Z
            // sorts before 10:00:00Z here.
            Comparator<Map<String, Object>> c = Comparator.comparing(m -> kd[0].equals("folder") ? String.valueOf(!FOLDER_MIME.equals(m.get("mimeType"))) : String.valueOf(m.getOrDefault(kd[0], "")));
            cmp = cmp.thenComparing(kd.length > 1 && kd[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        }
        hits.sort(cmp);
        // pageSize has no upper bound here, while Drive caps it at 1000; pageToken is read as a
        // plain offset into the sorted hits, so a non-numeric token gives 400.
        int from = Integer.parseInt(q.getOrDefault("pageToken", "0")), to = Math.min(hits.size(), from + Integer.parseInt(q.getOrDefault("pageSize", "100")));
        Map<String, Object> out = new LinkedHashMap<>(Map.of("kind", "drive#fileList", "incompleteSearch", false));
        if (to < hits.size()) out.put("nextPageToken", String.valueOf(to));
        out.put("files", hits.subList(Math.min(from, to), to));
        return toJson(out);
    }

    // q is parsed into a tree of Object[]{op, ...}: op is "and", "or", "not", "in" or a comparison operator.
    // q becomes a tree of Object[]{op, ...}: op is "and", "or", "not", "in" (parents) or a comparison.
    private static boolean eval(Object[] c, Map<String, Object> m) {
        String op = (String) c[0], have = c[1] instanceof String f ? String.valueOf(m.get(f)) : "", want = c.length > 2 && c[2] instanceof String w ? w : "";
        return switch (op) {
            case "and" -> eval((Object[]) c[1], m) && eval((Object[]) c[2], m);
            case "or" -> eval((Object[]) c[1], m) || eval((Object[]) c[2], m);
            case "not" -> !eval((Object[]) c[1], m);
            case "in" -> ((List<?>) m.get("parents")).contains("root".equals(c[1]) ? ROOT_ID : c[1]);
            case "=" -> have.equals(want); case "!=" -> !have.equals(want);
            case "contains" -> have.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT));
            // Comparisons such as modifiedTime > '...' are also done on text, so a value sent
            // without the Z or with another fraction length can compare otherwise than Drive's
            // time comparison would.
            default -> { int k = have.compareTo(want); yield op.equals("<") ? k < 0 : op.equals("<=") ? k <= 0 : op.equals(">") ? k > 0 : k >= 0; }
        };
    }

    private static final class QueryParser {
        private final List<String> toks = new ArrayList<>(); private int pos;
        QueryParser(String s) {
            Matcher m = Pattern.compile("\\s*(?:('(?:[^'\\\\]|\\\\.)*')|(!=|<=|>=|[=<>()])|([A-Za-z0-9_.:+-]+))").matcher(s);
            int at = 0;
            while (at < s.length() && m.find(at) && m.start() == at) { toks.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3)); at = m.end(); }
            if (!s.substring(at).isBlank()) throw bad("cannot read query at: " + s.substring(at));
        }
        Object[] parse() { Object[] e = or(); if (pos != toks.size()) throw bad("unexpected " + toks.get(pos)); return e; }
        private Object[] or() { Object[] l = and(); while (peek("or")) { pos++; l = new Object[]{"or", l, and()}; } return l; }
        private Object[] and() { Object[] l = not(); while (peek("and")) { pos++; l = new Object[]{"and", l, not()}; } return l; }
        private Object[] not() {
            if (peek("not")) { pos++; return new Object[]{"not", not()}; }
            if (peek("(")) { pos++; Object[] e = or(); expect(")"); return e; }
            String a = next();
            if (a.startsWith("'")) { expect("in"); expect("parents"); return new Object[]{"in", unquote(a)}; }
            // Only these fields are accepted; others Drive knows, such as sharedWithMe or
            // properties, throw and give 400 here. fullText is matched against the name alone,
            // while Drive also searches file content.
            if (!Set.of("name", "mimeType", "trashed", "starred", "createdTime", "modifiedTime", "fullText").contains(a)) throw bad("unknown field " + a);
            String op = next(), v = next();
            if (!Set.of("=", "!=", "<", "<=", ">", ">=", "contains").contains(op)) throw bad("unknown operator " + op);
            return new Object[]{op, a.equals("fullText") ? "name" : a, v.startsWith("'") ? unquote(v) : v};
        }
        private boolean peek(String t) { return pos < toks.size() && toks.get(pos).equalsIgnoreCase(t); }
        private String next() { if (pos >= toks.size()) throw bad("query ends too soon"); return toks.get(pos++); }
        private void expect(String t) { if (!peek(t)) throw bad("expected " + t); pos++; }
        private static String unquote(String s) { return s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1"); }
        private static IllegalArgumentException bad(String why) { return new IllegalArgumentException("Invalid Value: " + why); }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    private static void fail(HttpExchange ex, int code, String reason, String message) throws IOException {
        Map<String, Object> err = new LinkedHashMap<>(Map.of("code", code, "message", message));
        err.put("errors", List.of(Map.of("domain", "global", "reason", reason, "message", message)));
        send(ex, code, toJson(Map.of("error", err)));
    }
    private static void send(HttpExchange ex, int status, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8"); sendBytes(ex, status, json.getBytes(StandardCharsets.UTF_8));
    }
    private static void sendBytes(HttpExchange ex, int status, byte[] b) throws IOException {
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length); if (b.length > 0) ex.getResponseBody().write(b);
    }
    /** Splits a multipart body into {headers with lower-case names, bytes} pairs. */
    private static List<Object[]> multipart(byte[] body, String ctype) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype == null ? "" : ctype);
        if (!bm.find()) throw new IllegalArgumentException("no multipart boundary");
        String text = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        List<Object[]> parts = new ArrayList<>();
        for (int at = text.indexOf(delim); at >= 0 && !text.startsWith("--", at + delim.length()); ) {
            int start = text.indexOf("\r\n", at) + 2, end = text.indexOf("\r\n" + delim, start), sep = text.indexOf("\r\n\r\n", start);
            Map<String, String> headers = new HashMap<>();
            for (String h : text.substring(start, sep).split("\r\n")) if (h.contains(":")) headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
            parts.add(new Object[]{headers, Arrays.copyOfRange(body, sep + 4, end)});
            at = end + 2;
        }
        return parts;
    }

    // Minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> Long/Double.
    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseObject(byte[] b) {
        String s = new String(b, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new LinkedHashMap<>();
        Object o = parseJson(s);
        if (!(o instanceof Map)) throw new IllegalArgumentException("body is not a JSON object");
        return (Map<String, Object>) o;
    }

    public static void main(String[] args) throws Exception {
        DriveStandIn s = new DriveStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Drive v3 stand-in (not the real Google Drive) at " + s.start() + "  -> Drive.Builder.setRootUrl(\"" + s.baseUrl() + "\")");
        Thread.currentThread().join();
    }
}
