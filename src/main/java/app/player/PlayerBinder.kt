package app.player

import android.os.Binder
import com.code.app.mediaplayer.AudioPlayerService

/** What binding to [AudioPlayerService] hands out: the service and through it the player. */
class PlayerBinder(val service: AudioPlayerService) : Binder() {
    val player: MediaPlayerManager?
        get() = service.player
}
