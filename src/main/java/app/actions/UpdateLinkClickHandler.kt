package app.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.clipboard.ClipboardHelper
import com.code.app.R
import com.code.app.view.more.MoreTabFragment
import com.code.domain.app.model.AppConfig

class UpdateLinkClickHandler(
    val fragment: MoreTabFragment,
    val activity: FragmentActivity,
    val config: AppConfig,
    val kind: Int
) : (View) -> Unit {

    /**
     * The update sheet's "Google Play" row with an update URL: kind 0, which copies that URL to the
     * clipboard.
     */
    constructor(activity: FragmentActivity, config: AppConfig, fragment: MoreTabFragment) : this(fragment, activity, config, 0)

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                // The clip label is empty. The text is the configured update URL.
                val clip = ClipData.newPlainText("", config.updateUrl)
                ClipboardHelper.copyToClipboard(clipboard, clip, fragment.context, R.string.copied)
            }
            // Kind 1 (the store row, listed only with a store URL) and every other kind open the
            // store; without a store URL openAppStore opens the Play page.
            1 -> MoreTabFragment.openAppStore(activity, config.appStoreUrl!!)
            else -> MoreTabFragment.openAppStore(activity, config.appStoreUrl)
        }
    }
}
