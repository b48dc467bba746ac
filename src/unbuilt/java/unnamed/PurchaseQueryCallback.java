package unnamed;

import android.os.CancellationSignal;
import android.os.Handler;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class PurchaseQueryCallback implements ErrorListener {
    public final Object purchaseManager;
    public final Object inventoryHolder;
    public final Object listener;
    public final Object handler;

    public PurchaseQueryCallback(Object obj, Object obj2, Object obj3, Object obj4) {
        this.purchaseManager = obj;
        this.inventoryHolder = obj2;
        this.listener = obj3;
        this.handler = obj4;
    }

    public void onQueryPurchases(BillingResult billingResult, List list) {
        PurchaseManager purchaseManager = (PurchaseManager) this.purchaseManager;
        TaggedHolder inventoryHolder = (TaggedHolder) this.inventoryHolder;
        HashMap inventory = (HashMap) inventoryHolder.payload;
        ServiceCallback serviceCallback = (ServiceCallback) this.listener;
        Handler handler = (Handler) this.handler;
        if (billingResult.responseCode == 0) {
            if (list.isEmpty()) {
                PurchaseManager.logDebug("No any purchased product");
            } else {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    PurchaseManager.logDebug("queryPurchases() purchased product: ".concat(purchase.toString()));
                    int purchaseState = purchase.getPurchaseState();
                    if (purchaseState == 1) {
                        if (!purchaseManager.isSignatureValid(purchase)) {
                            PurchaseManager.logDebug("signature is invalid");
                        } else {
                            if (purchase.getProducts().size() > 0) {
                                Iterator it2 = purchase.getProducts().iterator();
                                while (it2.hasNext()) {
                                    inventory.put((String) it2.next(), purchase);
                                }
                            }
                            PurchaseManager.logDebug("purchaseState is PURCHASED(" + purchaseState + "), add to inventory");
                        }
                    } else if (purchaseState == 2) {
                        PurchaseManager.logDebug("purchaseState is PENDING: " + purchaseState);
                    } else {
                        PurchaseManager.logDebug("purchaseState is UNSPECIFIED_STATE: " + purchaseState);
                    }
                }
            }
        } else {
            PurchaseManager.logWarn("queryPurchasesAsync return: " + billingResult.responseCode);
        }
        if (!new ArrayList(inventory.values()).isEmpty()) {
            purchaseManager.processPurchases(new ArrayList(inventory.values()));
        }
        PurchaseManager.logDebug("Ending async operation: ".concat(purchaseManager.asyncOperation));
        purchaseManager.asyncOperation = "";
        purchaseManager.asyncInProgress = false;
        if (!purchaseManager.disposed && serviceCallback != null) {
            handler.post(new DispatchRunnable(serviceCallback, inventoryHolder, (byte) 3));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) this.purchaseManager, (CancellationSignal) this.inventoryHolder, (Executor) this.listener, (CredentialCallback) this.handler, exc);
    }
}
