// Stands in for Remote Config's ConfigCacheClient (not served): an in-memory container holder.
package remote;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.ConfigDefaults;

public class ConfigCache {
    private ConfigDefaults container;

    public synchronized Task<Object> put(ConfigDefaults container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public synchronized Task<Object> get() {
        return Tasks.forResult(container);
    }

    public synchronized ConfigDefaults current() {
        return container;
    }
}
