/*
 * Decides whether work may run under device conditions, using seven ConstraintController objects
 * built over trackers from Controller.getInstance. Three use the battery charging, battery not low
 * and storage not low trackers, and four share networkStateTracker. Every method takes lock first,
 * so reads and changes of the controllers' callbacks and id lists made here happen one thread at a
 * time.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker {
    public static final String TAG = WorkLogger.tag("WorkConstraintsTracker");
    public final WorkConstraintsCallback callback;
    /**
     * The order is fixed at construction, and canRunWork logs the first controller in this order
     * that blocks an id.
     */
    public final ConstraintController[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = callback;
        // Each tracker is fetched from the Controller instance for the application context, and
        // the last four controllers all share networkStateTracker.
        this.controllers = new ConstraintController[]{new TypedConstraintController((BatteryChargingTracker) Controller.getInstance(applicationContext, taskExecutor).batteryChargingTracker, (byte) 0), new TypedConstraintController((BatteryNotLowTracker) Controller.getInstance(applicationContext, taskExecutor).batteryNotLowTracker, (byte) 1), new TypedConstraintController((StorageNotLowTracker) Controller.getInstance(applicationContext, taskExecutor).storageNotLowTracker, (byte) 4), new TypedConstraintController((NetworkStateTracker) Controller.getInstance(applicationContext, taskExecutor).networkStateTracker, (byte) 2), new TypedConstraintController((NetworkStateTracker) Controller.getInstance(applicationContext, taskExecutor).networkStateTracker, (byte) 3), new NetworkRoamingController((NetworkStateTracker) Controller.getInstance(applicationContext, taskExecutor).networkStateTracker), new NetworkMeteredController((NetworkStateTracker) Controller.getInstance(applicationContext, taskExecutor).networkStateTracker)};
        this.lock = new Object();
    }

    /**
     * Work is blocked only when a controller has a current value, that value counts as
     * constrained, and its matching ids include workSpecId; a null value counts as unconstrained.
     * For example, a constrained storage controller whose list lacks the id still gives true.
     */
    public final boolean canRunWork(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                Object value = controller.currentValue;
                if (value != null && controller.isConstrained(value) && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    WorkLogger.get().debug(TAG, new StringBuilder("Work ").append(workSpecId).append(" constrained by ").append(controller.getClass().getSimpleName()).toString());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs three separate passes. It first detaches every controller by nulling its callback and
     * telling it through updateCallback, then hands each controller the new collection, then
     * attaches this tracker. As a result, replace runs on every controller while its callback is
     * null.
     */
    public final void replaceWork(Collection collection) {
        synchronized (this.lock) {
            ConstraintController[] detaching = this.controllers;
            int length = detaching.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                ConstraintController controller = detaching[i];
                // Only controllers that still have a callback are detached, so updateCallback is
                // not repeated for ones already detached.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
                i++;
            }
            ConstraintController[] replacing = this.controllers;
            int length2 = replacing.length;
            int i2 = 0;
            while (i2 < length2) {
                replacing[i2].replace(collection);
                i2++;
            }
            ConstraintController[] attaching = this.controllers;
            int length3 = attaching.length;
            int i3 = 0;
            while (true) {
                if (i3 >= length3) {
                    break;
                }
                ConstraintController controller = attaching[i3];
                // Controllers already pointing at this tracker are left alone; the others get it
                // and are told their current value.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
                i3++;
            }
        }
    }

    /**
     * Controllers with no ids are skipped, so removeListener runs only for controllers that held
     * work, and their ids are cleared first.
     */
    public final void resetWork() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                ArrayList workSpecIds = controller.matchingWorkSpecIds;
                if (!workSpecIds.isEmpty()) {
                    workSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
