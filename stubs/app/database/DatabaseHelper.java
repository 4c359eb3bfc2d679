// Stand-in for Room's FrameworkSQLiteOpenHelper.OpenHelper (library internal): a plain SQLiteOpenHelper.
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.support.DatabaseReference;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The callback is ignored in this stub, whereas Room's open helper passes onCreate and
     * onUpgrade on to it.
     */
    public DatabaseHelper(Context context, String name, DatabaseReference reference, Object callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
