// Stands in for Fetch2's Fetch.Impl (default configuration and getInstance).
package fetchconfig;

import app.download.tasks.DownloadContext;

/**
 * Each getInstance call builds a new DownloadContext; the default configuration stays null until
 * set.
 */
public final class FetchProvider {
    private FetchProvider() {}

    private static FetchConfiguration defaultConfiguration;

    public static synchronized void setDefaultConfiguration(FetchConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized FetchConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static DownloadContext getInstance(FetchConfiguration configuration) {
        return new DownloadContext(configuration);
    }
}
