package com.code.app.downloader

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.FileInfo

/** The probe of [url] has answered: [info] on success, else [error]; the presenter tells its listener. */
suspend fun fileInfoCoroutine(presenter: DownloadPresenter, info: FileInfo?, url: String, error: Throwable?) {
    presenter.fileInfoListener?.invoke(info, url, error)
}

/** A list of probed files for batch [batchKey] is ready; the presenter tells its listener. */
suspend fun downloadListCoroutine(presenter: DownloadPresenter, list: List<FileInfo>, batchKey: Int, summary: DownloadSummary) {
    presenter.fileListListener?.invoke(list, batchKey, summary)
}
