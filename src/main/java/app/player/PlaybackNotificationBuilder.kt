/*
 * Notification manager that, on API 23 and below, replaces the stock player notification with
 * custom small and big RemoteViews showing the current playlist item's title, artist and art,
 * previous, play-pause and next buttons, and extra option buttons from actionFactory; newer
 * versions use the base behavior unchanged. The constructor hands the stock exo drawables and the
 * manager's defaultArtResId to the base class. Each build reads the current index from
 * playlistManager and the play state from the player, so the notification is a snapshot that has
 * to be rebuilt to reflect later changes.
 */
package app.player

import androidx.core.app.NotificationCompat
import com.code.app.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import model.AudioItem as Song
import app.notification.RetryConfig

class PlaybackNotificationBuilder(
    val channelId: String,
    notificationListener: PlayerNotificationManager.NotificationListener,
    val actionFactory: RetryConfig,
    val playlistManager: MediaPlayerManager,
    context: Context,
    bitmapLoader: PlayerNotificationManager.MediaDescriptionAdapter,
    notificationId: Int
) : PlayerNotificationManager(
    context,
    channelId,
    notificationId,
    bitmapLoader,
    notificationListener,
    actionFactory,
    playlistManager.defaultArtResId,
    R.drawable.exo_notification_play,
    R.drawable.exo_notification_pause,
    R.drawable.exo_notification_stop,
    R.drawable.exo_notification_rewind,
    R.drawable.exo_notification_fastforward,
    R.drawable.exo_notification_previous,
    R.drawable.exo_notification_next,
    null
) {

    /**
     * Returns null, meaning no notification from this path, when there is no valid current index
     * or the player is idle with an empty timeline.
     */
    override fun createNotification(player: Player, builder: NotificationCompat.Builder?, useChronometer: Boolean, largeIcon: Bitmap?): NotificationCompat.Builder? {
        return if (Build.VERSION.SDK_INT <= 23) {
            // Without art yet, the base notification is built so its adapter starts loading it.
            if (largeIcon == null) {
                super.createNotification(player, builder, useChronometer, largeIcon)
            }
            val playlistSize = playlistManager.playlist.size
            // Without a current player the index is -1, which the range check below rejects.
            val currentIndex = if (playlistManager.currentPlayer != null) playlistManager.getCurrentIndex() else -1
            if (currentIndex >= 0 && currentIndex < playlistSize) {
                val exoPlayer = player
                // No notification is built while the player is idle with an empty timeline.
                if (exoPlayer.playbackState == Player.STATE_IDLE && exoPlayer.currentTimeline.isEmpty) {
                    null
                } else {
                    // This new builder is returned and the one passed in is ignored, so base
                    // styling and actions are not carried over.
                    playlistManager.context.let { ctx ->
                        val newBuilder = NotificationCompat.Builder(ctx, channelId)
                        // Relies on the same index that passed the range check above.
                        val currentItem = playlistManager.playlist[if (playlistManager.currentPlayer != null) playlistManager.getCurrentIndex() else -1] as Song
                        val smallView = RemoteViews(ctx.packageName, R.layout.simple_custom_exo_control_container)
                        val bigView = RemoteViews(ctx.packageName, R.layout.custom_exo_controls)
                        // Without a bitmap the layouts keep whatever album_art image they define.
                        if (largeIcon != null) {
                            smallView.setImageViewBitmap(R.id.album_art, largeIcon)
                            bigView.setImageViewBitmap(R.id.album_art, largeIcon)
                        }
                        // instanceId serves both as request code and as the INSTANCE_ID extra; the
                        // three intents differ by action, so their PendingIntents stay distinct
                        // despite sharing the request code.
                        val instanceId = actionFactory.instanceId
                        val flags = if (Build.VERSION.SDK_INT >= 31) 201326592 else 134217728
                        // setPackage limits each broadcast to this app's own receivers.
                        val prevIntent = Intent("com.google.android.exoplayer.prev").setPackage(ctx.packageName)
                            .apply { putExtra("INSTANCE_ID", instanceId) }
                        val prevPending = PendingIntent.getBroadcast(ctx, instanceId, prevIntent, flags)
                        // Action and icon both follow isPlaying at build time, so the button
                        // reflects a state change only after a rebuild.
                        val playPauseAction = if (exoPlayer.isPlaying()) "com.google.android.exoplayer.pause" else "com.google.android.exoplayer.play"
                        val playPauseIntent = Intent(playPauseAction).setPackage(ctx.packageName)
                            .apply { putExtra("INSTANCE_ID", instanceId) }
                        val playPausePending = PendingIntent.getBroadcast(ctx, instanceId, playPauseIntent, flags)
                        val nextIntent = Intent("com.google.android.exoplayer.next").setPackage(ctx.packageName)
                            .apply { putExtra("INSTANCE_ID", instanceId) }
                        val nextPending = PendingIntent.getBroadcast(ctx, instanceId, nextIntent, flags)
                        smallView.setOnClickPendingIntent(R.id.exo_play_pause, playPausePending)
                        bigView.setOnClickPendingIntent(R.id.exo_play_pause, playPausePending)
                        smallView.setOnClickPendingIntent(R.id.exo_next, nextPending)
                        bigView.setOnClickPendingIntent(R.id.exo_next, nextPending)
                        smallView.setOnClickPendingIntent(R.id.exo_prev, prevPending)
                        bigView.setOnClickPendingIntent(R.id.exo_prev, prevPending)
                        val playPauseIcon = if (exoPlayer.isPlaying()) R.drawable.exo_styled_controls_pause else R.drawable.exo_styled_controls_play
                        smallView.setImageViewResource(R.id.exo_play_pause, playPauseIcon)
                        bigView.setImageViewResource(R.id.exo_play_pause, playPauseIcon)
                        smallView.setTextViewText(R.id.song_name, currentItem.title)
                        bigView.setTextViewText(R.id.song_name, currentItem.title)
                        val artist = currentItem.artist
                        // A null or empty artist leaves the layout's singer_name text as defined.
                        if (!artist.isNullOrEmpty()) {
                            smallView.setTextViewText(R.id.singer_name, artist)
                            bigView.setTextViewText(R.id.singer_name, artist)
                        }
                        // Only options whose keys getActions returns for this player become
                        // buttons, in createActions' entry order; with none visible the container
                        // keeps its layout content.
                        val visibleOptions = actionFactory.getActions(player)
                        if (visibleOptions.isNotEmpty()) {
                            // Clears the container's layout-defined children before the buttons
                            // are added.
                            bigView.removeAllViews(R.id.options_container_layout)
                            for (pair in actionFactory.createActions(ctx, instanceId).entries) {
                                if (visibleOptions.contains(pair.key)) {
                                    val button = RemoteViews(ctx.packageName, R.layout.simple_custom_exo_button)
                                    val iconCompat = (pair.value as NotificationCompat.Action).getIconCompat()
                                    // An action without an icon still gets a button and click
                                    // intent, just with the layout's default image.
                                    if (iconCompat != null) {
                                        button.setImageViewResource(R.id.option_icon, iconCompat.resId)
                                    }
                                    button.setOnClickPendingIntent(R.id.option_icon, (pair.value as NotificationCompat.Action).actionIntent)
                                    bigView.addView(R.id.options_container_layout, button)
                                }
                            }
                        }
                        // The same defaultArtResId serves as small icon here and was given to the
                        // base class as its small icon.
                        val smallIconRes = playlistManager.defaultArtResId
                        newBuilder.setSmallIcon(smallIconRes)
                        newBuilder.setCustomContentView(smallView)
                        newBuilder.setCustomBigContentView(bigView)
                        // No content intent is set, so this builder attaches no action to tapping
                        // the notification body.
                        newBuilder.setContentIntent(null)
                        // Ongoing follows useChronometer rather than a separate play-state check.
                        newBuilder.setOngoing(useChronometer)
                        newBuilder
                    }
                }
            } else {
                null
            }
        } else {
            // Above API 23 the stock notification is used unchanged.
            super.createNotification(player, builder, useChronometer, largeIcon)
        }
    }

}
