/*
 * Bundles three deferred actions keyed by kind, with five untyped arguments cast only when invoke
 * runs. Kind 0 fetches a server response for a URL and headers, then posts either the result or a
 * mapped error to a callback on the context handler. Kind 1 finds a pin in a parsed API response
 * by its id and turns it into a MediaFile, adding child entries for carousel and story pins. Every
 * other kind closes the active dialog, then either shows a rewarded ad or runs an optional
 * fallback, depending on a flag.
 */
package app.download.tasks

import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.code.app.downloader.manager.MetadataCallback
import com.code.app.view.main.report.CrashReporter
import com.code.app.view.main.reward.RewardManager
import com.code.data.model.pinterest.PinterestPin
import com.code.data.model.pinterest.PinterestResponse
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.MediaFile
import app.dialogs.DialogHolder
import dispatch.ListUpdateTask
import errors.ErrorMapper
import app.playlist.ConfigDataStore
import app.factory.PinterestMediaMapper as PinMediaMapper
import app.alerts.DialogHelper
import app.common.StatelessCallback
import app.ads.placement.AdSettingsManager
import java.util.concurrent.atomic.AtomicBoolean

class PinFetchTask(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val downloadContext = this.primary as DownloadContext
                val downloadHandler = downloadContext.handler
                val url = this.secondary as String
                val headers = this.tertiary as Map<String, String>
                val callback = this.quinary as MetadataCallback
                // Success and failure go to different callbacks. quinary gets the downloads with
                // update 25, and quaternary gets the mapped error with update 26. Both are posted
                // to the context handler rather than called here.
                try {
                    val downloads = downloadContext.fetchHandler.fetchServerResponse(url, headers)
                    downloadHandler.post(ListUpdateTask(25, callback, downloads))
                } catch (e: Exception) {
                    downloadContext.logger.error("Fetch with namespace LibGlobalFetchLib error", e)
                    val error = ErrorMapper.fromMessage(e.message)
                    error.setThrowable(e)
                    val errorCallback = this.quaternary as MetadataCallback
                    downloadHandler.post(ListUpdateTask(26, errorCallback, error))
                }
                Unit
            }

            1 -> {
                val context = this.primary as ConfigDataStore
                val url = this.secondary as String
                val selector = this.tertiary as ContentSelector
                // A null or empty id stops here. One exception is reported to CrashReporter, and a
                // second one with the same message is thrown so the caller sees it too.
                val postId: String? = ConfigDataStore.extractPinId(url, selector)
                val referer = this.quaternary as String
                if (postId.isNullOrEmpty()) {
                    val msg = "Could not get Pin id $referer -> $url"
                    val error = java.lang.Exception(msg)
                    CrashReporter.reportException(error)
                    throw java.lang.Exception(msg)
                }
                val apiResponse = this.quinary as PinterestResponse
                val apiResponsePins = apiResponse.pins
                // The pin is looked up in three places in turn: the pins map keyed by the id, then
                // the data of the first pin page resource, then resourceResponses. A later source
                // is consulted only when the earlier ones give nothing.
                var pin: PinterestPin? = apiResponsePins?.get(postId)
                if (pin == null) {
                    val pageResource = apiResponse.resources?.data?.pinPageResource?.values?.firstOrNull()
                    if (pageResource?.data != null) {
                        pin = pageResource.data
                    } else {
                        val resourceResponses = apiResponse.resourceResponses
                        if (resourceResponses != null) {
                            // The last "PinResource" entry wins.
                            for (resourceResponse in resourceResponses) {
                                if (resourceResponse.name == "PinResource") {
                                    pin = resourceResponse.response?.data
                                }
                            }
                        }
                    }
                }
                if (pin != null) {
                    val dl = context.mediaMapper
                    val downloadFile: MediaFile
                    // Carousel pins take precedence over story pins. A pin with neither is mapped
                    // directly by mapPin and gets no children.
                    if (pin.carousel != null) {
                        downloadFile = PinMediaMapper.pinToMediaFile(pin)
                        val list = ArrayList<MediaFile>()
                        val carouselSlots = pin.carousel?.carouselSlots
                        if (carouselSlots != null) {
                            for (slot in carouselSlots) {
                                PinMediaMapper.addMediaDeduped(list, dl.mapPin(slot))
                            }
                        }
                        for (child in list) {
                            // Titles come from the media URL, or from the thumbnail URL when the
                            // media URL is null or empty. For .../clip.mp4, guessFileName gives
                            // clip.mp4 and the title becomes clip. substringBeforeLast returns an
                            // empty string when the name has no dot.
                            val mediaUrl = child.mediaUrl?.takeIf { it.isNotEmpty() } ?: child.thumbUrl
                            val fileName = URLUtil.guessFileName(mediaUrl, null, null)
                            child.title = fileName.substringBeforeLast(".", "").trim()
                        }
                        downloadFile.children = list
                    } else if (pin.storyPinData != null) {
                        downloadFile = PinMediaMapper.pinToMediaFile(pin)
                        val list = ArrayList<MediaFile>()
                        val pages = pin.storyPinData?.pages
                        if (pages != null) {
                            for (story in pages) {
                                // Each story page contributes from one source only. Its blocks are
                                // used when there are any, otherwise its own video if videoList is
                                // non-empty, otherwise its image, and the continue statements keep
                                // that order.
                                if (!story.blocks.isNullOrEmpty()) {
                                    val blocks = story.blocks
                                    if (blocks != null) {
                                        // Within a block, both the image and the video are added
                                        // when present, with the image first.
                                        for (block in blocks) {
                                            val image = block.image
                                            if (image != null) {
                                                PinMediaMapper.addMediaDeduped(list, dl.imageListToMediaFile(image.images, true))
                                            }
                                            val video = block.video
                                            if (video != null) {
                                                PinMediaMapper.addMediaDeduped(list, PinMediaMapper.containerToMediaFile(video))
                                            }
                                        }
                                    }
                                    continue
                                }
                                if (!story.video?.videoList.isNullOrEmpty()) {
                                    val video = story.video
                                    if (video != null) {
                                        PinMediaMapper.addMediaDeduped(list, PinMediaMapper.containerToMediaFile(video))
                                    }
                                    continue
                                }
                                val image = story.image
                                if (image != null) {
                                    PinMediaMapper.addMediaDeduped(list, dl.imageListToMediaFile(image.images, true))
                                }
                            }
                        }
                        for (child in list) {
                            val mediaUrl = child.mediaUrl?.takeIf { it.isNotEmpty() } ?: child.thumbUrl
                            val fileName = URLUtil.guessFileName(mediaUrl, null, null)
                            child.title = fileName.substringBeforeLast(".", "").trim()
                        }
                        downloadFile.children = list
                    } else {
                        downloadFile = dl.mapPin(pin)
                    }
                    // Only a video with no media URL and no children gets the link checks.
                    // isYoutube is set from K_2.x with the pattern and the link, or to false when
                    // the link is null. isEmbedded is set to true when the link is non-empty and
                    // is otherwise left as it was.
                    if (downloadFile.isVideo) {
                        val glance = downloadFile.mediaUrl.isNullOrEmpty() && downloadFile.children.isNullOrEmpty()
                        if (glance) {
                            val linkUrl = downloadFile.link
                            downloadFile.isYoutube = linkUrl != null && androidx.datastore.preferences.protobuf.K_2.x(
                                "^(?:https?://)?(?:m\\.|www\\.)?(?:youtu\\.be/|youtube\\.com/(?:embed/|v/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(?:\\S+)?$",
                                linkUrl
                            )
                            val linkFunnel = downloadFile.link
                            if (!linkFunnel.isNullOrEmpty()) {
                                downloadFile.isEmbedded = true
                            }
                        }
                    }
                    // This return leaves invoke directly with the MediaFile, skipping the
                    // not-found path below.
                    return downloadFile
                }
                // Reaching this point means no source held the pin. As with a missing id, one
                // exception is reported and another with the same message is thrown.
                val errorMessage = "Pin not found $referer -> $url"
                val error = java.lang.Exception(errorMessage)
                CrashReporter.reportException(error)
                throw java.lang.Exception(errorMessage)
            }

            else -> {
                try {
                    // Cancelling the active dialog may throw. The Throwable is caught, so the
                    // reference is still cleared and the flag branch below still runs.
                    DialogHolder.activeDialog?.cancel()
                } catch (e: Throwable) {
                    io.reactivex.rxjava3.internal.operators.observable.h_2.l()
                }
                DialogHolder.activeDialog = null
                // primary is read once as an AtomicBoolean. When it is false, the ad path is
                // skipped and quinary is invoked instead, if it is non-null.
                if ((this.primary as AtomicBoolean).get()) {
                    val callbackM = this.secondary as AdSettingsManager
                    // A ready session shows the rewarded ad; otherwise a dialog tells that no ad is available.
                    val okUpgraded = callbackM.state.isReady()
                    val klu = this.quaternary as FragmentActivity
                    val helper = this.tertiary as RewardManager
                    if (okUpgraded) helper.showAd(klu, callbackM)
                    else DialogHelper.show(klu, 2132017165, StatelessCallback(20))
                } else {
                    val callback2 = this.quinary as Function0<*>?
                    callback2?.invoke()
                }
                Unit
            }
        }
    }
}
