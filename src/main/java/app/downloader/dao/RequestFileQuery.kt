/*
 * Switches on a kind over one captured string. Kind 0 looks up the requests table by _file on the
 * connection passed in and maps the first row, if any, into a Download, reading columns the same
 * way as the list query in RequestDaoLambda. Any other kind treats the argument as a string and
 * combines it with the captured one. When the check on the argument passes, the longer of the two
 * is kept; otherwise the result comes from a helper that takes both.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteConnection
import downloadmodel.Converters

// kind 0 looks up the request stored for the file in [param]; any other kind maps a string against [param]
class RequestFileQuery : Function1<Any?, Any?> {
    /**
     * Set by the constructor used: 0 for the lookup and 1 for string combination. invoke sends
     * every non-zero value to the string branch.
     */
    val kind: Int
    /**
     * The file path bound to the query for kind 0, or the string compared in the other branch; it
     * may be null.
     */
    val param: String?

    constructor(adCache: ScrapeContext, text: String?) {
        // The ScrapeContext argument only selects this overload and is not kept.
        kind = 0
        param = text
    }

    constructor(text: String?) {
        kind = 1
        param = text
    }

    override fun invoke(sQLiteConnection: Any?): Any? {
        when (kind) {
            0 -> {
                // Prepares a fresh statement on each call, and the finally block closes it
                // whatever happens.
                val prepare = (sQLiteConnection as SQLiteConnection).prepare("SELECT * FROM requests WHERE _file = ?")
                val text = param
                try {
                    // A null file binds NULL, and in SQL `_file = NULL` is never true, so a null
                    // param always yields null from this query.
                    if (text == null) {
                        prepare.bindNull(1)
                    } else {
                        prepare.bindText(1, text)
                    }
                    // Columns are resolved by name once; SELECT * must return all twenty of them.
                    val columnIndexOrThrow = androidx.room.util.a_2.h(prepare, "_id")
                    val columnIndexOrThrow2 = androidx.room.util.a_2.h(prepare, "_namespace")
                    val columnIndexOrThrow3 = androidx.room.util.a_2.h(prepare, "_url")
                    val columnIndexOrThrow4 = androidx.room.util.a_2.h(prepare, "_file")
                    val columnIndexOrThrow5 = androidx.room.util.a_2.h(prepare, "_group")
                    val columnIndexOrThrow6 = androidx.room.util.a_2.h(prepare, "_priority")
                    val columnIndexOrThrow7 = androidx.room.util.a_2.h(prepare, "_headers")
                    val columnIndexOrThrow8 = androidx.room.util.a_2.h(prepare, "_written_bytes")
                    val columnIndexOrThrow9 = androidx.room.util.a_2.h(prepare, "_total_bytes")
                    val columnIndexOrThrow10 = androidx.room.util.a_2.h(prepare, "_status")
                    val columnIndexOrThrow11 = androidx.room.util.a_2.h(prepare, "_error")
                    val columnIndexOrThrow12 = androidx.room.util.a_2.h(prepare, "_network_type")
                    val columnIndexOrThrow13 = androidx.room.util.a_2.h(prepare, "_created")
                    val columnIndexOrThrow14 = androidx.room.util.a_2.h(prepare, "_tag")
                    val columnIndexOrThrow15 = androidx.room.util.a_2.h(prepare, "_enqueue_action")
                    val columnIndexOrThrow16 = androidx.room.util.a_2.h(prepare, "_identifier")
                    val columnIndexOrThrow17 = androidx.room.util.a_2.h(prepare, "_download_on_enqueue")
                    val columnIndexOrThrow18 = androidx.room.util.a_2.h(prepare, "_extras")
                    val columnIndexOrThrow19 = androidx.room.util.a_2.h(prepare, "_auto_retry_max_attempts")
                    val columnIndexOrThrow20 = androidx.room.util.a_2.h(prepare, "_auto_retry_attempts")
                    var download: Download? = null
                    // Only the first row is read. The query has no ORDER BY, so when several
                    // requests share the file, SQLite decides which one comes back.
                    if (prepare.step()) {
                        val download2 = Download()
                        download2.setId(prepare.getLong(columnIndexOrThrow).toInt())
                        download2.setNamespace(if (prepare.isNull(columnIndexOrThrow2)) null else prepare.getText(columnIndexOrThrow2))
                        download2.setUrl(if (prepare.isNull(columnIndexOrThrow3)) null else prepare.getText(columnIndexOrThrow3))
                        download2.setFile(if (prepare.isNull(columnIndexOrThrow4)) null else prepare.getText(columnIndexOrThrow4))
                        download2.setGroup(prepare.getLong(columnIndexOrThrow5).toInt())
                        download2.setPriority(Converters.getPriority(prepare.getLong(columnIndexOrThrow6).toInt()))
                        download2.setHeaders(io.reactivex.rxjava3.internal.operators.observable.a_2.Q(if (prepare.isNull(columnIndexOrThrow7)) null else prepare.getText(columnIndexOrThrow7)))
                        download2.setDownloaded(prepare.getLong(columnIndexOrThrow8))
                        download2.setTotal(prepare.getLong(columnIndexOrThrow9))
                        download2.setStatus(Converters.getStatus(prepare.getLong(columnIndexOrThrow10).toInt()))
                        download2.setError(Converters.getError(prepare.getLong(columnIndexOrThrow11).toInt()))
                        download2.setNetworkType(Converters.getNetworkType(prepare.getLong(columnIndexOrThrow12).toInt()))
                        download2.setCreated(prepare.getLong(columnIndexOrThrow13))
                        download2.setTag(if (prepare.isNull(columnIndexOrThrow14)) null else prepare.getText(columnIndexOrThrow14))
                        download2.setEnqueueAction(Converters.getEnqueueAction(prepare.getLong(columnIndexOrThrow15).toInt()))
                        download2.setIdentifier(prepare.getLong(columnIndexOrThrow16))
                        download2.setDownloadOnEnqueue(prepare.getLong(columnIndexOrThrow17).toInt() != 0)
                        download2.setExtras(io.reactivex.rxjava3.internal.operators.observable.a_2.O(if (prepare.isNull(columnIndexOrThrow18)) null else prepare.getText(columnIndexOrThrow18)))
                        download2.setAutoRetryMaxAttempts(prepare.getLong(columnIndexOrThrow19).toInt())
                        download2.setAutoRetryAttempts(prepare.getLong(columnIndexOrThrow20).toInt())
                        download = download2
                    }
                    // Returns null when no row matched.
                    return download
                } finally {
                    prepare.close()
                }
            }
            else -> {
                // Non-zero kinds expect a String argument; any other type throws on this cast.
                var s = sQLiteConnection as String
                val z = Pa.j.H(s)
                val text = param
                if (z) {
                    // param must be non-null on this path or the !! throws. For example, s = "ab"
                    // with param "abcd" returns "abcd", and s = "abcd" with param "ab" keeps
                    // "abcd". When the lengths are equal, the argument is kept.
                    if (s.length < text!!.length) {
                        s = text
                    }
                } else {
                    s = B.i_2.x(text, s)
                }
                return s
            }
        }
    }
}
