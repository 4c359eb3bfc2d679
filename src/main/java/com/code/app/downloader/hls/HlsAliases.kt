package com.code.app.downloader.hls

import com.code.app.downloader.model.FileInfo

/** The names that the callers give to the engine's types. */
typealias HlsDownloadCallback = HlsDownloadListener

/** Gets the probed playlist (with its variants as children), or the error. */
typealias DownloadCallback = (FileInfo?, FetchError?) -> Any?
