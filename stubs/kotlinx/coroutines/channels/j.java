// Stands in for a kotlinx.coroutines channels internal (the marker of an empty slot).
package kotlinx.coroutines.channels;

public final class j {
    private j() {}

    public static final Object l = new Object();
}
