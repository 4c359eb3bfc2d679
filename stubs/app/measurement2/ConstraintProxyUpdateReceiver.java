// Stands in for WorkManager's ConstraintProxyUpdateReceiver as the merged copy names it (its log tag under the R8 name a is not public).
package app.measurement2;

public class ConstraintProxyUpdateReceiver {
    public static String a = "ConstrntProxyUpdtRecvr";
}
