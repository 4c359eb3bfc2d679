// Stand-in for ExoPlayer's Util (R8 name; library internal).
package C4;

public class M {
    public static int g(int numerator, int denominator) { return (numerator + denominator - 1) / denominator; }
}
