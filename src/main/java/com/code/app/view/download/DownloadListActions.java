/*
 * Runs one of several fragment-bound tasks, chosen by kind, through a single no-argument function
 * type. Kind 0 fetches the list's view model. Kind 1 asks the reward manager for an ad and passes
 * back a kind 2 instance, which shows the hint. Kind 3 syncs the reward menu item, animation and
 * label with the reward state, then checks whether a rewarded ad may be offered. Any other kind
 * shows a download-failed message. Every kind except 0 returns Unit.
 */
package com.code.app.view.download;

import app.action.DeferredAction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.quatera.lib.AdDisplayController;
import com.airbnb.lottie.LottieAnimationView;
import com.code.app.R;
import com.code.app.view.main.reward.RewardManager;
import com.code.domain.app.model.AppConfig;

import app.ads.AdConfig;
import config.AppConfigHolder;
import app.ads.placement.AdSettingsManager;

import java.util.Collection;

public final class DownloadListActions implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Selects the branch in invoke; any value other than 0 to 3 falls to the default branch.
     */
    public final int kind;
    public final DownloadListFragment fragment;

    public DownloadListActions(DownloadListFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (DownloadListViewModel) this.fragment.getViewModel(DownloadListViewModel.class);
            case 1:
                DownloadListFragment downloadListFragment = this.fragment;
                FragmentActivity activity = downloadListFragment.getActivity();
                // With no attached activity, nothing is requested and the hint is never shown.
                if (activity != null) {
                    ((RewardManager) downloadListFragment.getRewardAdManager().get()).requestAd(activity, new DownloadListActions(downloadListFragment, 2));
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                this.fragment.showHint();
                return kotlin.Unit.INSTANCE;
            case 3:
                DownloadListFragment downloadListFragment2 = this.fragment;
                if (downloadListFragment2.getActivity() != null && !kotlin.text.StringsKt.contains("pinterest", "_kc", false)) {
                    // This guard covers only the visibility updates; the ad checks below still run
                    // whenever an activity is present.
                    if (!downloadListFragment2.isDetached() && !downloadListFragment2.isRemoving()) {
                        boolean isRewardEnabled = downloadListFragment2.isRewardEnabled();
                        Menu menu = ((Toolbar) downloadListFragment2.getBinding().toolbar).getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.action_reward);
                            if (findItem != null) {
                                // Visibility 0 is VISIBLE and 8 is GONE in Android's View
                                // constants, so the animation and label follow the same reward
                                // flag as the menu item.
                                findItem.setVisible(isRewardEnabled);
                            }
                        }
                        ((LottieAnimationView) downloadListFragment2.getBinding().rewardAnimation).setVisibility(isRewardEnabled ? 0 : 8);
                        ((TextView) downloadListFragment2.getBinding().rewardLabel).setVisibility(isRewardEnabled ? 0 : 8);
                    }
                    // When ads are disabled, only the animation and label are hidden; the toolbar
                    // item keeps the visibility set above.
                    if (((AdConfig) ((AdDisplayController) downloadListFragment2.getAdManager().get()).getAdConfig().get()).isEnabled()) {
                        if (downloadListFragment2.isRewardEnabled()) {
                            RewardManager rewardManager = (RewardManager) downloadListFragment2.getRewardAdManager().get();
                            AppConfig appConfig = AppConfigHolder.config;
                            DownloadListCallback downloadListCallback = new DownloadListCallback(downloadListFragment2, 2);
                            boolean z = false;
                            // Eligible only when the hourly limit is not reached and today's
                            // rewards are below the daily maximum. With a maximum of 3, two
                            // rewards today pass (2 < 3) and three do not. When not eligible, the
                            // callback is never invoked.
                            if (!rewardManager.isHourlyLimitReached() && RewardManager.filterTodayRewards(rewardManager.getReward()).size() < rewardManager.getConfig().getMaxPerDay()) {
                                z = true;
                            }
                            if (z) {
                                Collection rewardedAdSources = appConfig.getRewardedAdSources();
                                AdDisplayController adDisplayController = rewardManager.getAdManager();
                                // With ads enabled and at least one rewarded source, the callback
                                // gets TRUE at once if the settings are ready. Otherwise it is
                                // wrapped in a DeferredAction handed to adSettingsManager.request.
                                // With ads off or no sources, it gets FALSE.
                                if (((AdConfig) adDisplayController.getAdConfig().get()).isEnabled() && !rewardedAdSources.isEmpty()) {
                                    AdSettingsManager adSettingsManager = (AdSettingsManager) adDisplayController.getSettingsManager().get();
                                    if (adSettingsManager.settings.isReady()) {
                                        downloadListCallback.invoke(Boolean.TRUE);
                                    } else {
                                        adSettingsManager.request(new DeferredAction(13, downloadListCallback, adSettingsManager));
                                    }
                                } else {
                                    downloadListCallback.invoke(Boolean.FALSE);
                                }
                            }
                        }
                    } else {
                        ((LottieAnimationView) downloadListFragment2.getBinding().rewardAnimation).setVisibility(8);
                        ((TextView) downloadListFragment2.getBinding().rewardLabel).setVisibility(8);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Shows nothing when the fragment has no activity.
                FragmentActivity activity2 = this.fragment.getActivity();
                if (activity2 != null) {
                    androidx.work.impl.r_2.p(activity2, R.string.download_failed_title);
                }
                return kotlin.Unit.INSTANCE;
        }
    }

    /** Equal for the same kind on the same fragment, so that a queue holds one of them. */
    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadListActions && ((DownloadListActions) other).kind == kind && ((DownloadListActions) other).fragment == fragment;
    }

    @Override
    public int hashCode() {
        // Uses the fragment's identity hash to match equals, which compares fragments by
        // reference, so equal instances always hash alike.
        return 31 * kind + System.identityHashCode(fragment);
    }
}
