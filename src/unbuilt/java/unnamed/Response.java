/*
 * HTTP response record holding the request, protocol, status code and message, handshake, headers,
 * body, the linked network, cache and prior responses, and the send and receive times. Only
 * cacheControl changes after construction, and it is filled lazily on first read. newBuilder
 * copies the other fields into a ResponseBuilder, and close delegates to the body.
 */
package unnamed;

import java.io.Closeable;

public final class Response implements Closeable {
    /**
     * Null until getCacheControl first parses the headers. Access is unsynchronized, so concurrent
     * first calls may each parse and store a value.
     */
    public CacheControl cacheControl;
    public final int code;
    public final Exchange exchange;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final Response cacheResponse;
    public final Response networkResponse;
    public final Response priorResponse;
    public final Protocol protocol;
    public final String message;
    public final long receivedResponseAtMillis;
    public final long sentRequestAtMillis;
    public final Request2 request;

    public Response(Request2 request, Protocol protocol, String message, int code, Handshake handshake, Headers headers, ResponseBody responseBody, Response networkResponse, Response cacheResponse, Response priorResponse, long sentRequestAtMillis, long receivedResponseAtMillis, Exchange exchange) {
        // A null request, protocol or message fails here through getClass with a
        // NullPointerException. Every other reference argument may be null.
        request.getClass();
        protocol.getClass();
        message.getClass();
        this.request = request;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = responseBody;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.exchange = exchange;
    }

    /**
     * Returns one header value, or null when the header is absent. A null response throws before
     * the lookup.
     */
    public static String header(Response response, String name) {
        response.getClass();
        String value = response.headers.get(name);
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Parses the headers once and caches the result, so later calls return the same object without
     * parsing again.
     */
    public final CacheControl getCacheControl() {
        CacheControl cacheControl = this.cacheControl;
        if (cacheControl != null) {
            return cacheControl;
        }
        int marker = CacheControl.MARKER;
        CacheControl parsed = CacheControlParser.parse(this.headers);
        this.cacheControl = parsed;
        return parsed;
    }

    public final boolean isSuccessful() {
        int code = this.code;
        // Any 2xx code counts as success: 204 is successful, while 199 and 304 are not.
        return 200 <= code && code < 300;
    }

    @Override
    public final void close() {
        // Only the body is closed. A response without a body is reported through
        // Checks.illegalState instead of being ignored.
        ResponseBody responseBody = this.body;
        if (responseBody != null) {
            responseBody.close();
        } else {
            Checks.illegalState("response is not eligible for a body and must not be closed");
        }
    }

    /**
     * cacheControl is not carried over, and headers become their own builder so edits do not touch
     * this response. The body reference is shared, so closing either response closes the same
     * body.
     */
    public final ResponseBuilder newBuilder() {
        ResponseBuilder responseBuilder = new ResponseBuilder(0);
        responseBuilder.request = this.request;
        responseBuilder.protocol = this.protocol;
        responseBuilder.code = this.code;
        responseBuilder.message = this.message;
        responseBuilder.handshake = this.handshake;
        responseBuilder.headers = this.headers.newBuilder();
        responseBuilder.body = this.body;
        responseBuilder.networkResponse = this.networkResponse;
        responseBuilder.cacheResponse = this.cacheResponse;
        responseBuilder.priorResponse = this.priorResponse;
        responseBuilder.sentRequestAtMillis = this.sentRequestAtMillis;
        responseBuilder.receivedResponseAtMillis = this.receivedResponseAtMillis;
        responseBuilder.exchange = this.exchange;
        return responseBuilder;
    }

    @Override
    public final String toString() {
        // The URL comes from request.url. Headers, the body and the timing fields are left out.
        return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message + ", url=" + this.request.url + "}";
    }
}
