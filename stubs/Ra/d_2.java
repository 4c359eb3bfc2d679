// Stand-in for kotlinx-coroutines-android's internal HandlerContext (R8 name): its handler, from which a cancelled delay's runnable is removed.
package Ra;

import android.os.Handler;

public class d_2 {
    public final Handler e;

    public d_2(Handler handler) {
        this.e = handler;
    }
}
