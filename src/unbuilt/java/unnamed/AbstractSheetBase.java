/*
 * Abstract subtype of SheetBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractSheetBase extends SheetBase {
}
