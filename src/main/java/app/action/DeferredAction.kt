package app.action

import com.code.domain.app.model.AppConfig
import com.code.domain.app.model.ContentSelector
import java.util.concurrent.Callable

/** Mode 5: the Pinterest selector of the app config, or an empty one. */
class DeferredAction(private val mode: Int, private val config: AppConfig, private val store: Any?) : Callable<ContentSelector> {
    override fun call(): ContentSelector = config.pis ?: ContentSelector()
}
