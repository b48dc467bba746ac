/*
 * Holds the NONE constant and readFully, which drains a ByteArrayInputStream into a byte array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class StreamUtils {
    public static final int NONE;

    static {
        NONE = 0;
        Charset.forName("UTF-8");
    }

    public static byte[] readFully(ByteArrayInputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Copies in chunks of up to 1024 bytes; an empty stream yields an empty array.
        byte[] buffer = new byte[1024];

        while (true) {
            int read = input.read(buffer);
            // read returns -1 only at the end of the stream, so the loop ends once every byte has
            // been copied.
            if (read == -1) {
                return output.toByteArray();
            }

            output.write(buffer, 0, read);
        }
    }
}
