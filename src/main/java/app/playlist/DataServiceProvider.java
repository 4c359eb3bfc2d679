/*
 * Builds a Database object from an Application and six provider-supplied collaborators. The
 * constructor only stores the providers; the work happens in get(). That method reads the
 * Application from the instance provider's field, resolves the other six through get() in field
 * order, casts them and constructs a fresh Database on every call.
 */
package app.playlist;

import android.app.Application;

import analytics.AnalyticsStore;

import com.code.data.utils.DataUtils;

import inject.DependencyProvider;
import inject.InstanceProvider;
import inject.ProviderFactory;

import app.factory.WebViewResultMapper;

import store.CacheStore;
import store.SyncStore;

import app.executor.PostExecutionThread;

public final class DataServiceProvider implements ProviderFactory {
    public final InstanceProvider contextProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider dataUtilsProvider;
    public final DependencyProvider databaseProvider;
    public final DependencyProvider cacheProvider;
    public final DependencyProvider syncProvider;
    public final DependencyProvider analyticsProvider;

    /**
     * Parameter order matches the order in which get() hands the resolved values to the Database
     * constructor. The Application is the one value supplied through an InstanceProvider.
     */
    public DataServiceProvider(
            InstanceProvider contextProvider,
            DependencyProvider repositoryProvider,
            DependencyProvider dataUtilsProvider,
            DependencyProvider databaseProvider,
            DependencyProvider cacheProvider,
            DependencyProvider syncProvider,
            DependencyProvider analyticsProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.dataUtilsProvider = dataUtilsProvider;
        this.databaseProvider = databaseProvider;
        this.cacheProvider = cacheProvider;
        this.syncProvider = syncProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * A provider returning the wrong type fails here with ClassCastException. repositoryProvider
     * is expected to yield a PostExecutionThread and databaseProvider a WebViewResultMapper,
     * whatever their names suggest.
     */
    @Override
    public final Object get() {
        Application application = (Application) contextProvider.instance;
        PostExecutionThread mediaInteractor = (PostExecutionThread) repositoryProvider.get();
        DataUtils dataUtils = (DataUtils) dataUtilsProvider.get();
        WebViewResultMapper database = (WebViewResultMapper) databaseProvider.get();
        CacheStore cacheDataStore = (CacheStore) cacheProvider.get();
        SyncStore syncStoreDataStore = (SyncStore) syncProvider.get();
        AnalyticsStore analyticsStoreDataStore = (AnalyticsStore) analyticsProvider.get();
        return new Database(application,
                mediaInteractor,
                dataUtils,
                database,
                cacheDataStore,
                syncStoreDataStore,
                analyticsStoreDataStore);
    }
}
