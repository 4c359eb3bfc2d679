package app.billing

import android.app.Application
import android.content.Context
import app.di.InstanceHolder
import app.di.Provider
import app.measurement2.PreferencesProvider
import app.ui.Navigator
import com.code.app.MainApplication
import io.reactivex.rxjava3.internal.operators.observable.h_2

class ProviderFactory(val module: InstanceHolder, val kind: Int) : Provider {

    /**
     * The marker is ignored; this form always uses kind 3.
     */
    constructor(marker: h_2, module: InstanceHolder) : this(module, 3)

    override fun get(): Any {
        // Kinds 0 and 1 build a new object on every call, with no caching.
        when (kind) {
            0 -> {
                val application = module.instance as Application
                return BillingManager(application)
            }
            1 -> {
                val application = module.instance as Application
                return Navigator(application)
            }
            2 -> {
                // The app's one presenter (AppComponent.inject made it), not a new one per call.
                return (module.instance as MainApplication).downloader
            }
            else -> {
                val application: Context = module.instance as Application
                // Every other kind opens the default preferences file with mode 0 (private).
                return application.getSharedPreferences(PreferencesProvider.defaultPreferencesName(application), 0)
            }
        }
    }
}
