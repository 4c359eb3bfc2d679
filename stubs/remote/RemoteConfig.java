// Stands in for FirebaseRemoteConfig (not served), with the members the start reads: it keeps the
// defaults it is given and answers from them; nothing is fetched over the network.
package remote;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.Executor;

import config.ConfigDefaults;

public class RemoteConfig {
    public final Context context;
    public final Executor executor = Runnable::run;
    public final ConfigCache defaultConfigs = new ConfigCache();
    public final ConfigCache activeConfigs = new ConfigCache();
    public final FetchHandler fetchHandler;
    public final ListenerSet listenerSet = new ListenerSet();
    public long minimumFetchIntervalInSeconds;

    public RemoteConfig(Context context) {
        this.context = context;
        this.fetchHandler = new FetchHandler(context, executor);
    }

    /** Moves fetched values to the active ones; true when anything changed (never here). */
    public boolean activate() {
        ConfigDefaults fetched = fetchHandler.configStore.current();
        if (fetched == null) {
            return false;
        }
        activeConfigs.put(fetched);
        return true;
    }

    private String value(String key) {
        for (ConfigCache cache : new ConfigCache[]{activeConfigs, defaultConfigs}) {
            ConfigDefaults c = cache.current();
            if (c != null && c.configs.has(key)) {
                return c.configs.optString(key);
            }
        }
        return null;
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on"));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public JSONObject getAll() {
        ConfigDefaults c = defaultConfigs.current();
        return c == null ? new JSONObject() : c.configs;
    }
}
