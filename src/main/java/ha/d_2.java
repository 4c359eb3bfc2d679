package ha;

/** Dagger's Provider under the name the shrinker gave it (the reward providers' inputs). */
public interface d_2<T> extends dagger.internal.Provider<T> {
}
