/*
 * Decides when an app-open ad may cover the current activity and shows it from its own AdCache.
 * showAppOpenAd applies gates in order: a one-shot skip flag, the enabled flag, a redeemed reward,
 * cache readiness and canOpenAd. When the cache is not ready, it starts a preload instead of
 * showing. canOpenAd reads the activity and host fields, which callers set beforehand. With either
 * field unset it allows the ad; otherwise it refuses while a link dialog or link intent is active,
 * or while the clipboard holds a new supported URL. Dismissal goes to an AdDismissListener built
 * with this controller.
 */
package app.ads.placement

import adcache.AdCache
import app.ads.AdConfig
import android.app.Activity
import android.app.Application
import android.content.Intent
import com.code.app.MainApplication
import com.code.app.view.download.DownloadInputPresenter
import com.google.android.exoplayer2.source.hls.x_2
import app.dialogs.DialogHolder
import android.content.SharedPreferences
import app.session.InteractorRegistry
import com.code.app.view.main.reward.model.RewardHolder
import filter.ExcludedActivityList
import launch.LaunchUrlIntentHandler
import listener.AdDismissListener

class AppOpenAdController(
    val application: Application,
    private val config: AdConfig,
) {
    var adCache = AdCache(15, false)
    var activity: Activity? = null
    /**
     * One-shot suppression: the next showAppOpenAd call clears it and returns without showing.
     */
    var skipNextShow = false
    var host: x_2? = null
    /** The application's holder (x_2 kind 8), as the start sets it. */
    var listener: x_2?
        get() = host
        set(value) { host = value }
    var skipNext: Boolean
        get() = skipNextShow
        set(value) { skipNextShow = value }
    var hasShown = false

    fun showAppOpenAd() {
        if (skipNextShow) {
            skipNextShow = false
            return
        }
        if (!config.isEnabled) return
        val reward = config.rewardProvider.get() as RewardHolder
        if (reward.getReward().isValidRedeemed) return
        if (!adCache.isReady) {
            // Not ready yet: start loading so a later call can show it
            if (config.isEnabled && !(config.rewardProvider.get() as RewardHolder).getReward().isValidRedeemed && config.isEnabled) {
                adCache.preload(config)
            }
            return
        }
        if (!canOpenAd()) return

        // With no activity set, nothing is shown even when the cache is ready.
        activity?.let {
            runCatching { adCache.getOrCreate(config)?.show(it, AdDismissListener(this), null) }
        }
    }

    private fun canOpenAd(): Boolean {
        // An unset activity gives an empty name for the exclusion check at the end.
        val name = activity?.javaClass?.name.orEmpty()
        val currentActivity = activity
        val currentHost = host
        val canOpen = if (currentActivity == null || currentHost == null) {
            true
        } else {
            val action = currentActivity.intent?.action
            val app = currentHost.e as MainApplication
            // A URL the user already cancelled does not count as a pending link, so it does not
            // keep blocking the ad.
            val lastCancelledUrl =
                (app.preferences.get() as SharedPreferences).getString("last_cancelled_copied_url", null)
            val clipboardUrl = DialogHolder.copiedUrl(currentActivity)
            val hasSupportedUrl = clipboardUrl != null && clipboardUrl != lastCancelledUrl &&
                    (app.socialInteractor.get() as InteractorRegistry).isServiceIncluded(clipboardUrl)

            // Any of these signals means the user is acting on a link, for example an ACTION_VIEW
            // intent or an open download dialog, so the ad is withheld.
            !DownloadInputPresenter.dialogShowing && !LaunchUrlIntentHandler.isActive &&
                    action != Intent.ACTION_SEND &&
                    action != Intent.ACTION_VIEW &&
                    action != Intent.ACTION_SEARCH &&
                    action != Intent.ACTION_WEB_SEARCH &&
                    !hasSupportedUrl
        }
        // The ad networks' own screens and the purchase flow are never covered by an app-open ad.
        return canOpen && !ExcludedActivityList.classNames.contains(name)
    }

    /** Asks for the next app-open ad, unless ads are off or a valid reward holds. */
    fun preload() {
        if (config.isEnabled && !(config.rewardProvider.get() as RewardHolder).getReward().isValidRedeemed) adCache.preload(config)
    }
}
