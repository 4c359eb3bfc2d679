package app.inject

import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Dagger's DoubleCheck.lazy under the name the session providers use. */
object LazyBindings {
    @JvmStatic
    fun <T> of(provider: Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)
}
