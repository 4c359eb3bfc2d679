// Stand-in for WorkManager's EnqueueRunnable statics (R8 name; library internal).
package androidx.work.impl.utils;

public final class e_2 {
    public static Object a;

    private e_2() {}

    public static boolean a(Object continuation) { return false; }
}
