// Stand-in for a merged transformer (R8 name).
package D4;

public class r_2 {
    public r_2(Object target, int kind) {}
}
