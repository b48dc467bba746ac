/*
 * Retry policy that declines every retry, whatever throwable it is given.
 */
package unnamed;

public final class NeverRetryPolicy extends RetryPolicy {
    @Override
    public final boolean shouldRetry(Throwable throwable) {
        return false;
    }
}
