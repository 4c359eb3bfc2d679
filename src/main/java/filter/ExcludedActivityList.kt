package filter

/** Activities over which no app-open ad is shown: the ad networks' own screens and the purchase flow. */
object ExcludedActivityList {
    @JvmField
    val classNames: List<String> = listOf(
        "com.google.android.gms.ads.AdActivity",
        "com.unity3d.services.ads.adunit.AdUnitActivity",
        "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
        "com.android.billingclient.api.ProxyBillingActivity",
        "com.android.billingclient.api.ProxyBillingActivityV2",
    )
}
