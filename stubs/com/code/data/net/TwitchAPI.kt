// Stands in for the app's Twitch client credentials (hidden, Base64): all empty here.
package com.code.data.net

object TwitchAPI {
    val cid = ""
    val sid = ""
    val cidKC = ""
    val sidKC = ""
}
