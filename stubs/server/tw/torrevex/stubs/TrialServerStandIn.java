/*
 * Local stand-in for the vendor's trial start-date server (TrialStartDateSync posts to it), for
 * runs and tests; it is not the real service. It keeps, per device and product, the trial start
 * it was told first and answers every POST with {"startDate": <that date>, "serverTime": <now>}. Start it by hand with `java TrialServerStandIn.java [port]` and point the app's
 * setting trial_start_date_sync_url at the address it prints.
 */
package tw.torrevex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrialServerStandIn {
    private final Map<String, Long> starts = new HashMap<>();
    private final int requestedPort;
    private HttpServer server;
    private String lastBody;

    public TrialServerStandIn() { this(0); }
    public TrialServerStandIn(int port) { this.requestedPort = port; }

    /** Starts the server and returns the address to post to. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/android/trial";
    }

    public synchronized void stop() { if (server != null) server.stop(0); }

    /** What the server already knows: the trial of this device and product started at millis. */
    public synchronized void knownStart(String device, String product, long millis) { starts.put(device + "/" + product, millis); }

    public synchronized String getLastBody() { return lastBody; }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        synchronized (this) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastBody = body;
            String device = field(body, "device"), product = field(body, "product"), local = field(body, "localStart");
            if (!"POST".equals(exchange.getRequestMethod()) || device == null || product == null || local == null) {
                status = 400;
                answer = "{\"error\":\"device, product and localStart are required\"}";
            } else {
                String key = device + "/" + product;
                starts.putIfAbsent(key, Long.parseLong(local));
                long start = starts.get(key);
                answer = "{\"startDate\":" + start + ",\"serverTime\":" + System.currentTimeMillis() + "}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        TrialServerStandIn standIn = new TrialServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(standIn.start());
    }
}
