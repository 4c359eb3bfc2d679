// Stand-in for Play Billing's pricing phase (R8 name).
package E1;

public class g_2 {
    public String a;
    public long b;
    public String c;
    public Object d;
    public Object e;
    public int f;
}
