package modules

import android.app.Application
import app.ads.AdConfig
import app.ads.placement.AppOpenAdController
import inject.DependencyProvider
import inject.InstanceProvider
import java.io.File
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Application-bound bindings of the graph, chosen by [kind]: 0 the app-open ad controller on the
 * ad config, 1 the app's HTTP client (with a disk cache in the app's cache folder). [module] is
 * the stateless graph module it belongs to.
 */
class ModuleBinding(
    private val module: Any?,
    private val application: InstanceProvider<*>,
    private val provider: Provider<*>,
    private val kind: Int,
) : DependencyProvider<Any> {

    override fun get(): Any {
        val app = application.instance as Application
        return when (kind) {
            0 -> AppOpenAdController(app, provider.get() as AdConfig)
            else -> OkHttpClient.Builder()
                .cache(Cache(File(app.cacheDir, "http"), 10L * 1024 * 1024))
                .build()
        }
    }
}
