/*
 * Routes a click on the download list screen to one fragment action, chosen by the action index
 * fixed at construction. The actions cover the reward ad, sign-in, the help sheet and a support
 * prompt sheet. Others are the reward screen or an ad request, the SAF folder picker, a cache-size
 * message, the drawer and closing the image viewer. Most branches that need an activity run
 * through activity?.let, so they do nothing once the fragment is detached.
 */
package com.code.app.view.download

import android.os.Environment
import android.view.View
import android.widget.EditText
import app.downloader.dao.RequestDaoLambda
import app.measurement2.PreferencesProvider
import com.code.app.R
import com.code.app.downloader.DownloadCallbackFunction
import com.code.app.safhelper.SafManager
import com.code.app.safhelper.SafStorageHelper
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.ContentSelector
import com.google.android.gms.internal.play_billing.z_2
import app.storage.StorageUtils as FolderDialogs
import config.AppConfigHolder
import host.SafHelperHost
import text.StringUtils

class DownloadListClickListener(
    private val interactor: DownloadListFragment,
    private val action: Int
) : View.OnClickListener {

    private fun onClick(view: View, action: Int) {
        when (action) {
            0 -> interactor.showRewardAd(null)
            1 -> {
                val context = interactor.requireContext()
                // A null lookup result falls back to an empty ContentSelector, so openSignIn
                // always gets a value.
                val selector = z_2.p(context, AppConfigHolder.appConfig, "pinterest.com")
                interactor.openSignIn(selector ?: ContentSelector())
            }
            // Indexes 2 and 3 lead to the same help sheet.
            2 -> interactor.showHelpSheet()
            3 -> interactor.showHelpSheet()
            4 -> {
                val prefs =
                    PreferencesProvider.getSharedPreferences(interactor.requireContext())
                val showPrompt = prefs.getBoolean(interactor.getString(R.string.key_show_review_prompt), true)
                val promptOnNextLaunch = prefs.getBoolean(interactor.getString(R.string.key_prompt_on_next_launch), false)
                // Read at click time, so the sheet's callback gets the URL as it was then, even if
                // the field changes while the sheet is open.
                val url = (interactor.binding.etUrl as EditText).text.toString()

                // The sheet appears while the prompt is on (the default) and not put off to the
                // next launch; otherwise the reward ad comes at once.
                if (!showPrompt || promptOnNextLaunch) interactor.showRewardAd((interactor.binding.etUrl as EditText).text.toString()) else {
                    // Both label items share the same prefs and fragment, and differ only in the
                    // index passed to PreferenceToggleListener.
                    val sheet = z_2.b(interactor.requireActivity())
                    sheet.setSubtitleRes(R.string.title_support_app_prompt)
                    sheet.addLabelItem(
                        R.string.action_prompt_do_not_prompt_again,
                        R.drawable.ic_eye_off,
                        false,
                        null,
                        PreferenceToggleListener(prefs, interactor, 0)
                    )
                    sheet.addLabelItem(
                        R.string.action_prompt_prompt_on_next_launch,
                        R.drawable.ic_history,
                        false,
                        null,
                        PreferenceToggleListener(prefs, interactor, 1)
                    )
                    sheet.addSpacer(16f)
                    // The callback gets the URL captured above, not the field's current text.
                    sheet.showDialog { d, b -> DownloadCallbackFunction(4, interactor, url)(d, b) }
                }
            }
            5 -> {
                // A firstUsedAt still at 0 opens the reward screen with DownloadListActions index
                // 1. Any other value requests an ad with index 2 instead.
                if (interactor.rewardAdManager.get().getReward().firstUsedAt == 0L) {
                    interactor.activity?.let {
                        interactor.rewardAdManager.get().onRewardScreenOpened(
                            it,
                            DownloadListActions(interactor, 1)
                        )
                    }
                } else {
                    interactor.activity?.let {
                        interactor.rewardAdManager.get().requestAd(it, DownloadListActions(interactor, 2))
                    }
                }
            }
            6 -> {
                interactor.activity?.let {
                    // The activity must implement SafHelperHost, or the cast throws. The ad
                    // manager calls and the SAF setup all run before the folder dialog is shown.
                    val fileAccess = SafStorageHelper.getInstance(it)
                    (it as SafHelperHost).attachSafHelper(fileAccess)
                    interactor.adManager.get().skipNextAd(true)
                    interactor.adManager.get().executePopulateCache(false)
                    val absolutePath = Environment.getExternalStorageDirectory().absolutePath
                    (fileAccess as SafManager).initWithStorage(it, absolutePath)
                    FolderDialogs.showDialog(
                        fileAccess,
                        it,
                        !StringUtils.containsText("pinterest", "_kc", false),
                        RequestDaoLambda(11, interactor, it),
                        6
                    )
                }
            }
            7 -> {
                interactor.activity?.let {
                    // The stored size is in bytes and is cut to whole MiB by integer division. The
                    // default 104857600 gives 100, and 150000000 gives 143.
                    val cache = interactor.preferences.get().getLong(
                        it.getString(R.string.key_media_cache_size),
                        104857600L
                    ) / 1048576L
                    // The message is formatted with the whole-MiB figure, not the byte count.
                    androidx.work.impl.r_2.q(it, it.getString(R.string.msg_enhanced_cache_size, cache))
                }
            }
            8 -> {
                // Opens the drawer only when the activity is a MainActivity. Otherwise nothing
                // happens.
                (interactor.activity as? MainActivity)?.openDrawer()
            }
            else -> {
                // Does nothing when no media viewer is open.
                interactor.imageViewer?.close()
            }
        }
    }

    /**
     * Any action outside 0 to 8, negative ones included, reaches the branch that closes the image
     * viewer.
     */
    override fun onClick(view: View) = onClick(view, this.action)
}
