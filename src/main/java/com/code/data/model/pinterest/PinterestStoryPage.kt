/*
 * One story page: its blocks, plus a page-level video and image, all nullable.
 */
package com.code.data.model.pinterest

class PinterestStoryPage {
    var blocks: List<PinterestStoryBlock>? = null
    var video: PinterestVideoContainer? = null
    var image: PinterestStoryImage? = null
}
