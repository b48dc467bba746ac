/*
 * Handles the answer of the billing client's purchases query for BillingHelper. It files each
 * purchased, verified purchase in the Inventory's map under every product id it covers, and
 * acknowledges what the map then holds. It then clears the helper's operation state and posts the
 * inventory to an InventoryCallback through the given handler. The four constructor arguments are
 * typed Object and cast in the callback, so they must be, in order, a BillingHelper, an Inventory,
 * an InventoryCallback or null, and a Handler.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tw.torrevex.billing.BillingHelper;
import tw.torrevex.billing.Inventory;

public final class PurchasesQueryCallback implements PurchasesResponseListener {
    public final Object purchaseManager;
    public final Object inventoryHolder;
    public final Object listener;
    public final Object handler;

    public PurchasesQueryCallback(Object obj, Object obj2, Object obj3, Object obj4) {
        this.purchaseManager = obj;
        this.inventoryHolder = obj2;
        this.listener = obj3;
        this.handler = obj4;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BillingHelper purchaseManager = (BillingHelper) this.purchaseManager;
        Inventory inventoryHolder = (Inventory) this.inventoryHolder;
        HashMap inventory = inventoryHolder.items;
        InventoryCallback serviceCallback = (InventoryCallback) this.listener;
        Handler handler = (Handler) this.handler;
        // Response code 0 is the billing library's OK; any other code skips the list and only
        // logs.
        if (billingResult.getResponseCode() == 0) {
            if (list.isEmpty()) {
                Log.d("BillingHelper", "No any purchased product");
            } else {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    Log.d("BillingHelper", "queryPurchases() purchased product: ".concat(purchase.toString()));
                    int purchaseState = purchase.getPurchaseState();
                    // States 1 and 2 are the library's PURCHASED and PENDING; only purchased ones
                    // with a valid signature enter the inventory.
                    if (purchaseState == 1) {
                        if (!purchaseManager.verifyPurchase(purchase)) {
                            Log.d("BillingHelper", "signature is invalid");
                        } else {
                            if (purchase.getProducts().size() > 0) {
                                Iterator it2 = purchase.getProducts().iterator();
                                while (it2.hasNext()) {
                                    // A purchase covering two products is stored twice, once per
                                    // product id, and a later purchase with the same id replaces
                                    // the earlier entry.
                                    inventory.put((String) it2.next(), purchase);
                                }
                            }
                            Log.d("BillingHelper", "purchaseState is PURCHASED(" + purchaseState + "), add to inventory");
                        }
                    } else if (purchaseState == 2) {
                        Log.d("BillingHelper", "purchaseState is PENDING: " + purchaseState);
                    } else {
                        Log.d("BillingHelper", "purchaseState is UNSPECIFIED_STATE: " + purchaseState);
                    }
                }
            }
        } else {
            Log.w("BillingHelper", "queryPurchasesAsync return: " + billingResult.getResponseCode());
        }
        // Acknowledgement covers every value in the map, not only this answer's, and a purchase
        // filed under two ids appears twice in the list.
        if (!new ArrayList(inventory.values()).isEmpty()) {
            purchaseManager.acknowledgePurchases(new ArrayList(inventory.values()));
        }
        Log.d("BillingHelper", "Ending async operation: ".concat(purchaseManager.operationName));
        // The helper's busy state is cleared on every path, whether the query succeeded or not,
        // before the callback is posted.
        purchaseManager.operationName = "";
        purchaseManager.queryInProgress = false;
        // No callback is posted once the helper is disposed; the handler runs the call on its own
        // thread.
        if (!purchaseManager.disposed && serviceCallback != null) {
            handler.post(() -> serviceCallback.onInventoryQueried(inventoryHolder));
        }
    }
}
