/*
 * Passed to the billing client's product details query. When the answer arrives, it forwards the
 * result and the product list to the helper's listener.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import tw.torrevex.billing.BillingHelper;

/** Hands the queried products' details to the billing helper's listener. */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final BillingHelper helper;
    public final byte kind;

    public ProductDetailsCallback(BillingHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        // When the helper has no listener at answer time, the answer is dropped.
        if (helper.listener != null) {
            helper.listener.onSetupFinished(billingResult, result.getProductDetailsList());
        }
    }
}
