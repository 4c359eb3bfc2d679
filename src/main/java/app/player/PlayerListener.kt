package app.player

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.video.VideoSize

/**
 * Callbacks of [MediaPlayerManager]; every member has a default, so a listener overrides only
 * what it needs.
 */
interface PlayerListener {
    fun wantsProgressUpdates(): Boolean = false
    fun onError(error: PlaybackException) {}
    fun onPlaybackRecovered() {}
    fun onProgress(position: Long, duration: Long) {}
    fun onStateChanged(state: PlaybackState) {}
    fun onRenderedFirstFrame() {}
    fun onSurfaceSizeChanged(width: Int, height: Int) {}
    fun onVideoSizeChanged(videoSize: VideoSize) {}
    fun onIndexChanged(oldIndex: Int, newIndex: Int) {}
    fun onRelease() {}
    fun onRepeatModeChanged(mode: RepeatMode) {}
    fun onShuffleModeChanged(enabled: Boolean) {}
}

/** The name other files give [PlayerListener]. */
typealias PlaybackListener = PlayerListener
