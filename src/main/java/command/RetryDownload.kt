package command

/** Command for DownloadPresenter.dispatch: one download by id. */
data class RetryDownload(val id: Int)
