package command

/** Command for DownloadPresenter.dispatch: several downloads by id. */
data class RemoveDownloads(val ids: List<Int>)
