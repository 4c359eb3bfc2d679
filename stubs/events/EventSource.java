// Stands in for a library internal (a source that takes tasks) under its renamed name.
package events;

public class EventSource {
    public void submit(Object task) {
    }
}
