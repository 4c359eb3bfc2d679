package com.code.data.model.twitch

import com.google.gson.annotations.SerializedName

/** One item of a Twitch lookup (a video or a clip). */
class TwitchVideo {
    var id: String = ""
    var title: String? = null
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
    var description: String? = null
    /** The thumbnail URL (the Twitch fix-up reads it under this name). */
    val thumbnail: String? get() = thumbnailUrl
    var duration: String? = null
}
