/*
 * Checks two Helpers functions under Robolectric: the list row built from a DownloadUpdate, and
 * the path prefix test that compares whole segments.
 */
package app.helpers

import com.code.app.downloader.model.DownloadUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpersTest {
    @Test
    fun listRowTakesTheAspectOfTheDownload() {
        val update = DownloadUpdate().apply { resolution = "1920 x 1080" }
        val row = Helpers.toDownloadItem(update)
        assertSame(update, row.download)
        // A resolution of "1920 x 1080" becomes the aspect "1920:1080"; an update with no
        // resolution set gives "1:1".
        assertEquals("1920:1080", row.resolution)
        assertEquals("1:1", Helpers.toDownloadItem(DownloadUpdate()).resolution)
    }

    @Test
    fun pathPrefixComparesWholeSegments() {
        assertTrue(Helpers.isStartsWith("/a/b/c", "/a/b"))
        // "bc" is not the segment "b", so a plain string prefix is not enough.
        assertFalse(Helpers.isStartsWith("/a/bc", "/a/b"))
        // Empty segments and a missing leading slash still match.
        assertTrue(Helpers.isStartsWith("a//b/", "/a/b"))
    }
}
