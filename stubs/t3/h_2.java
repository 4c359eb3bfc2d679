// Stand-in for datatransport's EventInternal (R8 name; library internal).
package t3;

public class h_2 {
    public g_2 c() { return new g_2(); }
}
