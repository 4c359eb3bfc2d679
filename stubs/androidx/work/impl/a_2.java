// Stand-in for WorkManager's ExecutionListener (R8 name).
package androidx.work.impl;

public interface a_2 {
    void a(d1.j id, boolean needsReschedule);
}
