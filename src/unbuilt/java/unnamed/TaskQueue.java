/*
 * Lock-guarded FIFO of tasks where enqueue adds and drain delivers them to a carrier, one drainer
 * at a time.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TaskQueue {
    public final Object lock = new Object();
    public boolean draining;
    public ArrayDeque queue;

    public final void enqueue(QueuedTask task) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }

            ArrayDeque tasks = this.queue;
            tasks.add(task);
        }
    }

    public final void drain(Adapted carrier) {
        synchronized (this.lock) {
            // A second caller returns at once while another drain runs, and nothing happens before
            // the first enqueue creates the deque.
            if (this.queue != null && !this.draining) {
                this.draining = true;
            } else {
                return;
            }
        }

        while (true) {
            QueuedTask task;
            synchronized (this.lock) {
                ArrayDeque tasks = this.queue;
                task = (QueuedTask) tasks.poll();
                if (task == null) {
                    this.draining = false;
                    return;
                }
            }

            // Delivery runs outside the lock, so tasks enqueued meanwhile are picked up by this
            // same drain.
            task.deliver(carrier);
        }
    }

}
