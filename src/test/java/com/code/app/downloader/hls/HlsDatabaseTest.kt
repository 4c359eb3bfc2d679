/*
 * Runs the HLS download DAO against a real Room database. A second insert with the same id
 * replaces the row instead of adding one, and values such as the total length survive the round
 * trip. An unset start offset reads back as null, and a delete by id leaves no rows.
 */
package com.code.app.downloader.hls

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.code.app.downloader.hls.db.HLSDatabase
import entity.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HlsDatabaseTest {

    @Test
    fun rowsAreSavedReplacedAndDeleted() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), HLSDatabase::class.java, "t.db").build()
        val dao = db.getDownloadDao()
        val item = DownloadItem().apply {
            id = 5; url = "http://h/a.m3u8"; fileName = "a.mp4"; status = "QUEUED"; totalLength = 800000L; bytesDone = 10
        }
        // Room rejects queries on the main thread unless this is allowed, so each DAO call runs on
        // the IO dispatcher. The same object is inserted twice, with only its status changed in
        // between.
        withContext(Dispatchers.IO) {
            dao.insert(item)
            item.status = "COMPLETED"
            dao.insert(item)
        }
        val rows = withContext(Dispatchers.IO) { dao.getAll() }
        assertEquals(1, rows.size)
        assertEquals("COMPLETED", rows[0].status)
        assertEquals(800000L, rows[0].totalLength)
        assertNull(rows[0].startOffset)
        withContext(Dispatchers.IO) { dao.delete(5) }
        assertEquals(0, withContext(Dispatchers.IO) { dao.getAll() }.size)
        db.close()
    }
}
