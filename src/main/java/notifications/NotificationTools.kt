package notifications

import android.app.Notification
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.player.SessionConnector
import com.code.app.R
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.util.NotificationUtil

/** The player service's notifications. */
object NotificationTools {

    /**
     * The playback notification last posted for the player, or, before the first one is posted,
     * a plain one on the playback channel (the service must show one as soon as it starts).
     */
    @JvmStatic
    fun build(service: Service): Notification {
        AudioPlayerService.notification?.let { return it }
        NotificationUtil.createNotificationChannel(
            service, SessionConnector.CHANNEL_ID, R.string.playback_channel_name, 0, NotificationUtil.IMPORTANCE_LOW
        )
        return NotificationCompat.Builder(service, SessionConnector.CHANNEL_ID)
            .setSmallIcon(R.drawable.exo_notification_small_icon)
            .setContentTitle(service.getString(R.string.playback_channel_name))
            .setOngoing(true)
            .build()
    }

    @JvmStatic
    fun cancel(context: Context, id: Int) {
        NotificationManagerCompat.from(context).cancel(id)
    }
}
