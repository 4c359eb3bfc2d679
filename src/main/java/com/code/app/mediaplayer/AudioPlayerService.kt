/*
 * Keeps audio playback running as a foreground service around a shared MediaPlayerManager.
 * onCreate connects the media session, attaches a listener, enters foreground mode and registers
 * application lifecycle callbacks. Entering foreground mode shows the notification, registers a
 * screen on/off receiver and takes wake and Wi-Fi locks. When the task is removed or the service
 * is destroyed, a player that is still playing is left running, and on destroy an alarm starts the
 * service again. Otherwise tearDownPlayer stops and releases the player. cleanup then undoes the
 * registrations, releases the locks and clears the player and the static instance, so it must come
 * after any teardown.
 */
package com.code.app.mediaplayer

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import io.reactivex.rxjava3.internal.operators.observable.h_2
import notifications.NotificationTools
import app.player.AppGlobals
import player.LifecycleCallbacks
import player.MediaListener
import app.player.MediaPlayerManager
import app.player.PlayerBinder
import app.player.ProviderFactory
import app.player.ScrapeCallback
import app.player.SessionConnector

class AudioPlayerService : Service() {

    /**
     * Set in onCreate and set back to null by cleanup; methods copy it to a local and check for
     * null, because it is null before onCreate and after cleanup.
     */
    var player: MediaPlayerManager? = null
    /**
     * Created by acquireLocks and set to null by releaseWakeLock after release, so the next
     * acquireLocks makes a new lock instead of reusing a released one.
     */
    var wakeLock: PowerManager.WakeLock? = null
    var wifiLock: WifiManager.WifiLock? = null

    /**
     * A single instance per service, so the removals by equality in tearDownPlayer and onDestroy
     * remove exactly what onCreate added.
     */
    val listener by lazy { MediaListener(this) }

    @Suppress("UNCHECKED_CAST")
    val screenReceiver by lazy(ProviderFactory(0) as () -> ScrapeCallback)

    override fun onCreate() {
        super.onCreate()
        // Set before the rest of setup runs; cleanup sets it back to null.
        instance = this

        val p = AppGlobals.getPlayer(this) as MediaPlayerManager
        // The session first: the listener, once added, puts the playing item into it.
        SessionConnector.connect(this, p)
        player = p
        p.addListener(listener)

        // Runs here as well as in onStartCommand, so the notification, receiver and locks are set
        // up however the service was created.
        startForegroundMode()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        h_2.k(*arrayOf<Any>())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundMode()
        // START_STICKY asks the system to recreate the service after killing it; onStartCommand
        // then runs again with a null intent and re-enters foreground mode.
        return START_STICKY
    }

    val binder by lazy { PlayerBinder(this) }

    override fun onBind(intent: Intent?): IBinder? = binder

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        h_2.k(*arrayOf<Any>())
        // Returns early when cleanup has already cleared the player.
        val p = player ?: return

        // A playing player keeps going after the task is swiped away, and the service keeps it.
        if (p.isPlaying()) {
            return
        }

        // Teardown has to come first, because tearDownPlayer reads the player field and cleanup
        // sets it to null.
        tearDownPlayer()
        cleanup()
    }

    override fun onDestroy() {
        super.onDestroy()
        h_2.k(*arrayOf<Any>())
        val p = player

        // A missing or paused player is torn down. A playing one is only detached from this
        // service and left running.
        if (p == null || !p.isPlaying()) {
            tearDownPlayer()
        } else {
            h_2.k()
            // Removes only this service's listener, so the player keeps playing without calling
            // into the destroyed service.
            p.listeners.removeAll { it == listener }
            // Still playing: schedule this service to be started again shortly
            val intent = Intent(applicationContext, AudioPlayerService::class.java)
            val mgr = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager

            // FLAG_ONE_SHOT lets the intent fire only once; FLAG_IMMUTABLE is added from Android
            // 12, where each pending intent must declare whether it is mutable.
            var flags = PendingIntent.FLAG_ONE_SHOT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }

            // From Android 8 the restart goes through getForegroundService; the restarted service
            // calls startForeground from onCreate.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent.getForegroundService(applicationContext, REQUEST_STOP_SERVICE, intent, flags)
            } else PendingIntent.getService(
                applicationContext,
                REQUEST_STOP_SERVICE,
                intent,
                flags
            )

            // Example: at wall time T the alarm fires at T + 3000 ms; RTC_WAKEUP wakes the device
            // and setAndAllowWhileIdle lets the alarm fire during Doze.
            val currentTime = System.currentTimeMillis()
            val delay = SERVICE_STOP_DELAY_MS

            mgr.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                currentTime + delay,
                pendingIntent
            )
        }

        // Runs in both branches, so the receiver and locks are released even while playback
        // continues.
        cleanup()
    }

    fun startForegroundMode() {
        // A notificationId of 0 is never passed on; for example, notificationId = 0 gives 1543.
        val notifId = if (notificationId != 0) {
            notificationId
        } else {
            DEFAULT_NOTIFICATION_ID
        }

        // A failure to enter the foreground is caught, so the receiver and locks below are still
        // set up.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    notifId,
                    NotificationTools.build(this),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(
                    notifId,
                    NotificationTools.build(this)
                )
            }
            h_2.k(*arrayOf<Any>())
        } catch (t: Throwable) {
            h_2.l()
        }

        try {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            // Registered on the application context, the same context that cleanup unregisters
            // from.
            ContextCompat.registerReceiver(
                applicationContext,
                screenReceiver,
                filter,
                4
            )
        } catch (t: Throwable) {
            h_2.l()
        }

        acquireLocks()
    }

    /**
     * Keeps the CPU awake for about the remaining playback time, and keeps Wi-Fi at full
     * performance only while some playlist item is streamed over http or https.
     */
    fun acquireLocks() {
        val p = player

        if (p != null) {
            try {
                val wl = wakeLock
                val isHeld = wl != null && wl.isHeld

                // A lock that is already held is left alone, so its timeout is not extended here.
                if (!isHeld) {
                    val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.code.app.mediaplayer:wake_lock")

                    val duration = p.exoPlayer?.duration ?: 0L
                    val position = p.exoPlayer?.currentPosition ?: 0L
                    val remaining = duration - position

                    // Example: a duration of 200000 ms and a position of 50000 ms leave 150000 ms,
                    // so the lock times out after 210000 ms unless it is released earlier.
                    var timeout = remaining + 60000L
                    // An unknown duration, or a remaining time of -60000 ms or less, falls back
                    // to 180000 ms.
                    if (timeout <= 0L || duration == C.TIME_UNSET) {
                        timeout = 180000L
                    }

                    wakeLock?.acquire(timeout)
                }
            } catch (t: Throwable) {
                h_2.l()
            }
        }

        try {
            val currentPlayer = player
            var usesHttp = false

            if (currentPlayer != null) {
                // Loops over a copy of the playlist. The first item whose scheme starts with
                // lowercase "http" (which also matches "https") is enough.
                for (item in currentPlayer.playlist.toList()) {
                    val scheme = item.uri.scheme
                    if (scheme != null && scheme.startsWith("http", false)) {
                        usesHttp = true
                        break
                    }
                }
            }

            if (usesHttp) {
                val wwl = wifiLock
                val isHeld = wwl != null && wwl.isHeld

                if (isHeld) {
                    return
                }

                val wm = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.code.app.mediaplayer:wifi_lock")
                wifiLock?.acquire()
            } else {
                // With no http item, any Wi-Fi lock that is held is released.
                releaseWifiLock()
            }
        } catch (t: Throwable) {
            h_2.l()
        }
    }

    /**
     * Releases the wake lock and then the Wi-Fi lock; each field is set to null when its lock was
     * held.
     */
    fun releaseWakeLock() {
        try {
            val wl = wakeLock
            if (wl != null && wl.isHeld) {
                val w2 = wakeLock
                w2?.release()
                wakeLock = null
            }
        } catch (t: Throwable) {
            h_2.l()
        }

        releaseWifiLock()
    }

    fun releaseWifiLock() {
        try {
            val wwl = wifiLock
            if (wwl != null && wwl.isHeld) {
                val w2 = wifiLock
                w2?.release()
                wifiLock = null
            }
        } catch (t: Throwable) {
            h_2.l()
        }
    }

    /**
     * Leaves the foreground with the notification removed, detaches this service's listener, stops
     * the progress timer, then pauses and releases the player. The player field stays set until
     * cleanup.
     */
    fun tearDownPlayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }

        // Both IDs are cancelled, because notificationId can differ from the default.
        NotificationTools.cancel(this, notificationId)
        NotificationTools.cancel(this, DEFAULT_NOTIFICATION_ID)

        val p = player
        if (p != null) {
            // Removes every entry equal to the listener, duplicates included.
            val iterator = p.listeners.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == listener) {
                    iterator.remove()
                }
            }
            p.stopProgressTimer()
        }

        player?.pause()
        player?.release()

        h_2.k(*arrayOf<Any>())
    }

    /**
     * Undoes what onCreate set up and leaves the service with no player and no published instance.
     */
    fun cleanup() {
        try {
            // It was registered on the application context, so it is unregistered there; this
            // throws when it was never registered.
            applicationContext.unregisterReceiver(screenReceiver)
        } catch (t: Throwable) {
            h_2.l()
        }

        releaseWakeLock()
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)

        player = null
        instance = null
    }

    /**
     * Returns the running-process entry whose pid matches this process. It returns null when the
     * list is null, has no match, or the lookup throws.
     */
    fun findOwnProcessInfo(): ActivityManager.RunningAppProcessInfo? {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        try {
            val processes = activityManager.runningAppProcesses
            val list = processes ?: emptyList()

            for (process in list) {
                if (process.pid == android.os.Process.myPid()) {
                    return process
                }
            }
        } catch (t: Throwable) {
            h_2.l()
        }

        return null
    }

    val lifecycleCallbacks = LifecycleCallbacks(this, 0)

    companion object {
        // Points at the live service from onCreate until cleanup, and is null otherwise.
        @JvmField var instance: AudioPlayerService? = null
        private const val DEFAULT_NOTIFICATION_ID = 1543
        const val SERVICE_STOP_DELAY_MS = 3000L
        const val REQUEST_STOP_SERVICE = 2211 + 1
        // Read by startForegroundMode and tearDownPlayer; a value of 0 falls back to
        // DEFAULT_NOTIFICATION_ID.
        var notificationId: Int = DEFAULT_NOTIFICATION_ID
        var notification: Notification? = null
    }
}
