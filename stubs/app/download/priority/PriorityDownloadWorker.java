// Stand-in for Fetch2's PriorityListProcessorImpl (library internal).
package app.download.priority;

public class PriorityDownloadWorker {
    public final Object lock = new Object();
    public DownloadSlots downloadManager = new DownloadSlots();
    public DatabaseHolder database = new DatabaseHolder();
    public Object prioritySort;
    public NetworkInfoProvider networkInfoProvider = new NetworkInfoProvider();
    public app.download.model.NetworkType globalNetworkType = app.download.model.NetworkType.GLOBAL_OFF;
    public ListenerCoordinator listenerCoordinator = new ListenerCoordinator();
    public long backoffTime = 500L;
    public Logger logger = new Logger();
    public boolean canProcess() { return false; }
    public void scheduleNext() {}
}
