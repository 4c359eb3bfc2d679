package app.di

/** The graph's instance provider (Dagger's InstanceFactory) under the name the billing providers use. */
typealias InstanceHolder = inject.InstanceProvider<*>
