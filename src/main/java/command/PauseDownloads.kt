package command

/** Command for DownloadPresenter.dispatch: several downloads by id. */
data class PauseDownloads(val ids: List<Int>)
