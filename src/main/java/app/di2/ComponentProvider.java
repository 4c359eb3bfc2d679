/*
 * Supplies fragment injector factories for one DownloadObserverHub. Each get builds a new
 * FragmentInjectorFactory from the hub's appComponent and self, so both must be set before get is
 * first called. ServiceInjectorFactory creates six of these, with ids 0 to 5, for each
 * MainActivity hub.
 */
package app.di2;

import app.download.tasks.DownloadObserverHub;

import inject.DependencyProvider;

public final class ComponentProvider implements DependencyProvider {
    public final DownloadObserverHub activityComponent;
    public final int id;

    public ComponentProvider(DownloadObserverHub downloadObserverHub, int i) {
        this.id = i;
        this.activityComponent = downloadObserverHub;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 2);
            }
            case 1: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 3);
            }
            case 2: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 1);
            }
            case 3: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 5);
            }
            case 4: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 0);
            }
            default: {
                DownloadObserverHub mainActivityModule = this.activityComponent;
                return new FragmentInjectorFactory((AppComponent) mainActivityModule.appComponent, (DownloadObserverHub) mainActivityModule.self, 4);
            }
        }
    }
}
