package com.code.app.view.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AutoDownloadServiceActionReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Marked first, so onDestroy schedules no restart and the stop holds.
        AutoDownloadService.stopped = true
        context.stopService(Intent(context, AutoDownloadService::class.java))
        AutoDownloadService.instance = null
    }
}
