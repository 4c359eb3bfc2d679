/*
 * One block of a story page, holding an image, a video, or neither.
 */
package com.code.data.model.pinterest

class PinterestStoryBlock {
    var image: PinterestStoryImage? = null
    var video: PinterestVideoContainer? = null
}
