package com.quatera.lib

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.PagingAdapter
import com.code.app.MainApplication
import com.code.app.R
import com.code.app.Start
import com.code.app.view.more.MoreTabFragment
import com.code.domain.app.model.AppConfig
import com.google.gson.Gson
import config.AppConfigHolder
import network.NetworkConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.actions.SheetItem
import java.time.Duration

/** Input for the ads and rewards jobs, and the steps they share from the start. */
object StartAds {
    val app get() = RuntimeEnvironment.getApplication()

    /** The app config that the ad jobs load: AdMob and Unity for every format they serve. */
    fun config(): AppConfig = AppConfig().apply {
        versionCode = 1
        rewardedAdSources = listOf("admob", "unity")
        adNetworks = NetworkConfig(
            fullscreenIds = listOf("admob", "unity"), openAppIds = listOf("admob"), bannerIds = listOf("admob", "unity"),
            nativeIds = listOf("admob"), nativeBannerIds = listOf("admob"),
        )
        adUnits = AdType.values().flatMap { listOf("admob_${it.key}_id" to "admob-${it.key}", "unity_${it.key}_id" to "unity-${it.key}") }
            .toMap() + ("unity_app_id" to "unity-app")
    }

    /** Starts the program with [config] as the cached app config (the one the main screen loads). */
    fun start(config: AppConfig?, sharedText: String? = null): Start.Screen {
        // The framework's clock (DateUtils.isToday) starts near 1970 under Robolectric: set it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        if (config != null) {
            app.getSharedPreferences(AppConfigHolder.PREFS, 0).edit().putString(AppConfigHolder.KEY, Gson().toJson(config)).commit()
        }
        return Start.run(sharedText)
    }

    /** Starts the program as a tapped link does: the ACTION_VIEW that the manifest's filter hands to MainActivity. */
    fun startView(link: String): android.app.Activity {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        intent.setClassName(app, target)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val activity = org.robolectric.Robolectric.buildActivity(Class.forName(target) as Class<android.app.Activity>, intent).setup().get()
        idle(1000)
        return activity
    }

    /** The static config must not leak into the other start tests of the sandbox. */
    fun reset() {
        AppConfigHolder.config = AppConfig()
    }

    fun controller(): AdDisplayController = (app as MainApplication).adManager

    fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits (idling the main looper) until [done] holds or 10 s passed. */
    fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle(100)
            Thread.sleep(20)
        }
        return done()
    }

    /** Clicks the More tab's row of [hint] (a string id), as a tap on it does. */
    fun clickMoreRow(activity: FragmentActivity, hint: Int) {
        val tab = activity.supportFragmentManager.findFragmentById(R.id.drawer_container) as MoreTabFragment
        idle(2500)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as PagingAdapter<*>
        val row = (0 until adapter.itemCount).first { (adapter.getItem(it) as? SheetItem)?.hintRes == hint }
        adapter.onItemClickListener!!.onItemClick(adapter, list, row)
        idle()
    }

    fun latestDialogText(): String {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        return texts(dialog.window!!.decorView).joinToString("\n")
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** An ad of a network that fills (the SDK stand-ins never do): ready at once; show counts, and a rewarded ad rewards, then closes. */
class FilledAd(private val type: AdType) : AdInstance() {
    var shown = 0
    private val placement = AdRequest(RuntimeEnvironment.getApplication(), emptyMap<String, Any>(), "filled", type)

    override fun getPlacement() = placement

    override fun show(container: Any, listener: ResultListener?, ext: Map<String, Any>?) {
        shown++
        if (type == AdType.Rewarded) listener?.onResult(RESULT_REWARDED, null)
        listener?.onResult(RESULT_CLOSED, null)
    }

    override fun load() {}

    override fun isReady() = true
}
