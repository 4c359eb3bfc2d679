// Stand-in for Fetch2's ListenerCoordinator, which the shrinker merged under this name with other classes
// (Crashlytics' uncaught-exception settings provider, the activity component): listeners held weakly by type,
// group and id, with the handlers their callbacks are posted on. The activity component's part (the
// main screen's fragment injectors, createMembersInjector) is the app's own, on dagger-android.
package app.download.tasks;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Collections;
import javax.inject.Provider;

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

    // The activity component (MainActivity's): its graph, and the injector factories of the screens
    // it hosts, by screen (ServiceInjectorFactory sets them).
    public DownloadObserverHub self;
    public Object appComponent;
    public Provider<?> downloadStateProvider;
    public Provider<?> downloadProgressProvider;
    public Provider<?> downloadErrorProvider;
    public Provider<?> downloadCompleteProvider;
    public Provider<?> downloadCancelProvider;
    public Provider<?> downloadRetryProvider;
    public Provider<?> observerProvider;
    public Provider<?> viewModelFactoryProvider;

    /** The injector of the screens (fragments) the activity hosts, each under its class name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DispatchingAndroidInjector<Object> createMembersInjector() {
        Map<String, Provider<AndroidInjector.Factory<?>>> byName = new LinkedHashMap<>();
        byName.put("com.code.app.view.more.MoreTabFragment", (Provider) downloadStateProvider);
        byName.put("com.code.app.view.more.PrivacyFragment", (Provider) downloadProgressProvider);
        byName.put("com.code.app.view.download.DownloadListFragment", (Provider) downloadErrorProvider);
        byName.put("com.code.app.view.download.WebSignInFragment", (Provider) downloadCompleteProvider);
        byName.put("com.code.app.view.main.reward.CongratulationFragment", (Provider) downloadCancelProvider);
        byName.put("com.code.app.view.main.reward.RewardProfileFragment", (Provider) downloadRetryProvider);
        return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), byName);
    }

    public DownloadObserverHub() { this(0); }

    public DownloadObserverHub(int kind) { this.kind = kind; }
}
