/*
 * Serves two bindings from one class, selected by a mode that the choice of constructor fixes.
 * Mode 0 resolves an Application and eight dependencies through get() and returns a new
 * ConfigDataStore. Mode 1 takes AppAssets from the first provider, builds an AssetAdController
 * from them and assigns the remaining providers to its fields as LazyProviders.lazy wrappers. Both
 * constructors take nine providers and differ in where the context comes: first and typed
 * InstanceProvider for mode 0, last and plain DependencyProvider for mode 1. Field names follow
 * mode 0.
 */
package app.playlist;

import android.app.Application;

import app.threading.WorkScheduler;

import ads.AssetAdController;

import com.quatera.lib.AdController;
import com.code.data.utils.DataUtils;
import com.code.domain.logic.model.AppAssets;

import inject.DependencyProvider;
import inject.InstanceProvider;
import inject.LazyProviders;
import inject.ProviderFactory;

import app.factory.PinterestMediaMapper;
import app.factory.WebViewResultMapper;

import app.executor.PostExecutionThread;

public final class ServiceProvider implements ProviderFactory {
    /**
     * Declared as DependencyProvider so both constructors can store into it. Mode 0 later casts it
     * back to InstanceProvider.
     */
    public final DependencyProvider contextProvider;
    /**
     * In mode 1 this provider supplies the AppAssets rather than a Gson instance.
     */
    public final DependencyProvider gsonProvider;
    public final DependencyProvider httpClientProvider;
    public final DependencyProvider settingsProvider;
    public final DependencyProvider databaseProvider;
    public final DependencyProvider accountProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider dataUtilsProvider;
    public final DependencyProvider reportProvider;

    /**
     * Mode-0 constructor. The context comes first and must be an InstanceProvider, because get()
     * reads its instance field instead of calling get().
     */
    public ServiceProvider(InstanceProvider contextProvider,
                           DependencyProvider gsonProvider,
                           DependencyProvider httpClientProvider,
                           DependencyProvider settingsProvider,
                           DependencyProvider databaseProvider,
                           DependencyProvider accountProvider,
                           DependencyProvider repositoryProvider,
                           DependencyProvider dataUtilsProvider,
                           DependencyProvider reportProvider) {
        this.mode = 0;
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
        this.databaseProvider = databaseProvider;
        this.accountProvider = accountProvider;
        this.repositoryProvider = repositoryProvider;
        this.dataUtilsProvider = dataUtilsProvider;
        this.reportProvider = reportProvider;
    }

    @Override
    public final Object get() {
        // Only 1 selects the ad controller. Every other value, including the 0 set by the first
        // constructor, takes the default branch.
        switch (mode) {
            default:
                Application application = (Application) ((InstanceProvider) contextProvider).instance;
                com.google.gson.Gson gson = (com.google.gson.Gson) gsonProvider.get();
                okhttp3.OkHttpClient httpClient = (okhttp3.OkHttpClient) httpClientProvider.get();
                PinterestMediaMapper settingsDataStore = (PinterestMediaMapper) settingsProvider.get();
                WebViewResultMapper database = (WebViewResultMapper) databaseProvider.get();
                WorkScheduler accountDataStore = (WorkScheduler) accountProvider.get();
                PostExecutionThread playlistRemote = (PostExecutionThread) repositoryProvider.get();
                DataUtils dataUtils = (DataUtils) dataUtilsProvider.get();
                com.code.app.view.main.report.CrashReporter crashReporter =
                        (com.code.app.view.main.report.CrashReporter) reportProvider.get();
                // Each call constructs a new ConfigDataStore, querying every provider afresh in
                // the order listed above.
                return new ConfigDataStore(application, gson, httpClient, settingsDataStore, database,
                        accountDataStore, playlistRemote, dataUtils, crashReporter);
            case 1:
                AppAssets assets = (AppAssets) gsonProvider.get();
                // Only the assets go to the constructor. Each other dependency is assigned as a
                // LazyProviders.lazy wrapper rather than a value obtained here, and the field each
                // provider lands in does not follow its name; for example, httpClientProvider
                // backs dataSource.
                AdController adController = new AssetAdController(assets);
                adController.dataSource = LazyProviders.lazy(httpClientProvider);
                adController.cache = LazyProviders.lazy(settingsProvider);
                adController.analytics = LazyProviders.lazy(databaseProvider);
                adController.session = LazyProviders.lazy(accountProvider);
                adController.mediaInteractor = LazyProviders.lazy(repositoryProvider);
                adController.dataUtils = LazyProviders.lazy(dataUtilsProvider);
                adController.crashReporter = LazyProviders.lazy(reportProvider);
                adController.context = LazyProviders.lazy(contextProvider);
                return adController;
        }

    }

    /**
     * Mode-1 constructor. The context provider moves to the last parameter and is never cast,
     * since mode 1 only wraps it.
     */
    public ServiceProvider(DependencyProvider gsonProvider,
                           DependencyProvider httpClientProvider,
                           DependencyProvider settingsProvider,
                           DependencyProvider databaseProvider,
                           DependencyProvider accountProvider,
                           DependencyProvider repositoryProvider,
                           DependencyProvider dataUtilsProvider,
                           DependencyProvider reportProvider,
                           DependencyProvider contextProvider) {
        this.mode = 1;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
        this.settingsProvider = settingsProvider;
        this.databaseProvider = databaseProvider;
        this.accountProvider = accountProvider;
        this.repositoryProvider = repositoryProvider;
        this.dataUtilsProvider = dataUtilsProvider;
        this.reportProvider = reportProvider;
        this.contextProvider = contextProvider;

    }

    public final int mode;


}
