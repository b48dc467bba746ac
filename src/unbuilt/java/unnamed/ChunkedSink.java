/*
 * Writes an HTTP/1 body in chunked transfer encoding to the connection's sink. Each non-empty
 * write becomes one chunk. close writes the terminating zero-length chunk, detaches the timeout
 * and sets the connection state to 3; close is idempotent.
 */
package unnamed;

public final class ChunkedSink implements DataSink {
	public boolean closed;
	public final Http1Connection connection;
	public final DelegatingTimeout timeout;

	public ChunkedSink(Http1Connection connection) {
		this.connection = connection;
		this.timeout = new DelegatingTimeout(connection.sink.timeout());
	}

	@Override
	public final synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		// terminating zero-length chunk
		connection.sink.writeUtf8("0\r\n\r\n");
		DelegatingTimeout forwarding = this.timeout;
		// Swapping the delegate for NONE before clearing it means later calls on this sink's
		// timeout no longer reach the connection sink's timeout.
		IoTimeout previous = forwarding.delegate;
		forwarding.delegate = IoTimeout.NONE;
		previous.clearDeadline();
		previous.clearTimeout();
		connection.state = 3;
	}

	@Override
	public final synchronized void flush() {
		// A flush after close does nothing, while a write after close fails.
		if (this.closed) {
			return;
		}
		this.connection.sink.flush();
	}

	@Override
	public final IoTimeout timeout() {
		return this.timeout;
	}

	@Override
	public final void write(DataBuffer source, long byteCount) {
		BufferedDataSink sink = this.connection.sink;
		if (!this.closed) {
			// An empty write is skipped because a zero-size chunk would end the body.
			if (byteCount == 0L) {
				return;
			}

			// one chunk: size line in hex, the data, then CRLF
			sink.writeHexadecimalUnsignedLong(byteCount);
			sink.writeUtf8("\r\n");
			sink.write(source, byteCount);
			sink.writeUtf8("\r\n");
		} else {
			Checks.fail("closed");
		}
	}
}
