package network

/**
 * For each ad format, the keys of the networks ("admob", "unity") that supply it, in the order they
 * are tried.
 */
class NetworkConfig(
    @JvmField var rewardedIds: List<String> = emptyList(),
    @JvmField var fullscreenIds: List<String> = emptyList(),
    @JvmField var openAppIds: List<String> = emptyList(),
    @JvmField var bannerIds: List<String> = emptyList(),
    @JvmField var nativeIds: List<String> = emptyList(),
    @JvmField var nativeBannerIds: List<String> = emptyList(),
)
