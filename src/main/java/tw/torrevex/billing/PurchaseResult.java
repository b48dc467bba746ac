/*
 * Pairs a numeric response code with a message. BillingHelper uses 0 for success and negative
 * codes for failures, and toString returns the message.
 */
package tw.torrevex.billing;

public class PurchaseResult {
    public final String message;
    public final int responseCode;
    public PurchaseResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message=message;
    }
    @Override
    public final String toString() {
        return message;
    }
}
