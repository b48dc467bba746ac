/*
 * Keeps a thread context element in place while this continuation resumes its delegate, saving
 * each context and old value per thread in contextHolder. saveThreadContext records a pair,
 * restoreThreadContext puts the saved value back and clears the slot, and checkAndClearThreadLocal
 * tells dispatchResume whether that restore already happened so the value is put back once.
 */
package unnamed;

public final class ThreadLocalContinuation extends ContinuationBase {
    public final ThreadLocal<OfferedFeature> contextHolder = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    @Override
    public final void cancelInternal() {
        restoreThreadContext();
    }

    public final boolean checkAndClearThreadLocal() {
        // Returns false only when a save has happened and this thread's slot is already empty,
        // meaning restoreThreadContext ran; the slot is cleared either way.
        boolean clearInterceptorContext = threadLocalIsSet && contextHolder.get() == null;
        contextHolder.remove();
        return !clearInterceptorContext;
    }

    public final void restoreThreadContext() {
        if (threadLocalIsSet) {
            OfferedFeature previousState = contextHolder.get();
            if (previousState != null) {
                CoroutineUtils.restoreContext((ContextBase) previousState.context, previousState.value);
            }

            contextHolder.remove();
        }
    }

    public final void saveThreadContext(ContextBase context, Object oldValue) {
        threadLocalIsSet = true;
        contextHolder.set(new OfferedFeature(context, oldValue));
    }

    public ThreadLocalContinuation(Continuation transformContext, ContextBase context) {
        // The context gets a CoroutineKey.KEY element when it has none.
        super(transformContext, context.get(CoroutineKey.KEY) == null ? context.plus(CoroutineKey.KEY) : context);
        if (!(transformContext.getContext().get(PreferencesSerializer.variant2) instanceof BaseDispatcher)) {
            Object transformResult = CoroutineUtils.updateContext(context, null);
            CoroutineUtils.restoreContext(context, transformResult);
            saveThreadContext(context, transformResult);
        }
    }

    @Override
    public final void dispatchResume(Object result) {
        restoreThreadContext();
        Object res = FieldMath.toResult(result);
        Continuation continuation = this.delegate;
        ContextBase context = continuation.getContext();
        Object state = CoroutineUtils.updateContext(context, null);
        ThreadLocalContinuation threadLocalContinuation = state != CoroutineUtils.NO_THREAD_ELEMENTS ? ThreadContextHelper.updateUndispatchedCompletion(continuation, context, state) : null;

        try {
            continuation.resumeWith(res);
        } finally {
            // Restores the context after resuming unless the continuation found for this resume
            // reports it already restored, so the value is not put back twice.
            if (threadLocalContinuation == null || threadLocalContinuation.checkAndClearThreadLocal()) {
                CoroutineUtils.restoreContext(context, state);
            }
        }
    }
}
