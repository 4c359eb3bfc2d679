// Stands in for a Firebase measurement internal (library copy; no job runs through it): proto conversions.
package app.measurement2;

import android.os.Bundle;
import java.util.HashMap;

public class ProtoUtils {
    public void setValue(Object builder, Object value) {
    }

    public static HashMap toMap(Bundle bundle, boolean flag) {
        return new HashMap();
    }

    public static EventParcel toEvent(Object event) {
        return new EventParcel(null, new EventParams(new Bundle()), null, 0L);
    }
}
