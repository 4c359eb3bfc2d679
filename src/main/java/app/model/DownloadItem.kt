package app.model

/** A page of the media viewer: the previewed download (its file is the image), shown under its [title]. */
class DownloadItem(val title: String?, val uri: String? = null) : media.PreviewItem(uri?.let { java.io.File(it) })
