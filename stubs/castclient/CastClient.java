// Stands in for a Cast SDK internal (the cast client's device and message callbacks; Cast is not served).
package castclient;

import app.castinternal.CastLogger;
import com.google.android.gms.cast.CastDevice;
import java.util.HashMap;
import java.util.Map;

public class CastClient {
    public static final CastLogger LOG = new CastLogger();
    public final Map callbacks = new HashMap();
    public CastDevice device;
}
