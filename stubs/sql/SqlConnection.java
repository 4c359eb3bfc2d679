// Stand-in for androidx.sqlite's SQLiteConnection (library internal).
package sql;

public interface SqlConnection {

}
