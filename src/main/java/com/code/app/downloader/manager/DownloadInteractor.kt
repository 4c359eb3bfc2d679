package com.code.app.downloader.manager

/** What the download list asks of the downloads side; the app's DownloadPresenter is one. */
interface DownloadInteractor
