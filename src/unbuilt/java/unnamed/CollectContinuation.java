/*
 * Continuation frame for a suspended collect on an AbortableFlow, keeping the result, label and
 * collector between suspensions.
 */
package unnamed;

public final class CollectContinuation extends RequestContext {
    public Object result;
    public int label;
    public ShortcutFlowCollector collector;
    public final AbortableFlow flow;

    public CollectContinuation(AbortableFlow flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, the usual coroutine resume flag, before collect is
        // re-entered with this same frame.
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
