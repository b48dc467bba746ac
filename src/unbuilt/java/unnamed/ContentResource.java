/*
 * Content contract that adds an existence check, a length that may throw IOException, and a type
 * string to TypedContent.
 */
package unnamed;

import java.io.IOException;

public interface ContentResource extends TypedContent {
    boolean exists();

    long getLength() throws IOException;

    String getType();
}
