// Stand-in for datatransport's event metadata pair (R8 name; library internal).
package A3;

public class l_2 {
    public String a;
    public String b;

    public l_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
