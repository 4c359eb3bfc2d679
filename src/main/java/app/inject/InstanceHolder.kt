package app.inject

/** The graph's instance provider (Dagger's InstanceFactory) under the name the session providers use. */
typealias InstanceHolder = inject.InstanceProvider<*>
