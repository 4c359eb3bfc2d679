/*
 * Dispatches the More tab's clicks: onMenuItemClick handles the toolbar items and onItemClick the
 * list rows, and both give up when the fragment has no activity. Rows are matched first by kind,
 * so the apps row never reaches the label switch, and then by hintRes; a label that is not listed
 * does nothing. Links come from AppConfigHolder.config, read on each click, and a row whose link
 * is null does nothing.
 */
package moretab

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHelper
import app.actions.MoreTabActions
import app.actions.SheetItem
import app.adapter.OnItemClickListener
import app.downloader.dao.RequestDaoLambda
import app.promo.DialogClickListener
import app.ui.PagingAdapter
import com.code.app.R
import com.code.app.sheetview.SheetView
import com.code.app.view.more.MoreTabFragment
import com.code.app.view.more.settings.SettingsActivity
import com.google.android.gms.internal.play_billing.z_2
import config.AppConfigHolder
import system.SysHelper

/**
 * The More tab's clicks: the toolbar's theme switch and settings, and each row by its label
 * (SheetItem.hintRes), the apps row by its kind.
 */
class MenuClickHandler(val fragment: MoreTabFragment) : Toolbar.OnMenuItemClickListener, OnItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // A detached fragment has no activity, and false reports the click as not handled.
        val activity = fragment.activity ?: return false
        return when (item.itemId) {
            R.id.menu_theme -> {
                // Flips between light and dark; the choice no longer follows the system.
                val dark = !SysHelper.isEnabled(activity)
                // apply() writes the preferences in the background, and the night mode below is
                // set without waiting for that write.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean(activity.getString(R.string.pref_key_dark_theme), dark)
                    .putBoolean(activity.getString(R.string.pref_key_theme_system), false)
                    .apply()
                // setDefaultNightMode recreates started activities whose mode changes, so this
                // screen redraws in the new theme.
                AppCompatDelegate.setDefaultNightMode(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                true
            }
            R.id.menu_settings -> {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                true
            }
            else -> false
        }
    }

    override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
        // Items that are not a SheetItem are ignored here.
        val item = (adapter as PagingAdapter<*>).getItem(position) as? SheetItem ?: return
        val activity = fragment.activity ?: return
        // Read once per click, before the kind check, and used only by the link rows.
        val config = AppConfigHolder.config
        if (item.kind == ItemKind.APPS) {
            showApps(activity)
            return
        }
        when (item.hintRes) {
            R.string.more_about -> fragment.showUpdateSheet()
            // Rated from here: the callback (kind 8, "rated") skips the after-prompt ad.
            R.string.more_rate -> DialogClickListener(0, activity, RequestDaoLambda(8, null, activity)).onClick(null, 0)
            R.string.more_ad_config_r -> MoreTabActions(fragment, 0).invoke()
            R.string.more_product_name -> fragment.showPurchaseSheet()
            R.string.more_share -> ActionHelper.shareApp(activity)
            R.string.more_feedback -> ActionHelper.sendFeedback(activity)
            R.string.more_privacy -> MoreTabActions(fragment, 1).invoke()
            R.string.more_terms -> MoreTabActions(fragment, 3).invoke()
            R.string.more_site -> config.site?.let { ActionHelper.openUrl(activity, it) }
            R.string.more_facebook -> config.facebookUrl?.let { ActionHelper.openUrl(activity, it) }
            R.string.more_twitter -> config.twitterUrl?.let { ActionHelper.openUrl(activity, it) }
            // appStoreUrl is passed as it is, without the null check that the site and social rows
            // make.
            R.string.more_more -> MoreTabFragment.openAppStore(activity, config.appStoreUrl)
        }
    }

    /** A sheet of the configured apps; a row opens the app's store link. */
    private fun showApps(activity: androidx.fragment.app.FragmentActivity) {
        val sheet: SheetView = z_2.b(activity)
        val config = AppConfigHolder.config
        // Without a configured title, the sheet shows no subtitle.
        config.appListTitle?.let { sheet.setSubtitle(it, false, null, null, null) }
        for (app in config.apps.orEmpty()) {
            // An app with no url is left out; an app with no name is listed under its url.
            val url = app.url ?: continue
            sheet.addActionItem(app.name ?: url, app.iconUrl, false, null, null, null, null, null, null) {
                MoreTabFragment.openAppStore(activity, url)
            }
        }
        // Shown only after all rows are added; an empty or missing app list gives a sheet with
        // only the subtitle, if there is one.
        sheet.showDialog(null)
    }
}
