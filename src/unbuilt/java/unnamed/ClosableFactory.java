/*
 * AutoCloseable source that opens a ResponseStream for an HttpRequest under given RequestSettings.
 */
package unnamed;

public interface ClosableFactory extends AutoCloseable {
    ResponseStream createSession(HttpRequest httpRequest, RequestSettings settings);
}
