/*
 * Fills a WebSignInFragment's fields when the graph injects it: its Android injector comes from
 * the activity-level component, the rest from the app-wide AppComponent. The view-model factory is
 * wrapped in a Lazy and built on first use, but the preferences are fetched from their provider at
 * injection time.
 */
package headers;

import android.content.ComponentCallbacks;
import android.content.SharedPreferences;

import app.di2.AppComponent;
import app.download.tasks.DownloadObserverHub;

import com.code.app.view.download.WebSignInFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import inject.ProviderUtils;

import injector.MembersInjector;

/** Injects the web sign-in screen: the screen injector, view models and the default preferences (where sign-ins are kept). */
public final class HeaderMap implements MembersInjector {
    public final AppComponent component;
    public final DownloadObserverHub activityComponent;

    public HeaderMap(AppComponent component, DownloadObserverHub activityComponent) {
        this.component = component;
        this.activityComponent = activityComponent;
    }

    @Override
    public void inject(ComponentCallbacks instance) {
        // Any instance that is not a WebSignInFragment fails here with ClassCastException.
        WebSignInFragment fragment = (WebSignInFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, activityComponent.createMembersInjector());
        fragment.vmFactory = ProviderUtils.lazyOf(component.viewModelFactoryProvider);
        fragment.preferences = (SharedPreferences) component.appConfigProvider.get();
    }
}
