/*
 * Assembles an InstagramDataStore from six injected providers. Each get() call reads the
 * Application from the instance provider's instance field and asks the other five providers for a
 * value with get(). It casts each value to the type the store's constructor takes and returns a
 * new store. Nothing is cached here, so repeated calls yield distinct stores.
 */
package app.playlist;

import android.app.Application;

import com.code.data.utils.DataUtils;

import inject.DependencyProvider;
import inject.InstanceProvider;
import inject.ProviderFactory;

import mapper.StorageMapper;
import app.factory.WebViewResultMapper;

import store.CatalogStore;

import app.executor.PostExecutionThread;

public final class ComponentProvider implements ProviderFactory {
    public final InstanceProvider contextProvider;
    public final DependencyProvider catalogProvider;
    public final DependencyProvider storageProvider;
    public final DependencyProvider repositoryProvider;
    public final DependencyProvider databaseProvider;
    public final DependencyProvider dataUtilsProvider;

    /**
     * The constructor only stores the providers. They are queried in field order later, so any
     * side effects of their own get() calls happen in that order.
     */
    public ComponentProvider(InstanceProvider contextProvider,
                             DependencyProvider catalogProvider,
                             DependencyProvider storageProvider,
                             DependencyProvider repositoryProvider,
                             DependencyProvider databaseProvider,
                             DependencyProvider dataUtilsProvider) {
        this.contextProvider = contextProvider;
        this.catalogProvider = catalogProvider;
        this.storageProvider = storageProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.dataUtilsProvider = dataUtilsProvider;
    }

    /**
     * The casts, not the field names, decide the types. repositoryProvider must yield a
     * PostExecutionThread and databaseProvider a WebViewResultMapper, or a ClassCastException is
     * thrown before the store is built.
     */
    @Override
    public final Object get() {
        Application application = (Application) contextProvider.instance;
        CatalogStore catalogDataStore = (CatalogStore) catalogProvider.get();
        StorageMapper storageDataStore = (StorageMapper) storageProvider.get();
        PostExecutionThread postExecutionThread = (PostExecutionThread) repositoryProvider.get();
        WebViewResultMapper database = (WebViewResultMapper) databaseProvider.get();
        DataUtils dataUtils = (DataUtils) dataUtilsProvider.get();
        return new InstagramDataStore(application,
                catalogDataStore,
                storageDataStore,
                postExecutionThread,
                database,
                dataUtils);
    }
}
