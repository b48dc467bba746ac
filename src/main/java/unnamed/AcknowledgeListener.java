/*
 * Holds the billing helper's logging under one tag. Acknowledgement results only have their
 * response code logged, and the two static methods log warnings and exceptions for the helper.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import tw.torrevex.billing.BillingHelper;

/** Hears the acknowledgement of a purchase; also the billing helper's warnings. */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingHelper helper;

    public AcknowledgeListener(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only the response code is recorded; a failed acknowledgement is not retried here.
        Log.d("BillingHelper", "acknowledgePurchase: " + billingResult.getResponseCode());
    }

    public static void logWarning(String message) {
        Log.w("BillingHelper", message);
    }

    public static void logException(Exception e) {
        Log.e("BillingHelper", "Billing error", e);
    }
}
