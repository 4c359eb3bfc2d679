package inject;

import javax.inject.Provider;

/** The same as {@link ProviderUtils#lazyOf}, under the name the playlist providers use. */
public final class LazyProviders {
    private LazyProviders() {}

    public static <T> dagger.Lazy<T> lazy(Provider<T> provider) {
        return ProviderUtils.lazyOf(provider);
    }
}
