/*
 * Runs one of several More-tab actions on a MoreTabFragment, picked by kind: 0 opens the profile
 * through the fragment's reward manager, 1 opens a PrivacyFragment page with the privacy URL, 2
 * rebuilds the fragment's menu items, and every other kind opens the same page with the terms URL.
 * All but kind 2 act only when the fragment has an activity and r_2.i(activity) returns true.
 */
package app.actions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.work.impl.r_2
import config.AppConfigHolder
import app.ui.Navigator
import com.code.app.view.main.reward.RewardManager
import com.code.app.view.more.MoreTabFragment
import com.code.app.view.more.PrivacyFragment

/**
 * Implementing () -> Unit lets one class serve as several lambdas, with kind selecting the body.
 */
class MoreTabActions(
    val fragment: MoreTabFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = fragment.activity
                if (activity != null && r_2.i(activity)) {
                    (fragment.rewardAdManager.get() as RewardManager).openProfile(activity)
                }
            }
            1 -> {
                val activity = fragment.activity
                if (activity != null && r_2.i(activity)) {
                    // A null privacy URL in the config falls back to a fixed page.
                    val url = AppConfigHolder.config.privacy ?: "https://www.vendor.example/privacy.html"
                    val navigator = fragment.navigator.get() as Navigator
                    val manager = activity.supportFragmentManager
                    val name = PrivacyFragment::class.java.name
                    val factoryManager = activity.supportFragmentManager
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    // The page is created through the activity's fragment factory and gets its
                    // "url" argument before navigator.showFragment displays it.
                    val page = factoryManager.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, name)
                    page.arguments = bundle
                    navigator.showFragment(manager, page, null)
                }
            }
            2 -> fragment.buildMenuItems()
            else -> {
                val activity = fragment.activity
                if (activity != null && r_2.i(activity)) {
                    val url = AppConfigHolder.config.terms ?: "https://www.vendor.example/terms.html"
                    val navigator = fragment.navigator.get() as Navigator
                    val manager = activity.supportFragmentManager
                    val name = PrivacyFragment::class.java.name
                    val factoryManager = activity.supportFragmentManager
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    val page = factoryManager.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, name)
                    page.arguments = bundle
                    navigator.showFragment(manager, page, null)
                }
            }
        }
    }
}
