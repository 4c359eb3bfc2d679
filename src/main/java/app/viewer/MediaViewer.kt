package app.viewer

import android.content.Context
import app.handlers.MediaViewerFragment

/** An open media viewer: its dialog, built from what it was opened with. */
class MediaViewer(context: Context, builderData: MediaViewerHolder) {
    @JvmField val dialog = MediaViewerFragment(context, builderData)

    fun show(animate: Boolean = true) = dialog.show(animate)

    fun close() = dialog.close()
}
