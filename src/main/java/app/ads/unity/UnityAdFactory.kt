/*
 * Adapts Unity Ads to the RewardAdLoader interface. Banner requests build a UnityBannerAd, and
 * rewarded and fullscreen requests build a UnityFullscreenAd in the matching mode. Native,
 * native-banner and open-app requests throw UnsupportedAdException. setup initializes the Unity
 * SDK, which these ads rely on to load.
 */
package app.ads.unity

import android.content.Context
import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.RewardAdLoader
import com.unity3d.ads.UnityAds
import errors.UnsupportedAdException
import java.util.HashMap

class UnityAdFactory : RewardAdLoader() {
    override fun createBannerAd(context: Context, config: AdRequest): AdInstance {
        return UnityBannerAd(context, config)
    }

    override fun createNativeAd(context: Context, config: AdRequest): AdInstance {
        throw UnsupportedAdException()
    }

    override fun createNativeBannerAd(context: Context, config: AdRequest): AdInstance {
        throw UnsupportedAdException()
    }

    override fun createRewardedAd(context: Context, config: AdRequest): AdInstance {
        return UnityFullscreenAd(context, config, UnityFullscreenAd.REWARDED)
    }

    override fun createFullscreenAd(context: Context, config: AdRequest): AdInstance {
        return UnityFullscreenAd(context, config, UnityFullscreenAd.INTERSTITIAL)
    }

    override fun createOpenAppAd(context: Context, config: AdRequest): AdInstance {
        throw UnsupportedAdException()
    }

    override fun getPlacementId(): String {
        return "unity"
    }

    /**
     * The app id comes from the unity_app_id setting, and the false argument turns off Unity test
     * mode.
     */
    override fun setup(context: Context, settings: HashMap<String?, Any?>) {
        UnityAds.initialize(
            context.applicationContext,
            settings["unity_app_id"] as String?,
            false,
            UnityInitListener(),
        )
    }
}
