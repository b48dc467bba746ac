/*
 * Callback with a no-argument noop and an item-change notification by index.
 */
package unnamed;

public interface StatusListener {
    void noop();

    void onItemChanged(int index, Object item);
}
