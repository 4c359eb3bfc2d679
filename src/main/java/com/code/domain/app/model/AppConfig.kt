package com.code.domain.app.model

/**
 * The app's configuration as AppConfigHolder loads and caches it (JSON through Gson). Every field
 * has a default, so a new instance stands for "no config yet": versionCode -1.
 */
class AppConfig {
    var versionCode: Int = -1
    var versionName: String? = null
    var forceUpdateVersion: Int = 0
    var forceUpdate: Boolean = false
    var updateUrl: String? = null
    var appStoreUrl: String? = null
    var privacy: String? = null
    var terms: String? = null
    var site: String? = null
    var facebookUrl: String? = null
    var twitterUrl: String? = null
    var appListTitle: String? = null
    /** The apps offered under "More apps" (see App.excludes). */
    var apps: List<App>? = null
    var showRating: Boolean = false
    var ibsub: Boolean = false
    var prefReso: Boolean = false
    var rwdBis: String? = null
    var rewardedAdSources: List<String> = arrayListOf()
    /** The ad networks of each ad format, in the order they are tried (rewarded: rewardedAdSources). */
    var adNetworks: network.NetworkConfig? = null
    /** Ad unit ids under "<network>_<format>_id" (and "unity_app_id"), over those the app bundles. */
    var adUnits: Map<String, String>? = null
    var instagramVideoPattern: String? = null
    /** The promotion to show once at the start (MainActivity.showPromotion); null for none. */
    var promotion: Promotion? = null

    /** Per-service scraping selectors: Pinterest, Instagram, Facebook, TikTok, Twitter, Twitch. */
    var pis: ContentSelector? = null
    var ins: ContentSelector? = null
    var fbs: ContentSelector? = null
    var tiks: ContentSelector? = null
    var tws: ContentSelector? = null
    var twchs: ContentSelector? = null
}
