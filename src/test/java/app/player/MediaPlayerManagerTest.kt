package app.player

import android.app.Application
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaPlayerManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val manager by lazy { AppGlobals.getInstance(RuntimeEnvironment.getApplication()) }

    @After
    fun tearDown() = manager.release()

    @Test
    fun playsADownloadedAudioFileAndPauses() {
        val states = ArrayList<PlaybackState>()
        manager.addListener(object : PlayerListener {
            override fun onStateChanged(state: PlaybackState) { states.add(state) }
        })
        val file = PlayerTestMedia.wav(tmp.root, "tone.wav", 2)
        manager.loadItems(listOf(PlayerTestMedia.item(7, file)), 0, true)

        assertTrue("player never got ready", PlayerTestMedia.waitFor { PlayerTestMedia.ready(manager) })
        assertTrue(manager.isPlaying())
        assertEquals(0, manager.getCurrentIndex())
        assertEquals(2000L, manager.exoPlayer!!.duration)
        assertTrue(PlaybackState.PLAYING in states)

        manager.seekTo(0, 1500L, true)
        PlayerTestMedia.waitFor { PlayerTestMedia.ready(manager) }
        assertTrue(manager.exoPlayer!!.currentPosition >= 1500L)

        manager.pause()
        assertFalse(manager.isPlaying())
        assertEquals(PlaybackState.PAUSED, states.last())
    }

    @Test
    fun nextAndPreviousMoveOneItemAndKeepPlaying() {
        val items = (0..2).map { PlayerTestMedia.item(it.toLong(), PlayerTestMedia.wav(tmp.root, "t$it.wav", 1)) }
        manager.loadItems(items, 1, true)
        PlayerTestMedia.waitFor { PlayerTestMedia.ready(manager) }
        assertEquals(1, manager.getCurrentIndex())

        manager.skipToNext()
        assertEquals(2, manager.getCurrentIndex())
        manager.skipToPrevious()
        manager.skipToPrevious()
        assertEquals(0, manager.getCurrentIndex())
        assertTrue(manager.exoPlayer!!.playWhenReady)
    }

    @Test
    fun repeatAllIsSetAndAnnounced() {
        var announced: RepeatMode? = null
        manager.addListener(object : PlayerListener {
            override fun onRepeatModeChanged(mode: RepeatMode) { announced = mode }
        })
        manager.setRepeatAll()
        assertEquals(Player.REPEAT_MODE_ALL, manager.exoPlayer!!.repeatMode)
        assertEquals(RepeatMode.ALL, announced)
    }

    @Test
    fun aBrokenItemIsSkippedWhilePlaying() {
        val broken = java.io.File(tmp.root, "missing.mp4")
        val good = PlayerTestMedia.wav(tmp.root, "good.wav", 1)
        var errors = 0
        manager.addListener(object : PlayerListener {
            override fun onError(error: com.google.android.exoplayer2.PlaybackException) { errors++ }
        })
        manager.loadItems(listOf(PlayerTestMedia.item(1, broken), PlayerTestMedia.item(2, good)), 0, true)

        assertTrue(PlayerTestMedia.waitFor { manager.getCurrentIndex() == 1 && PlayerTestMedia.ready(manager) })
        assertEquals(1, errors)
        assertTrue(manager.isPlaying())
    }

    @Test
    fun aBrokenLastItemIsReloadedPaused() {
        val broken = java.io.File(tmp.root, "missing.mp4")
        var recovered = false
        manager.addListener(object : PlayerListener {
            override fun onPlaybackRecovered() { recovered = true }
        })
        manager.loadItems(listOf(PlayerTestMedia.item(1, broken)), 0, true)

        assertTrue(PlayerTestMedia.waitFor { recovered })
        assertFalse(manager.exoPlayer!!.playWhenReady)
        assertEquals(0, manager.getCurrentIndex())
    }

    @Test
    fun shuffleReordersPlayOrderOverThePlaylist() {
        val items = (0..4).map { PlayerTestMedia.item(it.toLong(), PlayerTestMedia.wav(tmp.root, "s$it.wav", 1)) }
        var shuffled: Boolean? = null
        manager.addListener(object : PlayerListener {
            override fun onShuffleModeChanged(enabled: Boolean) { shuffled = enabled }
        })
        manager.loadItems(items, 0, false)
        manager.exoPlayer!!.shuffleModeEnabled = true
        PlayerTestMedia.waitFor { shuffled == true && !manager.timelineChangePending }

        assertEquals((0..4).toList(), manager.playOrder.sorted())
        for (i in 0..4) assertEquals(i, manager.toShuffledIndex(manager.playOrder[i]))
    }

    @Test
    fun volumeSetWithoutAnimationAtOnce() {
        var ended = false
        manager.animateVolume(0.25f, false, 0L, null) { ended = true }
        assertEquals(0.25f, manager.getVolume(), 0.001f)
        assertTrue(ended)
        manager.restoreVolume()
        assertTrue(PlayerTestMedia.waitFor { manager.getVolume() == 1f })
    }

    @Test
    fun previousFollowsTheShuffledOrderAndNextWrapsOnlyWithRepeatAll() {
        val items = (0..3).map { PlayerTestMedia.item(it.toLong(), PlayerTestMedia.wav(tmp.root, "r$it.wav", 1)) }
        manager.loadItems(items, 3, false)
        PlayerTestMedia.waitFor { PlayerTestMedia.ready(manager) }
        manager.skipToNext()
        assertEquals(3, manager.getCurrentIndex())
        manager.setRepeatAll()
        manager.skipToNext()
        assertEquals(0, manager.getCurrentIndex())

        manager.exoPlayer!!.shuffleModeEnabled = true
        PlayerTestMedia.waitFor { !manager.timelineChangePending }
        manager.seekTo(manager.playOrder[2], 0L, false)
        manager.skipToPrevious()
        assertEquals(manager.playOrder[1], manager.getCurrentIndex())
    }
}
