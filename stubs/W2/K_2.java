// Stand-in for an RxJava internal operator (R8 name).
package W2;

public class K_2 {
    public static Object d(K_2 target, Object source, String key) { return null; }
}
