package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.purchase.PurchaseHandler
import com.limurse.iap.g_2
import com.limurse.iap.h_2
import com.limurse.iap.k_2
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

class BillingManager(context: Context) {

    val context: Context = context
    var listener: BillingListener? = null
    var billingClient: k_2? = null
    var purchaseHandler: PurchaseHandler? = null
    var purchaseUpdater: Any? = null
    var callbackHandler: Any? = null
    var connected = false
    var initialized = false
    val productMap = HashMap<String, g_2>()
    var pendingProductId: String? = null
    val purchasedList = ArrayList<h_2>()
    val mainHandler = Handler(Looper.getMainLooper())
    val pendingQueue = ConcurrentLinkedQueue<Any>()
    var purchaseCallback: Any? = null
    var productListProvider: Any? = null

    // Play Billing is not in this build: the connector never connects, so nothing is initialized,
    // no product details load and no purchase is held.
    val iapConnector: k_2? get() = billingClient
    val isConnected: Boolean get() = connected
    val isInitialized: Boolean get() = initialized
    val isReady: Boolean get() = initialized && connected
    val pendingActions: ConcurrentLinkedQueue<Any> get() = pendingQueue

    /** Whether any purchase (remove ads or a subscription) is held. */
    fun hasPurchase(): Boolean = purchasedList.any { isPurchased(it.k) }

    // Returns null when no details were loaded for the product.
    fun getProduct(productId: String): Product? {
        val details = productMap[productId]
        val product: Product?
        if (details != null) {
            // Missing detail fields become empty strings, and a missing price becomes 0.0, so a
            // found product never carries nulls.
            product = Product(
                productId,
                details.a ?: "",
                details.b ?: "",
                details.d?.toFloat() ?: 0.0f,
                details.e ?: "",
                details.c ?: ""
            )
        } else {
            product = null
        }
        return product
    }

    fun isPurchased(productId: String): Boolean {
        // Only the first purchase with a matching id counts. It is false when there is none or
        // when its c is null.
        val purchase = purchasedList.firstOrNull { it.k == productId }
        return purchase?.c ?: false
    }
}
