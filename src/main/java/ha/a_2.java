package ha;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/** Dagger's DoubleCheck under the name the shrinker gave it: {@link #a} makes a Lazy of a provider. */
public final class a_2 {
    private a_2() {}

    public static <T> dagger.Lazy<T> a(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
