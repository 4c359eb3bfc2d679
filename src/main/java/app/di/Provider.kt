package app.di

/** Dagger's Provider under the name the billing providers use. */
typealias Provider = javax.inject.Provider<Any>
