/*
 * One provider class serves three bindings, chosen by mode. Modes 0 and 1 come from the first
 * constructor and resolve their four inputs with get(), building a ScrapComponents or a
 * GenericInteractor. The second constructor fixes mode 2, whose branch builds a
 * DownloadListViewModel and fills its fields instead of passing constructor arguments. The same
 * four provider fields carry different types in each mode; their names match the mode-2 types.
 */
package app.playlist;

import android.app.Application;
import android.content.SharedPreferences;

import app.threading.WorkScheduler;

import com.code.app.downloader.manager.ConfigSaveListener;
import com.code.app.view.download.DownloadListViewModel;
import com.code.app.view.main.reward.DownloaderProvider;
import com.code.data.utils.DataUtils;

import inject.DependencyProvider;
import inject.InstanceProvider;
import inject.LazyProviders;
import inject.ProviderFactory;

import app.session.GenericInteractor;

import app.factory.WebViewResultMapper;

import media.MediaInteractorProvider;

import app.scraper.SettingsRepository;

import app.executor.PostExecutionThread;

public final class MultiProvider implements ProviderFactory {
    /**
     * 0 builds ScrapComponents and 1 builds GenericInteractor. Any other value falls to the switch
     * default and builds the view model.
     */
    public final int mode;
    public final InstanceProvider contextProvider;
    public final DependencyProvider prefsProvider;
    public final DependencyProvider mediaProvider;
    public final DependencyProvider downloaderProvider;


    /**
     * The caller picks the mode. A value other than 0 or 1 reaches the default branch, whose casts
     * to MediaInteractorProvider and DownloaderProvider then depend on what was passed in.
     */
    public MultiProvider(InstanceProvider contextProvider,
                         DependencyProvider prefsProvider,
                         DependencyProvider mediaProvider,
                         DependencyProvider downloaderProvider,
                         int mode) {
        this.mode = mode;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.mediaProvider = mediaProvider;
        this.downloaderProvider = downloaderProvider;
    }

    /**
     * Its typed parameters make the mode-2 casts in get() hold.
     */
    public MultiProvider(DependencyProvider preferencesProvider,
                         InstanceProvider contextProvider,
                         MediaInteractorProvider mediaProvider,
                         DownloaderProvider downloaderProvider) {
        this.mode = 2;
        this.prefsProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.mediaProvider = mediaProvider;
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                Application application = (Application) contextProvider.instance;
                PostExecutionThread postExecutionThread = (PostExecutionThread) prefsProvider.get();
                DataUtils dataUtils = (DataUtils) mediaProvider.get();
                WebViewResultMapper database = (WebViewResultMapper) downloaderProvider.get();
                return new ScrapComponents(application, postExecutionThread, dataUtils, database);
            case 1:
                application = (Application) contextProvider.instance;
                WorkScheduler session = (WorkScheduler) prefsProvider.get();
                PostExecutionThread postExecutionThread2 = (PostExecutionThread) mediaProvider.get();
                SettingsRepository settingsDataStore = (SettingsRepository) downloaderProvider.get();
                return new GenericInteractor(application,
                        session,
                        postExecutionThread2,
                        settingsDataStore);
            default:
                // Preferences are read now through get(). Context and media interactor are stored
                // as LazyProviders.lazy wrappers, and the downloader is taken from its provider
                // and cast to ConfigSaveListener.
                DownloadListViewModel downloadListViewModel = new DownloadListViewModel();
                downloadListViewModel.preferences = (SharedPreferences) prefsProvider.get();
                downloadListViewModel.context = LazyProviders.lazy(contextProvider);
                downloadListViewModel.mediaInteractor = LazyProviders.lazy((MediaInteractorProvider) mediaProvider);
                downloadListViewModel.downloader =
                        (ConfigSaveListener) ((DownloaderProvider) downloaderProvider).get();
                return downloadListViewModel;
        }

    }
}
