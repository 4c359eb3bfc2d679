// Stand-in for Fetch2's ListenerCoordinator, which the shrinker merged under this name with other classes
// (Crashlytics' uncaught-exception settings provider, the activity component): listeners held weakly by type,
// group and id, with the handlers their callbacks are posted on.
package app.download.tasks;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadObserverHub {
    public final Object lock = new Object();
    public final Map<Integer, List<WeakReference<FetchListener>>> relaysByType = new LinkedHashMap<>();
    public final Map<Integer, List<WeakReference<Object>>> scopedRelays = new LinkedHashMap<>();
    public final Map<Integer, List<WeakReference<Object>>> weakRelaysById = new LinkedHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler statusHandler = new Handler(Looper.getMainLooper());
    public final GroupCodec codec = new GroupCodec();
    public final int kind;

    public DownloadObserverHub() { this(0); }

    public DownloadObserverHub(int kind) { this.kind = kind; }
}
