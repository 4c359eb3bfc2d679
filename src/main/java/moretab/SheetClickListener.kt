package moretab

import android.view.View
import com.code.app.sheetview.SheetView
import com.code.app.view.more.MoreTabFragment
import products.ProductIds

/**
 * A button of the purchase sheet: 0 buy once and 1 the full version (the one-time product), 2 the
 * monthly and 3 the yearly subscription. The sheet closes first.
 */
class SheetClickListener(val sheet: SheetView?, val fragment: MoreTabFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        sheet?.dismiss()
        when (index) {
            2 -> fragment.purchaseProduct(ProductIds.MONTHLY)
            3 -> fragment.purchaseProduct(ProductIds.YEARLY)
            else -> fragment.purchaseProduct(ONE_TIME)
        }
    }

    companion object {
        /** Not a subscription id, so purchaseProduct buys it as "inapp". */
        const val ONE_TIME = "com.example.app.remove_ads"
    }
}
