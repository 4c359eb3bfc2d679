// Stands in for Remote Config's ConfigRealtimeHandler (not served): the update listeners; start()
// opens no real-time connection.
package remote;

import java.util.LinkedHashSet;

public class ListenerSet {
    public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();
    public boolean started;

    public void start() {
        started = true;
    }
}
