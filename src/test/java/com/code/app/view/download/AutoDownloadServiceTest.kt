package com.code.app.view.download

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.code.app.Start
import com.code.app.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The clipboard service as the app starts it: it sees a copied link and its stop action ends it for good. */
// The same sandbox as StartTest: MainApplication loads its native library once per JVM, so it
// must run in the class loader that loaded it.
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoDownloadServiceTest {
    @Test
    fun startedByTheAppSeesACopiedLinkAndStops() {
        Start.run(null)
        val app = RuntimeEnvironment.getApplication() as Application
        val started = shadowOf(app).nextStartedService
        assertEquals(AutoDownloadService::class.java.name, started?.component?.className)

        // The service as the system would create it from that intent (injected by MainApplication's graph).
        val controller = Robolectric.buildService(AutoDownloadService::class.java, started).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        shadowOf(app).clearNextStartedActivities()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/someone/status/12345"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Start.ACTIVITY, shadowOf(app).nextStartedActivity?.component?.className)

        // The notification's stop action.
        AutoDownloadServiceActionReceiver().onReceive(app, Intent(app, AutoDownloadServiceActionReceiver::class.java))
        assertEquals(AutoDownloadService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        controller.destroy()
        assertNull(AutoDownloadService.instance)
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isEmpty())
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://twitter.com/someone/status/67890"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
