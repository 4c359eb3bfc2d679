// Stand-in for WorkManager's WorkManagerImpl (R8 name; library internal): b configuration, c database, e schedulers.
package androidx.work.impl;

public class t_2 {
    public Object b;
    public u_2 c;
    public Object e;
}
