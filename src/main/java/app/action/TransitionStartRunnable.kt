package app.action

import android.view.View

/** Starts the opening transition once the viewer is laid out. */
class TransitionStartRunnable(
    val container: View,
    val transition: MediaViewerTransition,
    val padding: IntArray,
    val onComplete: () -> Any?,
    val kind: Int,
) : Runnable {
    override fun run() = transition.start(padding, onComplete)
}
