package inject;

/** A provider that hands out one given instance: Dagger's InstanceFactory (also a Lazy) under the graph's name. */
public class InstanceProvider<T> extends ha.c_2<T> implements ProviderFactory<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        super(instance);
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
