package app.action

import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.ContentSelector
import java.util.concurrent.Callable

/** Mode 5: the Pinterest selector of the app config, or an empty one. Other modes (4: a library's
 * repository source) take other first arguments and are never called. */
class DeferredAction(private val mode: Int, private val config: Any?, private val store: Any?) : Callable<ContentSelector> {
    override fun call(): ContentSelector = (config as AppConfig).pis ?: ContentSelector()
}
