package repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The app's view-model factory: makes each view model from the provider that the DI graph put
 * under its class (or under a superclass of it).
 */
class MapRepository(private val creators: Map<*, *>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = creators[modelClass]
            ?: creators.entries.firstOrNull { (it.key as Class<*>).isAssignableFrom(modelClass) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return (provider as Provider<*>).get() as T
    }
}
