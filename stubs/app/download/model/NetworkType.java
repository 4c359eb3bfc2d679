// Stand-in for Fetch2's NetworkType.
package app.download.model;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED
}
