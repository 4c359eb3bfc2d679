/*
 * Converts a WebViewResult into a MediaFile by copying its fields across, recursing into nested
 * results so the whole tree is converted in one call.
 */
package app.factory

import com.code.data.model.webview.WebViewResult
import com.code.domain.app.model.Dimensions
import com.code.domain.app.model.MediaFile

class WebViewResultMapper {
  companion object {
    @JvmStatic
    fun toMediaFile(item: WebViewResult): MediaFile {
      // The file is seeded from url and thumb, and the remaining fields are then set over it.
      val mediaFile = MediaFile.forUrl(item.url, item.thumb)
      mediaFile.id = item.id
      // A null title becomes an empty string.
      mediaFile.title = item.title ?: ""
      mediaFile.isVideo = item.isVideo
      mediaFile.isAudio = item.isAudio
      mediaFile.isLiveStream = item.isLiveStream
      mediaFile.bandwidth = item.bandwidth
      mediaFile.mediaOverlayUrl = item.mediaUrl
      mediaFile.isMasterFile = item.isMasterPlaylist
      mediaFile.isYoutube = item.isYoutube
      mediaFile.isEmbedded = item.isEmbedded
      mediaFile.description = item.description
      mediaFile.resolution = item.resolution
      mediaFile.parentTitle = item.parentTitle
      mediaFile.isResolutionVariants = item.isResolutionVariants
      mediaFile.duration = item.duration
      mediaFile.regionDownloadable = item.regionDownloadable
      // Dimensions are set when either side is nonzero: 0×720 gives Dimensions(0, 720), while 0×0
      // keeps whatever forUrl produced.
      if (item.width != 0 || item.height != 0) {
        mediaFile.dimensions = Dimensions(item.width, item.height)
      }
      // A null children list stays null, and an empty list maps to an empty list.
      mediaFile.children = item.children?.map { toMediaFile(it) }
      mediaFile.error = item.error
      return mediaFile
    }
  }
}
