/*
 * Gson model of a pin, with snake_case JSON keys mapped onto the annotated fields. The id and
 * title default to empty and isVideo to false, while the nested media objects stay null when
 * absent.
 */
package com.code.data.model.pinterest

import com.google.gson.annotations.SerializedName

class PinterestPin {
    var id = ""
    var link: String? = null
    @SerializedName("grid_title")
    var title: String = ""
    @SerializedName("is_video")
    var isVideo: Boolean? = false
    @SerializedName("carousel_data")
    var carousel: PinterestCarouselData? = null
    @SerializedName("story_pin_data")
    var storyPinData: PinterestStoryPinData? = null
    var images: PinterestImageList? = null
    var videos: PinterestVideoContainer? = null
}
