// Stands in for Fetch2's NetworkType.
package D9;

public enum g_2 { GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED }
