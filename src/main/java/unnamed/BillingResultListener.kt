/*
 * The callback billing setup answers through; a null list is possible when setup failed.
 */
package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/** Hears the end of the billing setup: the result, and the products' details when it worked. */
interface BillingResultListener {
    fun onSetupFinished(result: BillingResult?, list: List<ProductDetails>?)
}
