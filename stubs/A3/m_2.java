// Stand-in for datatransport's SQLiteEventStore (R8 name; library internal).
package A3;

public class m_2 {
    public a_2 G = new a_2();

    public java.util.List<Object> q(android.database.sqlite.SQLiteDatabase db, t3.i_2 context, int limit) { return new java.util.ArrayList<Object>(); }

    public static String C(Iterable<?> ids) { return "()"; }

    public android.database.sqlite.SQLiteDatabase f() { return null; }

    public void v(long count, w3.c_2 reason, String logSource) {}
}
