/*
 * Fills the dependency fields of an AppSettingsFragment for Dagger. Twelve providers are captured
 * once, at construction. Each injectMembers call then pulls one value from every provider and
 * writes it straight into a fragment field through the static setters. Because the dependencies
 * are assigned to fields and not passed to a constructor, the fragment has none of them until
 * injectMembers has run, so it must be injected before any code reads them.
 */
package com.drarinex.drarinex.ui.debug;

import android.app.NotificationManager;
import android.content.ClipboardManager;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.AppSettings;
import com.squareup.picasso.LruCache;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class AppSettingsFragment_MembersInjector implements MembersInjector<AppSettingsFragment> {
  /**
   * Providers are held, not values, so every injection asks for a fresh get(). Whether that
   * returns a shared or a new object depends on how the type is scoped where it is bound.
   */
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<LruCache> memoryCacheProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<DrarinexImageDownloader> imageDownloaderProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  private final Provider<ClipboardManager> clipboardProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  /**
   * Only stores the providers in parameter order. None is called here, so no dependency is created
   * until injectMembers runs.
   */
  public AppSettingsFragment_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<LruCache> memoryCacheProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Executor> executorProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<ClipboardManager> clipboardProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.executorProvider = executorProvider;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.hubApiClientProvider = hubApiClientProvider;
    this.clipboardProvider = clipboardProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
  }

  /**
   * Static factory that forwards its twelve providers unchanged and in the same order to the
   * constructor.
   */
  public static MembersInjector<AppSettingsFragment> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<LruCache> memoryCacheProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Executor> executorProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<ClipboardManager> clipboardProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider) {
    return new AppSettingsFragment_MembersInjector(appSettingsProvider, memoryCacheProvider, dbAdapterProvider, executorProvider, foscamApiManagerProvider, imageDownloaderProvider, manifestSyncClientProvider, alarmRepositoryProvider, hubApiClientProvider, clipboardProvider, notificationManagerProvider, drarinexApiClientProvider);
  }

  /**
   * Calls each provider's get() and assigns the result in this fixed order. If one provider
   * throws, the fields set before it keep their new values and the later fields keep their old
   * ones.
   */
  @Override
  public void injectMembers(AppSettingsFragment instance) {
    setSettings(instance, appSettingsProvider.get());
    setLruCache(instance, memoryCacheProvider.get());
    setDbAdapter(instance, dbAdapterProvider.get());
    setExecutor(instance, executorProvider.get());
    setFoscamApiManager(instance, foscamApiManagerProvider.get());
    setImageDownloader(instance, imageDownloaderProvider.get());
    setManifestSyncClient(instance, manifestSyncClientProvider.get());
    setAlarmRepository(instance, alarmRepositoryProvider.get());
    setHubApiClient(instance, hubApiClientProvider.get());
    setClipboardManager(instance, clipboardProvider.get());
    setNotificationManager(instance, notificationManagerProvider.get());
    setDrarinexApiClient(instance, drarinexApiClientProvider.get());
  }

  /**
   * Each setter writes its value directly with no null check, so a null from a provider leaves the
   * matching fragment field null. The setters are public and static so a single field can be set
   * without building an injector.
   */
  public static void setSettings(AppSettingsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * The Picasso LruCache is stored in the field named mMemoryCache.
   */
  public static void setLruCache(AppSettingsFragment instance, LruCache memoryCache) {
    instance.mMemoryCache = memoryCache;
  }

  public static void setDbAdapter(AppSettingsFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  public static void setExecutor(AppSettingsFragment instance, Executor executor) {
    instance.mExecutor = executor;
  }

  public static void setFoscamApiManager(AppSettingsFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.mFoscamAPIManager = foscamApiManager;
  }

  public static void setImageDownloader(AppSettingsFragment instance,
      DrarinexImageDownloader imageDownloader) {
    instance.mImageDownloader = imageDownloader;
  }

  public static void setManifestSyncClient(AppSettingsFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void setAlarmRepository(AppSettingsFragment instance,
      AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }

  /**
   * Stores the client in mHubAPIClient; the field name differs in case from the setter name.
   */
  public static void setHubApiClient(AppSettingsFragment instance, HubAPIClient hubApiClient) {
    instance.mHubAPIClient = hubApiClient;
  }

  public static void setClipboardManager(AppSettingsFragment instance,
      ClipboardManager clipboard) {
    instance.mClipboard = clipboard;
  }

  public static void setNotificationManager(AppSettingsFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * The last field that injectMembers assigns.
   */
  public static void setDrarinexApiClient(AppSettingsFragment instance, DrarinexAPIClient drarinexApiClient) {
    instance.drarinexApiClient = drarinexApiClient;
  }
}
