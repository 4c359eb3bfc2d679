/*
 * Checks the file-name helpers on concrete inputs. A taken name gains a numbered counter before
 * its extension. The extension comes only from the last path segment, ignores any query and is
 * returned in lower case. Names are trimmed of spaces and slashes, or read from a
 * Content-Disposition header.
 */
package com.code.app.downloader

import android.app.Application
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileNamesTest {

    @Test
    fun aTakenNameWithAnUpperCaseExtensionGetsACounter() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        // A.MP4 exists, so the first free name is A(1).MP4. Once that file is written too, the
        // counter moves on to 2, and the upper-case extension is kept both times.
        val taken = File(dir, "A.MP4").apply { writeText("x") }
        assertEquals(File(dir, "A(1).MP4").path, FileNames.makeUniqueFileName(taken.path))
        File(dir, "A(1).MP4").writeText("x")
        assertEquals(File(dir, "A(2).MP4").path, FileNames.makeUniqueFileName(taken.path))
    }

    @Test
    fun theExtensionComesFromTheLastSegmentOnly() {
        assertEquals("", FileNames.getFileExtension("/d/my.folder/file"))
        assertEquals("", FileNames.getFileExtension("https://x.com/v?id=1.5"))
        assertEquals("mp4", FileNames.getFileExtension("https://x.com/a.MP4?x=1"))
    }

    @Test
    fun namesAreCleanedAndReadFromHeaders() {
        assertEquals("a b", FileNames.sanitizeFileName(" /a b/ "))
        assertEquals("naïve.pdf", ContentDisposition.parse("attachment; filename*=UTF-8''na%C3%AFve.pdf").fileName)
        assertEquals("x.pdf", FileNames.guessFileName("https://h/get", "inline; filename=\"x.pdf\"", "application/pdf"))
    }
}
