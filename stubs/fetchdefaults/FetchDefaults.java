// Stands in for Fetch2's defaults (FetchDefaults / FetchCoreDefaults).
package fetchdefaults;

/**
 * One shared logger, created when the class loads.
 */
public final class FetchDefaults {
    private FetchDefaults() {}

    public static final D9.g_2 defaultNetworkType = D9.g_2.ALL;
    public static final FetchLogger defaultLogger = new FetchLogger();
    public static final int defaultPrioritySort = 0;
    public static final int defaultFileCheck = 0;
}
