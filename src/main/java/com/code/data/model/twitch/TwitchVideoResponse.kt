package com.code.data.model.twitch

/** The Twitch lookup answer: its `data` list of items. */
class TwitchVideoResponse {
    var data: List<TwitchVideo> = ArrayList()
}
