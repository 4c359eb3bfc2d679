package app.viewer

import android.widget.ImageView

/** Puts one of the viewer's images into an ImageView. */
fun interface ImageLoader {
    fun loadImage(imageView: ImageView, image: Any?)
}
