/*
 * Wraps a ManagedCloseable, registers the pair with CloseableTracker on construction, and forwards
 * close() to the wrapped delegate.
 */
package unnamed;

public final class ForwardingCloseable implements ManagedCloseable {
    public final ManagedCloseable delegate;

    public ForwardingCloseable(ManagedCloseable closeable) {
        this.delegate = closeable;
        CloseableTracker.track(this, this.delegate);
    }

    @Override
    public final void close() throws Exception {
        this.delegate.close();
    }

}
