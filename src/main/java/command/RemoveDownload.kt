package command

/** Command for DownloadPresenter.dispatch: one download by id. */
data class RemoveDownload(val id: Int)
