package com.code.app.downloader.model

import java.io.Serializable

/** Width and height of a video or image in pixels. */
data class Dimensions(var width: Int = 0, var height: Int = 0) : Serializable {

    /** "W x H", or [empty] when either side is unknown. */
    fun format(empty: String? = null): String? =
        if (width > 0 && height > 0) "$width x $height" else empty

    companion object {
        /** Reads "1280x720" or "1280 x 720"; anything else gives 0 x 0. */
        @JvmStatic
        fun parse(text: String?): Dimensions {
            val parts = text?.split('x', 'X', '*')?.map { it.trim() } ?: return Dimensions(0, 0)
            if (parts.size != 2) return Dimensions(0, 0)
            val w = parts[0].toIntOrNull()
            val h = parts[1].toIntOrNull()
            return if (w == null || h == null) Dimensions(0, 0) else Dimensions(w, h)
        }
    }
}
