// Stands in for Remote Config's ConfigContainer (not served) and its builder's fields.
package config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

public class ConfigDefaults {
    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray arrayData;
    public final JSONObject metadata;
    public final long version;

    public ConfigDefaults(JSONObject configs, Date fetchTime, JSONArray arrayData, JSONObject metadata, long version) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.arrayData = arrayData;
        this.metadata = metadata;
        this.version = version;
    }

    public static ConfigDefaultsBuilder newBuilder() {
        return new ConfigDefaultsBuilder();
    }
}
