/*
 * Binds one Download to the twenty placeholders of the INSERT that RequestInsertTransaction
 * prepares, in the same order as its column list; bind must be called on the freshly prepared
 * statement before it is stepped.
 */
package app.downloader.dao

import androidx.sqlite.SQLiteStatement

class RequestInsertAdapter(val adCache: ScrapeContext) : f5.f_2() {
    /**
     * Positions 1 to 20 must stay aligned with the INSERT's column list, so adding or reordering a
     * column means changing both.
     */
    fun bind(sQLiteConnection: SQLiteStatement, item: Any?) {
        val download = item as Download
        sQLiteConnection.bindLong(1, download.getId().toLong())
        if (download.getNamespace() == null) {
            sQLiteConnection.bindNull(2)
        } else {
            sQLiteConnection.bindText(2, download.getNamespace())
        }
        if (download.getUrl() == null) {
            sQLiteConnection.bindNull(3)
        } else {
            sQLiteConnection.bindText(3, download.getUrl())
        }
        if (download.getFile() == null) {
            sQLiteConnection.bindNull(4)
        } else {
            sQLiteConnection.bindText(4, download.getFile())
        }
        sQLiteConnection.bindLong(5, download.getGroup().toLong())
        // Enums are stored by their value field and turned back by Converters when rows are read,
        // so changing a value changes what existing rows decode to.
        sQLiteConnection.bindLong(6, download.getPriority().value.toLong())
        // Headers and extras are always bound as text, never NULL, after passing through their
        // converters.
        sQLiteConnection.bindText(7, io.reactivex.rxjava3.internal.operators.observable.a_2.U(download.getHeaders()))
        sQLiteConnection.bindLong(8, download.getDownloaded())
        sQLiteConnection.bindLong(9, download.getTotal())
        sQLiteConnection.bindLong(10, download.getStatus().value.toLong())
        sQLiteConnection.bindLong(11, download.getError().value.toLong())
        sQLiteConnection.bindLong(12, download.getNetworkType().value.toLong())
        sQLiteConnection.bindLong(13, download.getCreated())
        if (download.getTag() == null) {
            sQLiteConnection.bindNull(14)
        } else {
            sQLiteConnection.bindText(14, download.getTag())
        }
        sQLiteConnection.bindLong(15, download.getEnqueueAction().value.toLong())
        sQLiteConnection.bindLong(16, download.getIdentifier())
        // true is stored as 1 and false as 0; reads treat any non-zero value as true.
        sQLiteConnection.bindLong(17, if (download.getDownloadOnEnqueue()) 1L else 0L)
        sQLiteConnection.bindText(18, io.reactivex.rxjava3.internal.operators.observable.a_2.P(download.getExtras()))
        sQLiteConnection.bindLong(19, download.getAutoRetryMaxAttempts().toLong())
        sQLiteConnection.bindLong(20, download.getAutoRetryAttempts().toLong())
    }
}
