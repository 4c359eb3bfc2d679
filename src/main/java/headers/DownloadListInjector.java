package headers;

import android.content.ComponentCallbacks;

import app.di2.AppComponent;
import app.download.tasks.DownloadObserverHub;

import com.code.app.view.download.DownloadListFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import inject.ProviderUtils;

import injector.MembersInjector;

/**
 * Injects the download list: the screen injector and view models as every screen, the rewards,
 * the ads, the default preferences, the navigator, billing and the link input's presenter (built
 * by AppComponent.createDownloadServiceMembers on first use).
 */
public final class DownloadListInjector implements MembersInjector {
    public final AppComponent component;
    public final DownloadObserverHub activityComponent;

    public DownloadListInjector(AppComponent component, DownloadObserverHub activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public void inject(ComponentCallbacks instance) {
        DownloadListFragment fragment = (DownloadListFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, activityComponent.createMembersInjector());
        fragment.vmFactory = ProviderUtils.lazyOf(component.viewModelFactoryProvider);
        fragment.rewardAdManager = ProviderUtils.lazyOf((javax.inject.Provider) component.rewardDelegate);
        fragment.adManager = ProviderUtils.lazyOf(component.moreMenuProvider);
        fragment.preferences = ProviderUtils.lazyOf(component.appConfigProvider);
        fragment.navigator = ProviderUtils.lazyOf((javax.inject.Provider) component.appTracker);
        fragment.iabManager = ProviderUtils.lazyOf(component.preferencesProvider);
        fragment.inputPresenter = ProviderUtils.lazyOf(component::createDownloadServiceMembers);
    }
}
