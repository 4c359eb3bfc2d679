/*
 * Posts the download notifications on one low-importance channel. showProgress folds every
 * started, connecting or downloading update into the single ongoing notification and cancels it
 * once none is left. notifyFailed and showNotification post under the download's own id, so a done
 * notification replaces an earlier failure for the same download. builder makes sure the channel
 * exists and points taps at the app's launch activity, and notify posts the result.
 */
package com.code.app.downloader.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.code.app.R
import com.code.app.downloader.model.DownloadConfig
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate

/**
 * The download notifications: one ongoing progress notification (id 3495) over every active
 * download, a failure notification and a done notification (with a thumbnail) under the
 * download's own id. Nothing is shown while the config turns notifications off.
 */
class NotificationHelper {

    /** Shows the progress of the active downloads in [updates], or removes it when none is active. */
    fun showProgress(context: Context, config: DownloadConfig, updates: List<DownloadUpdate>) {
        val active = updates.filter { it.status in ACTIVE }
        val manager = NotificationManagerCompat.from(context)
        // Cancelling here removes the progress notification as soon as the last active download
        // stops or notifications are turned off.
        if (!config.showNotification || active.isEmpty()) {
            manager.cancel(PROGRESS_ID)
            return
        }
        // Negative sizes count as 0. For example, 30 MB done of 120 MB gives 25. With no known
        // total the percent is 0 and the bar is indeterminate.
        val done = active.sumOf { it.downloadedBytes.coerceAtLeast(0) }
        val total = active.sumOf { it.totalBytes.coerceAtLeast(0) }
        val percent = if (total > 0) (done * 100 / total).toInt() else 0
        // A single download shows its file name, or its url when there is no name; several
        // downloads show a count.
        val text = if (active.size == 1) active[0].fileName ?: active[0].url
        else context.getString(R.string.notification_downloading, active.size)
        val builder = builder(context)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, percent, total <= 0)
        notify(context, PROGRESS_ID, builder)
    }

    /** An HLS error: the failure notification. */
    fun notifyUpdate(context: Context, config: DownloadConfig, update: DownloadUpdate) {
        // Any other status posts nothing.
        if (update.status == DownloadStatus.ERROR) notifyFailed(context, config, update)
    }

    companion object {
        const val PROGRESS_ID = 3495
        const val CHANNEL_ID = "downloads"
        private val ACTIVE = setOf(DownloadStatus.STARTED, DownloadStatus.CONNECTING, DownloadStatus.DOWNLOADING)

        @JvmStatic
        fun notifyFailed(context: Context, config: DownloadConfig, update: DownloadUpdate) {
            if (!config.showNotification) return
            val builder = builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(R.string.notification_download_failed))
                .setContentText(update.fileName ?: update.url)
                .setAutoCancel(true)
            notify(context, update.id, builder)
        }

        /** The done notification of [update], with [bitmap] as its picture when there is one. */
        @JvmStatic
        fun showNotification(
            helper: NotificationHelper, context: Context, config: DownloadConfig, update: DownloadUpdate,
            title: String?, text: String?, bitmap: Bitmap?
        ) {
            if (!config.showNotification) return
            val builder = builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
            if (bitmap != null) {
                builder.setLargeIcon(bitmap)
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            }
            notify(context, update.id, builder)
        }

        private fun builder(context: Context): NotificationCompat.Builder {
            // Channels exist from API 26 on; the channel is made on first use and found on later
            // calls.
            if (Build.VERSION.SDK_INT >= 26) {
                val manager = context.getSystemService(NotificationManager::class.java)
                if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_downloads), NotificationManager.IMPORTANCE_LOW)
                    )
                }
            }
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            // Without a launch intent the notification has no tap action.
            if (launch != null) {
                // Every notification uses request code 0 with the same launch intent, so they
                // share one PendingIntent.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
            }
            return builder
        }

        private fun notify(context: Context, id: Int, builder: NotificationCompat.Builder) {
            try {
                NotificationManagerCompat.from(context).notify(id, builder.build())
            } catch (e: SecurityException) {
                // No permission to post notifications (Android 13+): nothing is shown.
                timber.log.Timber.w(e)
            }
        }
    }
}
