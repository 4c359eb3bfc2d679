package app.di2;

import inject.DependencyProvider;
import injector.MembersInjectorFactory;

/**
 * Provides the injector factory of one of the app's two injected components: id 0 MainActivity,
 * 1 AutoDownloadService (the ids under which AppComponent registers them). ServiceInjectorFactory
 * numbers them the other way round (0 AutoDownloadService, any other MainActivity), so the id is
 * turned over here.
 */
public final class InjectorFactory implements DependencyProvider<MembersInjectorFactory> {
    public final AppComponent component;
    public final int id;

    public InjectorFactory(AppComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    public MembersInjectorFactory get() {
        return new ServiceInjectorFactory(component, id == 0 ? 1 : 0);
    }
}
