// Stand-in for Fetch2's NetworkType.
package app.download.model;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED;

    /** The number Fetch stores for the network type: -1 to 2. */
    public final int value = ordinal() - 1;
}
