package session

import app.handlers.PlaybackController
import app.player.MediaPlayerManager
import app.player.PlaybackActionTask
import app.player.PlaybackSeekTask
import app.player.ResumeTask
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Carries the manager's commands to its ExoPlayer: play state, seeks and stop, with the volume
 * fades of the playback tasks. The one player is both of the tasks' players.
 * [volumeLowered] is cleared by restoreVolume.
 */
class MediaSessionHelper(val manager: MediaPlayerManager, val player: ExoPlayer) {
    @JvmField
    var volumeLowered = false

    @JvmField
    val controller = PlaybackController(player, player)

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // A player left idle (stopped, or after an error) is prepared again before it plays.
        if (playWhenReady && player.playbackState == Player.STATE_IDLE && !player.currentTimeline.isEmpty) {
            player.prepare()
        }
        // An ended item starts over, as the player view's own play button did.
        if (playWhenReady && player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
        // A pause fading out counts as paused already.
        if (playWhenReady == (player.playWhenReady && !manager.isTransitioning)) return
        if (playWhenReady) {
            // From silence: a fade out under way is ended first (it pauses), then the player plays
            // and fades in (PlaybackActionTask 0).
            manager.animateVolume(0f, false, 0L, null, PlaybackActionTask(controller, manager, 0) as () -> Unit)
        } else {
            // Fades out, then pauses with the volume back at 1 (ResumeTask, also when cut short).
            manager.isTransitioning = true
            manager.animateVolume(0f, true, 600L, ResumeTask(manager, controller, false, 0) as () -> Unit,
                ResumeTask(manager, controller, false, 1) as () -> Unit)
        }
    }

    fun seekTo(index: Int, positionMs: Long) {
        val task = PlaybackSeekTask(controller, index, positionMs, manager, if (manager.isPlaying()) 1 else 0)
        // While playing the seek starts from silence and fades back in (kind 1); paused, it only seeks.
        if (task.kind == 1) manager.animateVolume(0f, false, 0L, null, task as () -> Unit) else task.invoke()
    }

    fun stop() {
        player.stop()
    }
}
