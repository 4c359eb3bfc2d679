package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.placement.AppOpenAdController

/**
 * The app's activity callbacks (kind 3): keeps the app-open ad's current activity, the one it is
 * shown over when the app comes to the foreground.
 */
class ActivityCallbacks(private val ads: AppOpenAdController, private val kind: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        ads.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        ads.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (ads.activity === activity) ads.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
