// Stand-in for Room's SupportSQLiteConnection (R8 name).
package androidx.room.driver;

public class a_2 implements sql.SqlConnection {
    public a_2(androidx.sqlite.db.SupportSQLiteDatabase db) {}
}
