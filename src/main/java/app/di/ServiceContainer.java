/*
 * Builds one shared set of app-wide helper objects and exposes them as public final fields,
 * reached through a single eagerly created INSTANCE. Most members come from field initializers,
 * which Java runs in declaration order before the constructor body. The constructor then fills the
 * two fields that depend on the device's API level and gives the session, settings and timer their
 * starting values. The references never change after construction, though the objects they point
 * to can.
 */
package app.di;

import app.scrape.WatchScrapeCallback;

import app.session.UserSession;

import app.platform.LoggerSource;
import app.platform.SchedulerApi24;
import app.platform.SchedulerApi26;
import app.platform.SchedulerApi28;
import app.platform.SchedulerApi30;

import app.work.WorkQueue;

import android.os.Build;

import com.google.android.gms.internal.ads.I7_2;
import com.google.android.gms.internal.ads.On;
import com.google.android.gms.internal.ads.Zc;
import com.google.android.gms.internal.ads.ae;
import com.google.android.gms.internal.ads.c6_2;
import com.google.android.gms.internal.ads.fa_2;
import com.google.android.gms.internal.ads.rd;
import com.google.android.gms.internal.ads.u1_2;
import com.google.android.gms.internal.ads.wi;

import app.media.MediaEventHandler;

import app.bridge.CallbackRouter;

import app.action.Actions;

import app.measurement2.ConfigReader;

public final class ServiceContainer {
    /**
     * Created during class initialization, so the whole graph below is built the first time this
     * class is used. The constructor stays public, so any other instance gets its own separate
     * members, except provider, which is shared.
     */
    public static final ServiceContainer INSTANCE = new ServiceContainer();

    public final app.events.EventHub eventBus = new app.events.EventHub(8);
    public final io.reactivex.rxjava3.internal.operators.observable.a_2 dataStore = new io.reactivex.rxjava3.internal.operators.observable.a_2(9);
    public final LoggerSource loggerFactory = new LoggerSource();
    public final fa_2 clock = new fa_2(23);
    public final ConfigReader configReader = new ConfigReader();
    public final io.reactivex.rxjava3.internal.operators.observable.h_2 scheduler;
    /** The same API-level helper, under the name its cookie-manager callers read; assigned right after the SDK check. */
    public final io.reactivex.rxjava3.internal.operators.observable.h_2 cookies;
    public final WorkQueue queue = new WorkQueue(7);
    public final rd cache = new rd();
    public final UserSession session;

    public final app.platform.AppSettings settings = new app.platform.AppSettings();

    public final c6_2 registry = new c6_2(0);

    /**
     * Points at the ServiceProvider singleton instead of building a new object, so every container
     * shares the same one.
     */
    public final app.provider.ServiceProvider provider = app.provider.ServiceProvider.INSTANCE;

    public final app.timing.TimerState timer = new app.timing.TimerState(2, false);
    public final u1_2 tracker = new u1_2(28);
    public final I7_2 resolver = new I7_2();
    public final app.platform.Monitor monitor = new app.platform.Monitor();

    public final On notifier = new On(9);
    public final fa_2 factory = new fa_2(16);

    public final MediaEventHandler mediaHandler = new MediaEventHandler(6);

    public final WatchScrapeCallback callback = new WatchScrapeCallback();

    public final app.ids.IdGenerator idGenerator = new app.ids.IdGenerator(8);

    public final fa_2 storage2 = new fa_2(7);

    public final CallbackRouter router = new CallbackRouter(15);

    public final wi buffer2 = new wi(16, (byte) 0);

    public final Zc cacheStore = new Zc();

    public final Actions actions2 = new Actions();
    public final ae adsHelper = new ae();
    public final fa_2 timeout = new fa_2(18);

    public ServiceContainer() {
        // Pick the scheduler implementation matching the running API level
        int sdk = Build.VERSION.SDK_INT;
        // Thresholds are checked from the highest down, so the newest matching class wins: SDK 29
        // fails the 30 test, passes 28 and gets SchedulerApi28, while SDK 23 falls through to the
        // base type. Each branch assigns the final field exactly once, as Java requires.
        if (sdk >= 30) {
            this.scheduler = new SchedulerApi30(9);
        } else if (sdk >= 28) {
            this.scheduler = new SchedulerApi28(9);
        } else if (sdk >= 26) {
            this.scheduler = new SchedulerApi26(9);
        } else if (sdk >= 24) {
            this.scheduler = new SchedulerApi24(9);
        } else {
            this.scheduler = new io.reactivex.rxjava3.internal.operators.observable.h_2(9);
        }
        // Both fields refer to one object, so state changed through either is seen through the
        // other.
        this.cookies = this.scheduler;

        // The session's fields are cleared explicitly after construction, so it starts with no
        // data, not active, and with no key, extra or value, whatever UserSession's own defaults
        // are.
        this.session = new UserSession();
        this.session.data = null;
        this.session.active = false;
        this.session.key = null;
        this.session.extra = null;
        this.session.value = null;

        // These objects already exist from their field initializers, which run before this body.
        // Here they get their starting values: disabled, a scale of 1.0 and a timer at zero.
        this.settings.enabled = false;
        this.settings.scale = 1.0f;
        this.timer.time = 0L;
    }
}
