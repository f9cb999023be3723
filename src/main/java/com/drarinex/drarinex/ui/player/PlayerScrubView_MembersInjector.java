/*
 * Sets the Picasso instance, Picasso LruCache and DBAdapter on a PlayerScrubView, one static
 * helper per field. The interface method refuses to run, so callers must invoke the three helpers
 * directly.
 */
package com.drarinex.drarinex.ui.player;

import com.drarinex.data.db.DBAdapter;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class PlayerScrubView_MembersInjector<T extends PlayerType> implements
        MembersInjector<PlayerScrubView<T>> {
    // Injection only goes through the static helpers below.
    @Override
    public void injectMembers(PlayerScrubView<T> instance) {
        throw new UnsupportedOperationException();
    }

    /**
     * Each helper is a plain field write with no check, so passing null leaves the field null.
     */
    public static <T extends PlayerType> void injectPicasso(PlayerScrubView<T> instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static <T extends PlayerType> void injectLruCache(PlayerScrubView<T> instance, LruCache memoryCache) {
        instance.memoryCache = memoryCache;
    }

    public static <T extends PlayerType> void injectDbAdapter(PlayerScrubView<T> instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }
}
