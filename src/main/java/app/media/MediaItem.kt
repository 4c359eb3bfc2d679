package app.media

import android.view.View
import app.player.MediaPlayerManager
import app.player.PlayerListener

/**
 * A media preview on screen: the player that shows it and, in full screen, the window's decor and
 * content views whose system bars it hid. Releasing it (ActionRunnable kind 13) shows the bars again
 * and lets the player go. [isSelected] is its toggle, which [refresh] shows through [onRefresh].
 */
class MediaItem(val decorView: View, val contentView: View) {
    var fullscreen = false
    var playerManager: MediaPlayerManager? = null
    lateinit var playerListener: PlayerListener
    var isSelected = false
    var onRefresh: ((MediaItem) -> Unit)? = null

    fun refresh() {
        onRefresh?.invoke(this)
    }
}
