// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (library internal).
package dbhelper;

public interface DatabaseOpenHelper {
    androidx.sqlite.db.SupportSQLiteDatabase getWritableDatabase();
}
