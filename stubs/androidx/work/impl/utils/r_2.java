// Stand-in for WorkManager's WorkProgressUpdater (R8 name; library internal): a its database, c its log tag.
package androidx.work.impl.utils;

public class r_2 {
    public static String c = "WorkProgressUpdater";
    public androidx.work.impl.u_2 a = new androidx.work.impl.u_2();
}
