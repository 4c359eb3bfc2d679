package player

import app.player.MediaPlayerManager
import app.player.PlaybackState
import app.player.PlayerListener
import com.code.app.mediaplayer.AudioPlayerService

/**
 * The service's listener on the player: it keeps the locks in step with playback, puts the
 * current item into the media session, and stops the service when the player is released.
 */
class MediaListener(val service: AudioPlayerService) : PlayerListener {

    override fun onStateChanged(state: PlaybackState) {
        when (state) {
            PlaybackState.PLAYING -> service.acquireLocks()
            PlaybackState.PAUSED, PlaybackState.ENDED, PlaybackState.IDLE -> service.releaseWakeLock()
            else -> {}
        }
    }

    override fun onIndexChanged(oldIndex: Int, newIndex: Int) {
        val manager = service.player ?: return
        val index = manager.getCurrentIndex()
        if (index in 0 until manager.playlist.size) {
            val item = manager.playlist[index]
            MediaPlayerManager.updateMetadata(manager, item, null)
            MediaPlayerManager.loadMetadataArtwork(manager, item)
        }
    }

    override fun onRelease() {
        service.stopSelf()
    }
}
