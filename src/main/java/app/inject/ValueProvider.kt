package app.inject

/** Dagger's Provider under the name the session providers use. */
typealias ValueProvider<T> = javax.inject.Provider<T>
