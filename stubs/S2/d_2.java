// Stand-in for a list adapter with its data (R8 name; library internal).
package S2;

public class d_2 {
    public Object n;
}
