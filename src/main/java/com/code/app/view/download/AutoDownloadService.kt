/*
 * A started, unbound foreground service that keeps a clipboard listener registered while it runs
 * and shows an ongoing notification with a stop action. start() clears the stop flag and launches
 * it; onCreate injects the Lazy dependencies through the application's Dagger injector and
 * registers the listener; onStartCommand posts the notification and registers again. On destroy or
 * task removal it unregisters, clears the interactor registry and, unless stopped is set, sets an
 * alarm to start itself again. The companion's instance and stopped are shared with the
 * stop-action receiver.
 */
package com.code.app.view.download

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.code.app.R
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import app.session.InteractorRegistry
import dagger.Lazy
import interactor.AppInteractor
import javax.inject.Inject
import timber.log.Timber

class AutoDownloadService : Service() {

    /**
     * Looked up in onCreate and null before that, so every call uses a safe call.
     */
    private var clipboardManager: ClipboardManager? = null
    /**
     * One listener object for the service's life; removing it before each add keeps it from being
     * registered twice.
     */
    private val clipboardListener = AutoDownloadClipboardListener(this)

    /**
     * Lazy fields are resolved on their first get(); only socialInteractor is read here, in
     * cleanup.
     */
    @Inject
    lateinit var appInteractor: Lazy<AppInteractor>

    @Inject
    lateinit var socialInteractor: Lazy<InteractorRegistry>

    @Inject
    lateinit var preferences: Lazy<SharedPreferences>

    companion object {
        // Set in onCreate and cleared by cleanup and by the stop-action receiver.
        @JvmField
        var instance: AutoDownloadService? = null

        /** Set by the stop action: the service then schedules no restart when it goes down. */
        @JvmField
        var stopped: Boolean = false

        // The same ID names the channel and the builder's channel; they must match or the
        // notification is not posted on Android 8+.
        const val CHANNEL_ID = "auto_download"
        const val NOTIFICATION_ID = 4021

        /**
         * Starts the clipboard watcher from the app's start (the screen is in the foreground, so the
         * start is allowed); it then runs in the foreground with a notification whose action stops it.
         */
        @JvmStatic
        fun start(context: Context) {
            // Reset first so an earlier stop does not block restarts of this new run.
            stopped = false
            val intent = Intent(context, AutoDownloadService::class.java)
            try {
                // From Android 8, startForegroundService obliges the service to call
                // startForeground soon, which showNotification in onStartCommand does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent) else context.startService(intent)
            } catch (e: IllegalStateException) {
                Timber.w(e)
            }
        }
    }

    /** The ongoing notification with its stop action (AutoDownloadServiceActionReceiver). */
    private fun showNotification() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called on every start; creating a channel whose ID already exists does not add a
            // second one.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val stop = PendingIntent.getBroadcast(this, 0, Intent(this, AutoDownloadServiceActionReceiver::class.java), flag)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.auto_download_running))
            .setOngoing(true)
            .addAction(0, getString(R.string.auto_download_stop), stop)
            .build()
        // Reusing one ID means repeated start commands update the same notification.
        startForeground(NOTIFICATION_ID, notification)
    }

    private fun injectAndroidComponents() {
        val application = application
        if (application is HasAndroidInjector) {
            val androidInjector = (application as HasAndroidInjector).androidInjector()
            // Throws with a message naming the application class if the injector is null.
            Preconditions.checkNotNull(androidInjector, "%s.androidInjector() returned null", application.javaClass)
            androidInjector.inject(this)
        } else {
            // An application without HasAndroidInjector cannot fill the @Inject fields, so it
            // fails fast here.
            throw RuntimeException(
                "${application.javaClass.canonicalName} does not implement ${HasAndroidInjector::class.java.canonicalName}"
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so the fields are set before any other lifecycle
        // work.
        injectAndroidComponents()
        super.onCreate()
        instance = this
        stopped = false
        Timber.d("AutoDownloadService")
        clipboardManager = applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
        clipboardManager?.addPrimaryClipChangedListener(clipboardListener)
    }

    override fun onDestroy() {
        // cleanup runs before scheduleRestart, so the restart alarm is set only after the listener
        // is removed.
        cleanup()
        scheduleRestart()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("AutoDownloadService")
        showNotification()
        // Register again here because a sticky restart calls onStartCommand on a new instance.
        clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
        clipboardManager?.addPrimaryClipChangedListener(clipboardListener)
        // START_STICKY lets the system recreate the service after killing it, calling
        // onStartCommand with a null intent.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the app away runs the same teardown and restart as onDestroy.
        cleanup()
        scheduleRestart()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * A one-shot alarm starts the service again 5000 ms after being destroyed or swiped away,
     * unless the stop action stopped it.
     * FLAG_IMMUTABLE is required from Android 12.
     */
    private fun scheduleRestart() {
        if (stopped) return
        val serviceIntent = Intent(applicationContext, AutoDownloadService::class.java)
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
        val restartIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A foreground-service PendingIntent lets the alarm start the service from the
            // background on Android 8+.
            PendingIntent.getForegroundService(this, 1, serviceIntent, flag)
        } else {
            PendingIntent.getService(this, 1, serviceIntent, flag)
        }
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Since Android 4.4, set() is inexact, so 5000 ms is a lower bound on the delay.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + 5000L,
            restartIntent
        )
    }

    private fun cleanup() {
        // true also removes the ongoing notification.
        stopForeground(true)
        instance = null
        clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
        // Calling get() resolves the Lazy registry here if nothing used it before.
        socialInteractor.get().clearAll()
        Timber.d("AutoDownloadService")
    }
}
