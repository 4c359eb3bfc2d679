// Stand-in for datatransport's PersistedEvent (R8 name; library internal).
package A3;

public class b_2 {
    public long a;
    public Object b;
    public t3.h_2 c;

    public b_2(long a, Object b, t3.h_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
