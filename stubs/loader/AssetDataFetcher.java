// Stand-in for Glide's asset data fetcher (library internal).
package loader;

public class AssetDataFetcher extends AssetFileFetcher {
    public AssetDataFetcher(int kind, android.content.res.AssetManager assets, Object opener) {}
}
