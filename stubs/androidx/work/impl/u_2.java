// Stand-in for WorkManager's WorkDatabase (R8 name; library internal): transaction steps and its DAO.
package androidx.work.impl;

public class u_2 {
    public void b() {}
    public void c() {}
    public void s() {}
    public void o() {}
    public v_2 z() { return new v_2(); }
    public workmodel.ProgressDao y() { return new workmodel.ProgressDao(); }
}
