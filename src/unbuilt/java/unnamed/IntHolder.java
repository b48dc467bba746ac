/*
 * Wraps an int by passing it unchanged to IntHolderBase's constructor.
 */
package unnamed;

public final class IntHolder extends IntHolderBase {
    public IntHolder(int i) {
        super(i);
    }
}
