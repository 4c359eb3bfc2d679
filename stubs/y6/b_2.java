// Stand-in for GMS Tasks (R8 name).
package y6;

public class b_2 {
    public static P5.s_2 l(Object result) { return new P5.s_2(); }
}
