/*
 * Copies the fragment's thirteen dependencies from providers into its @Inject fields. create
 * stores one Provider per dependency, and injectMembers calls get on each provider and passes the
 * value to a static method that assigns a single field. Those field writes work because the
 * fragment's fields are package-private and this class is in the same package. The static inject
 * methods can also be called on their own to set one field, for example in tests.
 */
package com.drarinex.drarinex.fragments;

import android.app.NotificationManager;
import android.content.ClipboardManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexAPIService;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.squareup.picasso.LruCache;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ApiSettingsFragment_MembersInjector
    implements MembersInjector<ApiSettingsFragment> {
  /**
   * Each call takes fresh values from every provider; whether they are shared instances depends on
   * each binding's scope. The fields are plain assignments with no dependencies between them, so
   * their order does not matter.
   */
  @Override
  public void injectMembers(ApiSettingsFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectImageCache(instance, imageCacheProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectFoscamApiManager(instance, foscamApiManagerProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectDrarinexApiClient(instance, drarinexApiClientProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
    injectClipboardManager(instance, clipboardManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectDrarinexApiService(instance, drarinexApiServiceProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build an injector; arguments must be
   * passed in this exact parameter order.
   */
  public static MembersInjector<ApiSettingsFragment> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<LruCache> imageCacheProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Executor> executorProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexAPIService> drarinexApiServiceProvider) {
    return new ApiSettingsFragment_MembersInjector(
        preferencesProvider,
        imageCacheProvider,
        dbAdapterProvider,
        executorProvider,
        foscamApiManagerProvider,
        imageDownloaderProvider,
        drarinexApiClientProvider,
        manifestSyncClientProvider,
        alarmRepositoryProvider,
        hubApiClientProvider,
        clipboardManagerProvider,
        notificationManagerProvider,
        drarinexApiServiceProvider);
  }

  /**
   * Assigns the field directly; renaming the fragment field or making it private would break this
   * assignment.
   */
  public static void injectPreferences(ApiSettingsFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectImageCache(ApiSettingsFragment instance, LruCache imageCache) {
    instance.imageCache = imageCache;
  }

  public static void injectDbAdapter(ApiSettingsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectExecutor(ApiSettingsFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectFoscamApiManager(ApiSettingsFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void injectImageDownloader(ApiSettingsFragment instance,
      DrarinexImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void injectDrarinexApiClient(ApiSettingsFragment instance,
      DrarinexAPIClient drarinexApiClient) {
    instance.drarinexApiClient = drarinexApiClient;
  }

  public static void injectManifestSyncClient(ApiSettingsFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectAlarmRepository(ApiSettingsFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectHubApiClient(ApiSettingsFragment instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  public static void injectClipboardManager(ApiSettingsFragment instance,
      ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }

  public static void injectNotificationManager(ApiSettingsFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectDrarinexApiService(ApiSettingsFragment instance,
      DrarinexAPIService drarinexApiService) {
    instance.drarinexApiService = drarinexApiService;
  }

  /**
   * Providers are kept rather than values, so a later injectMembers call gets values from the
   * providers again instead of reusing earlier ones.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;
  private final Provider<LruCache> imageCacheProvider;
  private final Provider<DBAdapter> dbAdapterProvider;
  private final Provider<Executor> executorProvider;
  private final Provider<FoscamAPIManager> foscamApiManagerProvider;
  private final Provider<DrarinexImageDownloader> imageDownloaderProvider;
  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;
  private final Provider<ManifestSyncClient> manifestSyncClientProvider;
  private final Provider<AlarmRepository> alarmRepositoryProvider;
  private final Provider<HubAPIClient> hubApiClientProvider;
  private final Provider<ClipboardManager> clipboardManagerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<DrarinexAPIService> drarinexApiServiceProvider;

  private ApiSettingsFragment_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<LruCache> imageCacheProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<Executor> executorProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<ClipboardManager> clipboardManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DrarinexAPIService> drarinexApiServiceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later with a NullPointerException inside injectMembers.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
    assert dbAdapterProvider != null;
    this.dbAdapterProvider = dbAdapterProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert foscamApiManagerProvider != null;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    assert imageDownloaderProvider != null;
    this.imageDownloaderProvider = imageDownloaderProvider;
    assert drarinexApiClientProvider != null;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    assert manifestSyncClientProvider != null;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    assert alarmRepositoryProvider != null;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    assert hubApiClientProvider != null;
    this.hubApiClientProvider = hubApiClientProvider;
    assert clipboardManagerProvider != null;
    this.clipboardManagerProvider = clipboardManagerProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert drarinexApiServiceProvider != null;
    this.drarinexApiServiceProvider = drarinexApiServiceProvider;
  }
}
