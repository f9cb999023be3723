/*
 * Fills four collaborator fields of a PlayerCanvasView from Dagger providers: the image
 * downloader, the memory cache, Picasso and the preferences. injectMembers fetches one value per
 * provider in that order and writes it through a static setter. The constructor only stores the
 * providers, and they are not asked for values until injection runs.
 */
package com.drarinex.drarinex.widgets.player;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PlayerCanvasView_MembersInjector<ModelType>
        implements MembersInjector<PlayerCanvasView<ModelType>> {
    private final Provider<DrarinexImageDownloader> imageDownloaderProvider;
    private final Provider<LruCache>             lruCacheProvider;
    private final Provider<Picasso>              picassoProvider;
    private final Provider<DrarinexPreferences>     preferencesProvider;

    public PlayerCanvasView_MembersInjector(
            Provider<DrarinexImageDownloader> imageDownloaderProvider,
            Provider<LruCache> lruCacheProvider,
            Provider<Picasso> picassoProvider,
            Provider<DrarinexPreferences> preferencesProvider) {
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.lruCacheProvider = lruCacheProvider;
        this.picassoProvider = picassoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * A repeated call fetches new provider values and overwrites all four fields.
     */
    @Override
    public void injectMembers(PlayerCanvasView<ModelType> instance) {
        injectImageDownloader(instance, imageDownloaderProvider.get());
        injectLruCache(instance, lruCacheProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Public static setters let a single field be injected on its own; they write the
     * package-access field directly.
     */
    public static <ModelType> void injectImageDownloader(PlayerCanvasView<ModelType> instance,
                                                         DrarinexImageDownloader imageDownloader) {
        instance.imageDownloader = imageDownloader;
    }

    public static <ModelType> void injectLruCache(PlayerCanvasView<ModelType> instance,
                                                  LruCache lruCache) {
        instance.lruCache = lruCache;
    }

    public static <ModelType> void injectPicasso(PlayerCanvasView<ModelType> instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static <ModelType> void injectPreferences(PlayerCanvasView<ModelType> instance,
                                                     DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }
}
