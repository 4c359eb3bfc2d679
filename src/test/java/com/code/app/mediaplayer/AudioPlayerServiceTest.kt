package com.code.app.mediaplayer

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.player.AppGlobals
import app.player.MediaSessionQueue
import app.player.PlayerBinder
import app.player.PlayerTestMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerServiceTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        AppGlobals.peek()?.release()
        AudioPlayerService.notification = null
    }

    @Test
    fun startedServiceGoesForegroundWithItsSessionAndBinds() {
        val controller = Robolectric.buildService(AudioPlayerService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val manager = service.player!!

        // Foreground with a notification, and the media session connected to the player.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertTrue(manager.mediaSession!!.isActive)
        assertNotNull(manager.mediaSessionConnector)
        assertNotNull(manager.sessionPlayerBridge)

        val binder = service.onBind(Intent(service, AudioPlayerService::class.java)) as PlayerBinder
        assertSame(manager, binder.player)
        assertSame(service, AudioPlayerService.instance)

        // The playing item reaches the notification, which the service shows in the foreground,
        // and the session's queue.
        manager.loadItems(listOf(PlayerTestMedia.item(5, PlayerTestMedia.wav(tmp.root, "a.wav", 1))), 0, true)
        assertTrue(PlayerTestMedia.waitFor {
            AudioPlayerService.notification?.extras?.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() == "a.wav"
        })
        assertSame(AudioPlayerService.notification, shadowOf(service).lastForegroundNotification)
        val queue = MediaSessionQueue(manager, manager.mediaSession!!)
        queue.updateQueue(manager.exoPlayer!!)
        assertEquals(0L, queue.activeQueueId)
        assertEquals("a.wav", queue.getMediaDescription(manager.exoPlayer!!, 0).title)
    }

    @Test
    fun removingTheTaskWhileIdleTearsThePlayerDown() {
        val service = Robolectric.buildService(AudioPlayerService::class.java).create().get()
        val manager = service.player!!
        service.onTaskRemoved(null)
        assertNull(service.player)
        assertNull(manager.exoPlayer)
        assertNull(AudioPlayerService.instance)
    }
}
