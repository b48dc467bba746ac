/*
 * EntryProvider that also exposes its entries as an EntryList.
 */
package unnamed;

public interface ItemSource extends EntryProvider {
    EntryList getEntries();
}
