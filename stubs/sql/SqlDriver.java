// Stand-in for androidx.sqlite's SQLiteDriver (library internal).
package sql;

public interface SqlDriver {
    SqlConnection openDatabase(String fileName);
}
