package inject;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Scoping and laziness of the graph's providers, on Dagger's DoubleCheck. */
public final class ProviderUtils {
    private ProviderUtils() {}

    /** A provider that builds its value once, on the first get(), and then hands out that one value. */
    public static <T> DependencyProvider<T> scoped(Provider<T> provider) {
        if (provider instanceof DependencyProvider && provider instanceof dagger.Lazy) {
            return (DependencyProvider<T>) provider;
        }
        Provider<T> once = DoubleCheck.provider(provider);
        return once::get;
    }

    /** A Lazy over the provider: the value is built on the first get() and kept. */
    public static <T> dagger.Lazy<T> lazyOf(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
