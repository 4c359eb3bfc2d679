package app.service

import android.content.Context
import android.content.Intent
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.player.AppGlobals
import com.code.app.mediaplayer.AudioPlayerService
import io.reactivex.rxjava3.internal.operators.observable.h_2

/** Starts and stops the background [AudioPlayerService] as the player needs it. */
object PlaybackServiceHelper {

    /** Starts the service, or brings it back to the foreground; or lets it leave the foreground. */
    @JvmStatic
    fun setActive(active: Boolean) {
        val context: Context = AppGlobals.context ?: return
        val intent = Intent(context, AudioPlayerService::class.java)
        try {
            val service = AudioPlayerService.instance
            if (active) {
                if (service == null) {
                    ContextCompat.startForegroundService(context, intent)
                } else {
                    service.startForegroundMode()
                }
            } else if (service != null) {
                // Paused: the service leaves the foreground, its notification stays and can be
                // swiped away; the player and its playlist stay as they are.
                ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
            }
        } catch (t: Throwable) {
            // Starting a foreground service from the background is refused on newer systems.
            h_2.l(t)
        }
    }

    /**
     * The player changed (stopped, or moved between the local and a remote player): the service
     * runs while playback goes on and stops otherwise.
     */
    @JvmStatic
    fun notifyPlayerChanged(force: Boolean) {
        val manager = AppGlobals.peek()
        val playing = manager != null && manager.isPlaying()
        setActive(playing)
    }
}
