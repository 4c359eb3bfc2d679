package inject;

/** The same as {@link ProviderFactory}, under the name the promotion providers use. */
public interface DependencyFactory<T> extends ProviderFactory<T> {
}
