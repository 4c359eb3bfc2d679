package app.model

/** A page of the media viewer: the previewed download, shown under its [title]. */
class DownloadItem(val title: String?, val uri: String? = null)
