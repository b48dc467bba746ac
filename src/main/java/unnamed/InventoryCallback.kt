/*
 * Implemented by callers of the purchases query; PurchasesQueryCallback posts this call through
 * its handler.
 */
package unnamed

import tw.torrevex.billing.Inventory

/** Hears the verified purchases that the purchases query found. */
interface InventoryCallback {
    fun onInventoryQueried(inventory: Inventory)
}
