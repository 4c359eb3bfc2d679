// Stand-in for Glide's asset fetcher factory (library internal).
package loader;

public interface FetcherFactory {
    AssetFileFetcher openAssetFile(FetchRequest request);
}
