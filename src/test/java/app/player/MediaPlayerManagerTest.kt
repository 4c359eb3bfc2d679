/*
 * Exercises the MediaPlayerManager from AppGlobals on one-second WAV files generated in a
 * temporary folder. Because player state changes arrive asynchronously, the tests wait on them
 * through PlayerTestMedia.waitFor. The manager is created lazily and released after each test, so
 * a test that never uses it still creates and releases one. The tests cover how the shuffle order
 * maps to indices, immediate volume changes, and skipping past the end with and without
 * repeat-all.
 */
package app.player

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun shuffleReordersPlayOrderOverThePlaylist() {
        val items = (0..4).map { PlayerTestMedia.item(it.toLong(), PlayerTestMedia.wav(tmp.root, "s$it.wav", 1)) }
        var shuffled: Boolean? = null
        manager.addListener(object : PlayerListener {
            override fun onShuffleModeChanged(enabled: Boolean) { shuffled = enabled }
        })
        manager.loadItems(items, 0, false)
        manager.exoPlayer!!.shuffleModeEnabled = true
        // Waiting for both the shuffle callback and the end of the pending timeline change keeps
        // playOrder from being read while it is being updated.
        PlayerTestMedia.waitFor { shuffled == true && !manager.timelineChangePending }

        assertEquals((0..4).toList(), manager.playOrder.sorted())
        // playOrder must be a permutation of 0..4, and toShuffledIndex its inverse: if playOrder
        // starts [2, 0, ...], toShuffledIndex(2) is 0.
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
        // Starting at index 3, the last of four items, leaves the first skipToNext nowhere to go
        // until repeat-all is set.
        manager.loadItems(items, 3, false)
        PlayerTestMedia.waitFor { PlayerTestMedia.ready(manager) }
        manager.skipToNext()
        assertEquals(3, manager.getCurrentIndex())
        manager.setRepeatAll()
        manager.skipToNext()
        assertEquals(0, manager.getCurrentIndex())

        manager.exoPlayer!!.shuffleModeEnabled = true
        PlayerTestMedia.waitFor { !manager.timelineChangePending }
        // After seeking to the third entry of the shuffled order, previous should land on the
        // second shuffled entry, not on playlist index 1.
        manager.seekTo(manager.playOrder[2], 0L, false)
        manager.skipToPrevious()
        assertEquals(manager.playOrder[1], manager.getCurrentIndex())
    }
}
