/*
 * Handles the back key for dialogs, with the behaviour chosen by kind. Kind 0 drives a media
 * viewer, kind 1 dismisses a bottom sheet dialog, and any other kind dismisses a SheetView. Each
 * branch acts only when the back key is released. Every other key or action returns false, so the
 * dialog's default handling still runs, while returning true consumes the event.
 */
package app.handlers

import android.content.DialogInterface
import android.view.KeyEvent
import app.action.MediaViewerController
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import com.code.app.sheetview.SheetView

class BackKeyListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {

        when (kind) {

            0 -> {

                val fragment = target as MediaViewerFragment

                // Reacting only to ACTION_UP keeps one press from acting twice, on down and on up.
                // A canceled release is ignored as well.
                if (keyCode != KeyEvent.KEYCODE_BACK ||
                    event.action != KeyEvent.ACTION_UP ||
                    event.isCanceled
                ) {
                    return false
                }

                val controller = fragment.viewerView as MediaViewerController

                // A zoomed-in viewer is reset to its minimum scale instead of closing, so one
                // press zooms out and the next one closes.
                if (controller.isZoomedIn()) {

                    val data = controller.imagesAdapter

                    if (data != null) {
                        val position = controller.currentPosition

                        // Reset the zoom of the page that is currently shown
                        data.holders
                            .firstOrNull { it.position == position }
                            ?.photoView?.let { photoView ->
                                val minimumScale = photoView.getMinimumScale()
                                val attacher = photoView.attacher
                                val view = attacher.imageView
                                // The focus point is half of right and bottom, so a view ending at
                                // 1080, 1920 zooms out around 540, 960, with animation.
                                attacher.setScale(
                                    minimumScale,
                                    (view.right / 2).toFloat(),
                                    (view.bottom / 2).toFloat(),
                                    true,
                                )
                            }
                    }

                } else {

                    controller.close()

                }

                // Returned even when no holder matches the current position, so the press is still
                // consumed.
                return true
            }

            1 -> {

                // Unlike kind 0, a canceled release still dismisses.
                if (keyCode != KeyEvent.KEYCODE_BACK ||
                    event.action != KeyEvent.ACTION_UP
                ) {
                    return false
                }

                (target as SheetDialog).dismiss()

                return true
            }

            else -> {

                if (keyCode != KeyEvent.KEYCODE_BACK ||
                    event.action != KeyEvent.ACTION_UP
                ) {
                    return false
                }

                (target as SheetView).dismiss()

                return true
            }
        }
    }
}
