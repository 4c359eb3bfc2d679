package command

/** Command for DownloadPresenter.dispatch: several downloads by id. */
data class ResumeDownloads(val ids: List<Int>)
