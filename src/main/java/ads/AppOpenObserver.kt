package ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.placement.AppOpenAdController

/** Watches the app's process: each time the app comes to the foreground, the app-open ad is offered. */
class AppOpenObserver(private val ads: AppOpenAdController) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        ads.showAppOpenAd()
    }
}
