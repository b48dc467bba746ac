/*
 * Receives the outcome of the purchase screen's billing flow and updates that screen, POSTerminal.
 * An error is shown as status text; purchases of torrevex_extension go to LicenseStateMachine, and
 * the state that follows decides whether the screen switches to its paid look.
 */
package tw.torrevex.iab3;

import android.view.View;
import android.webkit.WebView;

import com.android.billingclient.api.Purchase;

import java.util.List;

import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.billing.PurchaseResult;
import tw.torrevex.core.R;

import unnamed.PurchaseListener;

/**
 * How the purchase screen's purchase ended: a verified purchase of the extension makes the
 * installation paid and thanks the user; anything else is told.
 */
public class POSPurchaseListener implements PurchaseListener {
    public final POSTerminal terminal;

    public POSPurchaseListener(POSTerminal terminal) {
        this.terminal = terminal;
    }

    @Override
    public void onResult(PurchaseResult result, List purchases) {
        // A non-zero code, or success with no purchase list, counts as failure: -1005 gets the
        // cancelled message and every other code the not-supported title followed by the result's
        // text.
        if (result.responseCode != 0 || purchases == null) {
            terminal.showStatus(result.responseCode == -1005
                    ? terminal.getString(R.string.billing_transaction_canceled)
                    : terminal.getString(R.string.billing_not_supported_title) + ": " + result);
            return;
        }
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // Only each purchase's first product is looked at; purchases of other products are
            // passed over.
            if ("torrevex_extension".equals(purchase.getProducts().get(0))) {
                LicenseStateMachine.getInstance().applyPurchase(purchase);
            }
        }
        // Checked after all purchases are applied; if none verified, the state stays unpaid and
        // the screen is left as it was.
        if (LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.PAID) {
            terminal.buyButton.setVisibility(View.GONE);
            terminal.cancelButton.setText(R.string.pref_disabled);
            WebView helpView = terminal.findViewById(R.id.textview_help);
            helpView.loadDataWithBaseURL(null, terminal.getString(R.string.thanks_message), "text/html", "utf-8", null);
        }
    }
}
