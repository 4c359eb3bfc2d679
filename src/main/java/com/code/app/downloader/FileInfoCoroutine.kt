package com.code.app.downloader

import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.FileInfo

/** The probe of [url] has answered: [info] on success, else [error]; the presenter tells its listener. */
suspend fun fileInfoCoroutine(presenter: DownloadPresenter, info: FileInfo?, url: String, error: Throwable?) {
    presenter.fileInfoListener?.invoke(info, url, error)
}

/** A page of the list query (batch [batchKey]) is ready; the presenter tells its listener. */
suspend fun downloadListCoroutine(presenter: DownloadPresenter, list: List<*>, batchKey: Int, summary: DownloadSummary) {
    presenter.fileListListener?.invoke(list, batchKey, summary)
}
