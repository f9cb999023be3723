/*
 * Fills ten package-visible fields of a MainActivity: the database adapter, registration manager,
 * telephony manager, hub API client, and six repositories for accounts, alarms, hubs, cameras,
 * countries and camera credentials. The constructor stores one provider per dependency without
 * resolving any of them. injectMembers resolves each provider once and passes the value to a
 * static setter that only assigns the matching field. The setters are public and static, so a
 * single field can be set by hand.
 */
package com.drarinex.drarinex.ui.main;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.data.repository.WinHubRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled in this fixed order, starting with the database adapter and ending with
    // the camera credential repository; if a provider throws, every field after it keeps its old
    // value and the activity is left partly filled.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectRegistrationManager(instance, registrationManagerProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectWinHubRepository(instance, winHubRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectCountryRepository(instance, countryRepositoryProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
  }

  /**
   * The adapter goes into the field named dbAdapter2, not one named dbAdapter; code that reads it
   * from the activity must use that name.
   */
  public static void injectDbAdapter(MainActivity instance, DBAdapter dbAdapter) {
    instance.dbAdapter2 = dbAdapter;
  }

  public static void injectRegistrationManager(MainActivity instance,
      RegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }

  public static void injectAccountRepository(MainActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAlarmRepository(MainActivity instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectTelephonyManager(MainActivity instance,
      TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void injectWinHubRepository(MainActivity instance,
      WinHubRepository winHubRepository) {
    instance.winHubRepository = winHubRepository;
  }

  public static void injectCameraRepository(MainActivity instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectCountryRepository(MainActivity instance,
      CountryRepository countryRepository) {
    instance.countryRepository = countryRepository;
  }

  /**
   * The activity field is hubAPIClient, with API in capitals, while the provider here is named
   * hubApiClientProvider.
   */
  public static void injectHubApiClient(MainActivity instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectCameraCredRepository(MainActivity instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }

  /**
   * Ten providers are kept, one per field; each injectMembers call resolves all ten again, so
   * whether repeated injection reuses instances depends on the providers.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  /**
   * Takes the ten providers in the same order that injectMembers later resolves them; none is
   * called here, so building the injector creates no dependency.
   */
  public MainActivity_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.hubApiClientProvider = hubApiClientProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
  }
}
