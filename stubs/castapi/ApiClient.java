// Stands in for a Cast SDK internal (the API client's message callbacks; Cast is not served).
package castapi;

import app.castinternal.CastLogger;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {
    public static final CastLogger LOG = new CastLogger();
    public final Map callbacks = new HashMap();
}
