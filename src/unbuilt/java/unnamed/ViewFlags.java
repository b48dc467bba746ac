/*
 * Mutable holder of three public boolean flags and a count.
 */
package unnamed;

public final class ViewFlags {
    public boolean enabled;
    public int count;
    public boolean focused;
    public boolean visible;
}
