// Stand-in for the Cast framework's CastMediaOptions (media intent receiver, expanded controller activity, image provider, notification options, flags) (play-services-cast-framework is not served).
package media;

/**
 * Keeps Cast media options; writeToParcel writes only the two class names, unlike the Cast
 * framework, which writes every field.
 */
public class MediaOptions extends parcelable.ParcelableBase {
    public final String mediaIntentReceiverClassName;
    public final String expandedControllerActivityClassName;
    public final Object imageProvider;
    public final Object notificationOptions;
    public final boolean disableRemoteControlNotification;
    public final boolean mediaSessionEnabled;

    public MediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, Object imageProvider,
                        Object notificationOptions, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imageProvider = imageProvider;
        this.notificationOptions = notificationOptions;
        this.disableRemoteControlNotification = disableRemoteControlNotification;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(mediaIntentReceiverClassName);
        parcel.writeString(expandedControllerActivityClassName);
    }
}
