/*
 * Continuation frame for ShortcutFlowCollector.emit: on resume it stores the result, sets the sign
 * bit of resultState, and calls emit again with itself as the frame.
 */
package unnamed;

public final class EmitContinuation extends RequestContext {
    public final ShortcutFlowCollector flow;
    public int resultState;
    public Object result;
    public Object savedState;
    public int savedIndex;

    public EmitContinuation(ShortcutFlowCollector shortcutFlowCollector, Continuation continuation) {
        super(continuation);
        this.flow = shortcutFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
