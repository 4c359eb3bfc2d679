// Stand-in for WorkManager's R8-named reschedule holder (library internal): a context, b configuration, c database, e schedulers.
package androidx.work.impl;

import android.content.Context;

public class p_2 {
    public Context a;
    public Object b;
    public u_2 c;
    public Object e;
}
