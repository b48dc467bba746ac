/*
 * Runs one upload attempt for a transport target. It first runs a store cleanup task in the
 * guard's critical section. It then uploads at once when a connected network exists, and otherwise
 * hands a deferred-scheduling task to the critical section. A SynchronizationException reschedules
 * the target with the next attempt number, and onDone runs after every outcome.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class UploadAttemptTask implements Runnable {
    public final UploadDispatcher dispatcher;
    public final TransportTarget transportContext;
    public final int attemptNumber;
    public final Runnable onDone;

    public UploadAttemptTask(UploadDispatcher dispatcher, TransportTarget transportContext, int attemptNumber, Runnable onDone) {
        this.dispatcher = dispatcher;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        TransportTarget transportContext = this.transportContext;
        int attempt = this.attemptNumber;
        Runnable onDone = this.onDone;
        UploadDispatcher dispatcher = this.dispatcher;
        SyncStore guard = (SyncStore) dispatcher.guard;
        try {
            SyncStore eventStore = (SyncStore) dispatcher.eventStore;
            Objects.requireNonNull(eventStore);
            guard.runCriticalSection(new StoreCleanupTask(eventStore, (byte) 1));
            // A null active network is treated as offline, the same as a disconnected one.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) dispatcher.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                dispatcher.upload(transportContext, attempt);
                return;
            }
            guard.runCriticalSection(new DeferredScheduleTask(dispatcher, transportContext, attempt));
        } catch (SynchronizationException e) {
            ((PointCoords) dispatcher.scheduler).schedule(transportContext, attempt + 1, false);
        } finally {
            // Placed in finally, so onDone runs even when the upload or the scheduling throws; for
            // example, attempt 2 failing in the critical section is rescheduled as attempt 3 and
            // still calls onDone.
            onDone.run();
        }
    }
}
