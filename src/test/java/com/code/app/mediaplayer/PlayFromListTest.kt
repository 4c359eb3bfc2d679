package com.code.app.mediaplayer

import android.app.Application
import android.view.View
import app.player.AppGlobals
import app.player.PlayerTestMedia
import app.player.RepeatMode
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import app.player.PlayerBinder
import app.player.PlayerListener
import app.player.PlaybackState
import com.google.android.exoplayer2.PlaybackException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.rules.TemporaryFolder
import okhttp3.mockwebserver.MockWebServer
import com.code.app.view.download.DownloadItem
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Finished downloads play from the download list in the app's player, as the start shows it. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class PlayFromListTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    @get:Rule val tmp = TemporaryFolder()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        AppGlobals.peek()?.release()
    }

    @Test
    fun aDownloadedVideoAndAudioPlayFromTheListWithTheControls() {
        val made = tmp.root
        // Long enough that none ends while the test looks at it, on a busy machine too.
        val files = listOf(PlayerTestMedia.mp4(made, "clip.mp4", 20), PlayerTestMedia.wav(made, "tone.wav", 20),
            PlayerTestMedia.wav(made, "song.wav", 20))
        val screen = Start.run(null)
        val list = ListMedia.list(screen.activity)
        assertTrue("the downloads never finished", ListMedia.download(list, server, files))
        // The list shows the newest first.
        val order = list.downloadAdapter!!.items.filterIsInstance<DownloadItem>().filter { it.download.fileName!!.matches(Regex("clip.mp4|.*wav")) }
            .map { it.download.fileName }

        // Repeat one before the video plays: under Robolectric a file may play out at once, so the item loops.
        val manager = AppGlobals.getInstance(app)
        manager.exoPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
        ListMedia.tap(list, "clip.mp4")
        assertEquals(order, manager.playlist.map { it.title })
        assertTrue("the video never played", ListMedia.waitFor { PlayerTestMedia.ready(manager) && manager.isPlaying() })
        assertEquals(order.indexOf("clip.mp4"), manager.getCurrentIndex())
        assertEquals(20_000L, manager.duration)
        val host = screen.activity.findViewById<View>(R.id.player_container)
        assertEquals(View.VISIBLE, host.visibility)
        val playerView = host.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView>(R.id.player_view)
        assertSame(manager.exoPlayer, playerView.player)
        Start.draw(screen.activity.window.decorView, "play_video")

        // The audio row: the same playlist, from that item.
        ListMedia.tap(list, "tone.wav")
        assertTrue(ListMedia.waitFor { manager.getCurrentIndex() == order.indexOf("tone.wav") && PlayerTestMedia.ready(manager) })
        assertEquals("tone.wav", manager.playlist[manager.getCurrentIndex()].title)
        assertTrue(manager.playlist[manager.getCurrentIndex()].uri.path!!.endsWith("/tone.wav"))

        // The controls as the player view shows them: play/pause, next/previous, repeat, shuffle.
        // A pause fades the volume out while it plays, then pauses with the volume back at 1.
        val fadedPlaying = ArrayList<Boolean>()
        manager.exoPlayer!!.addListener(object : Player.Listener {
            override fun onVolumeChanged(volume: Float) { if (volume < 1f) fadedPlaying += manager.exoPlayer!!.playWhenReady }
        })
        click(playerView, R.id.exo_play_pause)
        assertTrue(ListMedia.waitFor { !manager.exoPlayer!!.playWhenReady })
        assertEquals(1f, manager.exoPlayer!!.volume)
        assertTrue(fadedPlaying.isNotEmpty() && fadedPlaying.all { it })
        manager.seekTo(0, 1500L, false)
        assertTrue(ListMedia.waitFor { PlayerTestMedia.ready(manager) })
        assertEquals(0, manager.getCurrentIndex())
        assertEquals(1500L, manager.exoPlayer!!.currentPosition)
        click(playerView, R.id.exo_next)
        assertEquals(1, manager.getCurrentIndex())
        click(playerView, R.id.exo_prev)
        assertEquals(0, manager.getCurrentIndex())
        click(playerView, R.id.exo_play_pause)
        assertTrue(manager.exoPlayer!!.playWhenReady)
        // A seek while playing starts from silence and fades back in.
        manager.seekTo(1, 0L, true)
        assertEquals(0f, manager.exoPlayer!!.volume)
        assertTrue(ListMedia.waitFor { manager.exoPlayer!!.volume == 1f } && manager.getCurrentIndex() == 1)
        var announced: RepeatMode? = null
        manager.addListener(object : app.player.PlayerListener {
            override fun onRepeatModeChanged(mode: RepeatMode) { announced = mode }
        })
        click(playerView, R.id.exo_repeat_toggle)
        assertEquals(Player.REPEAT_MODE_ALL, manager.exoPlayer!!.repeatMode)
        assertEquals(RepeatMode.ALL, announced)
        click(playerView, R.id.exo_shuffle)
        assertTrue(manager.exoPlayer!!.shuffleModeEnabled)
        assertTrue(ListMedia.waitFor { !manager.timelineChangePending && manager.playOrder.size == 3 })
        assertEquals(listOf(0, 1, 2), manager.playOrder.sorted())
        manager.animateVolume(0.3f, false)
        assertEquals(0.3f, manager.exoPlayer!!.volume, 0.001f)
        manager.restoreVolume()
        assertTrue(ListMedia.waitFor { manager.getVolume() == 1f })

        // The player's close button stops playback and hides its host.
        click(playerView, R.id.exo_settings)
        assertEquals(View.GONE, host.visibility)
        assertTrue(manager.playlist.isEmpty())
    }

    @Test
    fun aBrokenDownloadIsSkippedWhilePlayingOrReloadedPausedWhenLast() {
        val made = tmp.root
        val screen = Start.run(null)
        val list = ListMedia.list(screen.activity)
        // One at a time, so that the list (newest first) shows late.wav, bad.mp4, tone.wav, bad_last.mp4.
        for (file in listOf(PlayerTestMedia.broken(made, "bad_last.mp4"), PlayerTestMedia.wav(made, "tone.wav", 2),
            PlayerTestMedia.broken(made, "bad.mp4"), PlayerTestMedia.wav(made, "late.wav", 2))) {
            assertTrue("${file.name} never finished", ListMedia.download(list, server, listOf(file)))
        }
        val manager = AppGlobals.getInstance(app)
        var errors = 0
        var recovered = false
        manager.addListener(object : PlayerListener {
            override fun onError(error: PlaybackException) { errors++ }
            override fun onPlaybackRecovered() { recovered = true }
        })

        ListMedia.tap(list, "bad.mp4")
        assertEquals(listOf("late.wav", "bad.mp4", "tone.wav", "bad_last.mp4"), manager.playlist.map { it.title })
        assertTrue("the broken item was not skipped", ListMedia.waitFor { manager.getCurrentIndex() == 2 && manager.isPlaying() })
        assertEquals(1, errors)
        assertFalse(recovered)

        ListMedia.tap(list, "bad_last.mp4")
        assertTrue("the last broken item was not reloaded", ListMedia.waitFor { recovered })
        // Under Robolectric tone.wav may play out at once and run into the last item by itself first.
        assertTrue(errors >= 2)
        assertEquals(3, manager.getCurrentIndex())
        assertFalse(manager.exoPlayer!!.playWhenReady)
    }

    @Test
    fun audioGoesOnInTheBackgroundServiceWithItsNotificationAndSession() {
        val screen = Start.run(null)
        val list = ListMedia.list(screen.activity)
        assertTrue(ListMedia.download(list, server, listOf(PlayerTestMedia.wav(tmp.root, "tone.wav", 20))))
        shadowOf(app).clearStartedServices()
        val manager = AppGlobals.getInstance(app)
        // Repeat all (as the controls' toggle sets it): under Robolectric a file plays out at once.
        manager.setRepeatAll()
        val states = java.util.concurrent.CopyOnWriteArrayList<PlaybackState>()
        manager.addListener(object : PlayerListener {
            override fun onStateChanged(state: PlaybackState) { states.add(state) }
        })
        ListMedia.tap(list, "tone.wav")
        assertTrue(ListMedia.waitFor { PlaybackState.PLAYING in states })

        // Playing started the service (in the foreground); it is created as the system would.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, started?.component?.className)
        val controller = Robolectric.buildService(AudioPlayerService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        assertSame(manager, service.player)
        val binder = service.onBind(started) as PlayerBinder
        assertSame(manager, binder.player)

        // The notification and the media session show the playing item; the queue is the playlist.
        assertTrue(ListMedia.waitFor {
            AudioPlayerService.notification?.extras?.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() == "tone.wav"
        })
        assertSame(AudioPlayerService.notification, shadowOf(service).lastForegroundNotification)
        val session = manager.mediaSession!!
        assertTrue(session.isActive)
        assertEquals("tone.wav", sessionField<MediaMetadataCompat>(session, "mMetadata")?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertTrue(ListMedia.waitFor {
            sessionField<List<MediaSessionCompat.QueueItem>>(session, "mQueue")?.map { it.description.title.toString() } == listOf("tone.wav")
        })

        // The task goes away while it plays: the service keeps the player playing.
        service.onTaskRemoved(null)
        assertSame(manager, service.player)
        assertTrue(manager.isPlaying())
        AudioPlayerService.notification = null
    }

    /** What the media session holds (Robolectric's media controller doesn't read it back from the session). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> sessionField(session: MediaSessionCompat, name: String): T? {
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        var type: Class<*>? = impl.javaClass
        while (type != null && type.declaredFields.none { it.name == name }) type = type.superclass
        return type?.getDeclaredField(name)?.apply { isAccessible = true }?.get(impl) as T?
    }

    private fun click(root: View, id: Int) {
        assertNotNull(root.findViewById<View>(id)).let { root.findViewById<View>(id).performClick() }
        ListMedia.waitFor { true }
    }
}
