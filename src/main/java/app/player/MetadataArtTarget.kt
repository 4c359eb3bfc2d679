/*
 * A Glide target that hands the loaded bitmap to the media session metadata of one AudioItem.
 */
package app.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref
import model.AudioItem

/** Puts loaded artwork, or the error art when loading fails, into the media session metadata. */
class MetadataArtTarget(
    width: Ref.IntRef,
    height: Ref.IntRef,
    val manager: MediaPlayerManager,
    val item: AudioItem,
) : CustomTarget<Bitmap>(width.element, height.element) {

    /**
     * The target's size comes from the refs' values at construction; later changes to the refs are
     * not seen.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        MediaPlayerManager.updateMetadata(manager, item, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // On failure the error art resource is turned into a bitmap, so the metadata still gets
        // artwork.
        MediaPlayerManager.updateMetadata(manager, item, manager.drawableToBitmap(manager.errorArtResId))
    }

    /**
     * Nothing is kept here that would need letting go when Glide clears the target.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
