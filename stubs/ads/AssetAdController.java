// Stands in for the maker's ad library's controller built on the app's assets (not public); it holds the assets only.
package ads;

import com.code.domain.logic.model.AppAssets;
import com.quatera.lib.AdController;

public class AssetAdController extends AdController {
    public final AppAssets assets;

    public AssetAdController(AppAssets assets) {
        this.assets = assets;
    }
}
