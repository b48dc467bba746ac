/*
 * Keeps a process-wide singly linked queue of pending timeouts, guarded by one static lock and
 * headed by a sentinel node, ordered by time remaining. enter computes the absolute expiry,
 * inserts the node in order and, when the queue is first created, starts a daemon watchdog thread.
 * exit unlinks the node and returns true when it is no longer in the queue. Calls must alternate,
 * enter then exit; a second enter without an exit throws, and timedOut is an empty hook for
 * subclasses.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AsyncTimeout extends Timeout
{
    public static AsyncTimeout head;
    public static final ReentrantLock lock;
    public static final Condition condition;
    // 60000 ms
    public static final char IDLE_TIMEOUT_MILLIS;
    /**
     * Same 60-second span as IDLE_TIMEOUT_MILLIS, expressed in nanoseconds.
     */
    public static final long IDLE_TIMEOUT_NANOS;
    /**
     * True between an enter that queued this node and the matching exit.
     */
    public boolean inQueue;
    public AsyncTimeout next;
    public long timeoutAt;
    
    static {
        lock = new ReentrantLock();
        condition = AsyncTimeout.lock.newCondition();
        // A char holds 0 to 65535, so 60000 fits.
        IDLE_TIMEOUT_MILLIS = '\uea60';
        IDLE_TIMEOUT_NANOS = 60000000000L;
    }
    
    public final void enter() {
        final long timeoutNanos = this.timeoutNanos;
        final boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline, enter does nothing and the node never joins the
        // queue, so a later exit returns false.
        if (timeoutNanos != 0L || hasDeadline) {
            final ReentrantLock lock = AsyncTimeout.lock;
            lock.lock();
            try {
                if (this.inQueue) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                this.inQueue = true;
                if (AsyncTimeout.head == null) {
                    // The head is an empty sentinel created together with the watchdog, so a
                    // non-null head means the watchdog is already running.
                    AsyncTimeout.head = new AsyncTimeout();
                    final Thread watchdog = new WatchdogThread("Okio Watchdog");
                    // Daemon status keeps the watchdog from holding the JVM open.
                    watchdog.setDaemon(true);
                    watchdog.start();
                }
                final long nanoTime = System.nanoTime();
                long n;
                if (timeoutNanos != 0L && hasDeadline) {
                    // The earlier limit wins: a 5 s timeout with the deadline 3 s away gives min(5
                    // s, 3 s), so timeoutAt is now plus 3 s.
                    n = Math.min(timeoutNanos, this.deadlineNanoTime() - nanoTime) + nanoTime;
                }
                else if (timeoutNanos != 0L) {
                    n = timeoutNanos + nanoTime;
                }
                else {
                    if (!hasDeadline) {
                        // Reached only when a deadline alone is set, which the outer check
                        // guarantees.
                        throw new AssertionError();
                    }
                    n = this.deadlineNanoTime();
                }
                this.timeoutAt = n;
                final long n2 = n - nanoTime;
                // Insert into the queue, which is kept sorted by time remaining.
                AsyncTimeout asyncTimeout = AsyncTimeout.head;
                AsyncTimeout next;
                while (true) {
                    next = asyncTimeout.next;
                    // Comparing remaining times, each taken against the same nanoTime, rather than
                    // raw timestamps keeps the order right if nanoTime wraps; strict less-than
                    // places a new node after existing ones with equal time.
                    if (next == null || n2 < next.timeoutAt - nanoTime) {
                        break;
                    }
                    asyncTimeout = next;
                }
                this.next = next;
                asyncTimeout.next = this;
                if (asyncTimeout == AsyncTimeout.head) {
                    // Only an insert at the front changes the earliest expiry, so only then is the
                    // waiting watchdog woken.
                    AsyncTimeout.condition.signal();
                }
            }
            finally {
                lock.unlock();
            }
        }
    }

    public final boolean exit() {
        final ReentrantLock lock = AsyncTimeout.lock;
        lock.lock();
        try {
            if (!this.inQueue) {
                return false;
            }
            this.inQueue = false;
            AsyncTimeout next;
            for (AsyncTimeout node = AsyncTimeout.head; node != null; node = next) {
                next = node.next;
                // The scan tracks the predecessor so this node can be unlinked by pointing its
                // predecessor past it.
                if (next == this) {
                    node.next = this.next;
                    this.next = null;
                    // false means the node was still queued and is removed before expiring.
                    return false;
                }
            }
            // Not found in the queue: the timeout already fired.
            return true;
        }
        finally {
            lock.unlock();
        }
    }

    public void timedOut() {
    }
}
