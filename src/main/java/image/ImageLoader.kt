package image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a thumbnail into a view with Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, source: Any?) {
        Glide.with(view).load(source).into(view)
    }
}
