/*
 * Forwards reads to an HTTP exchange codec's source. When a read fails, it stops the connection
 * from taking new exchanges and finishes the codec before the error propagates. finishClose moves
 * the codec from state 5 to 6 and detaches this wrapper's timeout.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    public boolean closed;
    public final HttpExchangeCodec connection;
    public final ForwardingTimeout timeout;

    public ForwardingSource(HttpExchangeCodec connection) {
        this.connection = connection;
        // Wrapping the codec source's timeout lets finishClose swap it for Timeout.NONE later.
        this.timeout = new ForwardingTimeout(connection.source.timeout());
    }

    public final void finishClose() {
        HttpExchangeCodec codec = this.connection;
        byte state = codec.state;
        // State 6 means already finished and only state 5 may advance; any other value, e.g. 4,
        // throws IllegalStateException with "state: 4".
        if (state == 6) {
            return;
        }
        if (state == 5) {
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout oldDelegate = forwardingTimeout.delegate;
            // The delegate is swapped out first, and then the old timeout's deadline and timeout
            // are cleared.
            forwardingTimeout.delegate = Timeout.NONE;
            oldDelegate.clearDeadline();
            oldDelegate.clearTimeout();
            codec.state = (byte) 6;
            return;
        }
        throw new IllegalStateException("state: " + ((int) codec.state));
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        try {
            HttpExchangeCodec codec = this.connection;
            try {
                // Makes the IOException catch legal; the delegate's read does not declare it.
                if (false) {
                    throw (IOException) null;
                }
                return codec.source.read(sink, byteCount);
            } catch (IOException e) {
                codec.realConnection.noNewExchanges();
                finishClose();
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
