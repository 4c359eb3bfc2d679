/*
 * Exercises the storage helper in a Robolectric app with a plain Application: writing, renaming
 * and deleting files, and a blocked folder move, inside the app's external downloads folder, then
 * the folder picker's result path. Each test gets the helper from SafStorageHelper.getInstance.
 * The picker tests cast it to SafManager to reach its delegate, then hand results to
 * onActivityResult. They idle the main looper afterwards so posted callbacks have run before the
 * asserts.
 */
package com.code.app.safhelper

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafFileHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val saf = SafStorageHelper.getInstance(context)
    /**
     * The first external files folder for "downloads". The tests create and check files under it
     * with java.io.File directly as well as through the helper.
     */
    private val dir = context.getExternalFilesDirs("downloads")[0]

    @Test
    fun writesRenamesAndDeletesInTheDownloadFolder() {
        val file = File(dir, "sub/a.bin")
        assertTrue(saf.createFolder(context, file.parentFile!!))
        // use closes the handle before the length check, which expects exactly the three bytes
        // written here.
        saf.getDocumentFile(context, file.absolutePath, null)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        assertEquals(3L, saf.getFileLength(file.absolutePath))
        val renamed = File(dir, "sub/b.bin")
        assertTrue(saf.renameFile(context, file, renamed))
        assertTrue(saf.pathExists(renamed.absolutePath))
        assertFalse(saf.pathExists(file.absolutePath))
        // Deleting the parent folder sub is expected to remove the renamed file inside it, as the
        // File check below confirms.
        assertTrue(saf.deleteFile(context, renamed.parentFile!!))
        assertFalse(renamed.exists())
        // Only checks that the space query gives a non-negative number, since the real free space
        // depends on the sandbox.
        assertTrue((saf as SafManager).getAvailableSpace(dir.absolutePath) >= 0)
    }

    @Test
    fun aFolderMoveThatCannotCopyKeepsTheSource() {
        val src = File(dir, "from/sub").apply { mkdirs() }
        File(src, "x.txt").writeText("new")
        val target = File(dir, "to/sub").apply { mkdirs() }
        File(target, "x.txt").writeText("old")
        // from/sub/x.txt and to/sub/x.txt collide. The move is expected to return false and leave
        // the source content "new" in place, not the target's "old".
        assertFalse(saf.moveFileByPath(context, File(dir, "from").absolutePath, File(dir, "to").absolutePath))
        assertEquals("new", File(src, "x.txt").readText())
    }

    @Test
    fun aCancelledPickerAndTheTvPickerReportFailure() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = ArrayList<Boolean>()
        val paths = ArrayList<String>()
        // resultCallback is assigned before each handled result, and each callback appends its
        // flag to results.
        val helper = (saf as SafManager).delegate!!
        helper.requestAccess(activity, dir.absolutePath, null, false) { paths.add(it) }
        helper.resultCallback = { results.add(it) }
        // A cancelled result for request code 10002 is still claimed (true) and reports false. The
        // access callback receives an empty path.
        assertTrue(saf.onActivityResult(activity, 10002, Activity.RESULT_CANCELED, null))
        shadowOf(Looper.getMainLooper()).idle()
        helper.resultCallback = { results.add(it) }
        // A RESULT_OK with no data for request code 3929 is also claimed and also reports false.
        assertTrue(saf.onActivityResult(activity, 3929, Activity.RESULT_OK, null))
        shadowOf(Looper.getMainLooper()).idle()
        // An unhandled request code returns false and adds nothing, so each list holds only the
        // entries from the two handled results.
        assertFalse(saf.onActivityResult(activity, 1, Activity.RESULT_OK, null))
        assertEquals(listOf(false, false), results)
        assertEquals(listOf(""), paths)
    }

    @Test
    fun aFolderPickedThroughTheDialogIsGrantedAndHandedBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = ArrayList<String>()
        app.storage.StorageUtils.showDialog(saf, activity, false, { path: String -> picked.add(path) }, 14)
        // The request code is read back from the started activity rather than written out, so the
        // forwarded result matches whatever code the helper used.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.action)

        // A tree URI for the primary volume's Movies folder, as the document picker returns it.
        // The helper is expected to map it to the Movies folder under external storage.
        val tree = android.net.Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies")
        // The host activity forwards the picker's result.
        assertTrue(saf.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, android.content.Intent().setData(tree)))
        shadowOf(Looper.getMainLooper()).idle()
        val folder = File(android.os.Environment.getExternalStorageDirectory(), "Movies").absolutePath
        assertEquals(listOf(folder), picked)
        // Access holds for a file inside the granted folder but not for the sibling Music folder,
        // so the grant covers only that tree.
        assertTrue(saf.hasSafAccess(context, "$folder/clip.mp4"))
        assertFalse(saf.hasSafAccess(context, File(android.os.Environment.getExternalStorageDirectory(), "Music").absolutePath))
    }
}
