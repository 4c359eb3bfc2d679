package app.ads

import app.billing.BillingManager

/**
 * Whether ads are shown at all: they are, until a purchase is held. Holds the reward manager
 * lazily, so the ad code can check for a valid redeemed reward.
 */
class AdConfig(
    @JvmField val billingManager: dagger.Lazy<*>,
    @JvmField val rewardManager: dagger.Lazy<*>,
) {
    val rewardProvider: dagger.Lazy<*> get() = rewardManager

    val isEnabled: Boolean
        get() = !(billingManager.get() as BillingManager).hasPurchase()
}
