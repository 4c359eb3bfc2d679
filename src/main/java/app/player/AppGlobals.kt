package app.player

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.exoplayer2.C

/**
 * Holds the one [MediaPlayerManager] of the process, built on first use on the main thread with
 * the application context.
 */
@SuppressLint("StaticFieldLeak")
object AppGlobals {
    @Volatile
    var context: Context? = null
        private set

    @Volatile
    private var manager: MediaPlayerManager? = null

    @JvmStatic
    fun getInstance(context: Context): MediaPlayerManager {
        val app = context.applicationContext ?: context
        manager?.let { if (it.exoPlayer != null && it.context === app) return it }
        synchronized(this) {
            val current = manager
            // A released manager, or one of another application (a test's), is replaced.
            if (current != null && current.exoPlayer != null && current.context === app) return current
            this.context = app
            // Music content, media usage; the player handles audio focus itself and the service
            // may keep running in the background.
            val created = MediaPlayerManager(app, C.AUDIO_CONTENT_TYPE_MUSIC, C.USAGE_MEDIA, true, true)
            manager = created
            return created
        }
    }

    @JvmStatic
    fun getPlayer(context: Context): Any = getInstance(context)

    /** The manager if one was built and not released, without building one. */
    @JvmStatic
    fun peek(): MediaPlayerManager? = manager?.takeIf { it.exoPlayer != null }
}
