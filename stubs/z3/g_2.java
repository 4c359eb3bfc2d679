// Stand-in for datatransport's Uploader (R8 name; library internal).
package z3;

public class g_2 {
    public Object c;
    public Object i;
}
