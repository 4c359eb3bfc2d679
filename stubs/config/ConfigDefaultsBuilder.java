// Stands in for Remote Config's ConfigContainer.Builder (not served).
package config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

public class ConfigDefaultsBuilder {
    public Object configs = new JSONObject();
    public Object fetchTime = new Date(0L);
    public Object arrayData = new JSONArray();
    public Object metadata = new JSONObject();
    public long version;
}
