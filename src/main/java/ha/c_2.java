package ha;

import dagger.internal.Preconditions;

/** Dagger's InstanceFactory under the name the shrinker gave it: hands out one given instance ({@link #b}). */
public class c_2<T> implements b_2<T>, dagger.Lazy<T> {
    public final T b;

    public c_2(T instance) {
        this.b = Preconditions.checkNotNull(instance, "instance cannot be null");
    }

    @Override
    public T get() {
        return b;
    }
}
