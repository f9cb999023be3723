package com.drarinex.drarinex.ui.main;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<Bus> mBusProvider;

  public RootFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<Bus> mBusProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.mLocalBroadcastManagerProvider = mLocalBroadcastManagerProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<RootFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<Bus> mBusProvider) {
    return new RootFragment_MembersInjector(preferencesProvider, mPreferencesProvider, mLocalBroadcastManagerProvider, cameraRepositoryProvider, alarmRepositoryProvider, accountRepositoryProvider, winHubRepositoryProvider, manifestSyncClientProvider, mBusProvider);
  }

  @Override
  public void injectMembers(RootFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMLocalBroadcastManager(instance, mLocalBroadcastManagerProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectWinHubRepository(instance, winHubRepositoryProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.mPreferences")
  public static void injectMPreferences(RootFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.mLocalBroadcastManager")
  public static void injectMLocalBroadcastManager(RootFragment instance, LocalBroadcastManager mLocalBroadcastManager) {
    instance.mLocalBroadcastManager = mLocalBroadcastManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.cameraRepository")
  public static void injectCameraRepository(RootFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.alarmRepository")
  public static void injectAlarmRepository(RootFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.accountRepository")
  public static void injectAccountRepository(RootFragment instance, AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.winHubRepository")
  public static void injectWinHubRepository(RootFragment instance, WinHubRepository winHubRepository) {
    instance.winHubRepository = winHubRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.manifestSyncClient")
  public static void injectManifestSyncClient(RootFragment instance, ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.RootFragment.mBus")
  public static void injectMBus(RootFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
