// Stands in for a Firebase measurement internal (library copy; no job runs through it): the app metadata parcel, a ClientMetadata as the service proxy takes it.
package app.measurement2;

public class AppMetadata extends ClientMetadata {
    public String appId;
    public String appKey;
}
