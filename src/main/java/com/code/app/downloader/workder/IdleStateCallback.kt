package com.code.app.downloader.workder

/** Told whether the download manager is idle: true when no download is active or pending. */
fun interface IdleStateCallback {
    operator fun invoke(idle: Boolean)
}
