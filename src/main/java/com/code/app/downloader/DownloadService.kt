package com.code.app.downloader

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The service of the ":downloader" process (see the manifest): started while downloads run, so
 * Android keeps a process of the app going; it does no work of its own.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY
}
