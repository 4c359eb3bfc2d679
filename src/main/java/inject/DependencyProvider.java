package inject;

/** A provider of the app's graph: Dagger's Provider under the name the graph's classes use. */
public interface DependencyProvider<T> extends ha.d_2<T> {
}
