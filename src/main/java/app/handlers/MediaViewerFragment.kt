/*
 * Sets up the viewer view from builderData and then wraps it in a dialog that has a themed style
 * and its own back-key handling.
 */
package app.handlers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.action.MediaViewerController
import app.viewer.MediaViewerHolder
import com.code.app.R

/**
 * The full-screen media viewer dialog: it shows [viewerView] over everything, opens with the
 * transition from the list thumbnail ([ShowListener]), closes on back or on a swipe.
 */
class MediaViewerFragment(context: Context, @JvmField val builderData: MediaViewerHolder) {
    @JvmField val viewerView = MediaViewerController(context)
    @JvmField var animateOpen = true
    @JvmField val dialog: AlertDialog

    init {
        viewerView.backgroundView.setBackgroundColor(builderData.backgroundColor)
        viewerView.overlayView = builderData.overlayView
        viewerView.containerPadding = builderData.containerPadding
        viewerView.setImages(builderData.images, builderData.startPosition, builderData.imageLoader)
        // builderData.onPageChange is read on every page change, so a listener set or cleared
        // later is still honoured.
        viewerView.onPageChange = { position -> builderData.onPageChange?.invoke(position) }
        dialog = AlertDialog.Builder(context, R.style.MediaViewerDialog)
            .setView(viewerView)
            .setOnKeyListener(BackKeyListener(this, 0))
            .create()
        // When the viewer closes itself, the dialog is taken down through DeferredAction kind 0.
        viewerView.onDismiss = { DeferredAction(this, 0).invoke() }
        dialog.setOnShowListener(ShowListener(this))
        dialog.setOnDismissListener { builderData.onDismissListener?.invoke() }
    }

    fun show(animate: Boolean) {
        // Set before show() so the flag is in place when the show listener runs.
        animateOpen = animate
        dialog.show()
    }

    /**
     * close() goes through the viewer's own close, while dismiss() drops the dialog at once.
     */
    fun close() = viewerView.close()

    fun dismiss() = dialog.dismiss()
}
