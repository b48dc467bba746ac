/*
 * Terminal subclass whose isDone always reports false, so it never counts as finished.
 */
package unnamed;

public abstract class BaseTerminal extends Terminal {
    @Override
    public final boolean isDone() {
        return false;
    }
}
