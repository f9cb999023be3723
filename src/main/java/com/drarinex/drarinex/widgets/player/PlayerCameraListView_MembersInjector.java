/*
 * Fills the eight collaborator fields of a PlayerCameraListView from Dagger providers.
 * injectMembers asks each provider for one value, in the order the fields are declared, and passes
 * it to the matching static setter. Each setter writes the package-visible field directly. Whether
 * a provider returns a shared or a new instance depends on its binding, not on this class.
 */
package com.drarinex.drarinex.widgets.player;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.LocalLiveViewManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * ModelType only mirrors the view's type parameter; nothing here depends on it.
 */
public final class PlayerCameraListView_MembersInjector<ModelType>
        implements MembersInjector<PlayerCameraListView<ModelType>> {
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<DBAdapter>        dbAdapterProvider;
    private final Provider<FoscamAPIManager> foscamApiManagerProvider;
    private final Provider<Picasso>          picassoProvider;
    private final Provider<LruCache>         lruCacheProvider;
    private final Provider<DrarinexImageDownloader> imageDownloaderProvider;
    private final Provider<LocalLiveViewManager> liveViewManagerProvider;
    private final Provider<FileAccessManager>    fileAccessManagerProvider;

    /**
     * Providers are only stored here; no value is fetched until injectMembers runs.
     */
    public PlayerCameraListView_MembersInjector(
            Provider<DrarinexPreferences> preferencesProvider,
            Provider<DBAdapter> dbAdapterProvider,
            Provider<FoscamAPIManager> foscamApiManagerProvider,
            Provider<Picasso> picassoProvider,
            Provider<LruCache> lruCacheProvider,
            Provider<DrarinexImageDownloader> imageDownloaderProvider,
            Provider<LocalLiveViewManager> liveViewManagerProvider,
            Provider<FileAccessManager> fileAccessManagerProvider) {
        this.preferencesProvider = preferencesProvider;
        this.dbAdapterProvider = dbAdapterProvider;
        this.foscamApiManagerProvider = foscamApiManagerProvider;
        this.picassoProvider = picassoProvider;
        this.lruCacheProvider = lruCacheProvider;
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.liveViewManagerProvider = liveViewManagerProvider;
        this.fileAccessManagerProvider = fileAccessManagerProvider;
    }

    /**
     * Each call fetches fresh values from every provider and overwrites all eight fields, so
     * calling it again re-injects the view.
     */
    @Override
    public void injectMembers(PlayerCameraListView<ModelType> instance) {
        injectPreferences(instance, preferencesProvider.get());
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectFoscamApiManager(instance, foscamApiManagerProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectLruCache(instance, lruCacheProvider.get());
        injectImageDownloader(instance, imageDownloaderProvider.get());
        injectLiveViewManager(instance, liveViewManagerProvider.get());
        injectFileAccessManager(instance, fileAccessManagerProvider.get());
    }

    /**
     * The setters are public and static, so a single field can be injected without building this
     * class; they work because the fields have package access and this class shares the package.
     */
    public static <ModelType> void injectPreferences(PlayerCameraListView<ModelType> instance,
                                                     DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    public static <ModelType> void injectDbAdapter(PlayerCameraListView<ModelType> instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static <ModelType> void injectFoscamApiManager(PlayerCameraListView<ModelType> instance,
                                                          FoscamAPIManager foscamApiManager) {
        instance.foscamApiManager = foscamApiManager;
    }

    public static <ModelType> void injectPicasso(PlayerCameraListView<ModelType> instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static <ModelType> void injectLruCache(PlayerCameraListView<ModelType> instance,
                                                  LruCache lruCache) {
        instance.lruCache = lruCache;
    }

    public static <ModelType> void injectImageDownloader(PlayerCameraListView<ModelType> instance,
                                                         DrarinexImageDownloader imageDownloader) {
        instance.imageDownloader = imageDownloader;
    }

    public static <ModelType> void injectLiveViewManager(PlayerCameraListView<ModelType> instance,
                                                         LocalLiveViewManager liveViewManager) {
        instance.liveViewManager = liveViewManager;
    }

    public static <ModelType> void injectFileAccessManager(PlayerCameraListView<ModelType> instance,
                                                           FileAccessManager fileAccessManager) {
        instance.fileAccessManager = fileAccessManager;
    }
}
