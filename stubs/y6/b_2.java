// Stand-in for GMS Tasks (R8 name).
package y6;

public class b_2 {
    public static <T> P5.s_2<T> l(T result) { return new P5.s_2<T>(); }
}
