/*
 * Drives the link-input presenter through a failed fetch and reads the message it shows. The
 * presenter is wired by hand to the application, a crash reporter and a real input view. fail()
 * then invokes the callback with a null result and the given error. It checks that the error text
 * is visible and the loading indicator hidden, and returns the text.
 */
package com.code.app.downloader

import android.app.Application
import android.view.View
import app.network.NetworkException
import com.code.app.R
import com.code.app.view.download.DownloadInputPresenter
import com.code.app.view.download.DownloadInputView
import com.code.app.view.main.report.CrashReporter
import extractor.ExtractorDataException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A link that fails: the input dialog names the cause (DownloadCallbackFunction kind 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkInputErrorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val presenter = DownloadInputPresenter().apply {
        this.app = this@LinkInputErrorTest.app
        reporter = CrashReporter()
        inputView = DownloadInputView(this@LinkInputErrorTest.app)
    }

    private fun fail(error: Throwable): String {
        DownloadCallbackFunction(3, presenter, "https://site.example/p/1")(null, error)
        val text = presenter.inputView!!.tvErrorMessage
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.GONE, presenter.inputView!!.findViewById<View>(R.id.input_loading).visibility)
        return text.text.toString()
    }

    @Test
    fun offlineWinsOverAnExtractorErrorInTheSameChain() {
        // The network exception is only the cause of the extractor error, yet the network string
        // is shown, so the whole cause chain is searched and not just the outermost exception. The
        // detail line is the network cause's own message.
        val error = ExtractorDataException("no json", NetworkException("Network is not connected"))
        assertEquals(
            app.getString(R.string.error_fetch_title) + ":\n\n" + app.getString(R.string.error_fetch_network) + "\n\nNetwork is not connected",
            fail(error),
        )
    }

    @Test
    fun unreadablePageDataGetsItsOwnMessage() {
        // Here the extractor error is the cause of a plain RuntimeException, and the detail shown
        // is its message, not the wrapper's.
        assertEquals(
            app.getString(R.string.error_fetch_title) + ":\n\n" + app.getString(R.string.error_fetch_data) + "\n\nno json",
            fail(RuntimeException("wrapped", ExtractorDataException("no json"))),
        )
    }
}
