/*
 * Fills the injected fields of a PlayerScrubView from Dagger providers. injectMembers calls get on
 * each provider once per instance and assigns Picasso, the thumbnail cache and the database
 * adapter through the static setters, which can also be called on their own.
 */
package com.drarinex.drarinex.widgets.player;

import com.drarinex.data.db.DBAdapter;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerScrubView_MembersInjector<ModelType> implements MembersInjector<PlayerScrubView<ModelType>> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<LruCache> thumbnailCacheProvider;
    private final Provider<DBAdapter> dbAdapterProvider;

    public PlayerScrubView_MembersInjector(Provider<Picasso> picassoProvider, Provider<LruCache> thumbnailCacheProvider,
            Provider<DBAdapter> dbAdapterProvider) {
        this.picassoProvider = picassoProvider;
        this.thumbnailCacheProvider = thumbnailCacheProvider;
        this.dbAdapterProvider = dbAdapterProvider;
    }

    /**
     * Each call overwrites all three fields, so injecting twice replaces the earlier instances.
     */
    @Override
    public void injectMembers(PlayerScrubView<ModelType> instance) {
        injectPicasso(instance, picassoProvider.get());
        injectThumbnailCache(instance, thumbnailCacheProvider.get());
        injectDbAdapter(instance, dbAdapterProvider.get());
    }

    public static <ModelType> void injectPicasso(PlayerScrubView<ModelType> instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static <ModelType> void injectThumbnailCache(PlayerScrubView<ModelType> instance, LruCache thumbnailCache) {
        instance.thumbnailCache = thumbnailCache;
    }

    public static <ModelType> void injectDbAdapter(PlayerScrubView<ModelType> instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }
}
