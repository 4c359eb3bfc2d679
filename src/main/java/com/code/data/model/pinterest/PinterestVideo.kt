/*
 * One video variant: its URL, thumbnail, pixel size and live-stream flag.
 */
package com.code.data.model.pinterest

class PinterestVideo {
    var url: String? = null
    var thumbnail: String = ""
    var width: Int = 0
    var height: Int = 0
    var isLiveStream: Boolean = false
}
