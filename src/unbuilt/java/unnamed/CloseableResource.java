/*
 * Abstract AutoCloseable base whose final close() only calls release(), which does nothing here,
 * so subclasses put their cleanup in release() while close() stays fixed.
 */
package unnamed;

public abstract class CloseableResource implements AutoCloseable {
    public final Codec pending;
    public final CloserRegistry owner;
    public volatile ActiveJob job;
    public volatile TaggedHolder listener;
    public final Object lock;

    public CloseableResource(CloserRegistry closer, long expectedNumCloseables) {
        this.owner = closer;
        this.lock = new Object();
        this.pending = new Codec((byte) 0);
    }

    public void release() {

    }

    @Override
    public final void close() {
        this.release();
    }

}
