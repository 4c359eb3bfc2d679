// Stand-in for WorkManager's WorkSpecDao implementation (R8 name; library internal).
package androidx.work.impl;

public class v_2 {
    public u_2 database;
    public w_2 resetScheduledStatement;

    public workmodel.WorkSpecEntry getWorkSpec(String id) { return null; }
}
