// Stands in for Room's EntityDeleteOrUpdateAdapter (R8 name): d() is createQuery, b() bind, i() handle.
package eb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class m_2 {
    public m_2() {}

    public abstract String d();

    public abstract void b(SQLiteStatement statement, Object item);

    /** Runs the statement for one item; the count of rows it changed. */
    public int i(SQLiteConnection connection, Object item) {
        if (item == null) return 0;
        SQLiteStatement statement = connection.prepare(d());
        try {
            b(statement, item);
            statement.step();
        } finally {
            statement.close();
        }
        return androidx.room.util.a_2.k(connection);
    }

    /** Runs the statement once for each item (handleMultiple); the count of rows changed. */
    public int j(SQLiteConnection connection, Iterable<?> items) {
        if (items == null) return 0;
        int count = 0;
        SQLiteStatement statement = connection.prepare(d());
        try {
            for (Object item : items) {
                if (item == null) continue;
                b(statement, item);
                statement.step();
                statement.reset();
                count += androidx.room.util.a_2.k(connection);
            }
        } finally {
            statement.close();
        }
        return count;
    }
}
