/*
 * Adapts an InputStream to a ReadableByteChannel by copying stream bytes into the caller's buffer.
 * Array-backed buffers are filled in place, while direct buffers go through a bounded temporary
 * array. An atomic flag tracks openness and makes closing idempotent.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InputStreamChannel implements ReadableByteChannel {
    public final InputStream inputStream;
    public final AtomicBoolean channelOpen = new AtomicBoolean(true);


    public InputStreamChannel(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public final void close() throws IOException {
        // compareAndSet lets only the first close reach the stream, so repeated or concurrent
        // closes close it once.
        if (this.channelOpen.compareAndSet(true, false)) {
            this.inputStream.close();
        }
    }

    @Override
    public final boolean isOpen() {
        return this.channelOpen.get();
    }

    @Override
    public final int read(ByteBuffer dst) throws IOException {
        int readBytes;
        // Array-backed buffers are filled at arrayOffset plus position; a result of -1 at end of
        // stream leaves the position unchanged and is returned as is.
        if (dst.hasArray()) {
            readBytes = inputStream.read(dst.array(), dst.arrayOffset() + dst.position(), dst.remaining());
            if (readBytes > 0) {
                ((Buffer) dst).position(dst.position() + readBytes);
            }

            return readBytes;
        } else {
            // The temporary array is at least 4096 bytes or the available count, capped by
            // remaining space and 16384; e.g. available 0 and remaining 10000 give 4096.
            byte[] buf = new byte[Math.min(16384, Math.min(Math.max(inputStream.available(), 4096), dst.remaining()))];
            readBytes = inputStream.read(buf);
            if (readBytes > 0) {
                dst.put(buf, 0, readBytes);
            }

            return readBytes;
        }
    }
}
