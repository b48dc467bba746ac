/*
 * Completes an Adapted task from the producer side; the first completion wins under task.lock.
 */
package unnamed;

public final class TaskCompleter {
    public final Adapted task = new Adapted();

    public final void setException(Exception exception) {
        task.setException(exception);
    }

    public final void setResult(Object result) {
        task.setResult(result);
    }

    public final boolean trySetException(Exception exception) {
        KeyboardBase.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            // Already complete: keep the earlier outcome and report false.
            if (task.complete) {
                return false;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Runs after the synchronized block, so listener code never executes while task.lock is
        // held.
        task.listeners.flush(task);
        return true;
    }

    public final void trySetResult(Object result) {
        synchronized (task.lock) {
            if (task.complete) {
                // A second result is silently dropped, with no return value to signal it.
                return;
            }
            task.complete = true;
            task.result = result;
        }
        task.listeners.flush(task);
    }
}
