/*
 * Request body whose content type and length are fixed at construction and whose bytes come from a
 * StreamContent. It is one-shot exactly when that content is not repeatable.
 */
package unnamed;

public final class SourceRequestBody extends RequestBody {
    public final MediaType contentType;
    public final long contentLength;
    public final StreamContent source;

    public SourceRequestBody(MediaType contentType, long contentLength, StreamContent source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final boolean isOneShot() {
        return !this.source.isRepeatable();
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        // Bytes go through the sink's OutputStream view.
        this.source.writeTo(sink.outputStream());
    }
}
