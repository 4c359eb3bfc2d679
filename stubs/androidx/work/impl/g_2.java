// Stand-in for WorkManager's Schedulers (R8 name; library internal).
package androidx.work.impl;

public final class g_2 {
    private g_2() {}

    public static void b(Object configuration, Object database, Object schedulers) {}
}
