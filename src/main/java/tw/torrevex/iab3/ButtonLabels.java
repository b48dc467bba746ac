/*
 * Builds the purchase button's text from the product that the open settings activity has loaded.
 */
package tw.torrevex.iab3;

import com.android.billingclient.api.ProductDetails;

import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/** The buy button's text: the extension's price once the store has told it. */
public final class ButtonLabels {
    private ButtonLabels() {
    }

    public static String getBuyLabel() {
        ZhuYinIMESettingsActivity activity = ZhuYinIMESettingsActivity.instance;
        ProductDetails product = activity == null ? null : activity.extensionProduct;
        // Without an open settings activity, a loaded product or a one-time offer, the label
        // carries no price.
        if (product == null || product.getOneTimePurchaseOfferDetails() == null) {
            return "購買";
        }
        return "購買 " + product.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }
}
