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
        val files = listOf(PlayerTestMedia.mp4(made, "clip.mp4", 3), PlayerTestMedia.wav(made, "tone.wav", 2),
            PlayerTestMedia.wav(made, "song.wav", 2))
        val screen = Start.run(null)
        val list = ListMedia.list(screen.activity)
        assertTrue("the downloads never finished", ListMedia.download(list, server, files))
        // The list shows the newest first.
        val order = list.downloadAdapter!!.items.filterIsInstance<DownloadItem>().filter { it.download.fileName!!.matches(Regex("clip.mp4|.*wav")) }
            .map { it.download.fileName }

        ListMedia.tap(list, "clip.mp4")
        val manager = AppGlobals.getInstance(app)
        assertEquals(order, manager.playlist.map { it.title })
        assertTrue("the video never played", ListMedia.waitFor { PlayerTestMedia.ready(manager) && manager.isPlaying() })
        assertEquals(order.indexOf("clip.mp4"), manager.getCurrentIndex())
        assertEquals(3000L, manager.duration)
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

        // The controls as the player view shows them: play/pause, next/previous, shuffle, repeat.
        click(playerView, R.id.exo_play_pause)
        assertFalse(manager.exoPlayer!!.playWhenReady)
        click(playerView, R.id.exo_play_pause)
        assertTrue(manager.exoPlayer!!.playWhenReady)
        manager.seekTo(0, 1500L, true)
        assertTrue(ListMedia.waitFor { PlayerTestMedia.ready(manager) })
        assertTrue(manager.exoPlayer!!.currentPosition >= 1500L)
        click(playerView, R.id.exo_next)
        assertEquals(1, manager.getCurrentIndex())
        manager.skipToPrevious()
        assertEquals(0, manager.getCurrentIndex())
        click(playerView, R.id.exo_repeat_toggle)
        assertEquals(Player.REPEAT_MODE_ONE, manager.exoPlayer!!.repeatMode)
        var announced: RepeatMode? = null
        manager.addListener(object : app.player.PlayerListener {
            override fun onRepeatModeChanged(mode: RepeatMode) { announced = mode }
        })
        manager.setRepeatAll()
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

    private fun click(root: View, id: Int) {
        assertNotNull(root.findViewById<View>(id)).let { root.findViewById<View>(id).performClick() }
        ListMedia.waitFor { true }
    }
}
