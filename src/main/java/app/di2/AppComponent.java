/*
 * Builds the app's dependency graph once, in the constructor, and then serves objects from it. The
 * constructor creates providers in dependency order and wraps most in ProviderUtils.scoped. It
 * binds the reward delegate once the providers that delegate needs exist, and ends by putting five
 * view-model classes behind viewModelFactoryProvider. inject fills MainApplication's fields,
 * including a dispatching injector that routes MainActivity and AutoDownloadService to the two
 * InjectorFactory instances. The two create methods build objects on demand, and the fragment and
 * service factories in this package read this component's public fields.
 */
package app.di2;

import app.actions.ActionHelper;
import app.billing.ProviderFactory;
import app.factory.DefaultProviders;
import app.factory.ServiceFactory;
import app.playlist.DataServiceProvider;
import app.playlist.MultiProvider;
import app.scraper.SettingsRepository;
import app.session.GenericInteractor;
import app.session.ServiceProvider;
import app.executor.PostExecutionThread;
import app.threading.WorkScheduler;

import android.content.ComponentCallbacks;

import apps.MoreAppListViewModelProvider;

import assets.AppAssetsModule;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import bindings.SwitchingProvider;

import com.google.common.collect.ImmutableMap;
import com.quatera.lib.AdDisplayController;
import app.ads.placement.AppOpenAdController;
import com.code.app.MainApplication;
import com.code.app.downloader.DownloadPresenter;
import com.code.app.view.download.AutoDownloadService;
import com.code.app.view.download.DownloadInputPresenter;
import com.code.app.view.download.DownloadListViewModel;
import com.code.app.view.download.filelist.FileInfoListViewModel;
import com.code.app.view.main.MainActivity;
import com.code.app.view.main.report.CrashReporter;
import com.code.app.view.main.report.ReportConstants;
import com.code.app.view.main.reward.RewardManager;
import com.code.app.view.main.reward.RewardProfileProvider;
import com.code.app.view.main.reward.RewardProfileViewModel;
import com.code.app.view.main.reward.RewardProfileViewModelFactory;
import com.code.app.view.more.MoreMenuViewModel;
import com.code.app.view.more.apps.MoreAppListViewModel;
import com.code.domain.logic.model.AppAssets;

import config.AppConfigHolder;
import config.LoggerModule;

import data.DataModule;

import filelist.FileInfoListViewModelProvider;

import inject.DependencyProvider;
import inject.InstanceProvider;
import inject.ProviderUtils;

import injector.MembersInjector;

import io.reactivex.rxjava3.internal.operators.observable.a_2;
import io.reactivex.rxjava3.internal.operators.observable.g_2;
import io.reactivex.rxjava3.internal.operators.observable.h_2;

import java.util.LinkedHashMap;

import modules.ModuleBinding;
import modules.ModuleProvider;

import net.NetworkModule;

import pool.HostModule;
import pool.ItemPool;

public final class AppComponent implements MembersInjector {
    public final AppComponent self = this;
    public final MainApplication application;
    /**
     * inject registers this index-0 factory for MainActivity and the index-1 factory below for
     * AutoDownloadService.
     */
    public final InjectorFactory activityFactory;
    public final InjectorFactory serviceFactory;
    public final InstanceProvider appModule;
    /**
     * Created unbound so that providers built earlier, such as remoteConfigProvider, can already
     * take it. The constructor binds it to the reward manager provider later, and both inject and
     * FragmentInjector reach RewardManager through it.
     */
    public final ServiceFactory rewardDelegate;
    public final ProviderFactory appTracker;
    public final RewardProfileProvider rewardProfileProvider;
    public final MultiProvider viewModelProviders;
    public final DependencyProvider appAssetsProvider;
    public final DependencyProvider adManagerProvider;
    public final ServiceProvider adsProvider;
    public final DependencyProvider appConfigProvider;
    public final DependencyProvider clientProvider;
    public final DependencyProvider downloadListProvider;
    public final DependencyProvider downloadQueueProvider;
    public final DependencyProvider downloadRepository;
    public final DependencyProvider fileCacheProvider;
    public final DependencyProvider hostProvider;
    public final DependencyProvider loggerProvider;
    public final DependencyProvider mediaProvider;
    public final DependencyProvider moreMenuProvider;
    public final DependencyProvider notificationProvider;
    public final DependencyProvider prefsProvider;
    /**
     * Not wrapped by scoped; it serves the download presenter's downloader, AutoDownloadService's
     * appInteractor and viewModelProviders.
     */
    public final RewardProfileProvider rewardModule;
    public final DependencyProvider syncProvider;
    public final DependencyProvider uploadQueueProvider;
    public final DependencyProvider viewModelFactoryProvider;
    public final DependencyProvider preferencesProvider;
    public final DependencyProvider sharedProvider;
    public final DependencyProvider gsonProvider;
    public final DependencyProvider networkProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider downloadUseCase;
    public final DependencyProvider fileUseCase;
    public final DependencyProvider settingsUseCase;
    public final DependencyProvider historyUseCase;
    public final DependencyProvider searchUseCase;
    public final DependencyProvider syncUseCase;
    public final DependencyProvider reportProvider;
    public final DependencyProvider sessionProvider;
    public final DependencyProvider cacheProvider;

    /**
     * The trailing int given to a shared provider class picks what it builds, so ServiceFactory
     * over repositoryProvider with 10, 11 and 9 gives three different bindings. Each provider must
     * be created before any provider that takes it.
     */
    public AppComponent(g_2 networkModule, a_2 repositoryModule, h_2 applicationModule, MainApplication mainApplication) {
        application = mainApplication;
        activityFactory = new InjectorFactory(this, 0);
        serviceFactory = new InjectorFactory(this, 1);
        appModule = new InstanceProvider(mainApplication);
        appAssetsProvider = ProviderUtils.scoped(AppAssetsModule.INSTANCE);
        preferencesProvider = ProviderUtils.scoped(new ProviderFactory(appModule, 0));
        rewardDelegate = new ServiceFactory();
        // Takes rewardDelegate before the delegate is bound, which is why the delegate exists as a
        // separate object.
        DependencyProvider remoteConfigProvider = ProviderUtils.scoped(new ServiceProvider(preferencesProvider, rewardDelegate, 2));
        repositoryProvider = ProviderUtils.scoped(new ModuleProvider(repositoryModule, remoteConfigProvider, 1));
        downloadUseCase = ProviderUtils.scoped(new ServiceFactory(repositoryModule, repositoryProvider, 10));
        fileUseCase = ProviderUtils.scoped(new ServiceFactory(repositoryModule, repositoryProvider, 11));
        settingsUseCase = ProviderUtils.scoped(new ModuleBinding(repositoryModule, appModule, repositoryProvider, 0));
        historyUseCase = ProviderUtils.scoped(new ServiceFactory(repositoryModule, repositoryProvider, 9));
        searchUseCase = ProviderUtils.scoped(new ModuleProvider(repositoryModule, repositoryProvider, 2));
        syncUseCase = ProviderUtils.scoped(new ModuleProvider(repositoryModule, repositoryProvider, 3));
        DependencyProvider extraUseCase = ProviderUtils.scoped(new ModuleProvider(repositoryModule, repositoryProvider, 4));
        // Nine inputs, seven of them repository use cases, feed the menu source that
        // moreMenuProvider wraps; inject casts moreMenuProvider's result to AdDisplayController.
        DependencyProvider moreMenuSource = ProviderUtils.scoped(new app.playlist.ServiceProvider(appAssetsProvider, downloadUseCase, fileUseCase, settingsUseCase, historyUseCase, searchUseCase, syncUseCase, extraUseCase, repositoryProvider));
        moreMenuProvider = ProviderUtils.scoped(new ModuleProvider(repositoryModule, moreMenuSource, 0));
        clientProvider = ProviderUtils.scoped(new ItemPool(applicationModule, 13));
        appTracker = new ProviderFactory(appModule, 1);
        ServiceFactory delegate = rewardDelegate;
        // Built from moreMenuProvider, clientProvider, appAssetsProvider and appTracker, so the
        // delegate can only be bound after those exist.
        DependencyProvider rewardManagerProvider = ProviderUtils.scoped(new RewardProfileViewModelFactory(appModule, moreMenuProvider, clientProvider, appAssetsProvider, appTracker));
        // The delegate may only be bound once.
        if (delegate.provider != null) {
            throw new IllegalStateException();
        }
        delegate.provider = rewardManagerProvider;
        // ItemPool picks by its number. It builds kind 12 of the network module here, kind 13 of
        // the application module for clientProvider, and kind 11 of the network module for
        // itemProvider below.
        gsonProvider = ProviderUtils.scoped(new ItemPool(networkModule, 12));
        DependencyProvider networkModuleProvider = ProviderUtils.scoped(NetworkModule.INSTANCE);
        networkProvider = ProviderUtils.scoped(new ServiceProvider(networkModule, networkModuleProvider, 3));
        loggerProvider = ProviderUtils.scoped(LoggerModule.INSTANCE);
        sharedProvider = ProviderUtils.scoped(DefaultProviders.SHARED);
        DependencyProvider downloadSource = ProviderUtils.scoped(new MultiProvider(appModule, networkProvider, loggerProvider, sharedProvider, 0));
        downloadRepository = ProviderUtils.scoped(new ServiceFactory(downloadSource, 2));
        // adsSource, adsService and adsProvider are not wrapped by scoped. adsProvider nests three
        // providers over the app module, gson, network and download repository.
        MultiProvider adsSource = new MultiProvider(appModule, gsonProvider, networkProvider, downloadRepository, 1);
        ServiceProvider adsService = new ServiceProvider(appModule, adsSource, 0);
        adsProvider = new ServiceProvider(applicationModule, appModule, adsService);
        appConfigProvider = ProviderUtils.scoped(new ProviderFactory(applicationModule, appModule));
        cacheProvider = ProviderUtils.scoped(new ServiceFactory(loggerProvider, 8));
        SwitchingProvider adManagerSource = new SwitchingProvider(gsonProvider, networkProvider, cacheProvider, 3);
        adManagerProvider = ProviderUtils.scoped(new ServiceProvider(appModule, adManagerSource, 1));
        ProviderFactory rewardSource = new ProviderFactory(appModule, 2);
        rewardModule = new RewardProfileProvider(applicationModule, rewardSource);
        reportProvider = ProviderUtils.scoped(ReportConstants.defaultConverter);
        prefsProvider = ProviderUtils.scoped(new ModuleBinding(applicationModule, appModule, appConfigProvider, 1));
        DependencyProvider appConfigSource = ProviderUtils.scoped(new ServiceFactory(appConfigProvider, 0));
        DependencyProvider downloadListSource = ProviderUtils.scoped(new app.playlist.ServiceProvider(appModule, clientProvider, prefsProvider, appConfigSource, sharedProvider, gsonProvider, networkProvider, loggerProvider, reportProvider));
        downloadListProvider = ProviderUtils.scoped(new ServiceFactory(downloadListSource, 4));
        fileCacheProvider = ProviderUtils.scoped(new app.promo.ServiceProvider(applicationModule, prefsProvider, clientProvider, 1));
        DependencyProvider defaultProvider = ProviderUtils.scoped(DefaultProviders.DEFAULT);
        DependencyProvider notificationSource = ProviderUtils.scoped(new app.playlist.ComponentProvider(appModule, fileCacheProvider, defaultProvider, networkProvider, sharedProvider, loggerProvider));
        notificationProvider = ProviderUtils.scoped(new ServiceFactory(notificationSource, 3));
        DependencyProvider sessionSource = ProviderUtils.scoped(new SwitchingProvider(appModule, networkProvider, loggerProvider, 1));
        sessionProvider = ProviderUtils.scoped(new ServiceFactory(sessionSource, 1));
        DependencyProvider syncSource = ProviderUtils.scoped(new SwitchingProvider(appModule, networkProvider, loggerProvider, 2));
        syncProvider = ProviderUtils.scoped(new ServiceFactory(syncSource, 6));
        downloadQueueProvider = ProviderUtils.scoped(new app.promo.ServiceProvider(applicationModule, prefsProvider, clientProvider, 2));
        uploadQueueProvider = ProviderUtils.scoped(new app.promo.ServiceProvider(applicationModule, prefsProvider, clientProvider, 3));
        DependencyProvider dataModuleProvider = ProviderUtils.scoped(DataModule.INSTANCE);
        DependencyProvider mediaSource = ProviderUtils.scoped(new DataServiceProvider(appModule, networkProvider, loggerProvider, sharedProvider, downloadQueueProvider, uploadQueueProvider, dataModuleProvider));
        mediaProvider = ProviderUtils.scoped(new ServiceFactory(mediaSource, 5));
        DependencyProvider itemProvider = ProviderUtils.scoped(new ItemPool(networkModule, 11));
        SwitchingProvider downloadListBinding = new SwitchingProvider(itemProvider, networkProvider, appModule, 0);
        // Registered below for DownloadListViewModel; it combines config, the app module, the
        // download list binding and rewardModule.
        this.viewModelProviders = new MultiProvider(appConfigProvider, appModule, downloadListBinding, rewardModule);
        this.rewardProfileProvider = new RewardProfileProvider(rewardDelegate, 0);
        // Capacity 5 matches the five classes put in; LinkedHashMap keeps them in insertion order.
        LinkedHashMap map = new LinkedHashMap(5);
        map.put(MoreMenuViewModel.class, ActionHelper.pool);
        map.put(MoreAppListViewModel.class, MoreAppListViewModelProvider.INSTANCE);
        MultiProvider downloadListViewModelProvider = this.viewModelProviders;
        // A null provider would be refused here with NullPointerException("provider"); both
        // providers were just created with new.
        if (downloadListViewModelProvider == null) {
            throw new NullPointerException("provider");
        }
        map.put(DownloadListViewModel.class, downloadListViewModelProvider);
        map.put(FileInfoListViewModel.class, FileInfoListViewModelProvider.INSTANCE);
        RewardProfileProvider rewardViewModelProvider = this.rewardProfileProvider;
        if (rewardViewModelProvider == null) {
            throw new NullPointerException("provider");
        }
        map.put(RewardProfileViewModel.class, rewardViewModelProvider);
        // The finished map becomes a fixed-instance provider, and RewardProfileProvider kind 1
        // builds the factory from it. FragmentInjector and MainActivity's injector read this
        // factory through lazyOf.
        InstanceProvider viewModelMap = new InstanceProvider(map);
        this.viewModelFactoryProvider = ProviderUtils.scoped(new RewardProfileProvider(viewModelMap, 1));
        this.hostProvider = ProviderUtils.scoped(HostModule.INSTANCE);
    }

    /**
     * Fills a new DownloadInputPresenter. Most providers are passed through lazyOf rather than
     * called here, while the reporter is fetched from reportProvider right away.
     */
    public final DownloadInputPresenter createDownloadServiceMembers() {
        DownloadInputPresenter downloadInputPresenter = new DownloadInputPresenter();
        downloadInputPresenter.app = application;
        downloadInputPresenter.preferencesProvider = ProviderUtils.lazyOf(appConfigProvider);
        downloadInputPresenter.analyticsProvider = ProviderUtils.lazyOf(appTracker);
        downloadInputPresenter.adManager = ProviderUtils.lazyOf(moreMenuProvider);
        downloadInputPresenter.downloaderProvider = ProviderUtils.lazyOf(rewardModule);
        downloadInputPresenter.reporter = (CrashReporter) reportProvider.get();
        downloadInputPresenter.socialInteractor = ProviderUtils.lazyOf((javax.inject.Provider) adsProvider);
        return downloadInputPresenter;
    }

    /**
     * Calls three providers immediately and casts each result to the matching GenericInteractor
     * parameter type; a provider of another type fails with ClassCastException. Each call builds a
     * new GenericInteractor.
     */
    public final GenericInteractor createDownloadManager() {
        WorkScheduler jsonConverter = (WorkScheduler) this.gsonProvider.get();
        PostExecutionThread networkService = (PostExecutionThread) this.networkProvider.get();
        SettingsRepository settingsRepository = (SettingsRepository) this.downloadRepository.get();
        MainApplication mainApplication = application;
        return new GenericInteractor(mainApplication, jsonConverter, networkService, settingsRepository);
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        MainApplication mainApplication = (MainApplication) componentCallbacks;
        InjectorFactory mainActivityFactory = activityFactory;
        InjectorFactory autoDownloadFactory = serviceFactory;
        // Each class maps to the provider of its injector factory.
        DispatchingAndroidInjector<Object> dispatchingInjector = DispatchingAndroidInjector_Factory.newInstance((java.util.Map) ImmutableMap.of(MainActivity.class, mainActivityFactory, AutoDownloadService.class, autoDownloadFactory), ImmutableMap.of());
        mainApplication.dispatchingInjector = dispatchingInjector;
        // The DownloadPresenter is built directly from the application, not through any provider.
        mainApplication.downloader = new DownloadPresenter(application);
        // Resolves through the reward manager provider bound to rewardDelegate in the constructor.
        mainApplication.rewardAdManager = (RewardManager) rewardDelegate.get();
        mainApplication.appAssets = (AppAssets) appAssetsProvider.get();
        mainApplication.socialInteractor = ProviderUtils.lazyOf((javax.inject.Provider) adsProvider);
        mainApplication.preferences = ProviderUtils.lazyOf(appConfigProvider);
        // Assigned before the next statement, which calls setAppOpenAd on this same field.
        mainApplication.adManager = (AdDisplayController) moreMenuProvider.get();
        // The app-open ad's controller (ModuleBinding kind 0) is handed to the ad display controller.
        mainApplication.adManager.setAppOpenAd((AppOpenAdController) settingsUseCase.get());
        // Resolved immediately like adManager, while socialInteractor and preferences stay behind
        // lazyOf.
        mainApplication.startupTracker = (AppConfigHolder) adManagerProvider.get();
    }
}
