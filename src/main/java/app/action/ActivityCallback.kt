package app.action

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Run when the user cancels the rewarded ad's loading dialog (kind 12): the ad is no longer
 * shown once it loads.
 */
class ActivityCallback(private val kind: Int, private val show: AtomicBoolean, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12 -> show.set(false)
        }
    }
}
