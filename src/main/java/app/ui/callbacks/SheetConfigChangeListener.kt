/*
 * Reacts to each configuration change by scheduling kind-6 work on the sheet 30 ms later on the
 * main thread; low-memory calls are ignored.
 */
package app.ui.callbacks

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import app.action.ActionRunnable
import com.code.app.sheetview.SheetView

class SheetConfigChangeListener(val sheetView: SheetView) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        val sheetView = this.sheetView

        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(sheetView, 6), 30)
    }

    override fun onLowMemory() {
    }
}
