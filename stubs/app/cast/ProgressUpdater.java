// Stands in for the Cast framework's progress updater of RemoteMediaClient (not served).
package app.cast;

import java.util.HashSet;

public class ProgressUpdater {
    public MediaClient client;
    public final HashSet listeners = new HashSet();
    public long intervalMs;
}
