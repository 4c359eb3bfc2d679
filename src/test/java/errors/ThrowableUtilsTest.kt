/*
 * Checks how ThrowableUtils walks a throwable's cause chain: whether a type occurs in it, which
 * message the matching cause gives, and that a chain looping back on itself still ends.
 */
package errors

import app.network.NetworkException
import extractor.ExtractorException
import fetcher.FetchFailedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cause lookups that pick the link input dialog's error message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThrowableUtilsTest {

    @Test
    fun aCauseDeepInTheChainIsFoundWithItsOwnMessage() {
        val error = RuntimeException("An error has occurred", FetchFailedException("outer", NetworkException("Network is not connected")))
        assertTrue(ThrowableUtils.hasCause(error, java.io.IOException::class.java))
        // Each lookup gives the message of the cause of that type, not the message of the outer
        // ones; a type absent from the chain gives an empty string.
        assertEquals("Network is not connected", ThrowableUtils.causeMessage(error, NetworkException::class.java))
        assertEquals("outer", ThrowableUtils.causeMessage(error, FetchFailedException::class.java))
        assertFalse(ThrowableUtils.hasCause(error, ExtractorException::class.java))
        assertEquals("", ThrowableUtils.causeMessage(error, ExtractorException::class.java))
    }

    @Test
    fun aChainThatLoopsBackEnds() {
        val first = Exception("first")
        val second = Exception("second", first)
        // first was built without a cause, so initCause is allowed and makes the loop first,
        // second, first; the test only ends if the walk stops instead of following it.
        first.initCause(second)
        assertFalse(ThrowableUtils.hasCause(first, ExtractorException::class.java))
    }
}
