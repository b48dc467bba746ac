/*
 * Fixes the JsonSupport constructor argument to 0 and adds no behavior.
 */
package unnamed;

public final class ZeroLevelWrapper extends JsonSupport {
    public ZeroLevelWrapper() {
        super(0);
    }
}
