package com.code.data.model.pinterest

class PinterestCarouselSlot {
    var id: String = ""
    var images: PinterestImageList? = null
}
