package com.drarinex.drarinex.ui.main;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<Bus> mBusProvider;

  public RootFragment_MembersInjector(Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<Bus> mBusProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mLocalBroadcastManagerProvider = mLocalBroadcastManagerProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(RootFragment instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMLocalBroadcastManager(instance, mLocalBroadcastManagerProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectWinHubRepository(instance, winHubRepositoryProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMPreferences(RootFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMLocalBroadcastManager(RootFragment instance, LocalBroadcastManager mLocalBroadcastManager) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }

  public static void injectCameraRepository(RootFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectAlarmRepository(RootFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectAccountRepository(RootFragment instance, AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectWinHubRepository(RootFragment instance, WinHubRepository winHubRepository) {
    instance.winHubRepository = winHubRepository;
  }

  public static void injectManifestSyncClient(RootFragment instance, ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectMBus(RootFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
