// Stand-in for WorkManager's WorkerWrapper (R8 name).
package androidx.work.impl;

public class E_2 {
    public Object a_4;
}
