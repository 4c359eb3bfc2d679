// Stand-in for the Cast SDK's LaunchOptions (the receiver's relaunch and language options) (play-services-cast-framework is not served).
package cast;

public class CastOptions extends parcelable.ParcelableBase {
    public boolean relaunchIfRunning;
    public String language = "en-US";

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeInt(relaunchIfRunning ? 1 : 0);
        parcel.writeString(language);
    }
}
