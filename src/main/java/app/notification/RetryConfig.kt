package app.notification

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * The playback notification's custom actions, beside play/pause, previous and next. The app
 * adds none of its own; [instanceId] tells this notification's broadcasts apart.
 */
class RetryConfig(@JvmField val instanceId: Int) : PlayerNotificationManager.CustomActionReceiver {

    fun createActions(context: Context, instanceId: Int): Map<String, NotificationCompat.Action> = emptyMap()

    fun getActions(player: Player): List<String> = emptyList()

    override fun createCustomActions(context: Context, instanceId: Int) = createActions(context, instanceId)

    override fun getCustomActions(player: Player) = getActions(player)

    override fun onCustomAction(player: Player, action: String, intent: Intent) {}
}
