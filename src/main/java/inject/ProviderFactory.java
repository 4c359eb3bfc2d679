package inject;

/** A provider that builds its value from other providers: Dagger's Factory under the name the graph's classes use. */
public interface ProviderFactory<T> extends dagger.internal.Factory<T>, DependencyProvider<T> {
}
