package com.drarinex.drarinex.fcm;

import android.app.NotificationManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAlertHandler_MembersInjector implements MembersInjector<AlarmAlertHandler> {
  private final Provider<IncidentRepository> mIncidentRepositoryProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<Gson> mGsonProvider;

  public AlarmAlertHandler_MembersInjector(Provider<IncidentRepository> mIncidentRepositoryProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Bus> mBusProvider,
      Provider<Gson> mGsonProvider) {
    this.mIncidentRepositoryProvider = mIncidentRepositoryProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.mLocalBroadcastManagerProvider = mLocalBroadcastManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.mBusProvider = mBusProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<AlarmAlertHandler> create(Provider<IncidentRepository> mIncidentRepositoryProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Bus> mBusProvider,
      Provider<Gson> mGsonProvider) {
    return new AlarmAlertHandler_MembersInjector(mIncidentRepositoryProvider, mPicassoProvider, mDBAdapterProvider, mPreferencesProvider, mNotificationManagerProvider, mLocalBroadcastManagerProvider, notificationHelperProvider, mBusProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(AlarmAlertHandler instance) {
    injectMIncidentRepository(instance, mIncidentRepositoryProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMDBAdapter(instance, mDBAdapterProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectMLocalBroadcastManager(instance, mLocalBroadcastManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mIncidentRepository")
  public static void injectMIncidentRepository(AlarmAlertHandler instance, IncidentRepository mIncidentRepository) {
    instance.mIncidentRepository = mIncidentRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mPicasso")
  public static void injectMPicasso(AlarmAlertHandler instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mDBAdapter")
  public static void injectMDBAdapter(AlarmAlertHandler instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mPreferences")
  public static void injectMPreferences(AlarmAlertHandler instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mNotificationManager")
  public static void injectMNotificationManager(AlarmAlertHandler instance, NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mLocalBroadcastManager")
  public static void injectMLocalBroadcastManager(AlarmAlertHandler instance, LocalBroadcastManager mLocalBroadcastManager) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.notificationHelper")
  public static void injectNotificationHelper(AlarmAlertHandler instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mBus")
  public static void injectMBus(AlarmAlertHandler instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.fcm.AlarmAlertHandler.mGson")
  public static void injectMGson(AlarmAlertHandler instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
