// Stand-in for WorkManager's cancel runnable (R8 name; library internal).
package androidx.work;

public class p_2 implements Runnable {
    public p_2(java.util.concurrent.atomic.AtomicBoolean cancelled, int kind) {}

    public void run() {}
}
