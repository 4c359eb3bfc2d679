package command

/** Command for DownloadPresenter.dispatch: several downloads by id. */
data class RetryDownloads(val ids: List<Int>)
