/*
 * Wraps a resumable continuation for a suspending mutex and forwards every call to it except
 * tryResume. That method attaches an OwnerReleaseHandler bound to the mutex and this wrapper, and
 * on success clears the mutex's owner through OWNER_UPDATER.
 */
package unnamed;

public final class DelegatingContinuation implements CoroutineContinuation, ContinuationDelegate {
    public final SuspendingMutex owner;
    public final ResumableContinuation continuation;

    public DelegatingContinuation(SuspendingMutex owner, ResumableContinuation continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }

    @Override
    public final void onCancellation(WaitSegment segment, int index) {
        continuation.onCancellation(segment, index);
    }

    @Override
    public final CoroutineContext getContext() {
        return continuation.context;
    }

    @Override
    public final ResumeToken tryResume(Object value, CancellationHandler onCancellation) {
        // The resume value must be Unit; any other type throws ClassCastException before anything
        // is resumed.
        Unit unit = (Unit)value;
        SuspendingMutex mutex;
        OwnerReleaseHandler handler = new OwnerReleaseHandler(mutex = owner, this);
        // A null token means the resume did not take, and the owner is then left as it was.
        ResumeToken token = continuation.tryResumeInternal(unit, handler);
        // A successful resume clears the owner recorded on the mutex.
        if (token != null) {
            SuspendingMutex.OWNER_UPDATER.set(mutex, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object token) {
        continuation.completeResume(token);
    }

    @Override
    public final void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
