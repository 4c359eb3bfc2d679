// Stands in for Fetch2's FetchConfiguration.
package fetchconfig;

import android.content.Context;
import d1.c_2;
import fetchdefaults.FetchLogger;
import fetchhttp.OkHttpDownloader;

public class FetchConfiguration {
    public final Context appContext;
    /**
     * Nothing checks this value here, unlike Fetch2's builder, which throws a FetchException for a
     * negative limit.
     */
    public final int concurrentLimit;
    public final OkHttpDownloader httpDownloader;
    public final D9.g_2 globalNetworkType;
    public final FetchLogger logger;
    public final int prioritySort;
    public final c_2 storageResolver;
    public final int fileExistChecks;
    public String namespace = "LibGlobalFetchLib";

    public FetchConfiguration(Context appContext, int concurrentLimit, OkHttpDownloader httpDownloader,
                              D9.g_2 globalNetworkType, FetchLogger logger, int prioritySort,
                              c_2 storageResolver, int fileExistChecks) {
        this.appContext = appContext;
        this.concurrentLimit = concurrentLimit;
        this.httpDownloader = httpDownloader;
        this.globalNetworkType = globalNetworkType;
        this.logger = logger;
        this.prioritySort = prioritySort;
        this.storageResolver = storageResolver;
        this.fileExistChecks = fileExistChecks;
    }
}
