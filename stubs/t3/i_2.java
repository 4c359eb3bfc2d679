// Stand-in for datatransport's TransportContext (R8 name; library internal).
package t3;

public class i_2 {
    public q3.c_2 c;

    public i_2 b(q3.c_2 priority) { return this; }
}
