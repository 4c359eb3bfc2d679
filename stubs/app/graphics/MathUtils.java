// Stand-in for Lottie's MiscUtils.floorMod.
package app.graphics;

public final class MathUtils {
    private MathUtils() {}

    public static float floorMod(float x, float y) {
        return x - y * (float) Math.floor(x / y);
    }
}
