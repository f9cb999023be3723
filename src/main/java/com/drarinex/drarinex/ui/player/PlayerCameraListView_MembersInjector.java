package com.drarinex.drarinex.ui.player;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayerCameraListView_MembersInjector implements MembersInjector<PlayerCameraListView> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dBAdapterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<LruCache> lruCacheProvider;

  private final Provider<DrarinexImageDownloader> imageDownloaderProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  public PlayerCameraListView_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dBAdapterProvider,
      Provider<Picasso> picassoProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<FileAccessManager> fileAccessManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dBAdapterProvider = dBAdapterProvider;
    this.picassoProvider = picassoProvider;
    this.lruCacheProvider = lruCacheProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
  }

  @Override
  public void injectMembers(PlayerCameraListView instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectDBAdapter(instance, dBAdapterProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectLruCache(instance, lruCacheProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
  }

  public static void injectPreferences(PlayerCameraListView instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDBAdapter(PlayerCameraListView instance, DBAdapter dBAdapter) {
    instance.dbAdapter = dBAdapter;
  }

  public static void injectPicasso(PlayerCameraListView instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectLruCache(PlayerCameraListView instance, LruCache lruCache) {
    instance.memoryCache = lruCache;
  }

  public static void injectImageDownloader(PlayerCameraListView instance, DrarinexImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void injectFileAccessManager(PlayerCameraListView instance, FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }
}
