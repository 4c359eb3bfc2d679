package com.code.app.view.download

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.code.app.downloader.model.DownloadUpdate
import media.MediaType
import resolver.MediaTypeResolver

/**
 * One row of the download list: the download it shows and the "w:h" aspect its preview uses.
 * [model] is the name the data binding and the list helpers use for [download].
 */
class DownloadItem {
    lateinit var download: DownloadUpdate

    var model: DownloadUpdate
        get() = download
        set(value) {
            download = value
        }

    var resolution: String? = null

    /** The title the item sheet and the viewer show. */
    val title: String? get() = download.title ?: download.fileName

    /** Reads a finished image's or video's size from its file into [resolution] ("w:h"); slow, off the main thread. */
    fun prepareMedia(media: MediaTypeResolver.MediaItem, context: Context) {
        val path = download.filePath ?: return
        if (!java.io.File(path).exists()) return
        when (media.type) {
            MediaType.IMAGE -> {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, options)
                if (options.outWidth > 0 && options.outHeight > 0) resolution = "${options.outWidth}:${options.outHeight}"
            }
            MediaType.VIDEO -> {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(path)
                    val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    if (w != null && h != null) resolution = "$w:$h"
                } catch (e: RuntimeException) {
                    // Not a readable video: the default resolution stays.
                } finally {
                    retriever.release()
                }
            }
            else -> {}
        }
    }
}
