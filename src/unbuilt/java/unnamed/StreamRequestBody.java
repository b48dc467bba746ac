/*
 * Request body that streams an InputStream, cannot be replayed and reports no fixed length. Its
 * close method checks a set it shares with other bodies before closing the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

public final class StreamRequestBody implements RequestBody {
    public final InputStream inputStream;
    public final com.openai.core.j mediaType;
    public final Set closedStreams;

    public StreamRequestBody(InputStream inputStream, com.openai.core.j mediaType, Set<InputStream> closedStreams) {
        this.inputStream = inputStream;
        this.mediaType = mediaType;
        this.closedStreams = closedStreams;
    }

    /**
     * Returns false because writeTo copies from the live stream.
     */
    @Override // unnamed.RequestBody
    public final boolean repeatable() {
        return false;
    }

    @Override // unnamed.RequestBody
    public final void close() throws IOException {
        // The shared set makes sure each stream is closed only once.
        if (this.closedStreams.add(this.inputStream)) {
            this.inputStream.close();
        }
    }

    @Override // unnamed.RequestBody
    public final long contentLength() {
        return -1L;
    }

    @Override // unnamed.RequestBody
    public final String contentType() {
        return this.mediaType.b;
    }

    @Override // unnamed.RequestBody
    public final void writeTo(OutputStream outputStream) {
        CapacitySetFactory.copy(this.inputStream, outputStream);
    }
}
