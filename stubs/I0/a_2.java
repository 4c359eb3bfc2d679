// Stand-in for androidx.sqlite's SupportSQLiteDatabase (R8 name).
package I0;

public interface a_2 {
    SqlStatement m0(String sql);
}
