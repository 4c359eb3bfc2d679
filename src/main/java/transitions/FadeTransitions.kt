package transitions

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide transitions of the list rows. */
object FadeTransitions {
    /** Fades a loaded image in over the placeholder. */
    @JvmStatic
    fun crossFade(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
