package app.player

import A9.f_2
import E1.c_2
import F.k_2
import F.q
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import app.model.Song
import app.notification.RetryConfig
import com.google.android.exoplayer2.B_2
import d1.l_2
import z4.e_2

class PlaybackNotificationBuilder(
    val channelId: String,
    notificationListener: c_2,
    val actionFactory: RetryConfig,
    val playlistManager: MediaPlayerManager,
    context: Context,
    bitmapLoader: l_2,
    notificationId: Int
) : e_2(
    context,
    channelId,
    bitmapLoader,
    notificationListener,
    actionFactory,
    notificationId
) {

    override fun b(player: f_2, builder: q?, useChronometer: Boolean, largeIcon: Bitmap?): q? {
        // Custom RemoteViews layouts are built only up to API 23. Newer versions use the base
        // notification unchanged.
        return if (Build.VERSION.SDK_INT <= 23) {
            if (largeIcon == null) {
                super.b(player, builder, useChronometer, largeIcon)
            }
            val playlistSize = playlistManager.playlist.size
            val currentIndex = if (playlistManager.currentPlayer != null) playlistManager.getCurrentIndex() else -1
            // This range check guards the playlist lookup below. The index is -1 when no current
            // player exists, and then no notification is returned.
            if (currentIndex >= 0 && currentIndex < playlistSize) {
                val exoPlayer = player.e as B_2
                // No notification is built while N() reports 1 and the timeline's p() holds.
                if (exoPlayer.N() == 1 && exoPlayer.V().p()) {
                    null
                } else {
                    playlistManager.context.let { ctx ->
                        val newBuilder = q(ctx, channelId)
                        val currentItem = playlistManager.playlist[if (playlistManager.currentPlayer != null) playlistManager.getCurrentIndex() else -1] as Song
                        val smallView = RemoteViews(ctx.packageName, R.layout.simple_custom_exo_control_container)
                        val bigView = RemoteViews(ctx.packageName, R.layout.custom_exo_controls)
                        if (largeIcon != null) {
                            smallView.setImageViewBitmap(R.id.album_art, largeIcon)
                            bigView.setImageViewBitmap(R.id.album_art, largeIcon)
                        }
                        val instanceId = actionFactory.instanceId
                        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. From API 31
                        // FLAG_IMMUTABLE is added (total 201326592), because a mutability flag is
                        // required there.
                        val flags = if (Build.VERSION.SDK_INT >= 31) 201326592 else 134217728
                        val prevIntent = Intent("com.google.android.exoplayer.prev").setPackage(ctx.packageName)
                            .apply { putExtra("INSTANCE_ID", instanceId) }
                        // The three broadcasts share instanceId as the request code. They stay
                        // distinct PendingIntents because their actions differ, and
                        // FLAG_UPDATE_CURRENT refreshes the INSTANCE_ID extra.
                        val prevPending = PendingIntent.getBroadcast(ctx, instanceId, prevIntent, flags)
                        // The broadcast action and the icon below both follow isPlaying(), so the
                        // button always sends the opposite of the current state.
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
                        // A null or empty artist leaves the layout's existing singer text in
                        // place.
                        if (!artist.isNullOrEmpty()) {
                            smallView.setTextViewText(R.id.singer_name, artist)
                            bigView.setTextViewText(R.id.singer_name, artist)
                        }
                        val visibleOptions = actionFactory.getActions(player)
                        if (visibleOptions.isNotEmpty()) {
                            // The container is cleared before buttons are added, so a rebuild does
                            // not duplicate them. With no visible options, the layout's own
                            // children are kept.
                            bigView.removeAllViews(R.id.options_container_layout)
                            // Only actions whose key appears in getActions get a button. Buttons
                            // follow the map's iteration order.
                            for (pair in actionFactory.createActions(ctx, instanceId).entries) {
                                if (visibleOptions.contains(pair.key)) {
                                    val button = RemoteViews(ctx.packageName, R.layout.simple_custom_exo_button)
                                    val iconCompat = (pair.value as k_2).a()
                                    if (iconCompat != null) {
                                        button.setImageViewResource(R.id.option_icon, iconCompat.c())
                                    }
                                    button.setOnClickPendingIntent(R.id.option_icon, (pair.value as k_2).h)
                                    bigView.addView(R.id.options_container_layout, button)
                                }
                            }
                        }
                        val smallIconRes = playlistManager.defaultArtResId
                        newBuilder.E.icon = smallIconRes
                        newBuilder.y = smallView
                        newBuilder.z = bigView
                        newBuilder.g = null
                        newBuilder.e(2, useChronometer)
                        newBuilder
                    }
                }
            } else {
                null
            }
        } else {
            super.b(player, builder, useChronometer, largeIcon)
        }
    }

}
