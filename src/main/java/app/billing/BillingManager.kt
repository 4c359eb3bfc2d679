package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.action.DeferredAction
import app.bridge.CallbackRouter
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
    var purchaseUpdater: CallbackRouter? = null
    var callbackHandler: DeferredAction? = null
    var connected = false
    var initialized = false
    val productMap = HashMap<String, g_2>()
    var pendingProductId: String? = null
    val purchasedList = ArrayList<h_2>()
    val mainHandler = Handler(Looper.getMainLooper())
    val pendingQueue = ConcurrentLinkedQueue<Any>()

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
