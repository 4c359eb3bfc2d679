// Stands in for FirebaseRemoteConfigSettings.Builder (not served).
package settings;

public class ConfigSettingsBuilder {
    public long minimumFetchIntervalInSeconds = 43200L;
}
