// Stands in for Fetch2's Extras / MutableExtras: string values attached to a request.
package N9;

import java.util.LinkedHashMap;
import java.util.Map;

public class o_2 {
    public final Map<String, String> map;

    public o_2(Map<String, String> map) {
        this.map = new LinkedHashMap<>(map);
    }

    /** putString */
    public void m(String key, String value) { map.put(key, value); }

    /** putBoolean */
    public void k(String key, boolean value) { map.put(key, String.valueOf(value)); }

    /** putLong of the creation time */
    public void l(Long value) { map.put("data_created_at", String.valueOf(value)); }

    public void putString(String key, String value) { m(key, value); }

    /** The value under key, or "" when there is none. */
    public String getString(String key) {
        String value = map.get(key);
        return value != null ? value : "";
    }

    public o_2 toMutableExtras() { return new o_2(map); }
}
