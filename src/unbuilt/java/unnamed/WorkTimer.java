/*
 * Keeps one timer per work spec id on a single-thread scheduled executor. startTimer drops any
 * earlier entry for the id, records a WorkTimerRunnable and its listener, and schedules the
 * runnable for 600000 ms (ten minutes) later. stopTimer forgets both entries. Both methods change
 * the two maps only while holding lock.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
    public static final String TAG = WorkLogger.tag("WorkTimer");
    public final HashMap callbacks;
    public final ScheduledExecutorService executor;
    public final Object lock;
    public final HashMap timers;

    public WorkTimer() {
        DefaultThreadFactory threadFactory = new DefaultThreadFactory();
        threadFactory.variant = 0;
        this.timers = new HashMap();
        this.callbacks = new HashMap();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void startTimer(String workSpecId, TimeLimitListener listener) {
        synchronized (this.lock) {
            WorkLogger.get().debug(TAG, "Starting timer for " + workSpecId);
            // stopTimer re-enters the same lock, which Java monitors allow, and clears any earlier
            // entry so an id has at most one recorded runnable.
            stopTimer(workSpecId);
            WorkTimerRunnable runnable = new WorkTimerRunnable(this, workSpecId);
            this.timers.put(workSpecId, runnable);
            this.callbacks.put(workSpecId, listener);
            // No Future is kept, so stopTimer works on the two maps alone.
            this.executor.schedule(runnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopTimer(String workSpecId) {
        synchronized (this.lock) {
            WorkTimerRunnable runnable = (WorkTimerRunnable) this.timers.remove(workSpecId);
            // The callback is removed only when a timer entry existed, so an unknown id leaves
            // callbacks unchanged.
            if (runnable != null) {
                WorkLogger.get().debug(TAG, "Stopping timer for " + workSpecId);
                this.callbacks.remove(workSpecId);
            }
        }
    }
}
