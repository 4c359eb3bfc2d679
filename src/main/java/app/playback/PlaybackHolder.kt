package app.playback

import android.os.SystemClock
import android.view.View

/**
 * A player on screen as the reconnect check (DeferredAction kind 6) sees it: whether it is loading
 * or released, how long since it last (re)started, and how to reload it. [owner] is its view.
 */
class PlaybackHolder(val owner: View, private val onReload: () -> Unit) {
    var isLoading = false
    var isReleased = false
    private var startedAt = SystemClock.elapsedRealtime()

    val elapsedMs: Long
        get() = SystemClock.elapsedRealtime() - startedAt

    fun reload() {
        startedAt = SystemClock.elapsedRealtime()
        onReload()
    }
}
