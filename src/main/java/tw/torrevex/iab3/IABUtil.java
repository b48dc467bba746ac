/*
 * Starts a one-time purchase. It sets the screen's listener on the billing helper, asks Play
 * billing for the product's details and then, on the UI thread, either reports a failure to that
 * listener or opens the store's purchase sheet. The purchase's outcome does not come back through
 * this class.
 */
package tw.torrevex.iab3;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;

import tw.torrevex.billing.BillingHelper;
import tw.torrevex.billing.PurchaseResult;

import unnamed.PurchaseListener;

/**
 * The purchase screen's way to Play billing: a purchase flow through the settings' billing
 * helper, which verifies what the store answers and hands it to the screen's listener.
 */
public class IABUtil {
    public final BillingHelper helper;

    public IABUtil(BillingHelper helper) {
        this.helper = helper;
    }

    public void launchPurchaseFlow(final Activity activity, String sku, int requestCode,
            final PurchaseListener listener, String payload) {
        // Set before the query so the helper's purchases callback, which may come much later,
        // reaches this listener; a later purchase flow replaces it.
        helper.purchaseListener = listener;
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build();
        helper.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (result, details) -> activity.runOnUiThread(() -> {
                    // An error or an unknown product id ends here with the store's code and
                    // message and no purchases, and the purchase sheet is not shown.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || details.getProductDetailsList().isEmpty()) {
                        listener.onResult(new PurchaseResult(result.getResponseCode(), result.getDebugMessage()), null);
                        return;
                    }
                    // Only one product was asked for, so the first entry is that product.
                    ProductDetails productDetails = details.getProductDetailsList().get(0);
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails).build()))
                            .build();
                    helper.billingClient.launchBillingFlow(activity, params);
                }));
    }

    /** Play billing answers through the helper's purchases listener, not activity results. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("IABUtil", "Activity result " + requestCode + ": " + resultCode);
        // false tells the caller that the result was not handled here, so it goes on with its own
        // handling.
        return false;
    }
}
