package command

/** Command for DownloadPresenter.dispatch: one download by id. */
data class ResumeDownload(val id: Int)
