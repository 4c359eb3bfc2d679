/*
 * Base for a single ad network's loader. Subclasses supply a placement id, setup and one factory
 * per ad format, and the final loadAds places the created ads into per-format caches held by an
 * AdDisplayController. A format is tried only when the network config lists this placement id for
 * it. When the config's reward reports isValidRedeemed, only rewarded ads are tried. loadAds
 * stores the registry first and sets loaded last, and reset clears both.
 */
package com.quatera.lib;

import android.content.Context;

import app.ads.AdConfig;

import network.NetworkConfig;

import android.app.Activity;
import com.code.app.view.main.reward.model.RewardHolder;

import java.util.HashMap;
import java.util.List;

public abstract class RewardAdLoader {
    /**
     * Set true at the end of loadAds, including when every format was skipped or failed inside its
     * catch. It stays false if the reward lookup in loadAds throws.
     */
    public boolean loaded;
    public AdDisplayController registry;

    /**
     * Compared by List.contains, and so by equals, against each format's id list in NetworkConfig.
     */
    public abstract String getPlacementId();
    public abstract void setup(Context context, HashMap<String, Object> intentParams);

    public abstract AdInstance createRewardedAd(Context context, AdRequest request);
    public abstract AdInstance createFullscreenAd(Context context, AdRequest request);
    public abstract AdInstance createBannerAd(Context context, AdRequest request);
    public abstract AdInstance createOpenAppAd(Context context, AdRequest request);
    public abstract AdInstance createNativeAd(Context context, AdRequest request);
    public abstract AdInstance createNativeBannerAd(Context context, AdRequest request);


    /**
     * The activity argument is not read here; only the two fields are cleared.
     */
    public void reset(Activity activity) {
        loaded = false;
        registry = null;
    }

    /**
     * Final, so the gating order is fixed for every network. A format is loaded only when this
     * placement id appears in that format's id list. The registry is kept in the field of the
     * same name, where the banner and native ads find it.
     */
    public final void loadAds(Context context, NetworkConfig networkConfig, HashMap intentParams, AdDisplayController registry) {
        this.registry = registry;

        // Read once before any format is tried and outside any try, so an exception here escapes
        // loadAds with no ads added. Example: if this is true, only the rewarded block below runs.
        boolean isValidReward = ((RewardHolder) ((AdConfig) registry.getAdConfig().get()).rewardManager.get()).getReward().isValidRedeemed();

        // Rewarded ads are the one format not gated on isValidReward.
        if (((List) networkConfig.rewardedIds).contains(getPlacementId())) {
            try {
                // addAd runs before setNetworks in the same try, so if the factory throws, the
                // cache gets neither the ad nor the network list.
                registry.getRewardSettings().get().adCache.addAd(createRewardedAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.Rewarded)));
                registry.getRewardSettings().get().adCache.setNetworks((List) networkConfig.rewardedIds);
            } catch (Throwable ignored) {
            }
        }

        // Each remaining format follows this pattern: it is skipped when the reward is valid, then
        // gated on its own id list.
        if (!isValidReward) {
            if (((List) networkConfig.fullscreenIds).contains(getPlacementId())) {
                try {
                    registry.getFullscreenSettings().get().adCache.addAd(createFullscreenAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.Fullscreen)));
                    registry.getFullscreenSettings().get().adCache.setNetworks((List) networkConfig.fullscreenIds);
                } catch (Throwable ignored) {
                }
            }
        }

        if (!isValidReward) {
            if (((List) networkConfig.openAppIds).contains(getPlacementId())) {
                try {
                    registry.getOpenAppSettings().get().adCache.addAd(createOpenAppAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.OpenApp)));
                    registry.getOpenAppSettings().get().adCache.setNetworks((List) networkConfig.openAppIds);
                } catch (Throwable ignored) {
                }
            }
        }

        if (!isValidReward) {
            if (((List) networkConfig.bannerIds).contains(getPlacementId())) {
                try {
                    registry.getBannerSettings().get().adCache.addAd(createBannerAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.Banner)));
                    registry.getBannerSettings().get().adCache.setNetworks((List) networkConfig.bannerIds);
                } catch (Throwable ignored) {
                }
            }
        }

        if (!isValidReward) {
            // One id list feeds two caches. createNativeAd is called twice, once with
            // AdType.NativeDetails and once with AdType.NativeExit, each in its own try, so a
            // failure for details does not stop exit.
            if (((List) networkConfig.nativeIds).contains(getPlacementId())) {

                try {
                    registry.getNativeDetailsSettings().get().adCache.addAd(createNativeAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.NativeDetails)));
                    registry.getNativeDetailsSettings().get().adCache.setNetworks((List) networkConfig.nativeIds);
                } catch (Throwable ignored) {
                }

                try {
                    registry.getNativeExitSettings().get().adCache.addAd(createNativeAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.NativeExit)));
                    registry.getNativeExitSettings().get().adCache.setNetworks((List) networkConfig.nativeIds);
                } catch (Throwable ignored) {
                }
            }
        }

        if (!isValidReward) {
            if (((List) networkConfig.nativeBannerIds).contains(getPlacementId())) {

                try {
                    registry.getNativeBannerSettings().get().adCache.addAd(createNativeBannerAd(context, new AdRequest(context, intentParams, getPlacementId(), AdType.NativeBanner)));
                    registry.getNativeBannerSettings().get().adCache.setNetworks((List) networkConfig.nativeBannerIds);
                } catch (Throwable ignored) {
                }

            }
        }

        // Reached after all blocks, however many ads were actually added.
        loaded = true;
    }

}
