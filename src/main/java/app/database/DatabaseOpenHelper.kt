/*
 * Wraps a lazily built OpenHelper behind the SupportSQLiteOpenHelper interface, so the helper is
 * not created until a database is first requested. A write-ahead-logging setting made before then
 * is kept in a field and applied at creation. After creation, the setting is passed straight
 * through.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as DatabaseCallback
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper as SupportOpenHelper

class DatabaseOpenHelper(
    val context: Context,
    override val databaseName: String?,
    val callback: DatabaseCallback,
    val writeAheadLoggingAllowed: Boolean,
    val readOnly: Boolean,
) : SupportOpenHelper {

    /**
     * Holds the last value given to setWriteAheadLoggingEnabled, so the lazy initializer can apply
     * it.
     */
    @JvmField var writeAheadLoggingEnabled = false

    val delegate: Lazy<OpenHelper> = lazy {
        OpenHelper(
            context,
            databaseName,
            callback,
            writeAheadLoggingAllowed,
            readOnly,
        ).also { it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled) }
    }

    override val writableDatabase: SupportDatabase
        get() = delegate.value.getDatabase(true)

    override val readableDatabase: SupportDatabase
        get() = delegate.value.getDatabase(false)

    override fun close() {
        // Close does nothing if no database was ever requested, so it never forces the helper to
        // be built.
        if (delegate.isInitialized()) {
            delegate.value.close()
        }
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (delegate.isInitialized()) {
            delegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLoggingEnabled = enabled
    }
}
