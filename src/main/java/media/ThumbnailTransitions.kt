package media

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide transitions of media thumbnails. */
object ThumbnailTransitions {
    /** A thumbnail fades in over its placeholder. */
    @JvmField
    val DEFAULT: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
