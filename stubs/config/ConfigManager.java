// Stands in for Remote Config's ConfigFetchHandler constants (not served).
package config;

public class ConfigManager {
    /** Twelve hours, Remote Config's default minimum fetch interval. */
    public static final long defaultMinimumFetchInterval = 43200L;
}
