// Stand-in for androidx.activity's ReportFullyDrawnExecutor (R8 name).
package androidx.activity;

public class n_2 {
    public static void a(n_2 executor) {}
}
