package com.code.app.view.download

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.code.app.R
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
@Suppress("UNCHECKED_CAST")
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
        val raised = shadowOf(app).nextStartedActivity
        assertEquals(Start.ACTIVITY, raised?.component?.className)
        // The screen it raises takes the copied link.
        val main = Robolectric.buildActivity(Class.forName(Start.ACTIVITY) as Class<FragmentActivity>, raised).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val list = main.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
        // It asks first; the prompt's Download opens the input dialog on the link.
        val prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(list.getString(R.string.msg_download_copied_link), prompt.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val presenter = list.inputPresenter.get()
        assertTrue(presenter.dialog!!.isShowing)
        assertEquals("https://twitter.com/someone/status/12345", presenter.url)
        presenter.dialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(app).clearNextStartedActivities()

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
