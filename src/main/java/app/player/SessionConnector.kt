package app.player

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import app.artwork.ArtworkSource
import app.content.ContentParseResult
import app.notification.RetryConfig
import com.bumptech.glide.Glide
import com.code.app.R
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil

/**
 * Builds what the background service shows of the player: the media session with its connector
 * and queue, and the playback notification, which puts the service in the foreground.
 */
object SessionConnector {
    const val CHANNEL_ID = "playback"
    const val NOTIFICATION_ID = 1544

    @JvmStatic
    fun connect(service: AudioPlayerService, manager: MediaPlayerManager) {
        val player = manager.exoPlayer ?: return
        val session = MediaSessionCompat(service, "MediaPlayerManager")
        val launch = service.packageManager.getLaunchIntentForPackage(service.packageName)
        if (launch != null) {
            session.setSessionActivity(
                PendingIntent.getActivity(service, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        session.isActive = true
        val connector = MediaSessionConnector(session)
        connector.setQueueNavigator(QueueNavigator(MediaSessionQueue(manager, session)))
        // The playing item's metadata, as updateMetadata sets it (with its art once loaded); the
        // connector's default would rebuild it from the player's empty media metadata.
        connector.setMediaMetadataProvider { p ->
            val item = manager.playlist.getOrNull(p.currentMediaItemIndex)
            val current = session.controller.metadata
            if (item == null || current?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == item.id.toString()) {
                current ?: MediaMetadataCompat.Builder().build()
            } else {
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.artist)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.id.toString())
                    .build()
            }
        }
        connector.setPlayer(player)
        // setPlayer publishes state and metadata but not the queue, which otherwise waits for the
        // next timeline change: the service starts once the playlist is already loaded.
        connector.invalidateMediaSessionQueue()
        manager.mediaSession = session
        manager.mediaSessionConnector = connector

        NotificationUtil.createNotificationChannel(
            service, CHANNEL_ID, R.string.playback_channel_name, 0, NotificationUtil.IMPORTANCE_LOW
        )
        val notifications = PlaybackNotificationBuilder(
            CHANNEL_ID, NotificationListener(service), RetryConfig(NOTIFICATION_ID), manager, service,
            DescriptionAdapter(manager), NOTIFICATION_ID
        )
        notifications.setMediaSessionToken(session.sessionToken)
        notifications.setPlayer(player)
        manager.sessionPlayerBridge = notifications
    }

    /** The notification's texts and art come from the playlist entry that plays. */
    class DescriptionAdapter(val manager: MediaPlayerManager) : PlayerNotificationManager.MediaDescriptionAdapter {
        private fun current(player: Player) = manager.playlist.getOrNull(player.currentMediaItemIndex)

        override fun getCurrentContentTitle(player: Player): CharSequence = current(player)?.title ?: ""

        override fun createCurrentContentIntent(player: Player): PendingIntent? = manager.mediaSession?.controller?.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? = current(player)?.artist

        /** The last art loaded, as (artwork key, bitmap). */
        val artwork = ContentParseResult()

        /** The item's art once loaded (ArtworkTarget hands it to the notification); the default art meanwhile. */
        @Suppress("UNCHECKED_CAST")
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val key = current(player)?.artwork ?: return manager.drawableToBitmap(manager.defaultArtResId)
            val loaded = artwork.value as? Pair<*, *>
            if (loaded != null && loaded.first == key) return loaded.second as Bitmap?
            Glide.with(manager.context).asBitmap().load(key)
                .into(ArtworkTarget(artwork, ArtworkSource(key), callback, manager) as com.bumptech.glide.request.target.Target<Bitmap>)
            return manager.drawableToBitmap(manager.defaultArtResId)
        }
    }

    /** A posted notification puts the service in the foreground while it is ongoing. */
    class NotificationListener(val service: AudioPlayerService) : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            AudioPlayerService.notificationId = notificationId
            AudioPlayerService.notification = notification
            if (ongoing) service.startForegroundMode()
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            if (dismissedByUser) service.stopSelf()
        }
    }

    /** Hands the session's queue work to [MediaSessionQueue]. */
    class QueueNavigator(val queue: MediaSessionQueue) : MediaSessionConnector.QueueNavigator {
        override fun getSupportedQueueNavigatorActions(player: Player): Long = queue.getAvailableActions(player)

        override fun onTimelineChanged(player: Player) = queue.updateQueue(player)

        override fun onCurrentMediaItemIndexChanged(player: Player) {
            if (queue.activeQueueId == -1L || player.currentTimeline.windowCount > 10) {
                queue.updateQueue(player)
            } else if (!player.currentTimeline.isEmpty) {
                queue.activeQueueId = player.currentMediaItemIndex.toLong()
            }
        }

        override fun getActiveQueueItemId(player: Player?): Long = queue.activeQueueId

        override fun onSkipToPrevious(player: Player) = queue.playlist.skipToPrevious()

        override fun onSkipToQueueItem(player: Player, id: Long) {
            queue.playlist.seekTo(id.toInt(), com.google.android.exoplayer2.C.TIME_UNSET, player.playWhenReady)
        }

        override fun onSkipToNext(player: Player) = queue.playlist.skipToNext()

        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false
    }
}
