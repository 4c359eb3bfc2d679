package ha;

/** Dagger's Factory under the name the shrinker gave it (the reward providers). */
public interface b_2<T> extends dagger.internal.Factory<T>, com.code.app.view.main.reward.DownloaderProvider<T> {
}
