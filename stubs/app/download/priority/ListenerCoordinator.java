// Stand-in for Fetch2's ListenerCoordinator (library internal).
package app.download.priority;

public class ListenerCoordinator {
    public Object mainListener;
}
