/*
 * Adapts a platform SQLiteProgram to the SupportSQLiteProgram interface by forwarding every bind,
 * clearBindings and close call unchanged to the wrapped delegate.
 */
package app.database

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram as SupportProgram

open class SqliteProgramBinder(val delegate: SQLiteProgram) : SupportProgram {

    /**
     * The forwarding methods are final, so subclasses can add members but cannot change how
     * parameters reach the delegate.
     */
    final override fun bindNull(index: Int) = delegate.bindNull(index)
    final override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    final override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    final override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    final override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    final override fun clearBindings() = delegate.clearBindings()
    final override fun close() {
        delegate.close()
    }
}
