// Stand-in for WorkManager's StartStopToken (R8 name).
package androidx.work.impl;

public class h_2 {
    public h_2(d1.j id) {}
}
