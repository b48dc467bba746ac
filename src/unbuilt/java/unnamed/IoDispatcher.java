/*
 * A dispatcher for blocking work that hands every task to the shared scheduler, with yielding on
 * or off, and treats a parallelism request at or above the maximum as unlimited.
 */
package unnamed;

public final class IoDispatcher extends BaseDispatcher {
    public static final IoDispatcher INSTANCE;

    @Override
    public final void dispatch(ContextBase context, Runnable runnable) {
        DispatcherHolder.INSTANCE.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(ContextBase context, Runnable runnable) {
        DispatcherHolder.INSTANCE.scheduler.dispatch(runnable, true, true);
    }

    @Override
    public final BaseDispatcher withParallelism(int parallelism, String name) {
        ParallelismChecks.check(parallelism);
        if (parallelism >= Limits.MAX_PARALLELISM) {
            if (name != null) {
                return (BaseDispatcher) (new LimitedDispatcher(this, name));
            }

            return (BaseDispatcher) this;
        } else {
            return super.withParallelism(parallelism, name);
        }
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    static {
        IoDispatcher dispatcher = new IoDispatcher();
        INSTANCE = dispatcher;
    }
}
