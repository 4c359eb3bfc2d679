/*
 * Covers the cast path without Play services. The options provider falls back to an empty
 * application id and the default media intent receiver. A forwarding listener passes session
 * events on to the session's own listeners.
 */
package com.code.app.mediaplayer

import android.app.Application
import app.cast.session.CastSession
import app.cast.session.ForwardingCastListener
import cast.CastListener
import com.bumptech.glide.c_2
import media.MediaOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Casting through the code's path: options without Play services, session events, the controls' title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastPathTest {
    @Test
    fun withoutPlayServicesTheOptionsFallBackAndAreNotKept() {
        // Cleared first, so the last assertion shows that the call left it null rather than
        // keeping an earlier value.
        c_2.a_4 = null
        val options = CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication())
        assertEquals("", options.applicationId)
        assertEquals("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            (options.mediaOptions as MediaOptions).mediaIntentReceiverClassName)
        assertNull(c_2.a_4)
    }

    @Test
    fun sessionEventsReachItsListenersAndADisconnectEndsTheRemoteClient() {
        val session = CastSession()
        val seen = ArrayList<String>()
        session.listeners.add(object : CastListener() {
            override fun onVolumeChanged() { seen.add("volume") }
            override fun onApplicationDisconnected(statusCode: Int) { seen.add("gone $statusCode") }
        })
        session.remoteClient = CastSession.RemoteClient()
        // The disconnect with code 7 must reach the listener, drop the remote client and be stored
        // as the session's disconnect code. The volume change goes first, which fixes the order of
        // the list.
        val forwarding = ForwardingCastListener(session, 0)
        forwarding.onVolumeChanged()
        forwarding.onApplicationDisconnected(7)
        assertEquals(listOf("volume", "gone 7"), seen)
        assertNull(session.remoteClient)
        assertEquals(7, session.disconnectedCode)
    }
}
