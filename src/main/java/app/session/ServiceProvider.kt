/*
 * Supplies injected objects, with one case for each id. Ids 0 to 2 build an interactor registry,
 * the app config holder or an ad config. Id 3 passes through a post-execution thread. Any other id
 * returns a registry filled with one interactor per service named in a string resource. The casts
 * of owner and provider change with the id, so the pair given must fit the id, or get() throws
 * ClassCastException. Cases 0 to 2 and the last case create new objects on every call.
 */
package app.session

import android.app.Application
import app.ads.AdConfig
import app.factory.ServiceFactory as AdSourceFactory
import config.AppConfigHolder
import app.executor.PostExecutionThread
import app.inject.BindingFactory
import app.inject.InstanceHolder
import app.inject.LazyBindings
import app.inject.ValueProvider
import bindings.SwitchingProvider as ConfigClientFactory
import app.playlist.MultiProvider as GenericInteractorFactory
import com.code.app.MainApplication
import com.code.app.R
import io.reactivex.rxjava3.internal.operators.observable.h_2

/**
 * Creates one of several bindings, chosen by [id].
 */
class ServiceProvider(
    private val owner: Any,
    private val provider: ValueProvider<*>,
    private val id: Int
) : BindingFactory<Any> {

    /**
     * module is not used; id 4 is not matched by any case, so get() takes the else branch, with
     * the registry coming from the given ServiceProvider.
     */
    constructor(module: h_2, application: InstanceHolder, registryProvider: ServiceProvider) :
            this(application, registryProvider, 4)

    override fun get(): Any {
        when (id) {
            0 -> {
                val application = (owner as InstanceHolder).instance as Application
                val genericInteractor = (provider as GenericInteractorFactory).get() as GenericInteractor
                return InteractorRegistry(application, genericInteractor)
            }
            1 -> {
                val application = (owner as InstanceHolder).instance as Application
                val configClient = (provider as ConfigClientFactory).get()
                return AppConfigHolder(application, configClient)
            }
            2 -> {
                val first = LazyBindings.of(owner as ValueProvider<*>)
                val second = LazyBindings.of(provider as AdSourceFactory)
                return AdConfig(first, second)
            }
            // Returns whatever the provider yields; the cast only checks its type.
            3 -> {
                val uiThread = provider.get() as PostExecutionThread
                return uiThread
            }
            else -> {
                // Every id outside 0 to 3, negatives included, ends up here.
                val context = owner as InstanceHolder
                val application = context.instance as Application

                val interactorRegistry = (provider as ServiceProvider).get() as InteractorRegistry
                val diComponent = (application as MainApplication).diComp
                // An empty resource still splits into one empty name, which gets a download
                // manager keyed by "".
                val serviceList = application.getString(R.string.service_list)
                // Names are trimmed, so "a, b" yields "b" too.
                val serviceArray = serviceList.split(",").map { it.trim() }
                for (serviceName in serviceArray) {
                    val context2 = diComponent.application
                    // Names must match exactly, case included; any other name gets
                    // createDownloadManager(). The five known names each get a ServiceInteractor
                    // that differs only in its fourth dependency.
                    val interactor = when (serviceName) {
                        "twitter" -> ServiceInteractor(
                            context2,
                            diComponent.gsonProvider.get(),
                            diComponent.networkProvider.get(),
                            diComponent.syncProvider.get()
                        )
                        "instagram" -> ServiceInteractor(
                            context2,
                            diComponent.gsonProvider.get(),
                            diComponent.networkProvider.get(),
                            diComponent.notificationProvider.get()
                        )
                        "facebook" -> ServiceInteractor(
                            context2,
                            diComponent.gsonProvider.get(),
                            diComponent.networkProvider.get(),
                            diComponent.sessionProvider.get()
                        )
                        "pinterest" -> ServiceInteractor(
                            context2,
                            diComponent.gsonProvider.get(),
                            diComponent.networkProvider.get(),
                            diComponent.downloadListProvider.get()
                        )
                        "twitch" -> ServiceInteractor(
                            context2,
                            diComponent.gsonProvider.get(),
                            diComponent.networkProvider.get(),
                            diComponent.mediaProvider.get()
                        )
                        else -> diComponent.createDownloadManager()
                    }
                    // If the name already has an interactor, as with a repeated name like
                    // "twitter, twitter" or a reused registry, f() is called on the old one before
                    // it is replaced.
                    interactorRegistry.interactors[serviceName]?.f()
                    interactorRegistry.interactors[serviceName] = interactor
                }
                return interactorRegistry
            }
        }
    }
}
