// Stands in for a Firebase measurement internal (library copy; no job runs through it): parameter checks and replies.
package app.measurement2;

import android.os.Bundle;

public class MeasurementUtils {
    public Object normalizeValue(Object value, String name) {
        return value;
    }

    public void putValue(Bundle bundle, String name, Object value) {
    }

    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, boolean checkOrigin) {
        return new EventParcel(name, new EventParams(params), origin, timestamp);
    }

    public void sendString(String value, com.google.android.gms.internal.measurement.K_2 receiver) {
    }
}
