/*
 * Runnable that makes one of four static calls with its stored target, picked by the kind byte.
 */
package unnamed;

import com.vungle.ads.internal.AnalyticsClient;

public final class ExecutorTask
implements Runnable {
    public final byte kind;
    public final com.vungle.ads.internal.executor.j target;

    public ExecutorTask(com.vungle.ads.internal.executor.j target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.vungle.ads.internal.executor.j target = this.target;
        switch (kind) {
            // Any kind other than 0, 1 or 2 lands here; 1 and 2 each have their own call.
            default: {
                com.vungle.ads.internal.executor.j.b(target);
                return;
            }
            case 2: {
                com.vungle.ads.internal.executor.j.a(target);
                return;
            }
            case 1: {
                com.vungle.ads.internal.executor.j.c(target);
                return;
            }
            case 0:
        }
        // Only kind 0 reaches this call, by falling through its empty case.
        AnalyticsClient.a(target);
    }
}
