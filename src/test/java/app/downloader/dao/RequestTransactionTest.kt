/*
 * Runs one download row through insert, duplicate insert, update, lookup by file and delete on an
 * in-memory SQLite table. It uses RequestInsertTransaction with an action number: as the
 * assertions show, 1 inserts, 0 updates and 2 deletes. The status helper reads _status directly by
 * id and gives null once no row matches, which is how the test detects the delete. Headers are
 * checked twice: as the raw stored text and through the Download that RequestFileQuery reads back.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import engine.EngineStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestTransactionTest {

    private fun open(): SQLiteConnection {
        val connection = AndroidSQLiteDriver().open(":memory:")
        connection.prepare("CREATE TABLE requests (_id INTEGER PRIMARY KEY, _namespace TEXT, _url TEXT, _file TEXT, _group INTEGER, _priority INTEGER, _headers TEXT, _written_bytes INTEGER, _total_bytes INTEGER, _status INTEGER, _error INTEGER, _network_type INTEGER, _created INTEGER, _tag TEXT, _enqueue_action INTEGER, _identifier INTEGER, _download_on_enqueue INTEGER, _extras TEXT, _auto_retry_max_attempts INTEGER, _auto_retry_attempts INTEGER)").use { it.step() }
        return connection
    }

    /**
     * Binds the id as the only parameter; step() returns false when no row matches, which gives
     * null rather than an exception.
     */
    private fun status(connection: SQLiteConnection, id: Int): Long? =
        connection.prepare("SELECT _status FROM requests WHERE _id = ?").use {
            it.bindLong(1, id.toLong())
            if (it.step()) it.getLong(0) else null
        }

    @Test
    fun insertUpdateReadAndDeleteARequestRow() {
        val connection = open()
        val dao = ScrapeContext()
        val download = Download(D9.k_2("http://127.0.0.1/a.mp4", "/tmp/a.mp4"))
        // Setting a header before the insert lets the test check that headers reach the _headers
        // column and come back.
        download.request.d("Referer", "http://127.0.0.1/")

        // The test expects the returned row id to equal the download's own id, so the row is keyed
        // by that id.
        val rowId = RequestInsertTransaction(dao, download, 1).invoke(connection) as Long
        assertEquals(download.id.toLong(), rowId)
        connection.prepare("SELECT _headers, _priority FROM requests").use {
            it.step()
            assertEquals("http://127.0.0.1/", io.reactivex.rxjava3.internal.operators.observable.a_2.Q(it.getText(0))["Referer"])
            // A stored _priority of 0 is what reads back as NORMAL further down.
            assertEquals(0L, it.getLong(1))
        }
        // the same id again is a conflict: the insert fails rather than replacing the row
        assertTrue(runCatching { RequestInsertTransaction(dao, download, 1).invoke(connection) }.isFailure)

        download.status = EngineStatus.COMPLETED
        // Action 0 changes the existing row in place, and status() then sees the new status value.
        RequestInsertTransaction(dao, download, 0).invoke(connection)
        assertEquals(EngineStatus.COMPLETED.value.toLong(), status(connection, download.id))
        val stored = RequestFileQuery(dao, "/tmp/a.mp4").invoke(connection) as Download
        assertEquals(download.id, stored.id)
        assertEquals(EngineStatus.COMPLETED, stored.status)
        assertEquals(D9.h_2.NORMAL, stored.priority)
        assertEquals("http://127.0.0.1/", stored.headers["Referer"])

        RequestInsertTransaction(dao, download, 2).invoke(connection)
        assertEquals(null, status(connection, download.id))
        connection.close()
    }
}
