package moretab

import android.app.Activity

/** Where a purchase that the More tab started reports back: the activity that started it. */
class PurchaseCallback {
    var activity: Activity? = null
}
