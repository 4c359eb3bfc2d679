/*
 * Checks that starting the program with a link opens the download list's input dialog filled with
 * that link. A local MockWebServer serves one page with no media, so any fetch the link triggers
 * gets an answer. The server is shut down in the finally block even when an assertion fails.
 */
package com.code.app.view.download

import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** A link shared to the app opens the link input dialog with that link. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class SharedLinkInputTest {
    @Test
    fun aSharedLinkOpensTheInputDialog() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("<html><body>no media</body></html>"))
        server.start()
        try {
            // The server's own URL serves as the link, and the dialog's presenter and the text
            // field must each hold this exact string.
            val link = server.url("/post/1").toString()
            val screen = Start.run(link)
            val fragment = (screen.activity as androidx.fragment.app.FragmentActivity)
                .supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
            val presenter = fragment.inputPresenter.get()
            assertTrue(presenter.dialog!!.isShowing)
            assertEquals(link, presenter.url)
            assertEquals(link, fragment.binding.etUrl.text.toString())
        } finally {
            server.shutdown()
        }
    }
}
