package com.drarinex.drarinex.services;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrarinexWearListenerService_MembersInjector implements MembersInjector<DrarinexWearListenerService> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<LruCache> lruCacheProvider;

  private final Provider<DrarinexImageDownloader> imageDownloaderProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public DrarinexWearListenerService_MembersInjector(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<Picasso> picassoProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.picassoProvider = picassoProvider;
    this.lruCacheProvider = lruCacheProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DrarinexWearListenerService> create(
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<Picasso> picassoProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    return new DrarinexWearListenerService_MembersInjector(alarmRepositoryProvider, cameraRepositoryProvider, picassoProvider, lruCacheProvider, imageDownloaderProvider, dbAdapterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DrarinexWearListenerService instance) {
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectLruCache(instance, lruCacheProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectAlarmRepository(DrarinexWearListenerService instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectCameraRepository(DrarinexWearListenerService instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectPicasso(DrarinexWearListenerService instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectLruCache(DrarinexWearListenerService instance, LruCache lruCache) {
    instance.lruCache = lruCache;
  }

  public static void injectImageDownloader(DrarinexWearListenerService instance, DrarinexImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void injectDbAdapter(DrarinexWearListenerService instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(DrarinexWearListenerService instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
