/*
 * A callback interface with a raw List, so implementations must cast the purchases they receive.
 */
package unnamed;

import java.util.List;

import tw.torrevex.billing.PurchaseResult;

/** Hears how a purchase ended, with the verified purchases when it worked. */
public interface PurchaseListener {
    void onResult(PurchaseResult result, List purchases);
}
