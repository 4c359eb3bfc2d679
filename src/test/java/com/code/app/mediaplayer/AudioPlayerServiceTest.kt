/*
 * Creates the audio player service with Robolectric and removes its task while idle. The service's
 * player, the manager's ExoPlayer and the static instance must all then be cleared.
 */
package com.code.app.mediaplayer

import android.app.Application
import app.player.AppGlobals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPlayerServiceTest {
    @After
    fun tearDown() {
        // Static state is reset after each test, so a leftover player or notification does not
        // carry into the next test.
        AppGlobals.peek()?.release()
        AudioPlayerService.notification = null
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
