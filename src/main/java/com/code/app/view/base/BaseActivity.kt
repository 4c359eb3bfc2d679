/*
 * Base activity that applies the saved locale and night mode, performs Dagger Android member
 * injection from the application's injector, and offers ViewModel lookup through the injected
 * factory. Its final onCreate assumes the concrete activity is MainActivity: it inflates the main
 * layout, checks each required child view, builds the LayoutBinding, sets it as content, starts
 * loading the app config and registers the back-press callback. attachBaseContext wraps the base
 * context through LocaleHelper, and onResume posts an ActionRunnable 500 ms later.
 */
package com.code.app.view.base

import app.action.ActionRunnable
import app.compat.NightModeDelegate
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bindings.LayoutBinding
import com.quatera.lib.DefaultBannerAdDisplayView
import com.code.app.view.main.MainActivity
import com.code.app.view.main.MainActivityAction
import com.code.app.view.main.MainBackPressedAction
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import config.AppConfigHolder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector as DispatchingInjector
import dagger.android.HasAndroidInjector as ScrapeCallback
import io.reactivex.rxjava3.internal.operators.observable.h_2
import locale.LocaleHelper
import dagger.Lazy as InstanceProvider
import dagger.internal.Preconditions
import support.SupportChecks
import theme.ThemeHelper
import repository.MapRepository as ViewModelFactory
import javax.inject.Inject

abstract class BaseActivity : CompatActivity(), ScrapeCallback {
  /**
   * Filled by component.inject in injectMembers; androidInjector asserts it is non-null, so it is
   * usable only after onCreate has injected.
   */
  @Inject
  @JvmField
  var injector: DispatchingInjector<Any>? = null

  @Inject
  lateinit var vmFactory: InstanceProvider<*>

  override fun androidInjector(): AndroidInjector<Any> {
    return injector!!
  }


  /**
   * The Application must implement HasAndroidInjector, otherwise a RuntimeException names both
   * classes; injection happens before super.onCreate so injected fields are set before the
   * framework restores state.
   */
  fun injectMembers(savedInstanceState: Bundle?) {
    val application = getApplication()
    if (application !is ScrapeCallback) {
      throw RuntimeException(
        application.javaClass.canonicalName + " does not implement " + ScrapeCallback::class.java.canonicalName
      )
    }
    val component = application.androidInjector()

    Preconditions.checkNotNull(
      component,
      "%s.androidInjector() returned null", application.javaClass
    )
    component.inject(this)
    super.onCreate(savedInstanceState)
  }

  public final override fun onCreate(savedInstanceState: Bundle?) {
    // The locale tag and theme id are read first, and the night mode is applied before injection
    // and inflation, so the first layout already uses them.
    appliedLanguage = LocaleHelper.getLocaleTag(this)
    appliedNightMode = ThemeHelper.getThemeId(this)

    delegate
    LocaleHelper.wrap(this)
    delegate
      .localNightMode = appliedNightMode
    delegate.applyDayNight()
    injectMembers(savedInstanceState)
    LocaleHelper.applyToActivity(this)
    // Main screen: bind the layout, load the app config and handle back presses
    val activity = this as MainActivity
    val view = activity.layoutInflater.inflate(2131558429, null, false)
    // missingId always holds the ID of the view being checked, so if a lookup returns null, the
    // error below names the first absent view.
    var missingId = 2131361937
    val bannerView = SupportChecks.findChildView(2131361937, view) as DefaultBannerAdDisplayView?
    if (bannerView != null) {
      missingId = 2131362076
      val frameLayout = SupportChecks.findChildView(2131362076, view) as FrameLayout?
      if (frameLayout != null) {
        val drawerLayout = view as DrawerLayout
        missingId = 2131362294
        if (SupportChecks.findChildView(2131362294, view) as ConstraintLayout? != null) {
          missingId = 2131362292
          val contentLayout = SupportChecks.findChildView(2131362292, view) as FrameLayout?
          if (contentLayout != null) {
            missingId = 2131362293
            if (SupportChecks.findChildView(2131362293, view) as ConstraintLayout? != null) {
              missingId = 2131362350
              if (SupportChecks.findChildView(2131362350, view) as LinearLayout? != null) {
                activity.binding = LayoutBinding(drawerLayout, bannerView, frameLayout, drawerLayout, contentLayout, 23)
                val root = activity.binding.root as DrawerLayout
                setContentView(root)
                // With a known version code (not -1), setup runs at once before load(true, ...);
                // otherwise only load runs, with a different action.
                if (AppConfigHolder.appConfig.versionCode != -1) {
                  activity.setup()
                  (activity.appConfigManager.get() as AppConfigHolder).load(true, MainActivityAction(activity, 1))
                } else {
                  (activity.appConfigManager.get() as AppConfigHolder).load(
                    callback = MainActivityAction(activity, 0)
                  )
                }
                activity.onBackPressedDispatcher.addCallback(
                  onBackPressed = MainBackPressedAction(activity, 0)
                )
                return
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; e.g. if the first lookup fails, missingId still
    // holds its initial value.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onResume() {
    super.onResume()
    Handler().postDelayed(
      ActionRunnable(
        this@BaseActivity,
        11
      ), 500
    )
  }


  /**
   * Stays NO_ID (0) until onCreate stores the theme id.
   */
  var appliedNightMode = NO_ID
  var appliedLanguage: String? = null

  /** The day/night part of this activity's AppCompat delegate (the theme recheck sets it). */
  fun nightModeDelegate(): NightModeDelegate = NightModeDelegate(delegate)

  /**
   * Any Throwable from wrapping or attaching is caught and passed to h_2.l() rather than
   * propagated.
   */
  public final override fun attachBaseContext(base: Context) {
    try {
      super.attachBaseContext(LocaleHelper.wrap(base))
    } catch (ex: Throwable) {
      h_2.l()
    }
  }

  companion object {
    const val NO_ID = 0
  }

  /**
   * ViewModelProvider caches by class in this activity's store, so repeated calls return the same
   * instance; vmFactory.get() must be a MapRepository or the cast throws.
   */
  fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
    val factory = vmFactory.get() as ViewModelFactory
    return ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras).get(viewModelClass)
  }


}
