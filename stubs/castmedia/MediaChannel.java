// Stands in for a Cast SDK internal (the media channel that takes messages; Cast is not served).
package castmedia;

public class MediaChannel {
    public void onMessageReceived(String message) {
    }
}
