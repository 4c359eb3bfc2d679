// Stand-in for Glide's UnitTranscoder (R8 name).
package O1;

public class D_2 {
    public static Object b;
}
