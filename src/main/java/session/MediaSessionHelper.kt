package session

import app.player.MediaPlayerManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Carries the manager's commands to its ExoPlayer: play state, seeks and stop.
 * [volumeLowered] is set while the volume is faded down, and cleared by restoreVolume.
 */
class MediaSessionHelper(val manager: MediaPlayerManager, val player: ExoPlayer) {
    @JvmField
    var volumeLowered = false

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // A player left idle (stopped, or after an error) is prepared again before it plays.
        if (playWhenReady && player.playbackState == Player.STATE_IDLE && !player.currentTimeline.isEmpty) {
            player.prepare()
        }
        player.playWhenReady = playWhenReady
    }

    fun seekTo(index: Int, positionMs: Long) {
        if (positionMs == C.TIME_UNSET) {
            player.seekToDefaultPosition(index)
        } else {
            player.seekTo(index, positionMs)
        }
    }

    fun stop() {
        player.stop()
    }
}
