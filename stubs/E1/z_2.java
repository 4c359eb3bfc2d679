// Stand-in for Play Billing's BillingResults (R8 name, not served): the fixed results, a(code, message) builds one.
package E1;

public class z_2 {
    public static final e_2 a = a(0, "");
    public static final e_2 f = a(-2, "");
    public static final e_2 j = a(-1, "");
    public static final e_2 k = a(-3, "");
    public static final e_2 l = a(-2, "");
    public static final e_2 m = a(-2, "");
    public static final e_2 n = a(-2, "");
    public static final e_2 o = a(-2, "");
    public static final e_2 q = a(-1, "");

    public static e_2 a(int code, String message) {
        e_2 result = new e_2();
        result.b = code;
        return result;
    }
}
