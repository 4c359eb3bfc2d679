// Stand-in for a WorkManager R8-named enqueue helper (library internal).
package androidx.work.impl.utils;

public final class i_2 {
    private i_2() {}

    public static void b(Object database, Object configuration, Object continuation) {}
}
