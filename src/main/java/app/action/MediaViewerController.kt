/*
 * Shows media full screen as a stack of views: a black background, then a container that holds the
 * transition image under the page pager, then an optional overlay. setImages fills the pager, and
 * updateTransitionImage makes the MediaViewerTransition that moves the transition image between a
 * list thumbnail and the viewer while the pager is hidden. close hands the dismiss to the swipe
 * handler when there is one, else animateClose runs and ends with MediaViewerAction kind 0.
 * Touches are swallowed while a transition runs, and vertical drags are taken from the pager.
 */
package app.action

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import androidx.viewpager2.widget.ViewPager2
import app.swipe.SwipeDirection
import app.swipe.SwipeTouchListener
import app.util.ViewUtils
import app.viewer.ImageLoader
import kotlin.math.abs

/**
 * The full-screen media viewer's view: a dark background, a pager of the images, and the
 * transition image that grows out of the list thumbnail. A vertical swipe dismisses it.
 */
@SuppressLint("ViewConstructor")
class MediaViewerController(context: Context) : FrameLayout(context) {
    /**
     * Added first, so it is drawn under every other child; its alpha is faded to 0 when closing.
     */
    @JvmField val backgroundView = View(context)
    /** The header drawn over the pages (title, share, close); added on top when set. */
    var overlayView: View? = null
        set(value) {
            field = value
            // Added as the last child, so it lies over the pager.
            value?.let { addView(it) }
        }
    /**
     * Holds both the transition image and the pager, so moving it moves both; animateClose sets
     * its offset back to 0.
     */
    @JvmField val dismissContainer = FrameLayout(context)
    @JvmField val transitionImageContainer = FrameLayout(context)
    @JvmField val transitionImageView = ImageView(context)
    @JvmField val imagesPager = ViewPager2(context)
    @JvmField val rootContainer: ViewGroup = this

    val transitionContainer: FrameLayout
        get() = transitionImageContainer

    @JvmField var images: List<Any?> = emptyList()
    @JvmField var imageLoader: ImageLoader? = null
    @JvmField var startPosition = 0
    @JvmField var currentPosition = 0
    @JvmField var containerPadding = IntArray(4)
    @JvmField var onDismiss: (() -> Unit)? = null
    @JvmField var onPageChange: ((Int) -> Unit)? = null
    @JvmField var externalTransitionView: ImageView? = null
    @JvmField var transitionAnimator: MediaViewerTransition? = null
    @JvmField var swipeDismissHandler: SwipeTouchListener? = null
    @JvmField var wasDoubleTapped = false
    @JvmField var swipeDirection: SwipeDirection? = null
    @JvmField var imagesAdapter: PageAdapter? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Set on ACTION_DOWN in dispatchTouchEvent, which runs before onInterceptTouchEvent, so drag
     * distances are measured from the press point.
     */
    private var downX = 0f
    private var downY = 0f

    init {
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        backgroundView.setBackgroundColor(0xFF000000.toInt())
        addView(backgroundView, LayoutParams(match, match))
        addView(dismissContainer, LayoutParams(match, match))
        transitionImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        transitionImageContainer.addView(transitionImageView, LayoutParams(match, match))
        dismissContainer.addView(transitionImageContainer, LayoutParams(match, match))
        // Added after the transition container, so the pager covers it; prepareForTransition hides
        // the pager to let the transition image show.
        dismissContainer.addView(imagesPager, LayoutParams(match, match))
        imagesPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // currentPosition is kept first, since shouldDismissToBottom compares it with
                // startPosition.
                MediaViewerListener(this@MediaViewerController, 0).invoke(position)
            }
        })
    }

    /**
     * Each call resets both positions and installs a new adapter; setCurrentItem without smooth
     * scroll jumps straight there, so a start of 3 opens on page 3 without passing pages 0 to 2.
     */
    fun setImages(images: List<Any?>, startPosition: Int, imageLoader: ImageLoader?) {
        this.images = images
        this.imageLoader = imageLoader
        this.startPosition = startPosition
        currentPosition = startPosition
        imagesPager.adapter = PageAdapter().also { imagesAdapter = it }
        imagesPager.setCurrentItem(startPosition, false)
    }

    /** Pages are plain images, so they never zoom. */
    fun isScaled(): Boolean = false

    /**
     * Always false, so onInterceptTouchEvent never leaves a vertical drag to a page.
     */
    fun isZoomedIn(): Boolean = isScaled()

    fun onTouch(event: MotionEvent) {}

    fun prepareForTransition() {
        transitionImageContainer.visibility = View.VISIBLE
        imagesPager.visibility = View.GONE
    }

    private val swipeMoveHandler = MediaViewerOffsetHandler(
        2, this, MediaViewerController::class.java, "handleSwipeViewMove", "handleSwipeViewMove(FI)V", 0, 0)

    /** The background fades as the image is swiped away: gone at four times the limit (MediaViewerOffsetHandler kind 0). */
    fun handleSwipeViewMove(translationY: Float, translationLimit: Int) {
        // A limit of zero or less leaves the view unchanged.
        if (translationLimit <= 0) return
        swipeMoveHandler.invoke(translationY, translationLimit)
    }

    /**
     * True when there is no thumbnail, it is not on screen, or the user paged away from it; opened
     * at page 2 and now on page 4, the image slides down instead of shrinking into a thumbnail of
     * another item.
     */
    fun shouldDismissToBottom(): Boolean =
        externalTransitionView == null || !ViewUtils.isDisplayed(externalTransitionView) ||
            currentPosition != startPosition

    fun animateClose() {
        val transition = transitionAnimator
        if (transition == null) {
            // With no transition the close runs at once, without animation.
            MediaViewerAction(this, 0).invoke()
            return
        }
        transitionImageView.translationY = 0f
        // Clears any swipe offset so the close starts from the resting place.
        dismissContainer.translationY = 0f
        // The animation moves only the transition container, so the pager is hidden first.
        prepareForTransition()
        // The fade of background and overlay takes the duration the transition reports: 250 ms
        // sliding down, 200 ms shrinking into the thumbnail.
        transition.animateClose(shouldDismissToBottom(), { duration ->
            ViewUtils.animateAlpha(backgroundView, backgroundView.alpha, 0f, duration)
            overlayView?.let { ViewUtils.animateAlpha(it, it.alpha, 0f, duration) }
        }, MediaViewerAction(this, 0))
    }

    fun close() {
        val handler = swipeDismissHandler
        if (shouldDismissToBottom() && handler != null) handler.initiateDismissToBottom() else animateClose()
    }

    /** Moves the transition to another list thumbnail, the one of the page now shown. */
    fun updateTransitionImage(imageView: ImageView?) {
        // The previous thumbnail is shown again before the reference is replaced; the new one is
        // hidden so the transition image stands in for it.
        externalTransitionView?.visibility = View.VISIBLE
        imageView?.visibility = View.INVISIBLE
        externalTransitionView = imageView
        // Makes the shown page the start, so shouldDismissToBottom can again close into this
        // thumbnail.
        startPosition = currentPosition
        transitionAnimator = MediaViewerTransition(imageView, transitionImageView, transitionImageContainer)
        // getOrNull loads null for a position past the list instead of throwing.
        imageLoader?.loadImage(transitionImageView, images.getOrNull(startPosition))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Consumed here, so no child gets touches while the transition animates.
        if (transitionAnimator?.isAnimating == true) return true
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            swipeDismissHandler?.onTouch(this, event)
        }
        return super.dispatchTouchEvent(event)
    }

    /** A vertical drag is taken from the pager and goes to the swipe-dismiss handler. */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE && swipeDismissHandler != null && !isScaled()) {
            val dx = abs(event.x - downX)
            val dy = abs(event.y - downY)
            // Down at y 100 and moved to y 140 with x off by 10: with a slop of 24, 40 beats both,
            // the direction is DOWN, and returning true takes the rest of the gesture from the
            // pager.
            if (dy > touchSlop && dy > dx) {
                MediaViewerListener(this, 3).invoke(if (event.y > downY) SwipeDirection.DOWN else SwipeDirection.UP)
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /** The pages' holders, which the back key reads to reset the zoom of the page shown. */
    inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        val holders = mutableListOf<PageHolder>()

        inner class PageHolder(val photoView: PhotoView) : RecyclerView.ViewHolder(photoView)

        /**
         * Read from images at each call, so it follows the list setImages last stored.
         */
        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val view = PhotoView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            return PageHolder(view).also { holders.add(it) }
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            imageLoader?.loadImage(holder.photoView, images[position])
        }
    }
}
