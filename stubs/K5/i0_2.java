// Stand-in for a Firebase measurement service base (R8 name).
package K5;

public class i0_2 {
    public Object e;
}
