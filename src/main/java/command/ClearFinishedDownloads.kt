package command

/** Command for DownloadPresenter.dispatch over the whole list. */
class ClearFinishedDownloads
