/*
 * Gson wrapper that maps "shortcode_media" onto an InstagramMediaInfo, which starts out as an
 * empty instance.
 */
package com.code.data.model.instagram

import com.google.gson.annotations.SerializedName

class InstagramGraphQl {
    @SerializedName("shortcode_media")
    var shortCodeMedia = InstagramMediaInfo()
}
