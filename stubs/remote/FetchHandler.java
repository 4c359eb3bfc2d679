// Stands in for Remote Config's ConfigFetchHandler (not served): its metadata, headers, fetched
// store and executor; the fetch itself is FetchCallable's.
package remote;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class FetchHandler {
    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigCache configStore = new ConfigCache();
    public final Executor executor;

    public FetchHandler(Context context, Executor executor) {
        this.metadata = new FetchMetadata(context);
        this.executor = executor;
    }
}
