package com.drarinex.drarinex.ui.camera.add;

import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class SetupFragment_MembersInjector implements MembersInjector<SetupFragment> {
  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  private final Provider<CameraAPIClientFactory> cameraAPIClientFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<RandomString> randomStringProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<SQLiteDatabase> databaseProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public SetupFragment_MembersInjector(Provider<WifiManager> wifiManagerProvider,
      Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<OnvifScanClient> onvifScanClientProvider,
      Provider<CameraAPIClientFactory> cameraAPIClientFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<RandomString> randomStringProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<SQLiteDatabase> databaseProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.deviceScanClientsProvider = deviceScanClientsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
    this.cameraAPIClientFactoryProvider = cameraAPIClientFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.randomStringProvider = randomStringProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.databaseProvider = databaseProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public void injectMembers(SetupFragment instance) {
    injectWifiManager(instance, wifiManagerProvider.get());
    injectDeviceScanClients(instance, deviceScanClientsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFoscamApiManager(instance, foscamApiManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
    injectCameraAPIClientFactory(instance, cameraAPIClientFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectRandomString(instance, randomStringProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  public static void injectWifiManager(SetupFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectDeviceScanClients(SetupFragment instance,
      List<? extends DeviceScanClient> deviceScanClients) {
    instance.deviceScanClients = (List<DeviceScanClient>) deviceScanClients;
  }

  public static void injectViewModelFactory(SetupFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFoscamApiManager(SetupFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void injectPreferences(SetupFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCameraCredRepository(SetupFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }

  public static void injectCameraRepository(SetupFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectOnvifScanClient(SetupFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectCameraAPIClientFactory(SetupFragment instance,
      CameraAPIClientFactory cameraAPIClientFactory) {
    instance.cameraAPIClientFactory = cameraAPIClientFactory;
  }

  public static void injectLocationManager(SetupFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectRandomString(SetupFragment instance, RandomString randomString) {
    instance.randomString = randomString;
  }

  public static void injectManifestSyncClient(SetupFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectDatabase(SetupFragment instance, SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectAlarmRepository(SetupFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
