package com.code.app.view.download

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.code.app.R
import com.google.android.gms.internal.play_billing.z_2
import config.AppConfigHolder
import kotlinx.coroutines.launch
import java.io.File

/**
 * The row's "more" menu: share, open with, location (the item sheet with rename and save as),
 * the repost entries, set as wallpaper and the rewarded ad.
 */
class DownloadItemMenuHandler(val pos: Int, val item: DownloadItem, val f: DownloadListFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.share, R.id.repostShare -> f.shareFile(item)
            // "Open with": the app that handles the file's type (a row tap plays it in the app).
            R.id.openWith -> f.openWith(item)
            R.id.location -> f.viewLifecycleOwner.lifecycleScope.launch { DownloadItemSheetLoader(f, pos).load() }
            R.id.openWithRepost, R.id.repostItem -> {
                val selector = z_2.p(f.requireContext(), AppConfigHolder.appConfig, item.download.url ?: item.download.name)
                if (selector != null) f.openRepostApp(selector)
            }
            R.id.playBackground -> item.download.filePath?.let { f.viewModel.setWallpaper(Uri.fromFile(File(it))) }
            R.id.callDisplayRewarded -> f.showRewardAd(null)
            else -> return false
        }
        return true
    }
}
