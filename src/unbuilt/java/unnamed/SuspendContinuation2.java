/*
 * Continuation that lets SuspendingTask.execute resume: invokeSuspend saves the result, sets the
 * top bit of label while keeping its other bits, and calls execute again with this same object.
 */
package unnamed;

public final class SuspendContinuation2 extends RequestContext {
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public SuspendContinuation2(SuspendingTask task, RequestContext requestContext) {
        super(requestContext);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
