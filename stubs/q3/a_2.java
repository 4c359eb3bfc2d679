// Stand-in for datatransport's Event (R8 name).
package q3;

public class a_2 {
    public a_2(Object code, Object payload, c_2 priority) {}
}
