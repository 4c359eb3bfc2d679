/*
 * Robolectric test that a purchase held in BillingManager's list makes isPurchased true for that
 * product and turns AdConfig's isEnabled off.
 */
package app.billing

import org.robolectric.RuntimeEnvironment
import app.ads.AdConfig
import com.limurse.iap.h_2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BillingUnpaidTest {
    private val billing = BillingManager(RuntimeEnvironment.getApplication())
    /**
     * AdConfig gets the billing manager through the first lambda; the second lambda supplies null.
     */
    private val config = AdConfig({ billing }, { null })

    @Test
    fun heldPurchaseTurnsAdsOff() {
        // The purchase is added straight to purchasedList, with no store query.
        billing.purchasedList.add(h_2("com.example.app.remove_ads", true))
        assertTrue(billing.isPurchased("com.example.app.remove_ads"))
        assertFalse(config.isEnabled)
    }
}
