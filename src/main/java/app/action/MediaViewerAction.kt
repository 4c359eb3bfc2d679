/*
 * Runs one of four no-argument actions on a MediaViewerController, picked by kind; any kind other
 * than 0, 1 or 2 takes the last branch.
 */
package app.action

import android.view.View

class MediaViewerAction(val viewer: MediaViewerController, val kind: Int): Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                viewer.onDismiss?.invoke()
            }
            1 -> {
                viewer.backgroundView.alpha = 1f
                viewer.transitionImageContainer.visibility = View.GONE
                viewer.imagesPager.visibility = View.VISIBLE
            }
            2 -> {
                viewer.animateClose()
            }
            else -> {
                // Only this branch returns the controller's result; the other kinds return Unit.
                return viewer.shouldDismissToBottom()
            }
        }

        return Unit
    }
}
