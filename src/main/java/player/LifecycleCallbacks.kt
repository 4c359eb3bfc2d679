package player

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.code.app.mediaplayer.AudioPlayerService

/**
 * Watches the app's activities for the player service: when one comes to the front the progress
 * ticks start again (they may have stopped while the app was in the background).
 */
class LifecycleCallbacks(val service: AudioPlayerService, val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        service.player?.startProgressTimer()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
