package media;

/** A provider of the download list's media interactor: Dagger's Provider under the name the view-model provider uses. */
public interface MediaInteractorProvider<T> extends inject.DependencyProvider<T> {
}
