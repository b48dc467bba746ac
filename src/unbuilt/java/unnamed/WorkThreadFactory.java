/*
 * Creates threads named "WM.task-" when daemon is true and "androidx.work-" otherwise, followed by
 * a counter that starts at 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final AtomicInteger threadCount;

    public WorkThreadFactory(boolean daemon) {
        this.daemon = daemon;
        this.threadCount = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // daemon only picks the name; the new Thread keeps the daemon status it inherits from the
        // creating thread.
        return new Thread(runnable, (this.daemon ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
    }
}
