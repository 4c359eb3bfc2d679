package more;

import android.content.ComponentCallbacks;

import app.di2.AppComponent;
import app.download.tasks.DownloadObserverHub;

import com.code.app.view.more.MoreTabFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import inject.ProviderUtils;

import injector.MembersInjector;

import menu.MenuManager;

/**
 * Injects the More tab: the screen injector and view models as every screen, the menu (on the ad
 * config), billing (the one-time purchase and both subscriptions go through the one billing
 * manager), the navigator and the reward manager.
 */
public final class MoreTabInjector implements MembersInjector {
    public final AppComponent component;
    public final DownloadObserverHub activityComponent;

    public MoreTabInjector(AppComponent component, DownloadObserverHub activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public void inject(ComponentCallbacks instance) {
        MoreTabFragment fragment = (MoreTabFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, activityComponent.createMembersInjector());
        fragment.vmFactory = ProviderUtils.lazyOf(component.viewModelFactoryProvider);
        fragment.menuManager = new MenuManager(component.application, (javax.inject.Provider) component.repositoryProvider);
        fragment.iabManager = component.preferencesProvider;
        fragment.productManager = component.preferencesProvider;
        fragment.subscriptionManager = component.preferencesProvider;
        fragment.navigator = component.appTracker;
        fragment.rewardAdManager = component.rewardDelegate;
    }
}
