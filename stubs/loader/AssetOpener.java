// Stand-in for Glide's AssetLoader.AssetFetcherFactory (library internal).
package loader;

public interface AssetOpener {
    com.bumptech.glide.load.data.e_2 createAssetFetcher(android.content.res.AssetManager assets, String path);
}
