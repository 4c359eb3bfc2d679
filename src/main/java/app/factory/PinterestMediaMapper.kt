/*
 * Turns Pinterest pin data into MediaFile records. mapPin is the instance entry point. Image pins
 * go through imageListToMediaFile, which lists each image size that is present as a child. Video
 * pins go through containerToMediaFile, which lists each video variant that is present, and then
 * through markEmbedded. Both paths fall back to a title built from a file name. pinToMediaFile is
 * a flat alternative that picks a single image or video and builds no children. addMediaDeduped
 * merges a result into a list by id and child URL. The only instance state is the
 * SharedPreferences, read for one flag. Some companion functions change their arguments: the video
 * isLiveStream flag and the children of the media being added.
 */
package app.factory

import android.content.SharedPreferences
import android.webkit.URLUtil
import androidx.datastore.preferences.protobuf.K_2
import com.code.data.model.pinterest.PinterestImage
import com.code.data.model.pinterest.PinterestImageList
import com.code.data.model.pinterest.PinterestPin
import com.code.data.model.pinterest.PinterestVideo
import com.code.data.model.pinterest.PinterestVideoContainer
import com.code.domain.app.model.Dimensions
import com.code.domain.app.model.MediaFile

/**
 * prefs is read only by imageListToMediaFile, so the companion functions can be called without an
 * instance.
 */
class PinterestMediaMapper(
    private val prefs: SharedPreferences,
) {

    companion object {

        // Adds the media unless it (or all of its children) is already present in the list.
        fun addMediaDeduped(
            items: ArrayList<MediaFile>,
            media: MediaFile,
        ) {
            // An empty list takes the media as is, even when its children would otherwise be
            // filtered, because there is nothing to compare against.
            if (items.isEmpty()) {
                items.add(media)
                return
            }

            // Any top-level id match rejects the media outright, before any child URLs are
            // compared.
            for (mediaItem in items) {
                if (mediaItem.id == media.id)
                    return
            }

            // Parent media are filtered child by child. Only the children of items already in the
            // list are checked, not their top-level URLs.
            if (!media.children.isNullOrEmpty()) {
                // Collects every new child whose url equals the url of a child already in the
                // list. The same child can be added more than once if several existing children
                // share its url.
                val chainItemsToRemove = ArrayList<MediaFile>()
                for (vidChainMediaList in items) {
                    if (vidChainMediaList.children != null) {
                        for (baseChain in vidChainMediaList.children!!) {
                            if (media.children != null) {
                                for (newChainMedia in media.children!!) {
                                    if (newChainMedia.url == baseChain.url) {
                                        chainItemsToRemove.add(newChainMedia)
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: the list holds an item with children at urls A and B, and the media
                // brings B and C. B is collected, children becomes [C], and the media is added. If
                // the media brought only A and B, no children would remain and it would be
                // dropped.
                if (chainItemsToRemove.isNotEmpty()) {
                    val removedChainItems = (media.children?.toMutableList())?.apply {
                        removeAll(chainItemsToRemove)
                    }
                    // The media passed in is changed here. The caller's object loses the duplicate
                    // children even when it ends up not being added.
                    media.children = removedChainItems
                }
                // A parent left with no unique children is not added at all.
                if (!media.children.isNullOrEmpty()) {
                    items.add(media)
                }
            } else {
                // A single media with no children is skipped when its url already appears as a
                // child of any listed item.
                var found = false
                for (vidChainMediaList in items) {
                    if (vidChainMediaList.children != null) {
                        for (baseChain in vidChainMediaList.children!!) {
                            if (media.url == baseChain.url) {
                                found = true
                            }
                        }
                    }
                }

                if (!found) {
                    items.add(media)
                }
            }

        }

        /**
         * Image children use the image URL as both id and thumbnail and leave mediaUrl empty, so
         * addMediaDeduped's id check works on the URL.
         */
        fun imageToMediaFile(image: PinterestImage): MediaFile {
            return MediaFile(
                id = image.url,
                title = "",
                thumbUrl = image.url,
                mediaUrl = "",
                dimensions = Dimensions(
                    width = image.width,
                    height = image.height,
                ),
                isVideo = false,
                isChild = true,
                contentType = "image/*",
            )
        }

        /**
         * Builds one flat MediaFile without children. The image branch is taken only when there is
         * no video container and isVideo is not true.
         */
        fun pinToMediaFile(pin: PinterestPin): MediaFile {
            val file = if (pin.videos == null && pin.isVideo != true) {
                val image = pickBestImage(pin.images)
                MediaFile(
                    id = pin.id,
                    title = pin.title.replace(".", " "),
                    thumbUrl = image.url,
                    mediaUrl = "",
                    dimensions = Dimensions(
                        width = image.width,
                        height = image.height,
                    ),
                    isVideo = false,
                    link = pin.link,
                )
            } else {
                // When isVideo is true but videos is null, every lookup misses and an empty
                // PinterestVideo is used. mediaUrl then comes from its defaults and the image
                // supplies the dimensions.
                val videoContainer = pin.videos
                // Prefer 720p, then lower qualities, then higher and experimental ones, then streams.
                val video = videoContainer?.videoList?.get("V_720P") ?: videoContainer?.videoList?.get("V_480P") ?: videoContainer?.videoList?.get("V_360P") ?: videoContainer?.videoList?.get("V_240P") ?: videoContainer?.videoList?.get("V_144P") ?: videoContainer?.videoList?.get("V_1080P") ?: videoContainer?.videoList?.get("V_EXP3") ?: videoContainer?.videoList?.get("V_EXP4") ?: videoContainer?.videoList?.get("V_EXP5") ?: videoContainer?.videoList?.get("V_EXP6") ?: videoContainer?.videoList?.get("V_EXP7") ?: videoContainer?.videoList?.get("V_HLSV3_MOBILE")?.also {
                    it.isLiveStream = true
                } ?: videoContainer?.videoList?.get("V_HLSV3_WEB")?.also {
                    it.isLiveStream = true
                } ?: videoContainer?.videoList?.get("V_HLSV4")?.also {
                    it.isLiveStream = true
                } ?: PinterestVideo()

                // The pin image is still picked for video pins. It supplies the thumbnail when the
                // video thumbnail is empty and the dimensions when the video url is null or empty.
                val image = pickBestImage(pin.images)

                // isYoutube is computed only when there is no video url and the pin has a link. In
                // that case the value comes from K_2.x given the pattern and the link.
                MediaFile(
                    id = pin.id,
                    title = pin.title.replace(".", " "),
                    thumbUrl = video.thumbnail.ifEmpty { image.url },
                    mediaUrl = video.url,
                    dimensions =
                        if (!video.url.isNullOrEmpty()) Dimensions(
                            width = video.width,
                            height = video.height,
                        ) else Dimensions(
                            width = image.width,
                            height = image.height,
                        ),
                    isVideo = true,
                    isLiveStream = video.isLiveStream,
                    link = pin.link,
                    isYoutube = video.url.isNullOrEmpty() && pin.link != null && K_2.x(
                        """^(?:https?://)?(?:m\.|www\.)?(?:youtu\.be/|youtube\.com/(?:embed/|v/|watch\?v=|watch\?.+&v=))((\w|-){11})(?:\S+)?$""",
                        pin.link
                    ),
                )
            }

            // Fall back to a title derived from the file name of the media.
            if (file.title.trim().isEmpty()) {
                // The title falls back to mediaUrl, or to thumbUrl when mediaUrl is null or empty.
                // For a path ending in abc.mp4 the guessed name abc.mp4 becomes abc. A guessed
                // name with no dot gives an empty title, because substringBeforeLast returns the
                // empty default.
                file.title = URLUtil.guessFileName(
                    (file.mediaUrl?.ifEmpty {
                        null
                    } ?: file.thumbUrl), null, null
                ).substringBeforeLast(".", "").trim()
            }

            return file
        }

        /**
         * Used for the children of containerToMediaFile. The id falls back to the thumbnail when
         * url is null.
         */
        fun videoToMediaFile(
            video: PinterestVideo,
        ): MediaFile {
            // isYoutube here checks the variant's own url, not a pin link, and only when that url
            // is non-null.
            return MediaFile(
                id = (video.url ?: video.thumbnail),
                title = "",
                thumbUrl = video.thumbnail,
                mediaUrl = video.url,
                dimensions = Dimensions(
                    width = video.width,
                    height = video.height
                ),
                isVideo = true,
                isLiveStream = video.isLiveStream,
                isYoutube = video.url != null && K_2.x(
                    """^(?:https?://)?(?:m\.|www\.)?(?:youtu\.be/|youtube\.com/(?:embed/|v/|watch\?v=|watch\?.+&v=))((\w|-){11})(?:\S+)?$""",
                    video.url
                ),
                isChild = true,
                contentType = "video/*",
            )
        }

        /**
         * Tries the largest or original forms first and then smaller widths. A null list, or a
         * list with every field null, yields a default PinterestImage.
         */
        fun pickBestImage(list: PinterestImageList?): PinterestImage =
            list?.imageOriginal ?: list?.imageOrig ?: list?.imagePng ?: list?.image750x ?: list?.image736x ?: list?.image600x ?: list?.image564x ?: list?.image474x ?: list?.image236x ?: list?.image170x ?: list?.image136x ?: list?.image60x
            ?: PinterestImage()

        /**
         * Unlike the preference in pinToMediaFile, the variants are listed with 1080p first. The
         * first child found therefore decides the parent's id, thumbnail, url and dimensions.
         */
        fun containerToMediaFile(
            container: PinterestVideoContainer,
        ): MediaFile {
            // A container with no videoList, or with none of these keys, gives an empty child
            // list. The parent then has an empty id, thumbnail and url and 0x0 dimensions.
            val mediaList = ArrayList<MediaFile>()

            container.videoList?.get("V_1080P")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_720P")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_480P")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_360P")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_240P")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_144P")?.let {
                mediaList.add(videoToMediaFile(it))
            }

            container.videoList?.get("V_EXP3")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_EXP4")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_EXP5")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_EXP6")?.let {
                mediaList.add(videoToMediaFile(it))
            }
            container.videoList?.get("V_EXP7")?.let {
                mediaList.add(videoToMediaFile(it))
            }

            // Stream variants are flagged before conversion, so their children carry isLiveStream.
            // As in pinToMediaFile, this changes the input video objects.
            container.videoList?.get("V_HLSV3_MOBILE")?.let {
                it.isLiveStream = true
                mediaList.add(videoToMediaFile(it))
            }

            container.videoList?.get("V_HLSV3_WEB")?.let {
                it.isLiveStream = true
                mediaList.add(videoToMediaFile(it))
            }

            container.videoList?.get("V_HLSV4")?.let {
                it.isLiveStream = true
                mediaList.add(videoToMediaFile(it))
            }

            // The parent title is the container id. mapPin overwrites it with the pin title right
            // after this returns.
            return MediaFile(
                id = mediaList.firstOrNull()?.id ?: "",
                title = container.id,
                thumbUrl = mediaList.firstOrNull()?.thumbUrl ?: "",
                mediaUrl = mediaList.firstOrNull()?.mediaUrl ?: "",
                dimensions =
                    mediaList.firstOrNull()?.dimensions ?: Dimensions(width = 0, height = 0),
                isVideo = true,
                isImage = true,
                children = mediaList,
                contentType = "video/*",
            )
        }

        /** A video with no variant but a link is embedded (YouTube or not); called once the link is set. */
        fun markEmbedded(it: MediaFile) {
                // Runs only when no variant was found, which means an empty mediaUrl and no
                // children. It relies on mapPin having set link beforehand.
                if (it.mediaUrl.isNullOrEmpty() && it.children.isNullOrEmpty()) {
                    it.isYoutube = it.link.let { link ->
                        link != null && K_2.x(
                            """^(?:https?://)?(?:m\.|www\.)?(?:youtu\.be/|youtube\.com/(?:embed/|v/|watch\?v=|watch\?.+&v=))((\w|-){11})(?:\S+)?$""",
                            link
                        )
                    }
                    // isEmbedded is set only for a non-empty link, but isYoutube is reassigned
                    // whenever this block runs.
                    if (!it.link.isNullOrEmpty()) {
                        it.isEmbedded = true
                    }
                }
        }

    }

    /**
     * Lists every image size that is present as a child, with the first child standing for the
     * parent. preferReducedSize only changes whether the 750x size comes before the original
     * forms.
     */
    fun imageListToMediaFile(
        list: PinterestImageList?,
        preferReducedSize: Boolean,
    ): MediaFile {
        val childMediaFiles = ArrayList<MediaFile>()

        // Only the original URLs are checked for a GIF. Any URL containing .gif anywhere keeps the
        // original first, even when a reduced size is preferred.
        val defaultImage = list?.imageOriginal?.url ?: list?.imageOrig?.url ?: ""

        // The original size comes first unless a reduced size is wanted, not overridden by the setting and not a GIF.
        if (!preferReducedSize || prefs.getBoolean(
                "prefer_image_size_max", false
            ) || defaultImage.contains(".gif")
        ) {
            // Example: with preferReducedSize false, the order is original, orig, png, 750x and
            // then the smaller widths below. With true, no setting and no GIF, 750x moves to the
            // front.
            list?.imageOriginal?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.imageOrig?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.imagePng?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.image750x?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
        } else {
            list?.image750x?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.imageOriginal?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.imageOrig?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
            list?.imagePng?.let {
                childMediaFiles.add(imageToMediaFile(it))
            }
        }

        // The smaller widths follow in descending order in both cases, so the ordering differs
        // only in the first four slots.
        list?.image736x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image600x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image564x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image474x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }

        list?.image236x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image170x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image136x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }
        list?.image60x?.let {
            childMediaFiles.add(imageToMediaFile(it))
        }

        // The first child sets the parent's id, thumbUrl and dimensions. mediaUrl comes from
        // imageToMediaFile and so is empty here, and a list with no images yields 0x0.
        return MediaFile(
            id = childMediaFiles.firstOrNull()?.id ?: "",
            title = "",
            thumbUrl = childMediaFiles.firstOrNull()?.thumbUrl ?: "",
            mediaUrl = childMediaFiles.firstOrNull()?.mediaUrl ?: "",
            dimensions =
                childMediaFiles.firstOrNull()?.dimensions ?: Dimensions(width = 0, height = 0),
            isVideo = false,
            isImage = true,
            children = childMediaFiles,
            contentType = "image/*",
        )
    }

    /**
     * Chooses between the image and video paths with the same test as pinToMediaFile, but builds
     * parents that hold every size or variant as children.
     */
    fun mapPin(
        pin: PinterestPin,
    ): MediaFile {
        // mapPin always passes false, so the preference flag cannot reorder images along this
        // path.
        val file = if (pin.videos == null && pin.isVideo != true) {
            imageListToMediaFile(pin.images, preferReducedSize = false).also {
                it.link = pin.link
                it.title = pin.title.replace(".", " ")
            }
        } else {

            // A missing container becomes an empty one. The result then has no children and goes
            // on to the embedded check.
            containerToMediaFile(pin.videos ?: PinterestVideoContainer()).also {
                it.title = pin.title.replace(".", " ")
                it.link = pin.link
                // This must follow the link assignment above, because markEmbedded reads link to
                // set isYoutube and isEmbedded.
                markEmbedded(it)
            }
        }
        // The same file-name fallback as pinToMediaFile. For image parents mediaUrl is empty, so
        // the name is guessed from thumbUrl.
        if (file.title.trim().isEmpty()) {
            file.title = URLUtil.guessFileName(
                (file.mediaUrl?.ifEmpty {
                    null
                } ?: file.thumbUrl), null, null
            ).substringBeforeLast(".", "").trim()
        }

        return file
    }

}
