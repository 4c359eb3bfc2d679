// Stand-in for Glide's AssetPathFetcher (library internal).
package loader;

public class AssetFileFetcher {

}
