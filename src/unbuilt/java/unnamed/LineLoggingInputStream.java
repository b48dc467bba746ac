/*
 * Passes reads through to the wrapped stream and hands each byte read to a q32 built from the
 * given Logger and line length. Closing closes q32 before the wrapped stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.logging.Logger;

public final class LineLoggingInputStream extends FilterInputStream {
    public final q32 log;

    public LineLoggingInputStream(FilterInputStream in, Logger log, int lineLength) {
        super(in);
        this.log = new q32(log, lineLength);
    }

    @Override
    public void close() throws IOException {
        log.close();
        super.close();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int lenRead = super.read(b, off, len);
        // Only positive counts reach q32, so end of stream (-1) and zero-length reads forward
        // nothing.
        if (lenRead > 0) {
        	log.write(b, off, lenRead);
        }
        return lenRead;
    }

    @Override
    public int read() throws IOException {
        int ret = super.read();
        log.write(ret);
        return ret;

    }
}
