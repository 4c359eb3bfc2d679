// Stand-in for an R8-named androidx.lifecycle helper (library internal).
package androidx.lifecycle;

public final class Y {
    private Y() {}

    public static Object f(i0_2 owner) { return null; }
}
