package app.player

import A9.f_2
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.x_2
import app.model.Song
import com.google.android.exoplayer2.B_2
import com.google.android.exoplayer2.J0_2
import com.google.android.exoplayer2.x0_2
import java.util.ArrayDeque
import kotlin.math.min

class MediaSessionQueue(
    val playlist: MediaPlayerManager,
    val mediaSession: x_2
) {
    // Initialize activeQueueId to -1
    var activeQueueId = -1L
    // Reusable window filled in by timeline lookups
    val timeline = J0_2()

    /**
     * Builds a MediaDescriptionCompat for the given window index.
     */
    fun getMediaDescription(player: x0_2, windowIndex: Int): MediaDescriptionCompat {
        // An index outside the playlist yields a description with every field null.
        if (windowIndex >= 0 && windowIndex < playlist.playlist.size) {
            val mediaItem = playlist.playlist[windowIndex] as Song
            // Artwork is requested for every description built, so one updateQueue call triggers
            // up to 10 loads.
            playlist.loadArtworkForItem(
                mediaItem,
                windowIndex,
                null
            )
            val extras = Bundle()
            // The duration is narrowed to Int, so values beyond Int range wrap.
            extras.putInt("android.media.metadata.DURATION", mediaItem.duration.toInt())
            extras.putString("android.media.metadata.ARTIST", mediaItem.artist)
            // The item's id serves as the media id.
            return MediaDescriptionCompat(
                mediaItem.id.toString(),
                mediaItem.title,
                mediaItem.artist,
                null,
                null,
                null,
                extras,
                mediaItem.uri()
            )
        }
        return MediaDescriptionCompat(null, null, null, null, null, null, null, null)
    }

    /**
     * Returns the available media session actions based on the player's current state.
     */
    fun getAvailableActions(player: f_2): Long {
        // Obtain the underlying ExoPlayer instance
        val exoPlayer = player.e as B_2
        val currentTimeline = exoPlayer.V()
        if (currentTimeline.p() || exoPlayer.c()) {
            return 0L
        }
        val windowIndex = exoPlayer.O()
        currentTimeline.n(windowIndex, timeline)
        val hasNext = currentTimeline.o() > 1
        // 16 is PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, 32 is ACTION_SKIP_TO_NEXT and 4096 is
        // ACTION_SKIP_TO_QUEUE_ITEM.
        val hasPrev = exoPlayer.P(5) || !timeline.a() || exoPlayer.P(6)
        val goToPrev = timeline.a() && timeline.L || exoPlayer.P(8)
        var actions = 0L
        if (hasNext) {
            actions = actions or 4096L
        }
        if (hasPrev) {
            actions = actions or 16L
        }
        if (goToPrev) {
            actions = actions or 32L
        }
        return actions
    }

    /**
     * Updates the playback queue for the media session.
     */
    fun updateQueue(player: x0_2) {
        val currentTimeline = player.V()
        if (currentTimeline.p()) {
            mediaSession.g(emptyList())
            activeQueueId = -1L
            return
        }
        val windows = ArrayDeque<QueueItem>()
        // The queue is capped at 10 items around the current window. For example, with 20 windows,
        // current 5 and no shuffle, the loop adds 6,4,7,3,8,2,9,1,10 in that order, giving 1..10.
        val maxQueueSize = min(10, currentTimeline.o())
        val currentWindowIndex = player.O()
        windows.add(QueueItem(null, getMediaDescription(player, currentWindowIndex), currentWindowIndex.toLong()))
        var prevWindowIndex = currentWindowIndex
        var nextWindowIndex = currentWindowIndex
        val shuffleModeEnabled = player.X()
        // -1 means there is no further window in that direction. Each pass adds at least one item
        // while a direction is open, so the loop ends at the cap or when both sides are exhausted.
        while ((prevWindowIndex != -1 || nextWindowIndex != -1) && windows.size < maxQueueSize) {
            if (nextWindowIndex != -1) {
                nextWindowIndex = currentTimeline.e(nextWindowIndex, 0, shuffleModeEnabled)
                if (nextWindowIndex != -1) {
                    windows.add(QueueItem(null, getMediaDescription(player, nextWindowIndex), nextWindowIndex.toLong()))
                }
            }
            if (prevWindowIndex != -1 && windows.size < maxQueueSize) {
                prevWindowIndex = currentTimeline.k(prevWindowIndex, 0, shuffleModeEnabled)
                if (prevWindowIndex != -1) {
                    // addFirst keeps earlier windows ahead of the current one, so the list stays
                    // in timeline order.
                    windows.addFirst(QueueItem(null, getMediaDescription(player, prevWindowIndex), prevWindowIndex.toLong()))
                }
            }
        }
        val queueList = ArrayList(windows)
        // Update the media session queue
        mediaSession.g(queueList)
        // The current window becomes the active queue item.
        activeQueueId = currentWindowIndex.toLong()
    }
}
