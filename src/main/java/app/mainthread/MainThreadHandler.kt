/*
 * Builds a Handler on the main looper whose messages are not held back by sync barriers where the
 * platform allows; mainHandler wraps one at object init, and runCatching leaves it null if the
 * reflection throws.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    private val mainHandler: MainHandler? =
        runCatching { MainHandler(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    fun createMainHandler(mainLooper: Looper): Handler {
        // From API 28 createAsync exists; it is still called reflectively.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, mainLooper) as Handler
        }
        // Older platforms hide the async constructor; use a plain handler when it is missing
        val constructor = try {
            Handler::class.java
                .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            return Handler(mainLooper)
        }
        return constructor.newInstance(mainLooper, null, true)
    }
}
