/*
 * Resumption frame for Coordinator.execute: each resume stores the result, sets the top bit of
 * labelBits and calls execute again with this frame.
 */
package unnamed;

public final class SuspendResumeContinuation extends RequestContext {
    public int labelBits;
    public boolean finished;
    public FutureHandle pendingFuture;
    public Object lastResult;
    public final Coordinator owner;

    public SuspendResumeContinuation(Coordinator coordinator, RequestContext requestContext) {
        super(requestContext);
        this.owner = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower label bits as they
        // were.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
