// Stand-in for RxJava's Observable (R8 name).
package ka;

public class a_2 {
    public static Object h() { return null; }
    public a_2 n(Object a, Object b) { return this; }
    public Object e(Object a) { return null; }
}
