// Stands in for Fetch2's Request: a URL, the file (path or URI string) it goes to, and its options.
package D9;

import N9.o_2;
import java.util.LinkedHashMap;
import java.util.Map;

public class k_2 {
    public final String url;
    public final String file;
    public h_2 priority = h_2.NORMAL;
    public g_2 networkType = g_2.ALL;
    public o_2 extras = new o_2(new LinkedHashMap<>());
    public final Map<String, String> headers = new LinkedHashMap<>();

    public k_2(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** setPriority */
    public void v(h_2 value) { priority = value; }

    /** setNetworkType */
    public void u(g_2 value) { networkType = value; }

    /** setExtras */
    public void r(o_2 value) { extras = value; }

    /** addHeader */
    public void d(String key, String value) { headers.put(key, value); }

    /** The request id, made from the URL and the file as Fetch does. */
    public int y() { return (url.hashCode() * 31) + file.hashCode(); }

    public o_2 getExtras() { return extras; }

    public void setExtras(o_2 value) { extras = value; }
}
