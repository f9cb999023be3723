/*
 * Fills the troubleshoot fragment's injected fields from fourteen providers and calls each
 * provider's get once per injectMembers. injectMembers first hands the preferences value to the
 * base-class injector. It then assigns the fragment's thirteen own fields through static setters,
 * in the same order as the constructor's arguments. Each setter writes one field directly with no
 * check, so a null from a provider is stored as is. Several setter names differ from the fields
 * they write, which matters when looking for where a field gets set.
 */
package com.drarinex.drarinex.fragments;

import android.app.NotificationManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class DrarinexTroubleshootFragment_MembersInjector
    implements MembersInjector<DrarinexTroubleshootFragment> {
  /**
   * Used only for the base-class injector; this class has no setter of its own for preferences.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<ManifestSyncClient> mManifestSyncClientProvider;

  private final Provider<FoscamAPIManager> mFoscamAPIManagerProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<WifiManager> mWifiManagerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<ConnectivityManager> mConnectivityManagerProvider;

  private final Provider<HttpLoggingInterceptor> mHttpLoggingInterceptorProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<Picasso> mPicassoProvider;

  /**
   * Stores the providers without calling them, so none is resolved until injectMembers runs.
   */
  public DrarinexTroubleshootFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<ManifestSyncClient> mManifestSyncClientProvider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<Gson> mGsonProvider,
      Provider<WifiManager> mWifiManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ConnectivityManager> mConnectivityManagerProvider,
      Provider<HttpLoggingInterceptor> mHttpLoggingInterceptorProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Picasso> mPicassoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mManifestSyncClientProvider = mManifestSyncClientProvider;
    this.mFoscamAPIManagerProvider = mFoscamAPIManagerProvider;
    this.hubApiClientProvider = hubApiClientProvider;
    this.mGsonProvider = mGsonProvider;
    this.mWifiManagerProvider = mWifiManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mConnectivityManagerProvider = mConnectivityManagerProvider;
    this.mHttpLoggingInterceptorProvider = mHttpLoggingInterceptorProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.mPicassoProvider = mPicassoProvider;
  }

  /**
   * Takes the providers in the constructor's order; every provider type here is different, so a
   * reordered call fails to compile instead of sending a value to the wrong field.
   */
  public static MembersInjector<DrarinexTroubleshootFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<ManifestSyncClient> mManifestSyncClientProvider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<Gson> mGsonProvider,
      Provider<WifiManager> mWifiManagerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<ConnectivityManager> mConnectivityManagerProvider,
      Provider<HttpLoggingInterceptor> mHttpLoggingInterceptorProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Picasso> mPicassoProvider) {
    return new DrarinexTroubleshootFragment_MembersInjector(preferencesProvider, appSettingsProvider, mDBAdapterProvider, mManifestSyncClientProvider, mFoscamAPIManagerProvider, hubApiClientProvider, mGsonProvider, mWifiManagerProvider, locationManagerProvider, mConnectivityManagerProvider, mHttpLoggingInterceptorProvider, mNotificationManagerProvider, notificationHelperProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(DrarinexTroubleshootFragment instance) {
    // The base-class field is set first, and the remaining setters each touch one field only, so
    // their relative order carries no dependency.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectDbAdapter(instance, mDBAdapterProvider.get());
    injectManifestSyncClient(instance, mManifestSyncClientProvider.get());
    injectFoscamApiManager(instance, mFoscamAPIManagerProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
    injectGson(instance, mGsonProvider.get());
    injectWifiManager(instance, mWifiManagerProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectConnectivityManager(instance, mConnectivityManagerProvider.get());
    injectLoggingInterceptor(instance, mHttpLoggingInterceptorProvider.get());
    injectNotificationManager(instance, mNotificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPicasso(instance, mPicassoProvider.get());
  }

  /**
   * The fragment's fields mix names with and without the m prefix, as the setters below show.
   */
  public static void injectHubApiClient(DrarinexTroubleshootFragment instance,
      HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  /**
   * Named for the adapter but writes mDBAdapter.
   */
  public static void injectDbAdapter(DrarinexTroubleshootFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  /**
   * Writes mGson; the setter name drops the prefix.
   */
  public static void injectGson(DrarinexTroubleshootFragment instance, Gson gson) {
    instance.mGson = gson;
  }

  /**
   * Writes mHttpLoggingInterceptor, although the setter and its parameter are called
   * loggingInterceptor.
   */
  public static void injectLoggingInterceptor(DrarinexTroubleshootFragment instance,
      HttpLoggingInterceptor loggingInterceptor) {
    instance.mHttpLoggingInterceptor = loggingInterceptor;
  }

  public static void injectFoscamApiManager(DrarinexTroubleshootFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.mFoscamAPIManager = foscamApiManager;
  }

  public static void injectConnectivityManager(DrarinexTroubleshootFragment instance,
      ConnectivityManager connectivityManager) {
    // Writes mConnectivityManager.
    instance.mConnectivityManager = connectivityManager;
  }

  public static void injectNotificationManager(DrarinexTroubleshootFragment instance,
      NotificationManager notificationManager) {
    instance.mNotificationManager = notificationManager;
  }

  public static void injectNotificationHelper(DrarinexTroubleshootFragment instance,
      NotificationHelper notificationHelper) {
    // Writes notificationHelper, a separate field from mNotificationManager set by the setter
    // above.
    instance.notificationHelper = notificationHelper;
  }

  public static void injectLocationManager(DrarinexTroubleshootFragment instance,
      LocationManager locationManager) {
    // Writes locationManager, which has no m prefix, unlike the Wi-Fi and connectivity manager
    // fields.
    instance.locationManager = locationManager;
  }

  public static void injectPicasso(DrarinexTroubleshootFragment instance, Picasso picasso) {
    // Writes mPicasso.
    instance.mPicasso = picasso;
  }

  public static void injectWifiManager(DrarinexTroubleshootFragment instance, WifiManager wifiManager) {
    // Writes mWifiManager; in injectMembers it runs after injectGson and before
    // injectLocationManager.
    instance.mWifiManager = wifiManager;
  }

  public static void injectManifestSyncClient(DrarinexTroubleshootFragment instance,
      ManifestSyncClient manifestSyncClient) {
    // Writes mManifestSyncClient.
    instance.mManifestSyncClient = manifestSyncClient;
  }

  public static void injectAppSettings(DrarinexTroubleshootFragment instance, AppSettings appSettings) {
    // Writes appSettings, the first field assigned after the base-class preferences.
    instance.appSettings = appSettings;
  }
}
