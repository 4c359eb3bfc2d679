// Stands in for Room's statement helpers under their R8 name: h is getColumnIndexOrThrow, k getTotalChangedRows.
package androidx.room.util;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class a_2 {
    private a_2() {}

    /**
     * Only an exact, case-sensitive match counts in this stub, whereas Room's column lookup also
     * tries the name wrapped in backticks.
     */
    public static int h(SQLiteStatement statement, String name) {
        int count = statement.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (name.equals(statement.getColumnName(i))) return i;
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist.");
    }

    public static int k(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}
