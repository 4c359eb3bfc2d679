// Stand-in for an event queue of a GMS ads internal (library internal under a readable name).
package events;

public class EventQueue {
    public void queue(int event, Object action) {
    }

    public void flush() {
    }
}
