// Stands in for a Firebase measurement internal (library copy; no job runs through it): the event database of the measurement manager.
package app.measurement2;

import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public MeasurementManager manager;
    public Object host;

    public void checkOnWorkerThread() {
    }

    public void checkStarted() {
    }

    public SQLiteDatabase getDatabase() {
        return SQLiteDatabase.create(null);
    }
}
