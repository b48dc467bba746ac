/*
 * Closes the wrapped resource at most once across all holders of the shared CloseState. Only the
 * first caller to flag it closed goes on to close the delegate and commit the owner.
 */
package unnamed;

public final class GuardedCloseable extends DelegatingCloseable {
    public final LockObject lock;
    public final CloseState state;

    public GuardedCloseable(LockObject lockObject, CloseState closeState, Resource resource) {
        super(resource);
        this.lock = lockObject;
        this.state = closeState;
    }

    @Override
    public final void close() {
        LockObject lockObject = this.lock;
        CloseState closeState = this.state;
        synchronized (lockObject) {
            if (closeState.closed) {
                return;
            }
            closeState.closed = true;
        }
        // The close and the commit run outside the lock, after the flag is set. Concurrent callers
        // therefore return at once without waiting for the first caller to finish.
        super.close();
        ((DictionaryHelper) this.state.owner).commit();
    }
}
