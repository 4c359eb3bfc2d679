// Stands in for kotlinx-coroutines-android's HandlerContext (internal), which the copied
// MainThreadHandler wraps the main-thread handler in.
package app.mainthread;

import android.os.Handler;

public class MainHandler {
    public final Handler handler;

    public MainHandler(Handler handler) {
        this.handler = handler;
    }
}
