/*
 * Gson model of one media item, with snake_case JSON keys mapped onto the annotated fields.
 * Strings default to empty and dimensions to zero by zero. The video URL, the children and the
 * caption stay null when the JSON omits them.
 */
package com.code.data.model.instagram

import com.code.domain.app.model.Dimensions

import com.google.gson.annotations.SerializedName

class InstagramMediaInfo {
    var id = ""
    var dimensions = Dimensions(0, 0)
    @SerializedName("shortcode")
    var shortCode = ""
    @SerializedName("display_url")
    var displayUrl = ""
    @SerializedName("is_video")
    var isVideo = false
    @SerializedName("video_url")
    var videoUrl: String? = null
    @SerializedName("edge_sidecar_to_children")
    var children: InstagramEdgeChildren? = null
    @SerializedName("edge_media_to_caption")
    var caption: InstagramEdgeCaption? = null
}
