/*
 * Holds one untyped HashMap, empty when created; queryInventoryAsync makes a new one for each
 * query.
 */
package tw.torrevex.billing;

import java.util.HashMap;

public class Inventory {
    public final HashMap items = new HashMap<>();

}
