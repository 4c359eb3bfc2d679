package command

/** Command for DownloadPresenter.dispatch: several downloads by id. */
data class DeleteDownloads(val ids: List<Int>)
