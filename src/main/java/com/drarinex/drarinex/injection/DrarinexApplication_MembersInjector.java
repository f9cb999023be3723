/*
 * Sets injected dependencies on a DrarinexApplication that already exists. The constructor
 * captures eleven providers. injectMembers then calls get() on each one and hands the result to a
 * matching static inject method, which does a plain field assignment. The static methods are
 * public, so a single field can be set without resolving the rest.
 */
package com.drarinex.drarinex.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.AppSettings;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills eleven fields of an existing DrarinexApplication instead of constructing one. The fields are
 * assigned directly, so they must stay non-private and keep these names and types.
 */
public final class DrarinexApplication_MembersInjector implements MembersInjector<DrarinexApplication> {
  /**
   * Plain assignment with no null check: whatever the provider returned, including null, is
   * stored.
   */
  public static void injectActivityInjector(DrarinexApplication instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(DrarinexApplication instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectAnalyticsTracker(DrarinexApplication instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectManifestSyncClient(DrarinexApplication instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectPresenceManager(DrarinexApplication instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }

  public static void injectGeofenceManager(DrarinexApplication instance,
      GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  /**
   * Stores the API client as given. Like the other setters, it neither builds nor checks the
   * value.
   */
  public static void injectDrarinexAPIClient(DrarinexApplication instance,
      DrarinexAPIClient drarinexAPIClient) {
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  public static void injectFrostAPIClient(DrarinexApplication instance,
      FrostAPIClient frostAPIClient) {
    instance.frostAPIClient = frostAPIClient;
  }

  public static void injectRemoteConfig(DrarinexApplication instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAccountRepository(DrarinexApplication instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAppSettings(DrarinexApplication instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * Each call asks every provider again, so injecting the same application twice replaces all
   * eleven fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(DrarinexApplication instance) {  
    // The order of these calls is the order in which the providers are queried, from the activity
    // injector first to app settings last. If a provider throws partway, the earlier fields are
    // already set and the later ones keep their previous values, leaving the application partly
    // injected.
    DrarinexApplication_MembersInjector.injectActivityInjector(instance, activityInjectorProvider.get());
    DrarinexApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    DrarinexApplication_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    DrarinexApplication_MembersInjector.injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    DrarinexApplication_MembersInjector.injectPresenceManager(instance, presenceManagerProvider.get());
    DrarinexApplication_MembersInjector.injectGeofenceManager(instance, geofenceManagerProvider.get());
    DrarinexApplication_MembersInjector.injectDrarinexAPIClient(instance, drarinexAPIClientProvider.get());
    DrarinexApplication_MembersInjector.injectFrostAPIClient(instance, frostAPIClientProvider.get());
    DrarinexApplication_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    DrarinexApplication_MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    DrarinexApplication_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Providers are held rather than values, so nothing is resolved when the injector is
   * constructed; resolution happens only inside injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<FrostAPIClient> frostAPIClientProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Every parameter has a distinct type, including the two DispatchingAndroidInjector providers,
   * whose type arguments differ. A swapped argument therefore fails to compile.
   */
  public DrarinexApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<PresenceManager> presenceManagerProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<FrostAPIClient> frostAPIClientProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {  
    // Only stores the providers; no get() is called here, so constructing the injector cannot fail
    // because of a dependency.
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.presenceManagerProvider = presenceManagerProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.frostAPIClientProvider = frostAPIClientProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }
}
