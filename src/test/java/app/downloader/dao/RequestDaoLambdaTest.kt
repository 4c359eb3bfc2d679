/*
 * Drives RequestDaoLambda against an in-memory SQLite requests table. Rows are inserted with
 * RequestInsertTransaction, then updated, read back by id, deleted, and finally removed with a raw
 * statement. The test picks the operation by the first constructor argument: 0 writes changed
 * downloads back, 1 deletes them, and 6 runs SQL with bound ids. One dao and one connection are
 * shared by every step, so each assertion sees what the steps before it did.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import engine.EngineStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Parked: moves to src/test/java/app/downloader/dao/ when RequestDaoLambda comes in with the cycle.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestDaoLambdaTest {

    /**
     * Each call opens a fresh :memory: database, which starts empty, so the schema is created here
     * and no rows carry over between tests.
     */
    private fun open(): SQLiteConnection {
        val connection = AndroidSQLiteDriver().open(":memory:")
        connection.prepare("CREATE TABLE requests (_id INTEGER PRIMARY KEY, _namespace TEXT, _url TEXT, _file TEXT, _group INTEGER, _priority INTEGER, _headers TEXT, _written_bytes INTEGER, _total_bytes INTEGER, _status INTEGER, _error INTEGER, _network_type INTEGER, _created INTEGER, _tag TEXT, _enqueue_action INTEGER, _identifier INTEGER, _download_on_enqueue INTEGER, _extras TEXT, _auto_retry_max_attempts INTEGER, _auto_retry_attempts INTEGER)").use { it.step() }
        return connection
    }

    /**
     * Builds one placeholder per id, for example ids [3, 7] give IN (?,?), and hands the ids to
     * the lambda to bind; the untyped result is cast to the download list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun byIds(dao: ScrapeContext, connection: SQLiteConnection, ids: List<Int>) =
        RequestDaoLambda(dao, "SELECT * FROM requests WHERE _id IN (" + ids.joinToString(",") { "?" } + ")", ids)
            .invoke(connection) as List<Download>

    @Test
    fun updatesQueriesAndDeletesSeveralRows() {
        val connection = open()
        val dao = ScrapeContext()
        val downloads = listOf("a", "b", "c").map { Download(D9.k_2("http://127.0.0.1/$it.mp4", "/tmp/$it.mp4")) }
        downloads.forEach { RequestInsertTransaction(dao, it, 1).invoke(connection) }
        val ids = downloads.map { it.id }

        // Only the in-memory objects of the first two downloads change here, so the kind 0 call
        // must write them back before the read sees COMPLETED.
        downloads.take(2).forEach { it.status = EngineStatus.COMPLETED }
        RequestDaoLambda(0, dao, ArrayList(downloads.take(2))).invoke(connection)
        val read = byIds(dao, connection, ids).associateBy { it.id }
        assertEquals(3, read.size)
        assertEquals(EngineStatus.COMPLETED, read.getValue(ids[0]).status)
        assertEquals(EngineStatus.COMPLETED, read.getValue(ids[1]).status)
        // The third row was not in the update list, so it keeps its original file path.
        assertEquals("/tmp/c.mp4", read.getValue(ids[2]).file)

        // kind 1 deletes each row of the list; the query of unknown ids is empty, not null
        RequestDaoLambda(1, dao, downloads.take(2)).invoke(connection)
        assertEquals(listOf(ids[2]), byIds(dao, connection, ids).map { it.id })
        assertEquals(0, byIds(dao, connection, listOf(ids[0])).size)

        // kind 6 runs a statement with the ids bound in order
        RequestDaoLambda(6, "DELETE FROM requests WHERE _id = ?", intArrayOf(ids[2])).invoke(connection)
        assertEquals(0, byIds(dao, connection, ids).size)
        connection.close()
    }
}
