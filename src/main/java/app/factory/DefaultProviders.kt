package app.factory

import javax.inject.Provider
import mapper.StorageMapper

/** Stateless bindings of the graph: the WebView result mapper (SHARED) and the storage mapper (DEFAULT). */
object DefaultProviders {
    @JvmField
    val SHARED: Provider<WebViewResultMapper> = Provider { WebViewResultMapper() }

    @JvmField
    val DEFAULT: Provider<StorageMapper> = Provider { StorageMapper() }
}
