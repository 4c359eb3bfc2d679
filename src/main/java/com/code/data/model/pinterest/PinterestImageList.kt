/*
 * Gives each size key of a pin's image set its own nullable field. Gson fills only the keys that
 * are present, so any size may be null and callers must choose among those that are set.
 */
package com.code.data.model.pinterest

import com.google.gson.annotations.SerializedName

/** A pin's images keyed by size, as the Pinterest API names them. */
class PinterestImageList {
    @SerializedName("originals") var imageOriginal: PinterestImage? = null
    @SerializedName("orig") var imageOrig: PinterestImage? = null
    @SerializedName("png") var imagePng: PinterestImage? = null
    @SerializedName("750x") var image750x: PinterestImage? = null
    @SerializedName("736x") var image736x: PinterestImage? = null
    @SerializedName("600x") var image600x: PinterestImage? = null
    @SerializedName("564x") var image564x: PinterestImage? = null
    @SerializedName("474x") var image474x: PinterestImage? = null
    @SerializedName("236x") var image236x: PinterestImage? = null
    @SerializedName("170x") var image170x: PinterestImage? = null
    /**
     * The square sizes name both dimensions in their keys, unlike the width-only keys above.
     */
    @SerializedName("136x136") var image136x: PinterestImage? = null
    @SerializedName("60x60") var image60x: PinterestImage? = null
}
