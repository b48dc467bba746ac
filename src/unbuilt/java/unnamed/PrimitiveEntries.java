/*
 * PrimitiveSetView backed by the PrimitiveEntry array given to its constructor.
 */
package unnamed;

public final class PrimitiveEntries implements PrimitiveSetView {
    public final PrimitiveEntry[] entries;

    public PrimitiveEntries(PrimitiveEntry[] entryArray) {
        super();
        this.entries = entryArray;
    }
}
