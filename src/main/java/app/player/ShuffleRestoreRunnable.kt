package app.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.ShuffleOrder

/**
 * Runs after an error recovery with shuffle: puts the kept shuffle order back, turns shuffle on
 * and plays the next item from its start.
 */
class ShuffleRestoreRunnable(
    val manager: MediaPlayerManager,
    val shuffleEnabled: Boolean,
    val shuffleOrder: ShuffleOrder.DefaultShuffleOrder,
    val nextIndex: Int,
) : Runnable {
    override fun run() {
        val player = manager.exoPlayer ?: return
        manager.concatenatingMediaSource.setShuffleOrder(shuffleOrder)
        player.shuffleModeEnabled = shuffleEnabled
        manager.seekTo(nextIndex, C.TIME_UNSET, true)
    }
}
