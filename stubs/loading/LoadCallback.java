// Stand-in for EmojiCompat's MetadataRepoLoaderCallback.
package loading;

public class LoadCallback {
    public void onFailed(Throwable error) {}
}
