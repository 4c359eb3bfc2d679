/*
 * Feeds a MediaSessionCompat from an ExoPlayer timeline. updateQueue builds a window of at most
 * ten queue items around the current item. getMediaDescription turns each window index into a
 * description taken from the manager's playlist. getAvailableActions derives an action bitmask
 * from the current window. Queue item ids are window indices, and activeQueueId records the
 * current one, so timeline window indices and playlist positions must stay aligned.
 */
package app.player

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.MediaSessionCompat
import model.AudioItem as Song
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import java.util.ArrayDeque
import kotlin.math.min

class MediaSessionQueue(
    val playlist: MediaPlayerManager,
    val mediaSession: MediaSessionCompat
) {
    // Initialize activeQueueId to -1
    var activeQueueId = -1L
    // Reusable window filled in by timeline lookups
    val timeline = Timeline.Window()

    /**
     * Builds a MediaDescriptionCompat for the given window index.
     */
    fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // Indices outside the playlist fall through to an empty description instead of throwing.
        if (windowIndex >= 0 && windowIndex < playlist.playlist.size) {
            val mediaItem = playlist.playlist[windowIndex] as Song
            playlist.loadArtwork(
                mediaItem,
                windowIndex,
                null
            )
            val extras = Bundle()
            // Duration and artist go into extras under the metadata keys, besides the title and
            // subtitle fields.
            extras.putLong("android.media.metadata.DURATION", mediaItem.duration)
            extras.putString("android.media.metadata.ARTIST", mediaItem.artist)
            // The item's id serves as the media id.
            return MediaDescriptionCompat.Builder()
                .setMediaId(mediaItem.id.toString())
                .setTitle(mediaItem.title)
                .setSubtitle(mediaItem.artist)
                .setExtras(extras)
                .setMediaUri(mediaItem.uri())
                .build()
        }
        return MediaDescriptionCompat.Builder().build()
    }

    /**
     * Returns the available media session actions based on the player's current state.
     */
    fun getAvailableActions(player: Player): Long {
        // Obtain the underlying ExoPlayer instance
        val exoPlayer = player
        val currentTimeline = exoPlayer.currentTimeline
        // An empty timeline or a playing ad exposes no actions.
        if (currentTimeline.isEmpty || exoPlayer.isPlayingAd) {
            return 0L
        }
        val windowIndex = exoPlayer.currentMediaItemIndex
        currentTimeline.getWindow(windowIndex, timeline)
        // hasNext only counts windows, so it stays true even on the last of several items.
        val hasNext = currentTimeline.windowCount > 1
        val hasPrev = exoPlayer.isCommandAvailable(5) || !timeline.isLive() || exoPlayer.isCommandAvailable(6)
        val goToPrev = timeline.isLive() && timeline.isDynamic || exoPlayer.isCommandAvailable(8)
        // Each true flag ORs its bit into the mask; e.g. hasNext and hasPrev alone give 4096 or 16
        // = 4112.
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
    fun updateQueue(player: Player) {
        val currentTimeline = player.currentTimeline
        if (currentTimeline.isEmpty) {
            mediaSession.setQueue(emptyList())
            activeQueueId = -1L
            return
        }
        val windows = ArrayDeque<QueueItem>()
        // Example: 15 windows, current 5, no shuffle: the loop adds 6, 4, 7, 3, 8, 2, 9, 1, 10 and
        // stops at ten items, giving indices 1 to 10 in order.
        val maxQueueSize = min(10, currentTimeline.windowCount)
        val currentWindowIndex = player.currentMediaItemIndex
        windows.add(QueueItem(getMediaDescription(player, currentWindowIndex), currentWindowIndex.toLong()))
        var prevWindowIndex = currentWindowIndex
        var nextWindowIndex = currentWindowIndex
        val shuffleModeEnabled = player.shuffleModeEnabled
        // Alternates one step forward and one back; once one side returns -1 the other side alone
        // fills the remaining slots, and the loop ends when both are -1 or the cap is reached.
        while ((prevWindowIndex != -1 || nextWindowIndex != -1) && windows.size < maxQueueSize) {
            if (nextWindowIndex != -1) {
                nextWindowIndex = currentTimeline.getNextWindowIndex(nextWindowIndex, 0, shuffleModeEnabled)
                if (nextWindowIndex != -1) {
                    windows.add(QueueItem(getMediaDescription(player, nextWindowIndex), nextWindowIndex.toLong()))
                }
            }
            if (prevWindowIndex != -1 && windows.size < maxQueueSize) {
                prevWindowIndex = currentTimeline.getPreviousWindowIndex(prevWindowIndex, 0, shuffleModeEnabled)
                if (prevWindowIndex != -1) {
                    // addFirst keeps earlier windows ahead of the current one, so the deque stays
                    // in playback order.
                    windows.addFirst(QueueItem(getMediaDescription(player, prevWindowIndex), prevWindowIndex.toLong()))
                }
            }
        }
        val queueList = ArrayList(windows)
        // Update the media session queue
        mediaSession.setQueue(queueList)
        // The current window becomes the active queue item.
        activeQueueId = currentWindowIndex.toLong()
    }
}
