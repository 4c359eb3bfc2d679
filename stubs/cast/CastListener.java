// Stand-in for the Cast SDK's Cast.Listener (play-services-cast-framework is not served).
package cast;

public class CastListener {
    public void onApplicationStatusChanged() {}

    public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {}

    public void onApplicationDisconnected(int statusCode) {}

    public void onActiveInputStateChanged(int activeInputState) {}

    public void onStandbyStateChanged(int standbyState) {}

    public void onVolumeChanged() {}

    public void onDeviceNameChanged() {}
}
