/*
 * A closable response that gives its status code, body stream and metadata.
 */
package unnamed;

import java.io.InputStream;

public interface ResponseStream extends AutoCloseable {

    int getStatusCode();

    InputStream openStream();

    Body getMetadata();
}
