package app.viewer

import android.view.View
import android.widget.ImageView

/**
 * What the media viewer is opened with: the images and how to load them, where to start, the
 * list thumbnail it grows out of, and who hears of page changes and of the dismiss.
 */
class MediaViewerHolder(
    @JvmField val images: List<Any?>,
    @JvmField val imageLoader: ImageLoader?,
) {
    @JvmField var startPosition = 0
    @JvmField var transitionView: ImageView? = null
    @JvmField var imageChangeListener: Any? = null
    @JvmField var onPageChange: ((Int) -> Unit)? = null
    @JvmField var onDismissListener: (() -> Unit)? = null
    @JvmField var backgroundColor = 0xFF000000.toInt()
    @JvmField var containerPadding = IntArray(4)
    @JvmField var overlayView: View? = null
}
