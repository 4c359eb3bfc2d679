package app.inject

/** Dagger's Factory (the graph's ProviderFactory) under the name the session providers use. */
typealias BindingFactory<T> = inject.ProviderFactory<T>
