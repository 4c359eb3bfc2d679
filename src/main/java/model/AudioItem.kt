package model

import android.net.Uri

/** One playlist entry of the player: a downloaded file or a stream. */
class AudioItem(
    val id: Long,
    val title: String?,
    val artist: String?,
    val duration: Long,
    val artwork: Any?,
    val uri: Uri,
) {
    fun uri(): Uri = uri
}
