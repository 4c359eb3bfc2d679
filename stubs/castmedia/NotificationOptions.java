// Stand-in for the Cast framework's CastMediaOptions under the name CastOptionsProvider uses (the same class as media.MediaOptions) (play-services-cast-framework is not served).
package castmedia;

public class NotificationOptions extends media.MediaOptions {
    public NotificationOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, Object imageProvider,
                               Object notificationOptions, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        super(mediaIntentReceiverClassName, expandedControllerActivityClassName, imageProvider, notificationOptions,
                disableRemoteControlNotification, mediaSessionEnabled);
    }
}
