/*
 * Abstract base whose isSupported check returns false unless overridden.
 */
package unnamed;

public abstract class AbstractFlagHolder {
    public boolean isSupported() {
        return false;
    }
}
