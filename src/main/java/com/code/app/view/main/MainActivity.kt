package com.code.app.view.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.promo.PromotionManager
import app.saf.SafHelperHost
import app.tasks.TaskRunnable
import base.MainHost
import bindings.LayoutBinding
import com.code.app.R
import com.code.app.safhelper.SafFileAccess
import com.code.app.view.download.DownloadListFragment
import com.code.app.view.base.BaseActivity
import com.code.app.view.more.MoreTabFragment
import com.quatera.lib.AdDisplayController
import com.quatera.lib.DefaultBannerAdDisplayView
import config.AppConfigHolder
import javax.inject.Inject

/**
 * The launcher screen. Its screen setup stands in BaseActivity.onCreate (layout activity_main,
 * config load, force-update check, back press); this class holds the members that setup calls.
 * A shared or opened link (ACTION_SEND text, ACTION_VIEW url) is kept in [sharedLink]. It hosts
 * the main screens (the download list in the content frame, the More tab in the drawer) and
 * forwards activity and permission results to the folder picker's helper.
 */
class MainActivity : BaseActivity(), MainHost, SafHelperHost {

    companion object {
        /** This build's version code (the manifest's), which a forced update must exceed. */
        const val VERSION_CODE = 25080100

        /** The storage permission request of the folder picker (SafFileHelper). */
        const val REQUEST_STORAGE_PERMISSION = 3930
    }

    /** The folder picker's helper in use, kept until its result comes back. */
    var safHelper: SafFileAccess? = null

    lateinit var binding: LayoutBinding

    @Inject
    lateinit var appConfigManager: dagger.Lazy<*>

    @Inject
    @JvmField
    var adManager: dagger.Lazy<*>? = null

    /** The link that the start intent carries, if any. */
    var sharedLink: String? = null
        private set

    var isSetUp = false
        private set

    /** The promotion dialog's manager (the activity component's PromotionManager provider). */
    var promotionManager: dagger.Lazy<*>? = null

    fun getAdManager(): dagger.Lazy<*> = adManager!!

    /** Puts the screen up: reads the start intent's link and shows the main screens. Runs once. */
    fun setup() {
        if (isSetUp) return
        isSetUp = true
        sharedLink = linkOf(intent)
        val fragments = supportFragmentManager
        // After a re-creation the fragment manager has put the screens back itself.
        if (fragments.findFragmentById(R.id.main_container) != null) return
        val transaction = fragments.beginTransaction()
        transaction.replace(R.id.main_container, DownloadListFragment())
        transaction.replace(R.id.drawer_container, MoreTabFragment())
        transaction.commitAllowingStateLoss()
    }

    override fun registerSafHelper(helper: SafFileAccess) {
        safHelper = helper
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        safHelper?.onActivityResult(this, requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            safHelper?.onActivityResult(this, requestCode, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
    }

    /** The first config load has finished (no cached config before). */
    fun onConfigLoaded() {
        proceed()
    }

    /** Goes on with the start once no forced update stands in the way. */
    fun proceed() {
        setup()
        (adManager?.get() as? AdDisplayController)?.start(this, AppConfigHolder.config, binding.bannerAd as? DefaultBannerAdDisplayView)
        showPromotion()
    }

    /** Shows the config's promotion unless it was shown already (PromotionManager keeps its id). */
    fun showPromotion() {
        val promotion = AppConfigHolder.config.promotion ?: return
        val manager = promotionManager?.get() as? PromotionManager ?: return
        if (promotion.id == manager.preferences.getString("LAST_PROMOTION_PREF_KEY", null)) return
        window.decorView.post(TaskRunnable(manager, this, promotion, 2))
    }

    fun showForceUpdateDialog() {
        val config = AppConfigHolder.config
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(getString(R.string.main_force_update, config.versionName ?: ""))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val url = config.appStoreUrl ?: config.updateUrl
                if (url != null) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                finish()
            }
            .show()
    }

    /** Redraws what depends on the paid/ads state after it changed. */
    fun refreshState() {
        invalidateOptionsMenu()
        binding.root.requestLayout()
    }

    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        linkOf(intent)?.let { sharedLink = it }
    }

    private fun linkOf(intent: Intent?): String? {
        intent ?: return null
        return when (intent.action) {
            Intent.ACTION_SEND -> intent.getStringExtra(Intent.EXTRA_TEXT)?.trim()?.takeIf { it.isNotEmpty() }
            Intent.ACTION_VIEW -> intent.dataString
            else -> null
        }
    }
}
