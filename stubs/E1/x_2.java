// Stand-in for Play Billing's billing-log record builder (R8 name, not served): keeps nothing.
package E1;

public class x_2 {
    public static Object a(int reason, int operation, e_2 result) { return null; }
}
