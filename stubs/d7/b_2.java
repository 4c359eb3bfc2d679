// Stand-in for a Firebase Provider (R8 name).
package d7;

public class b_2 {
    public Object get() { return null; }
}
