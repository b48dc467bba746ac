/*
 * Wraps an input stream and copies each byte read into a body buffer, then prints an end-of-body
 * line with the byte count to standard error. The line is printed once, either when a read reaches
 * end of stream or when close() comes first, in which case it is marked closed early. After that,
 * reads return -1 and close() only closes the wrapped stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LoggingInputStream extends InputStream {
    public final InputStream source;
    public final BodyBuffer bodyLogger;
    public boolean closed;
    public static final int UNSET;

    static {
        UNSET = 0;
    }

    public LoggingInputStream(InputStream source, Charset charset) {
        super();

        // Fails fast on a null source stream.
        source.getClass();


        this.source = source;
        this.bodyLogger = new BodyBuffer(charset);
    }

    /**
     * The closed flag makes the summary print only once, whichever of close() and end of stream
     * comes first.
     */
    public final void logEnd(boolean aborted) {
        if (this.closed) {
            return;
        }
        this.closed = true;

        BodyBuffer bl = this.bodyLogger;
        bl.flush();

        String state = aborted ? ", closed early" : "";

        // Example: after 120 bytes and an early close, prints "<-- END HTTP (120-byte body, closed
        // early)".
        System.err.println("<-- END HTTP (" + bl.byteCount + "-byte body" + state + ")");
        System.err.println();
    }

    @Override
    public void close() throws IOException {
        if (!this.closed) {
            this.logEnd(true);
        }
        this.source.close();
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        buffer.getClass();


        if (this.closed) {
            return -1;
        }

        // Only the bytes actually read are logged, from off to off + count, each masked to the
        // range 0 to 255.
        int pos = this.source.read(buffer, off, len);

        if (pos == -1) {
            this.logEnd(false);
            return pos;
        }

        int final_off = off + pos;
        for (int i = off; i < final_off; ++i) {
            this.bodyLogger.append(buffer[i] & 255);
        }

        return pos;
    }

    @Override
    public int read() throws IOException {
        if (this.closed) {
            return -1;
        }

        int byte_val = this.source.read();

        if (byte_val == -1) {
            this.logEnd(false);
            return byte_val;
        }

        this.bodyLogger.append(byte_val);
        return byte_val;
    }

}
