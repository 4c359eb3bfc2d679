/*
 * A story image's size variants, read as a PinterestImageList.
 */
package com.code.data.model.pinterest

class PinterestStoryImage {
    var images: PinterestImageList? = null
}
