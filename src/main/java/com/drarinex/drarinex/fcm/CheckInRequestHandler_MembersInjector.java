package com.drarinex.drarinex.fcm;

import android.app.NotificationManager;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInRequestHandler_MembersInjector implements MembersInjector<CheckInRequestHandler> {
  private final Provider<GoogleApiClient> mGoogleApiClientProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public CheckInRequestHandler_MembersInjector(Provider<GoogleApiClient> mGoogleApiClientProvider,
      Provider<DrarinexPreferences> mPreferencesProvider, Provider<DBAdapter> mDBAdapterProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.mGoogleApiClientProvider = mGoogleApiClientProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<CheckInRequestHandler> create(
      Provider<GoogleApiClient> mGoogleApiClientProvider,
      Provider<DrarinexPreferences> mPreferencesProvider, Provider<DBAdapter> mDBAdapterProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new CheckInRequestHandler_MembersInjector(mGoogleApiClientProvider, mPreferencesProvider, mDBAdapterProvider, mNotificationManagerProvider, notificationHelperProvider, accountRepositoryProvider);
  }

  /**
   * Fields are assigned in declaration order, with a fresh get() from each provider for every
   * call.
   */
  @Override
  public void injectMembers(CheckInRequestHandler instance) {
    injectMGoogleApiClient(instance, mGoogleApiClientProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMDBAdapter(instance, mDBAdapterProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  /**
   * These static setters let generated components inject single fields without building the
   * injector.
   */
  public static void injectMGoogleApiClient(CheckInRequestHandler instance,
      GoogleApiClient mGoogleApiClient) {
    instance.mGoogleApiClient = mGoogleApiClient;
  }

  public static void injectMPreferences(CheckInRequestHandler instance,
      DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMDBAdapter(CheckInRequestHandler instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  public static void injectMNotificationManager(CheckInRequestHandler instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  public static void injectNotificationHelper(CheckInRequestHandler instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectAccountRepository(CheckInRequestHandler instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
