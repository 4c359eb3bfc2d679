// Stands in for Remote Config's FetchType (not served).
package config;

public enum ConfigFetchType {
    BASE,
    REALTIME;

    public String typeName() {
        return name();
    }
}
