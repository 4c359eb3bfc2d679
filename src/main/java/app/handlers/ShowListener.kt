/*
 * Starts the media viewer's opening sequence once its dialog is shown. onShow readies the
 * controller, loads the start image into the transition view and wires a MediaViewerTransition and
 * a swipe-to-dismiss listener. It then either animates in from the external image or shows the
 * pager at once. MediaViewerAction kind 1 is the completion callback, and kinds 2 and 3 go to the
 * swipe listener.
 */
package app.handlers

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.action.MediaViewerAction
import app.action.MediaViewerController
import app.action.MediaViewerTransition
import app.action.TransitionStartRunnable
import app.swipe.SwipeTouchListener
import app.util.ViewUtils
import app.viewer.MediaViewerHolder

class ShowListener(
    val host: MediaViewerFragment,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {

        val c = host
        val mediaViewerController =
            c.viewerView as MediaViewerController
        val v = (c.builderData as MediaViewerHolder).transitionView as ImageView?
        val adsActive = c.animateOpen

        mediaViewerController.prepareForTransition()

        mediaViewerController.externalTransitionView = v

        // Reads images at startPosition, so that index must lie inside the list or get throws
        // IndexOutOfBoundsException.
        mediaViewerController.imageLoader?.loadImage(
            mediaViewerController.transitionImageView,
            (mediaViewerController.images as List<*>)[mediaViewerController.startPosition],
        )

        // When the external view already shows a bitmap, it is set on the transition view at once,
        // so the transition starts with those pixels instead of waiting for the loader. Other
        // drawables are left to the loader.
        v?.drawable?.let { d ->
            if (d is BitmapDrawable) {
                mediaViewerController.transitionImageView.setImageBitmap(
                    d.bitmap,
                )
            }
        }

        mediaViewerController.transitionAnimator =
            MediaViewerTransition(
                v,
                mediaViewerController.transitionImageView,
                mediaViewerController.transitionContainer,
            )

        mediaViewerController.swipeDismissHandler =
            SwipeTouchListener(
                mediaViewerController.dismissContainer,
                MediaViewerAction(
                    mediaViewerController,
                    2,
                ),
                mediaViewerController::handleSwipeViewMove,
                MediaViewerAction(
                    mediaViewerController,
                    3,
                ),
            ).also {
                // Attached to rootContainer, so swipes anywhere on the viewer reach the dismiss
                // handler.
                mediaViewerController.rootContainer
                    .setOnTouchListener(it)
            }

        val transition = mediaViewerController.transitionAnimator

        // With animateOpen off or no transition, the else branch jumps straight to the final
        // state.
        if (adsActive && transition != null) {

            val padding = mediaViewerController.containerPadding

            val onComplete =
                MediaViewerAction(
                    mediaViewerController,
                    1,
                )

            // Animate from the external image only when it is actually on screen
            if (ViewUtils.isDisplayed(transition.externalImage as ImageView?)) {

                val from = 0.0f
                val to = 1.0f

                // Background and overlay fade from 0 to 1 over 200 ms, alongside the transition.
                ViewUtils.animateAlpha(mediaViewerController.backgroundView, from, to, 200L)

                mediaViewerController.overlayView?.let {
                    ViewUtils.animateAlpha(it, from, to, 200L)
                }

                // isAnimating is set before prepareTransition and before the posted start.
                transition.isAnimating = true

                transition.prepareTransition()

                val container = transition.transitionContainer()

                // Posting runs the start on a later pass of the main loop, after pending layout,
                // so the container has been measured.
                container.post(
                    TransitionStartRunnable(container, transition, padding, onComplete, 0),
                )

            } else {

                // With no visible source there is nothing to animate from, so the completion
                // action runs immediately.
                onComplete.invoke()

            }

        } else {

            // With no animation, the viewer shows a full background, a hidden transition layer and
            // a visible pager.
            mediaViewerController.backgroundView.alpha = 1f
            mediaViewerController.transitionContainer.visibility =
                View.GONE

            mediaViewerController.imagesPager.visibility =
                View.VISIBLE
        }
    }
}
