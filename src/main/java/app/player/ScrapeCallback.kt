package app.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Screen on/off receiver of the player service: progress ticks stop while the screen is off and
 * start again when it comes on.
 */
class ScrapeCallback : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = AppGlobals.peek() ?: return
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> manager.progressUpdater.l()
            Intent.ACTION_SCREEN_ON -> manager.startProgressTimer()
        }
    }
}
