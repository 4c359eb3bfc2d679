/*
 * Holds a pin's carousel slots, each read as a pin from carousel_slots.
 */
package com.code.data.model.pinterest

import com.google.gson.annotations.SerializedName

class PinterestCarouselData {
    @SerializedName("carousel_slots")
    var carouselSlots: List<PinterestPin>? = null
}
