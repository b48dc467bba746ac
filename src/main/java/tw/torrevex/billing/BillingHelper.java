/*
 * Wraps the Play Billing client for one-time (INAPP) products: it reconnects after disconnects,
 * queries product details once setup succeeds, queries owned purchases, and verifies and
 * acknowledges new purchases. Control enters through the BillingClientStateListener and
 * PurchasesUpdatedListener callbacks. onBillingSetupFinished sets setupFinished, which
 * queryInventoryAsync needs, and queryInProgress with operationName refuses a new query while one
 * is marked running. billingClient must be assigned before startConnection, and each purchase
 * update is checked against base64PublicKey before it is acknowledged and reported to
 * purchaseListener.
 */
package tw.torrevex.billing;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AcknowledgeListener;
import unnamed.BillingResultListener;
import unnamed.ContinuationUtils;
import unnamed.ExceptionReporter;
import unnamed.InventoryCallback;
import unnamed.ProductDetailsCallback;
import unnamed.PurchaseListener;
import unnamed.PurchasesQueryCallback;
import unnamed.StringJoinHelper;

public class BillingHelper implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String TAG = "BillingHelper";
    /**
     * The helper registers itself as this client's connection listener.
     */
    public BillingClient billingClient;
    /**
     * Set on every setup result, including failed ones; queryInventoryAsync refuses to run until
     * it is true.
     */
    public boolean setupFinished = false;
    /**
     * Only read here: when true, queryInventoryAsync returns with a warning.
     */
    public boolean disposed = false;
    /**
     * While true, a new queryInventoryAsync call is refused with a warning.
     */
    public boolean queryInProgress = false;
    /**
     * Name of the operation marked running, quoted in the warning when another is refused.
     */
    public String operationName = "";
    /**
     * Receives the result when setup fails.
     */
    public BillingResultListener listener;
    public final String base64PublicKey;
    /**
     * Receives every PurchaseResult from onPurchasesUpdated, and each report is skipped while it
     * is null.
     */
    public PurchaseListener purchaseListener;
    /**
     * Product id strings, each queried as a one-time product.
     */
    public final List productIds;

    public BillingHelper(List<String> productIds, String base64PublicKey) {
        this.productIds = productIds;
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Adds a common prefix so billing errors show up as one recognisable log line.
     */
    public static void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }

    /**
     * On success, builds one INAPP product per id and starts an async product-details query whose
     * answer goes to ProductDetailsCallback. On failure, logs the debug message and passes the
     * result to listener with null.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Set before the response code is checked, so a failed setup still counts as finished for
        // queryInventoryAsync.
        setupFinished = true;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "onBillingSetupFinished successfully");

            List products = productIds;
            Log.d(TAG, "queryProductDetailsAsync for " + products.toString());
            final ArrayList productList = new ArrayList<>();
            Iterator iterator = products.iterator();
            for (
            ; iterator.hasNext(); ) {
                QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                String productId = (String) iterator.next();
                productBuilder.setProductType(BillingClient.ProductType.INAPP);

                // A null id aborts the whole setup: nothing is queried and listener is not called;
                // only a warning is logged.
                if (productId != null) {
                    productList.add(productBuilder.setProductId(productId).build());
                } else {
                    AcknowledgeListener.logWarning("Product id must be provided.");
                    return;
                }
            }
            QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
            // An empty productIds list likewise ends with a warning and no query.
            if (!productList.isEmpty()) {
                HashSet productTypes = new HashSet<>();
                Iterator iterator2 = productList.iterator();
                while (iterator2.hasNext()) {
                    QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) iterator2.next();
                    // play_pass_subs is excluded from the single-type check; any mix of other
                    // types aborts. Every product above is queried as INAPP.
                    String productType = BillingClient.ProductType.INAPP;
                    if (!"play_pass_subs".equals(productType)) {
                        productTypes.add(productType);
                    }
                }
                if (productTypes.size() > 1) {
                    AcknowledgeListener.logWarning("All products should be of the same product type.");
                    return;
                }
                builder.setProductList(productList);
                if (!productList.isEmpty()) {
                    QueryProductDetailsParams queryProductDetailsParams = builder.build();

                    // The query runs asynchronously, so this method returns before any details
                    // arrive.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsCallback(this, (byte) 0));
                } else {
                    AcknowledgeListener.logWarning("Product list must be set to a non empty list.");
                    return;
                }
            } else {
                AcknowledgeListener.logWarning("Product list cannot be empty.");
            }
        } else {
            // error handling
            logError(billingResult.getDebugMessage());
            // listener is called here only on failure; success doesn't call it in this method.
            listener.onSetupFinished(billingResult, null);
        }
    }

    /**
     * Reconnects straight away each time the service drops, and this code adds no delay or retry
     * limit.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        startConnection();
    }

    /**
     * Starts a connection only when the client isn't ready, so a repeated call while connected
     * does nothing. Any exception is logged and not rethrown.
     */
    public final void startConnection() {
        try {
            Log.d(TAG, "connectToPlayBillingService");
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
            }
        } catch (Exception e) {
            Log.e(TAG, "In-app billing error: BillingClient.startConnection failed", e);
        }
    }

    /**
     * Needs a finished setup and no query marked running; otherwise it logs a warning and returns
     * without calling callback. INAPP purchases are then queried asynchronously and handed, with a
     * fresh Inventory and a main-looper Handler, to PurchasesQueryCallback.
     */
    public final void queryInventoryAsync(final InventoryCallback callback) {
        Log.d(TAG, "Entering queryInventoryAsync");
        final Handler handler = new Handler(Looper.getMainLooper());
        if (disposed) {
            ContinuationUtils.logWarning("BillingHelper was disposed of, so it cannot be used.");
            return;
        }
        if (!setupFinished) {
            logError("Illegal state for operation (queryInventoryAsync): BillingHelper is not set up.");
            ContinuationUtils.logWarning("BillingHelper is not set up. Can't perform operation: queryInventoryAsync");
            return;
        }

        if (queryInProgress) {
            ContinuationUtils.logWarning(StringJoinHelper.joinPiece(new StringBuilder("Can't start async operation (queryInventoryAsync) because another async operation("),
                    operationName,
                    ") is in progress."));
            return;
        }
        // Marked busy before the query starts, so a call made while it is pending is refused.
        operationName = "queryInventoryAsync";
        queryInProgress = true;
        Log.d(TAG, "Starting async operation: queryInventoryAsync");

        final Inventory inventory = new Inventory();
        try {
            QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
            paramsBuilder.setProductType(BillingClient.ProductType.INAPP);
            QueryPurchasesParams queryPurchasesParams = paramsBuilder.build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesQueryCallback(this, inventory, callback, handler));
            Log.d(TAG, "queryPurchasesAsync called");
        } catch (Exception e) {
            // When the query can't be started, the error is logged and callback is never called.
            Log.e(TAG, "In-app billing error: " + e.getMessage(), e);
            return;
        }
    }


    /**
     * Sends one acknowledgement per purchase, each answered by its own AcknowledgeListener. A
     * purchase without a token stops the loop, so the purchases after it in the list are not
     * acknowledged.
     */
    public final void acknowledgePurchases(ArrayList purchases) {
        for (Object o : purchases) {
            Purchase purchase = (Purchase) o;
            AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
            // The token field, or else purchaseToken, of the purchase's JSON.
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                AcknowledgeListener.logWarning("Purchase token must be set");
                return;
            }
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    paramsBuilder.setPurchaseToken(purchaseToken).build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this) );
        }
    }

    /**
     * Checks a SHA1withRSA signature over the purchase's original JSON with the public key decoded
     * from base64PublicKey as an X.509 key. It returns false for empty JSON, key or signature, for
     * any key, algorithm or decoding error, and for a mismatch; only a matching signature returns
     * true.
     */
    public final boolean verifyPurchase(Purchase purchase) {
        // verify the purchase signature against the public key
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e("Security", "Purchase verification failed: missing data.");

            return false;
        }

        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(
                            Base64.decode(base64PublicKey)));
        } catch (NoSuchAlgorithmException e) {
            ExceptionReporter.report(e);
            return false;
        } catch (InvalidKeySpecException e) {
            Log.e("Security", "Invalid key specification.");
            AcknowledgeListener.logException(e);
            return false;
        } catch (Base64DecoderException e) {
            Log.e("Security", "Base64 decoding failed.");
            AcknowledgeListener.logException(e);
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature))) {
                Log.e("Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Log.e("Security", "NoSuchAlgorithmException.");
        } catch (InvalidKeyException e) {
            Log.e("Security", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e("Security", "Signature exception.");
        } catch (Base64DecoderException e) {
            Log.e("Security", "Base64 decoding failed.");
        }

        return false;
    }

    /**
     * Reports each update to purchaseListener as a PurchaseResult. An OK response verifies each
     * PURCHASED item, acknowledges the verified ones and reports code 0 with them; a user cancel
     * reports -1005; a disconnect reconnects. Other response codes are only logged.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Log.d(TAG, "onPurchasesUpdated: responseCode=" + billingResult.getResponseCode());
        // Only the first purchase is written to the log.
        Log.d(TAG, "onPurchasesUpdated: purchases=" + (purchases == null ? "null" : purchases.isEmpty() ? "empty" : purchases.get(0).toString()));

        switch (billingResult.getResponseCode()) {

            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    logError("Null data in billing result");
                    // Code -1002 means the response was OK but carried no purchase list.
                    PurchaseResult result = new PurchaseResult(-1002,
                            "收到空的購買返回資訊");
                    if (purchaseListener != null) {
                        purchaseListener.onResult(result, null);
                    }
                } else {
                    ArrayList purchaseList = new ArrayList<>();
                    Purchase product;
                    // Each purchase that fails verification reports -1003 at once, and the loop
                    // goes on. For example, with one bad and one good purchase the listener hears
                    // -1003 and then 0 with the good one.
                    for (Object updatePurchase : purchases) {
                        product = (Purchase) updatePurchase;
                        Log.d(TAG, "processPurchases product: " + product.toString());
                        if (product.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (verifyPurchase(product)) {
                                purchaseList.add(product);
                            } else {
                                PurchaseResult result = new PurchaseResult(-1003, "簽名認證失敗");
                                if (purchaseListener != null) {
                                    purchaseListener.onResult(result, null);
                                }
                            }
                        } else if (product.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            // Pending purchases are only logged, never acknowledged or reported,
                            // so a list holding only pending ones ends in -1008.
                            Log.d(TAG, "queryPurchasesAsync pending product: " + product);
                        }
                    }
                    // -1008 covers both all purchases failing verification and none being
                    // PURCHASED.
                    if (purchaseList.isEmpty()) {
                        logError("Cannot find valid purchase in billing result");
                        PurchaseResult result = new PurchaseResult(-1008, "找不到合法的購買資訊");
                        if (purchaseListener != null) {
                            purchaseListener.onResult(result, null);
                        }
                    } else {
                        // Acknowledgements are only sent here, so success is reported without
                        // waiting for their answers.
                        acknowledgePurchases(purchaseList);
                        if (purchaseListener != null) {
                            purchaseListener.onResult(new PurchaseResult(0, "成功"), purchaseList);
                        }
                    }
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                logError("User cancelled");
                PurchaseResult result = new PurchaseResult(-1005, "用戶取消");
                if (purchaseListener != null) {
                    purchaseListener.onResult(result, null);
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // After a disconnect the listener is not told; only a reconnection is started.
                startConnection();
                break;
        }
    }
}
