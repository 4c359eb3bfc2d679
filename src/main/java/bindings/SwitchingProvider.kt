package bindings

import android.app.Application
import app.executor.PostExecutionThread
import app.playlist.Api
import app.playlist.Repository
import com.code.data.utils.DataUtils
import inject.DependencyProvider
import inject.InstanceProvider
import media.MediaInteractor
import media.MediaInteractorProvider

/**
 * Builds one of the graph's site bindings, chosen by [kind], from three providers:
 * 0 the download list's media interactor (on the application, the third), 1 the scrape context
 * ([Api]) and 2 the parser source ([Repository]) of a site (application, UI thread, DataUtils),
 * 3 the app config's remote source.
 */
class SwitchingProvider(
    private val first: DependencyProvider<*>,
    private val second: DependencyProvider<*>,
    private val third: DependencyProvider<*>,
    private val kind: Int,
) : MediaInteractorProvider<Any?> {

    override fun get(): Any? = when (kind) {
        0 -> MediaInteractor(application(third))
        1 -> Api(application(first), second.get() as PostExecutionThread, third.get() as DataUtils)
        2 -> Repository(application(first), second.get() as PostExecutionThread, third.get() as DataUtils)
        // No config server is known to this build: the app keeps its cached (or default) config.
        else -> null
    }

    private fun application(provider: DependencyProvider<*>): Application = (provider as InstanceProvider<*>).instance as Application
}
