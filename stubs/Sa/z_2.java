// Stand-in for kotlinx.coroutines' internal ThreadState (thread context elements being updated).
package Sa;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public class z_2 {
    public CoroutineContext a;
    public Object[] b;
    public ThreadContextElement<?>[] c;
    public int d;

    public z_2(CoroutineContext context, int n) {
        a = context;
        b = new Object[n];
        c = new ThreadContextElement<?>[n];
    }
}
