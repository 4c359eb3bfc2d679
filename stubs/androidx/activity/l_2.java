// Stand-in for androidx.activity's FullyDrawnReporter runnable holder (R8 name).
package androidx.activity;

public class l_2 {
    public Runnable e;
}
