// Stand-in for datatransport's EventInternal.Builder (R8 name; library internal).
package t3;

public class g_2 {
    public g_2 b(String key, String value) { return this; }

    public h_2 e() { return new h_2(); }
}
