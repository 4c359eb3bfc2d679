// Stands in for a Firebase measurement internal (library copy; no job runs through it): an event parcel.
package app.measurement2;

public class EventParcel {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public EventParcel(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
