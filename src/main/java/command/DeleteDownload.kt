package command

/** Command for DownloadPresenter.dispatch: one download by id. */
data class DeleteDownload(val id: Int)
