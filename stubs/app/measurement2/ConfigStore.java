// Stands in for a Firebase measurement internal (library copy; no job runs through it): the config store and its evaluators.
package app.measurement2;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public final Map configs = new HashMap();
    public final Map evaluators = new HashMap();
}
