package command

/** Command for DownloadPresenter.dispatch: one download by id. */
data class PauseDownload(val id: Int)
