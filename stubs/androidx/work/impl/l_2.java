// Stand-in for WorkManager's WorkContinuationImpl (R8 name; library internal).
package androidx.work.impl;

import java.util.List;
import java.util.Set;

public class l_2 {
    public List<String> p;
    public t_2 m;

    public static Set<String> L(l_2 continuation) { return new java.util.HashSet<String>(); }
}
