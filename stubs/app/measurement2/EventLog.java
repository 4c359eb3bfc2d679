// Stand-in for Firebase measurement's event log (library internal copy).
package app.measurement2;

public class EventLog {
    public final Channel notices = new Channel();

    public static class Channel {
        public void log(String message) {
        }
    }
}
