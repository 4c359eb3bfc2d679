/*
 * Creates the members injectors for two Android components: id 0 injects AutoDownloadService from
 * the app component's providers, and any other id injects MainActivity after building a
 * DownloadObserverHub for it. The hub is wired with six ComponentProvider instances for fragment
 * factories, an observer provider and the shared view-model factory. The returned lambda captures
 * that hub, so activity.injector comes from it.
 */
package app.di2;

import app.download.tasks.DownloadObserverHub;

import android.content.ComponentCallbacks;

import com.code.app.view.download.AutoDownloadService;
import com.code.app.view.main.MainActivity;

import inject.ProviderUtils;

import injector.MembersInjector;
import injector.MembersInjectorFactory;

public final class ServiceInjectorFactory implements MembersInjectorFactory {
    public final AppComponent component;
    public final int id;

    public ServiceInjectorFactory(AppComponent appComponent, int i) {
        id = i;
        component = appComponent;
    }

    @Override
    public final MembersInjector create(ComponentCallbacks componentCallbacks) {
        // A component of the wrong class for this id throws ClassCastException at the cast, before
        // any injector is built.
        switch (id) {
            case 0: {
                AutoDownloadService autoDownloadService = (AutoDownloadService) componentCallbacks;
                AppComponent appComponent = component;
                // The clipboard service gets the site interactors, the default preferences and the
                // app's download presenter (its app interactor, of which it calls nothing), lazily.
                return instance -> {
                    // The injector casts its own argument again; the earlier cast checked only the
                    // instance passed to create.
                    AutoDownloadService service = (AutoDownloadService) instance;
                    service.socialInteractor = ProviderUtils.lazyOf((javax.inject.Provider) appComponent.adsProvider);
                    service.preferences = ProviderUtils.lazyOf(appComponent.appConfigProvider);
                    service.appInteractor = ProviderUtils.lazyOf(appComponent.rewardModule);
                };
            }
            default: {
                MainActivity mainActivity = (MainActivity) componentCallbacks;
                AppComponent appComponent = component;
                // A new hub is built on every create call, so each MainActivity injector created
                // here owns a separate hub and its providers.
                DownloadObserverHub mainActivityModule = new DownloadObserverHub(0);
                // self and appComponent are set first because every ComponentProvider.get reads
                // both from the hub.
                mainActivityModule.self = mainActivityModule;
                mainActivityModule.appComponent = appComponent;
                // Through ComponentProvider's remapping, ids 0 to 5 give the MoreTab, Privacy,
                // DownloadList, WebSignIn, Congratulation and RewardProfile fragment factories, so
                // downloadStateProvider yields MoreTabFragment's factory.
                mainActivityModule.downloadStateProvider = new ComponentProvider(mainActivityModule, 0);
                mainActivityModule.downloadProgressProvider = new ComponentProvider(mainActivityModule, 1);
                mainActivityModule.downloadErrorProvider = new ComponentProvider(mainActivityModule, 2);
                mainActivityModule.downloadCompleteProvider = new ComponentProvider(mainActivityModule, 3);
                mainActivityModule.downloadCancelProvider = new ComponentProvider(mainActivityModule, 4);
                mainActivityModule.downloadRetryProvider = new ComponentProvider(mainActivityModule, 5);
                mainActivityModule.observerProvider = new app.promo.ServiceProvider(appComponent.repositoryProvider, appComponent.appConfigProvider);
                // Shares the app component's view-model factory provider rather than creating a
                // new one.
                mainActivityModule.viewModelFactoryProvider = appComponent.viewModelFactoryProvider;
                // The activity gets the hub's screen injector and the graph's providers.
                return instance -> {
                    MainActivity activity = (MainActivity) instance;
                    activity.injector = mainActivityModule.createMembersInjector();
                    activity.vmFactory = ProviderUtils.lazyOf(appComponent.viewModelFactoryProvider);
                    activity.appConfigManager = ProviderUtils.lazyOf(appComponent.adManagerProvider);
                    activity.adManager = ProviderUtils.lazyOf(appComponent.moreMenuProvider);
                    activity.setPromotionManager(ProviderUtils.lazyOf((javax.inject.Provider) mainActivityModule.observerProvider));
                };
            }
        }
    }
}
