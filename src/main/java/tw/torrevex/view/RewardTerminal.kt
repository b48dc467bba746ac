/*
 * Runs the tip screen. onCreate wires six buttons to reward with their amounts and opens a Play
 * Billing connection. reward builds a product id from the paid or free prefix plus the amount,
 * remembers it in productId, looks up the product's details and launches the purchase flow. The
 * store's answer comes back in onPurchasesUpdated, which matches it against the remembered id,
 * sets the flag for that amount and thanks the user. onDestroy closes the connection and clears
 * billingClient, which both other paths check.
 */
package tw.torrevex.view

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R

/**
 * The reward (tip) screen: each button buys one of the reward products through Play billing and
 * thanks the user when the purchase went through.
 */
class RewardTerminal : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Null before onCreate and after onDestroy; reward and onPurchasesUpdated both return early
     * when it is null.
     */
    var billingClient: BillingClient? = null
    var isPaidVersion = false
    /**
     * These flags are set only by onPurchasesUpdated, from the amount at the end of a confirmed
     * product id.
     */
    var rewarded30 = false
    var rewarded100 = false
    var rewarded300 = false
    var rewarded500 = false
    var rewarded1000 = false
    var rewarded3000 = false
    /**
     * The id of the last reward asked for. Null means no button has been pressed yet, and
     * onPurchasesUpdated then ignores every update.
     */
    private var productId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reward_terminal)
        // The license state is read once here and chooses which product id prefix reward uses for
        // the rest of this screen's life.
        isPaidVersion = LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.PAID
        // Maps each button id to the amount that reward appends to the product id.
        val buttons = mapOf(R.id.btn_reward_ntd30 to 30, R.id.btn_reward_ntd100 to 100, R.id.btn_reward_ntd300 to 300,
            R.id.btn_reward_ntd500 to 500, R.id.btn_reward_ntd1000 to 1000, R.id.btn_reward_ntd3000 to 3000)
        for ((id, amount) in buttons) {
            findViewById<View>(id).setOnClickListener { reward(amount) }
        }
        // The builder requires pending purchases to be enabled, here for one-time products only.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // Connecting is asynchronous and its outcome is only logged. A tap that comes before setup
        // finishes, or after a disconnect, meets the isReady check in reward and shows the
        // cannot-connect toast.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                log("Billing setup: " + result.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                log("Billing service disconnected")
            }
        })
    }

    override fun onDestroy() {
        // Clearing the client after closing it makes any later purchase callback return before it
        // reaches a toast or dialog.
        billingClient?.endConnection()
        billingClient = null
        super.onDestroy()
    }

    /** Buys the reward of the amount; the store answers in onPurchasesUpdated. */
    fun reward(amount: Int) {
        val client = billingClient
        // For example, in the free build amount 100 gives an id ending in ntd100, and
        // onPurchasesUpdated later reads that 100 back.
        val id = (if (isPaidVersion) "tw.torrevex.paid.reward_2017_ntd" else "tw.torrevex.reward_2017_ntd") + amount
        // The id is stored before the readiness check, so even a failed attempt replaces the id
        // that onPurchasesUpdated will match.
        productId = id
        if (client == null || !client.isReady) {
            val message = getString(R.string.cannot_connect_title) + ": " + getString(R.string.cannot_connect_message)
            log(message)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            return
        }
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(id).setProductType(BillingClient.ProductType.INAPP).build()
        // Only one product is queried, so at most the first details entry is used. Toasts and the
        // billing flow are moved onto the UI thread with runOnUiThread.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, details ->
            val productDetails = details.productDetailsList.firstOrNull()
            // An OK response that lists no details is treated as a failure too, since there is
            // nothing to buy.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || productDetails == null) {
                runOnUiThread {
                    Toast.makeText(this, getString(R.string.rewarding_cannot_proceed) + ": " + result.debugMessage, Toast.LENGTH_LONG).show()
                }
                return@queryProductDetailsAsync
            }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())).build()
            runOnUiThread { client.launchBillingFlow(this, params) }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        // The local copy shadows the field, so the checks below all compare against one value,
        // even if another tap changes the field meanwhile.
        val productId = productId ?: return
        log("Purchase finished: " + result + ", purchase: " + list)
        if (billingClient == null) {
            return
        }
        // 0 is the OK response code, so a cancelled or failed flow lands here and shows its result
        // in a toast.
        if (result.responseCode != 0) {
            val s = getString(R.string.rewarding_cannot_proceed) + ": " + result
            log(s)
            Toast.makeText(this, s, Toast.LENGTH_LONG).show()
            return
        }
        // Only the first product id of each purchase is compared, and purchases for other products
        // are ignored.
        for (purchase in list.orEmpty()) {
            val s = purchase.products[0]
            if (productId == s) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    log("$s is purchased")
                    // The digits after the last ntd select the flag, so an id ending in ntd1000
                    // sets rewarded1000. An amount outside the six listed sets nothing, but the
                    // thank-you still shows.
                    when (s.substringAfterLast("ntd")) {
                        "30" -> rewarded30 = true
                        "100" -> rewarded100 = true
                        "300" -> rewarded300 = true
                        "500" -> rewarded500 = true
                        "1000" -> rewarded1000 = true
                        "3000" -> rewarded3000 = true
                    }
                    showDialog(R.string.pref_reward_torrevex_title, R.string.thanks_rewarding)
                    // Skips the cancelled toast below, which is only meant for a matched purchase
                    // that is not yet PURCHASED.
                    continue
                }
                // The product matched but is not in the purchased state, so it is reported as a
                // cancelled transaction.
                val message = getString(R.string.billing_transaction_canceled)
                log(message)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun log(message: String) {
        Log.d("RewardTerminal", message)
    }

    fun showDialog(titleId: Int, messageId: Int) {
        AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
            .setIcon(R.mipmap.ic_launcher).setPositiveButton(R.string.ok, null).show()
    }

    companion object {
        @JvmField var requestCode = 0
    }
}
