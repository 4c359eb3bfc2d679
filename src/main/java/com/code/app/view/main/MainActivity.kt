package com.code.app.view.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import bindings.LayoutBinding
import com.code.app.R
import com.code.app.view.base.BaseActivity
import config.AppConfigHolder
import javax.inject.Inject

/**
 * The launcher screen. Its screen setup stands in BaseActivity.onCreate (layout activity_main,
 * config load, force-update check, back press); this class holds the members that setup calls.
 * A shared or opened link (ACTION_SEND text, ACTION_VIEW url) is kept in [sharedLink].
 */
class MainActivity : BaseActivity() {

    companion object {
        /** This build's version code (the manifest's), which a forced update must exceed. */
        const val VERSION_CODE = 25080100
    }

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

    fun getAdManager(): dagger.Lazy<*> = adManager!!

    /** Puts the screen up: reads the start intent's link. Runs once. */
    fun setup() {
        if (isSetUp) return
        isSetUp = true
        sharedLink = linkOf(intent)
    }

    /** The first config load has finished (no cached config before). */
    fun onConfigLoaded() {
        setup()
        proceed()
    }

    /** Goes on with the start once no forced update stands in the way. */
    fun proceed() {
        setup()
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
