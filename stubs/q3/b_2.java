// Stand-in for datatransport's Encoding (R8 name).
package q3;

public class b_2 {
    public b_2(String name) {}
}
