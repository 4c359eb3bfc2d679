// Stand-in for RxJava internal function constants (R8 name).
package W2;

public class h_2 {
    public static Object F;
    public static Object G;
}
