/*
 * Static setters give a PlayerCanvasView its image downloader, Picasso instance, Picasso memory
 * cache and preferences by writing straight into its fields. Each call only assigns its argument,
 * with no null check, so the view holds whatever the caller passes and the calls may run in any
 * order.
 */
package com.drarinex.drarinex.ui.player;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;


public final class PlayerCanvasView_MembersInjector<T extends PlayerType> {

  public static <T extends PlayerType> void injectImageDownloader(PlayerCanvasView <T> instance, DrarinexImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static <T extends PlayerType> void injectPicasso(PlayerCanvasView <T> instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static <T extends PlayerType> void injectMemoryCache(PlayerCanvasView<T> instance, LruCache memoryCache) {
    instance.memoryCache = memoryCache;
  }

  public static <T extends PlayerType> void injectPreferences(PlayerCanvasView <T> instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
