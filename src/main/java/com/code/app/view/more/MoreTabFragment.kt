/*
 * Builds and drives the More tab. It inflates the tab layout and routes toolbar menu clicks and
 * RecyclerView item clicks to MenuClickHandler. It rebuilds the menu list from
 * AppConfigHolder.config and posts it to the view model's reset LiveData. Refreshes run once on a
 * two-second timer and again when the BillingManager from iabManager becomes ready, both through
 * scheduleUiRefresh. Purchases choose a subscription or one-time product type before going to the
 * billing connector, and update choices are offered in a SheetView built on each call. binding is
 * a lateinit set only in createView, so reading it before that throws
 * UninitializedPropertyAccessException.
 */
package com.code.app.view.more

import app.action.ActionRunnable
import app.handlers.ActionLambda
import apps.ExcludeChecker
import base.MainHost
import app.billing.BillingManager
import F1.a_2 as Helpers
import androidx.core.content.ContextCompat as ColorCompat
import config.AppConfigHolder
import javax.inject.Provider
import app.alerts.DialogHelper
import menu.MenuManager
import app.actions.ActionHelper
import moretab.ItemKind
import moretab.MenuClickHandler
import moretab.MoreTabAdapter
import moretab.MoreTabViewTypes
import moretab.PurchaseCallback
import app.actions.SheetActionHandler
import moretab.SheetClickListener
import app.actions.SheetItem
import app.actions.UpdateLinkClickHandler
import app.actions.MoreTabActions
import products.ProductIds
import app.promo.PromoActionHandler
import app.downloader.dao.RequestDaoLambda
import app.measurement2.PreferencesProvider
import app.itemtype.ItemTypeResolver
import system.SysHelper
import tasks.BillingErrorTask
import threads.MainThread
import utils.CommonUtils
import androidx.lifecycle.d0_2

import com.code.app.R
import com.code.app.sheetview.SheetView
import com.code.app.view.base.BaseTabFragment
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.App
import com.google.android.gms.internal.play_billing.z_2
import com.google.android.material.appbar.AppBarLayout

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class MoreTabFragment : BaseTabFragment() {

    lateinit var menuManager: MenuManager
    lateinit var adapter: MoreTabAdapter
    /**
     * Wrapped in a Provider, so each use resolves the BillingManager through get() instead of
     * holding one instance captured at injection.
     */
    lateinit var iabManager: Provider<BillingManager>
    lateinit var productManager: Provider<*>
    lateinit var subscriptionManager: Provider<*>
    lateinit var navigator: Provider<*>
    lateinit var rewardAdManager: Provider<*>

    lateinit var binding: d0_2
    /**
     * Assigned in bindViewModels; buildMenuItems posts its list through viewModel.reset, so it
     * needs this set first.
     */
    lateinit var viewModel: MoreMenuViewModel

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.more_tab_fragment, null, false)
        // i tracks the ID being looked up, so the exception below names the first missing view;
        // e.g. appbar found but recycler_view absent leaves i at R.id.recycler_view.
        var i = R.id.appbar
        val appBarLayout = Helpers.f(R.id.appbar, view) as AppBarLayout?
        if (appBarLayout != null) {
            i = R.id.recycler_view
            val recyclerView = Helpers.f(R.id.recycler_view, view) as RecyclerView?
            if (recyclerView != null) {
                i = R.id.snackbar
                val snackbar = Helpers.f(R.id.snackbar, view) as FrameLayout?
                if (snackbar != null) {
                    i = R.id.toolbar
                    val toolbar = Helpers.f(R.id.toolbar, view) as Toolbar?
                    if (toolbar != null) {
                        // The layout root is cast to ConstraintLayout; any other root type fails
                        // here with ClassCastException.
                        val constraintLayout = view as ConstraintLayout
                        binding = d0_2(constraintLayout, recyclerView, snackbar, toolbar)
                        return constraintLayout
                    }
                }
            }
        }
        // Reached only when one of the four required views is null; getResourceName turns the ID
        // into a readable name for the message.
        val s = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(s))
    }

    override fun setupListeners() {}

    override fun setupObservers() {
        // Fallback refresh two seconds in, without forcing refreshState, scheduled whether or not
        // billing ever becomes ready.
        Handler(Looper.getMainLooper()).postDelayed({ this.scheduleUiRefresh(false) }, 2000)
        val billingManager = iabManager.get()
        // Held in a local so the same instance is both checked for and queued in pendingActions.
        val onReady: () -> Unit = { this.scheduleUiRefresh(true) }
        // Run at once when billing is ready, otherwise queue it once
        if (!billingManager.isInitialized) {
            val pendingActions = billingManager.pendingActions
            if (!pendingActions.contains(onReady)) {
                pendingActions.add(onReady)
            }
        } else {
            onReady.invoke()
        }
    }

    override fun bindViewModels() {
        // Toolbar
        (binding.G_3 as Toolbar).setOnMenuItemClickListener(MenuClickHandler(this))

        if ("pinterest".contains("_kc", ignoreCase = false)) {
            (binding.G_3 as Toolbar).title = getString(R.string.app_name)
        }

        // Adapter
        val model = getViewModel(MoreMenuViewModel::class.java)
        // Kept in the field before the adapter is built, because buildMenuItems later posts
        // through viewModel.reset.
        viewModel = model

        val recyclerView = binding.e as RecyclerView
        val moreAdapter = MoreTabAdapter(recyclerView, R.layout.list_item_more, model, this, null, null, null, 0)
        adapter = moreAdapter
        // View type 0 renders ordinary entries with list_item_more, and type 1 renders app entries
        // with list_item_more_app.
        val viewTypes: ItemTypeResolver = MoreTabViewTypes(0)
        viewTypes.register(0, R.layout.list_item_more)
        viewTypes.register(1, R.layout.list_item_more_app)
        moreAdapter.itemTypeResolver = viewTypes
        adapter.setHasMore(false)
        // Item taps use the same MenuClickHandler type as toolbar menu clicks, so both paths
        // dispatch through one handler class.
        adapter.onItemClickListener = MenuClickHandler(this)
    }

    override fun onResume() {
        super.onResume()
        // Update the icon and tint of the menu item
        if ((binding.G_3 as Toolbar).menu != null && context != null) {
            val context = requireContext()
            val menu = (binding.G_3 as Toolbar).menu
            if (menu != null) {
                val item = menu.findItem(R.id.menu_theme)
                if (item != null) {
                    // Three states pick the icon: not enabled; enabled with follow-system on and
                    // not restricted; enabled otherwise.
                    val enabled = SysHelper.isEnabled(context)
                    // Mode 0 is Context.MODE_PRIVATE; the follow-system flag reads as false when
                    // it was never saved.
                    val followSystem = context.getSharedPreferences(PreferencesProvider.getDefaultName(context), 0)
                            .getBoolean(context.getString(R.string.pref_key_theme_system), false)
                    val restricted = SysHelper.isRestricted(context)
                    var iconRes: Int
                    if (!enabled) {
                        iconRes = 2131231086
                    } else {
                        iconRes = 2131231287
                        if (followSystem && !restricted) {
                            iconRes = 2131231288
                        }
                    }

                    item.setIcon(iconRes)
                    val icon = item.icon
                    if (icon != null) {
                        // The tint follows the same three-way choice as the icon, so icon and
                        // color stay paired for each state.
                        var iconColor: Int
                        if (!enabled) {
                            iconColor = 2131099782
                        } else {
                            iconColor = 2131099752
                            if (followSystem && !restricted) {
                                iconColor = 2131099774
                            }
                        }
                        val color = ColorCompat.getColor(context, iconColor)
                        // SRC_ATOP paints the color only over the icon's opaque pixels, keeping
                        // its shape.
                        icon.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                    }
                }
            }
        }
    }

    fun buildMenuItems() {
        // Returns without posting anything when the activity is absent, destroyed or finishing.
        if (activity == null || activity!!.isDestroyed || activity!!.isFinishing) return

        val reset = viewModel.reset
        val items = menuManager.items
        // menuManager.items is cleared and refilled in place, so the list posted at the end is the
        // same object menuManager holds.
        items.clear()

        val config = AppConfigHolder.config
        val application = menuManager.application

        // App Info
        run {
            val aboutMenu: SheetItem
            if ("pinterest".contains("_kc", ignoreCase = false)) {
                val versionFull = application.getString(R.string.more_about) + " 25.8.1"
                aboutMenu = SheetItem(versionFull, null, R.string.more_about, R.drawable.ic_baseline_info_22px)
            } else {
                val versionFull = application.getString(R.string.more_about) + " 25.8.1 "
                val versionShort = application.getString(R.string.more_about_full)
                aboutMenu = SheetItem(versionFull, versionShort, R.string.more_about, R.drawable.ic_baseline_info_22px)
                // Adds the update notice when the configured versionCode is above 25080100; e.g.
                // 25080101 shows the update-available text followed by versionName on a new line,
                // while 25080100 adds nothing.
                if (config.versionCode > 25080100) {
                    aboutMenu.subtitleText = application.getString(R.string.more_update_available) + "\n" + config.versionName
                }
            }

            items.add(aboutMenu)
        }

        // Rate
        if (config.showRating) {
            items.add(SheetItem(null, null, R.string.more_rate, R.drawable.ic_baseline_star_22px))
        }

        val adConfig = menuManager.adConfig
        // With ad config enabled, the rewarded and purchase entries follow Rate; with it disabled
        // neither appears.
        if (adConfig.isEnabled) {
            // Rewarded Ads
            val rs = config.rwdBis
            // The rewarded entry needs rwdBis non-null and non-empty and at least one rewarded ad
            // source; if any part is missing, the entry is dropped.
            if (rs != null && rs.isNotEmpty() && config.rewardedAdSources.isNotEmpty()) {
                items.add(SheetItem(null, null, R.string.more_ad_config_r, R.drawable.ic_baseline_ad_rewarded_22px))
            }
            // Purchase item
            items.add(SheetItem(null, null, R.string.more_product_name, R.drawable.ic_baseline_purchase_22px))
        }

        // Share
        items.add(ActionHelper.newItem(R.string.more_share, R.drawable.ic_baseline_share_22px))

        // Feedback
        items.add(ActionHelper.newItem(R.string.more_feedback, R.drawable.ic_baseline_feedback_22px))

        // Privacy
        items.add(ActionHelper.newItem(R.string.more_privacy, R.drawable.ic_baseline_privacy_policy_22px))

        // Terms
        items.add(ActionHelper.newItem(R.string.more_terms, R.drawable.ic_baseline_assignment_turned_in_22px))

        // Site
        if (!TextUtils.isEmpty(config.site)) {
            items.add(ActionHelper.newItem(R.string.more_site, R.drawable.ic_baseline_site_22px))
        }

        // Facebook
        if (!TextUtils.isEmpty(config.facebookUrl)) {
            items.add(ActionHelper.newItem(R.string.more_facebook, R.drawable.ic_baseline_facebook_22px))
        }

        // Twitter
        if (!TextUtils.isEmpty(config.twitterUrl)) {
            items.add(ActionHelper.newItem(R.string.more_twitter, R.drawable.ic_baseline_twitter_22px))
        }

        // Ad config decides the More Apps form: a filtered APPS entry when enabled, or a plain
        // entry that is always added when disabled.
        if (adConfig.isEnabled) {
            // More Apps
            if (config.apps != null) {
                val configApps = config.apps
                if (configApps != null && !configApps.isEmpty()) {
                    val apps = ArrayList<App>()
                    // Apps whose excludes match this application are skipped, and apps with null
                    // excludes are kept; e.g. three apps with two matching leave one, so the entry
                    // appears, but if all three match none is added.
                    for (app in config.apps!!) {
                        val excludes = app.excludes
                        if (excludes != null && ExcludeChecker.matches(application, excludes)) {
                            continue
                        }
                        apps.add(app)
                    }

                    if (apps.isNotEmpty()) {
                        val appsMenu = if (TextUtils.isEmpty(config.appListTitle)) {
                            SheetItem(null, null, R.string.more_more, R.drawable.ic_baseline_more_apps_22px)
                        } else {
                            val title = config.appListTitle!!
                            // A non-empty appListTitle replaces the default text and is paired
                            // with a different string resource ID.
                            SheetItem(title, null, 2131952382, R.drawable.ic_baseline_more_apps_22px)
                        }
                        // Only this entry has its kind set to ItemKind.APPS here.
                        appsMenu.kind = ItemKind.APPS
                        items.add(appsMenu)
                    }
                }
            }
        } else {
            // More Apps
            items.add(ActionHelper.newItem(R.string.more_more, R.drawable.ic_baseline_more_apps_22px))
        }

        // postValue may be called from any thread; observers receive the list on the main thread,
        // and of several posts made before dispatch only the last is delivered.
        reset.postValue(items)
    }

    fun showUpdateSheet() {
        // The sheet needs an activity to attach to; without one nothing is shown.
        val a = activity ?: return

        if ("pinterest".contains("_kc", ignoreCase = false)) return

        val app = AppConfigHolder.config


        // Two sheet forms: without updateUrl only store links are offered, and with it a direct
        // download entry comes first.
        if (TextUtils.isEmpty(app.updateUrl)) {
            // No update url configured
            z_2.b(a).apply {
                setSubtitleRes(R.string.more_update_subtitle_none)

                // Holds the configured store URL or a fixed fallback, and is then handed to the
                // PromoActionHandler entry below.
                val appStoreUrl: String
                if (!TextUtils.isEmpty(app.appStoreUrl)) {
                    appStoreUrl = app.appStoreUrl!!
                    addLabelItem(R.string.more_update_amazon, R.drawable.ic_baseline_amazon_24px,
                            onClickListener = UpdateLinkClickHandler(this@MoreTabFragment, a, app, 2))
                } else {
                    addLabelItem(R.string.more_update_amazon, R.drawable.ic_baseline_amazon_24px,
                            onClickListener = { RequestDaoLambda(4, this@MoreTabFragment, a).invoke(it) })
                    appStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app"
                }

                addLabelItem(R.string.more_update_gp, R.drawable.ic_baseline_update_22px,
                        onClickListener = PromoActionHandler(a, appStoreUrl, this@MoreTabFragment, 1))

                // Added without a click listener, unlike the entries above it.
                addLabelItem(R.string.more_update_future, R.drawable.ic_baseline_update_disabled_22px)
            }
                    .apply { showDialog(null) }
        } else {
            // An update url is configured
            z_2.b(a).apply {
                setSubtitleRes(R.string.more_update_subtitle_available)

                // Entries appear in the order added: direct, then the gp entry, then the store
                // entry only when appStoreUrl is set, then the future entry.
                addLabelItem(R.string.more_update_direct, R.drawable.ic_baseline_download_22px,
                        onClickListener = SheetActionHandler(a, app, 0))

                addLabelItem(R.string.more_update_gp, R.drawable.ic_baseline_update_22px,
                        onClickListener = UpdateLinkClickHandler(a, app, this@MoreTabFragment))

                if (!TextUtils.isEmpty(app.appStoreUrl)) {
                    addLabelItem(R.string.more_update_amazon, R.drawable.ic_baseline_amazon_24px,
                            onClickListener = UpdateLinkClickHandler(this@MoreTabFragment, a, app, 1))
                }

                addLabelItem(R.string.more_update_future, R.drawable.ic_baseline_update_disabled_22px)

            }
                    .apply { showDialog(null) }
        }
    }

    /**
     * Runs only under a MainActivity host; a forced refresh first calls refreshState, then the
     * ActionRunnable runs 300 ms later through CommonUtils.runDelayed.
     */
    fun scheduleMenuRefresh(forceRefresh: Boolean) {
        val activity = activity as? MainActivity ?: return

        if (forceRefresh && !"pinterest".contains("_kc", ignoreCase = false)) {
            activity.refreshState()
        }

        CommonUtils.runDelayed(300L, ActionRunnable(this, 14))
    }

    /**
     * Same flow as scheduleMenuRefresh but delays a MoreTabActions runnable; setupObservers calls
     * it with false on the two-second timer and with true once billing is ready.
     */
    fun scheduleUiRefresh(forceRefresh: Boolean) {
        val activity = activity as? MainActivity ?: return

        if (forceRefresh && !"pinterest".contains("_kc", ignoreCase = false)) {
            activity.refreshState()
        }

        CommonUtils.runDelayed(300L, Runnable(MoreTabActions(this, 2)))
    }

    fun purchaseProduct(nullableProductId: String?) {
        // With ibsub on, a null ID falls back to the monthly subscription; with it off, every call
        // buys the fixed remove-ads product whatever the argument.
        val productId = if (AppConfigHolder.config.ibsub) {
            nullableProductId ?: ProductIds.MONTHLY
        } else {
            "com.example.app.remove_ads"
        }
        // The ID is resolved first, but nothing is launched without an activity.
        val activity = activity ?: return

        val billingManager = iabManager.get()
        val callback = PurchaseCallback()
        callback.activity = activity
        val context = billingManager.context
        val packageManager = context.packageManager
        // Billing counts as supported only when the Play Store billing service intent resolves to
        // at least one service; a null query result counts as zero.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        intent.setPackage("com.android.vending")
        val services = packageManager.queryIntentServices(intent, 0)
        // All three must hold: a resolving service, a connector and a live connection; otherwise
        // the not-supported dialog is shown.
        if ((services?.size ?: 0) > 0 && billingManager.iapConnector != null && billingManager.isConnected) {
            // The callback, already pointing at this activity, is set before the purchase starts.
            billingManager.purchaseCallback = callback
            // Fails early when the product list provider has not been set
            billingManager.productListProvider
            // Monthly and yearly IDs are sent with type subs and anything else with inapp; e.g.
            // the remove-ads ID takes the inapp branch.
            if (listOf(ProductIds.MONTHLY, ProductIds.YEARLY).contains(productId)) {
                val connector = billingManager.iapConnector
                if (connector != null) {
                    val billingService = connector.c()
                    // When the check on productId returns false, an error carrying the product
                    // type is posted to the main thread through BillingErrorTask instead of
                    // starting a purchase.
                    if (!billingService.d(productId)) {
                        val error = Exception("Google billing service is not ready yet for this product. Ensure the App version has been published.")
                        MainThread.handler().post(BillingErrorTask("subs", billingService, error, 12))
                    } else {
                        billingService.e(activity, productId, "subs", null, null)
                    }
                }
            } else {
                val connector = billingManager.iapConnector
                if (connector != null) {
                    val billingService = connector.c()
                    if (!billingService.d(productId)) {
                        val error = Exception("Google billing service is not ready yet for this product. Ensure the App version has been published.")
                        MainThread.handler().post(BillingErrorTask("inapp", billingService, error, 12))
                    } else {
                        billingService.e(activity, productId, "inapp", null, null)
                    }
                }
            }
        } else {
            val error = Exception("Billing is not supported")
            DialogHelper.show(activity, null, ActionLambda(error, 3))
        }
    }

    fun showPurchaseSheet() {
        // With ibsub on, a sheet offers the subscriptions; otherwise the remove-ads purchase
        // starts at once.
        if (AppConfigHolder.config.ibsub) {
            val host = activity as? MainHost
            if (host != null) {
                (host as MainActivity).refreshState()
            }

            val sheetView = layoutInflater.inflate(R.layout.more_purchase_sheet, null, false)
            val btMonthly = sheetView.findViewById<Button>(R.id.bt_purchase_monthly_subscription)
            val btYearly = sheetView.findViewById<Button>(R.id.bt_purchase_yearly_subscription)
            val monthlyProduct = iabManager.get().getProduct(ProductIds.MONTHLY)
            // Prices come from loaded product details, with fixed fallbacks until then; e.g. a
            // missing monthly product puts $2.99 into more_purchase_month_sub.
            val monthlyCurrency = if (monthlyProduct != null) monthlyProduct.priceText else "$2.99"
            val yearlyProduct = iabManager.get().getProduct(ProductIds.YEARLY)
            val yearlyCurrency = if (yearlyProduct != null) yearlyProduct.priceText else "$19.99"
            btMonthly.text = getString(R.string.more_purchase_month_sub, monthlyCurrency)
            btYearly.text = getString(R.string.more_purchase_yearly_sub, yearlyCurrency)

            val setupSheet = ActionLambda(sheetView, 2)
            var sheet: SheetView? = null
            val a = activity
            if (a != null) {
                // The sheet is created and shown only when there is an activity; otherwise sheet
                // stays null and the listeners below receive null.
                sheet = z_2.b(a)
                setupSheet.invoke(sheet)
                sheet.showDialog(null)
            }

            // Listeners are attached after the sheet is shown; indices 0 to 3 give the purchase,
            // full-version, monthly and yearly buttons separate actions on the same sheet and
            // fragment.
            sheetView.findViewById<TextView>(R.id.bt_purchase).setOnClickListener(SheetClickListener(sheet, this, 0))
            sheetView.findViewById<TextView>(R.id.bt_get_full_version).setOnClickListener(SheetClickListener(sheet, this, 1))
            btMonthly.setOnClickListener(SheetClickListener(sheet, this, 2))
            btYearly.setOnClickListener(SheetClickListener(sheet, this, 3))
        } else {
            // A null ID with ibsub off resolves to the remove-ads product in purchaseProduct.
            purchaseProduct(null)
        }
    }

    companion object {

        @JvmStatic
        fun openAppStore(context: Activity, url: String?) {
            // A non-empty url is opened directly; only a null or empty url falls through to the
            // store listing.
            if (!TextUtils.isEmpty(url)) {
                ActionHelper.openUrl(context, url!!)
                return
            }

            val uri = Uri.parse("market://details?id=com.example.app")
            val int = Intent(Intent.ACTION_VIEW, uri)
            // The store intent opens as a separate task with no history, and NEW_DOCUMENT with
            // MULTIPLE_TASK allows a new instance each time.
            int.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                context.startActivity(int)
            } catch (e: ActivityNotFoundException) {
                // With no app handling market URIs, the same listing is opened over https instead;
                // a failure of this second start is not caught.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
            }

        }
    }
}
