package com.drarinex.drarinex.injection;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import com.drarinex.drarinex.adapter.AlarmListAdapter;
import com.drarinex.drarinex.adapter.AlarmListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.adapter.CameraResultListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.NvrListAdapter;
import com.drarinex.drarinex.adapter.NvrListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter_MembersInjector;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper_MembersInjector;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.PrepareEthernetFragment;
import com.drarinex.drarinex.ui.camera.add.PrepareEthernetFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.PreparePOECameraFragment;
import com.drarinex.drarinex.ui.camera.add.PreparePOECameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.PrepareWifiCameraFragment;
import com.drarinex.drarinex.ui.camera.add.PrepareWifiCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.QrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.QrcodeScanFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.ResetCameraFragment;
import com.drarinex.drarinex.ui.camera.add.ResetCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.SelectAlarmFragment;
import com.drarinex.drarinex.ui.camera.add.SelectAlarmFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.SelectDeviceFragment;
import com.drarinex.drarinex.ui.camera.add.SelectDeviceFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.SetupEthernetFragment;
import com.drarinex.drarinex.ui.camera.add.SetupEthernetFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.SetupFragment;
import com.drarinex.drarinex.ui.camera.add.SetupFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.SetupWifiFragment;
import com.drarinex.drarinex.ui.camera.add.SetupWifiFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.TestFoscamCameraFragment;
import com.drarinex.drarinex.ui.camera.add.TestFoscamCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.TestOnvifCameraFragment2;
import com.drarinex.drarinex.ui.camera.add.TestOnvifCameraFragment2_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.PrepareDahuaCameraFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerActionBar;
import com.drarinex.drarinex.ui.player.PlayerActionBar_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerCanvasView;
import com.drarinex.drarinex.ui.player.PlayerCanvasView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerScrubView;
import com.drarinex.drarinex.ui.player.PlayerScrubView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerType;
import com.drarinex.drarinex.ui.widgets.SearchPanel;
import com.drarinex.drarinex.ui.widgets.SearchPanel_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment_MembersInjector;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.OnvifScanClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one Provider per dependency and, per target type, a method that writes those dependencies
 * into an instance that was created elsewhere. Every method returns the same instance it was
 * given, so callers can inject and use the result in one expression.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * Each Provider field is read with get() at injection time, so every field used below must be
   * assigned before any inject method runs, or the call fails with a NullPointerException.
   */
  private Provider<ConnectivityManager> connectivityManager;

  private Provider<Executor> executor;

  private Provider<WifiManager> wifiManager;

  private Provider<TelephonyManager> telephonyManager;

  private Provider<FoscamAPIManager> foscamApiManager;

  private Provider<OnvifScanClient> onvifScanClient;

  private Provider<RandomString> randomString;

  private Provider<FoscamScanClient> foscamScanClient;

  private Provider<List<? extends DeviceScanClient>> deviceScanClients;

  private Provider<CameraRepository> cameraRepository;

  private Provider<CameraCredRepository> cameraCredRepository;

  private Provider<LocationManager> locationManager;

  private Provider<DBAdapter> dbAdapter;

  private Provider<Picasso> picasso;

  private Provider<FileAccessManager> fileAccessManager;

  /**
   * This module is kept as a plain reference, not a Provider. Nothing in the inject methods reads
   * it directly.
   */
  private AndroidModule androidModule;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<ClipboardManager> clipboardManager;

  private Provider<CameraAPIClientFactory> cameraApiClientFactory;

  private Provider<SQLiteDatabase> sqliteDatabase;

  private Provider<AlarmRepository> alarmRepository;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<Map<String,CameraDstPreset>> cameraDstPresets;

  private Provider<AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent.Builder>
      authOnvifCameraFragmentSubComponentBuilder;

  private Provider<ManifestSyncClient> manifestSyncClient;

  private Provider<LruCache> lruCache;

  private Provider<DrarinexImageDownloader> drarinexImageDownloader;

  /**
   * The name stands as it is. SelectDahuaFragment and DahuaSetupDialogFragment each take their
   * HttpLoggingInterceptor from this field.
   */
  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvidereLoggingPeerEventProvider;

  /**
   * Each injector method with an InjectedFragment_MembersInjector call sets the shared preferences
   * first, then the fields of the fragment's own type. Each line assigns a separate field, so the
   * order only matters if a provider has side effects on get().
   */
  private CameraCredentialFragment injectCameraCredentialFragment(CameraCredentialFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    CameraCredentialFragment_MembersInjector.a(instance, cameraRepository.get());
    // The overloads of "a" are told apart only by parameter type. Swapping two arguments of
    // different types changes which field is set, and Java still compiles it.
    CameraCredentialFragment_MembersInjector.a(instance, clipboardManager.get());
    return instance;
  }

  private CameraHLSLiveViewFragment injectCameraHlsLiveViewFragment(
      CameraHLSLiveViewFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    CameraHLSLiveViewFragment_MembersInjector.a(instance, drarinexApiClient.get());
    // createViewModelFactory() is called again for every injection, unlike the Provider fields.
    // Whether each call gives a new factory depends on that method.
    CameraHLSLiveViewFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private CameraOnvifLiveViewFragment injectCameraOnvifLiveViewFragment(
      CameraOnvifLiveViewFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    CameraOnvifLiveViewFragment_MembersInjector.a(instance, createViewModelFactory());
    // The connection manager comes from a method call, not a Provider field, so it is resolved on
    // every injection of this fragment.
    CameraOnvifLiveViewFragment_MembersInjector.a(instance, onvifLiveViewConnectionManager());
    return instance;
  }

  private CameraEnterCredentialFragment injectCameraEnterCredentialFragment(
      CameraEnterCredentialFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    CameraEnterCredentialFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private WinHubChangeNameFragment injectWinHubChangeNameFragment(WinHubChangeNameFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    WinHubChangeNameFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private AlarmCamerasFragment injectAlarmCamerasFragment(AlarmCamerasFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    AlarmCamerasFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  /**
   * SetupFragment is not set through InjectedFragment_MembersInjector. It gets its preferences
   * from its own injector, so it does not take the shared InjectedFragment setup.
   */
  private SetupFragment injectSetupFragment(SetupFragment instance) {
    SetupFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SetupFragment_MembersInjector.a(instance, sqliteDatabase.get());
    SetupFragment_MembersInjector.a(instance, foscamApiManager.get());
    SetupFragment_MembersInjector.a(instance, manifestSyncClient.get());
    SetupFragment_MembersInjector.a(instance, alarmRepository.get());
    SetupFragment_MembersInjector.a(instance, cameraApiClientFactory.get());
    SetupFragment_MembersInjector.a(instance, locationManager.get());
    SetupFragment_MembersInjector.a(instance, randomString.get());
    SetupFragment_MembersInjector.a(instance, onvifScanClient.get());
    SetupFragment_MembersInjector.a(instance, wifiManager.get());
    SetupFragment_MembersInjector.a(instance, cameraCredRepository.get());
    SetupFragment_MembersInjector.a(instance, cameraRepository.get());
    SetupFragment_MembersInjector.a(instance, createViewModelFactory());
    // The scan client list comes from its own Provider. It is not built from onvifScanClient and
    // foscamScanClient here, so the two single clients and the list may be separate objects.
    SetupFragment_MembersInjector.a(instance, deviceScanClients.get());
    return instance;
  }

  private PrepareWifiCameraFragment injectPrepareWifiCameraFragment(
      PrepareWifiCameraFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    PrepareWifiCameraFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private PreparePOECameraFragment injectPreparePoeCameraFragment(PreparePOECameraFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    PreparePOECameraFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private PrepareEthernetFragment injectPrepareEthernetFragment(PrepareEthernetFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    PrepareEthernetFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private QrcodeScanFragment injectQrcodeScanFragment(QrcodeScanFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    QrcodeScanFragment_MembersInjector.a(instance, createViewModelFactory());
    QrcodeScanFragment_MembersInjector.a(instance, executor.get());
    QrcodeScanFragment_MembersInjector.a(instance, wifiManager.get());
    // Preferences are passed twice: once to the InjectedFragment field and once to this fragment's
    // own field. Both calls must stay, because each sets a different member.
    QrcodeScanFragment_MembersInjector.a(instance, drarinexPreferences.get());
    QrcodeScanFragment_MembersInjector.a(instance, connectivityManager.get());
    return instance;
  }

  private ResetCameraFragment injectResetCameraFragment(ResetCameraFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    ResetCameraFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private AutoSetupErrorFragment injectAutoSetupErrorFragment(AutoSetupErrorFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    // As in QrcodeScanFragment, the second preferences call sets the subclass's own field. It does
    // not repeat the first.
    AutoSetupErrorFragment_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }

  private SelectAlarmFragment injectSelectAlarmFragment(SelectAlarmFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SelectAlarmFragment_MembersInjector.a(instance, createViewModelFactory());
    SelectAlarmFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SelectAlarmFragment_MembersInjector.a(instance, alarmRepository.get());
    return instance;
  }

  private SelectDeviceFragment injectSelectDeviceFragment(SelectDeviceFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SelectDeviceFragment_MembersInjector.a(instance, createViewModelFactory());
    SelectDeviceFragment_MembersInjector.a(instance, cameraRepository.get());
    // Two SQLiteDatabase members are set. The "b" and "a" names pick which field gets the value,
    // so renaming either one moves the database to the other field.
    SelectDeviceFragment_MembersInjector.b(instance, sqliteDatabase.get());
    SelectDeviceFragment_MembersInjector.a(instance, drarinexPreferences.get());
    // This call passes the same provider as the "b" call above. Whether both fields share one
    // database object depends on that provider's scope.
    SelectDeviceFragment_MembersInjector.a(instance, sqliteDatabase.get());
    SelectDeviceFragment_MembersInjector.a(instance, connectivityManager.get());
    SelectDeviceFragment_MembersInjector.a(instance, deviceScanClients.get());
    SelectDeviceFragment_MembersInjector.a(instance, wifiManager.get());
    SelectDeviceFragment_MembersInjector.a(instance, executor.get());
    SelectDeviceFragment_MembersInjector.a(instance, foscamScanClient.get());
    return instance;
  }

  private SetupWifiFragment injectSetupWifiFragment(SetupWifiFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SetupWifiFragment_MembersInjector.a(instance, createViewModelFactory());
    SetupWifiFragment_MembersInjector.a(instance, executor.get());
    SetupWifiFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SetupWifiFragment_MembersInjector.a(instance, wifiManager.get());
    SetupWifiFragment_MembersInjector.a(instance, connectivityManager.get());
    SetupWifiFragment_MembersInjector.a(instance, locationManager.get());
    return instance;
  }

  private SetupEthernetFragment injectSetupEthernetFragment(SetupEthernetFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SetupEthernetFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private TestFoscamCameraFragment injectTestFoscamCameraFragment(
      TestFoscamCameraFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    TestFoscamCameraFragment_MembersInjector.a(instance, createViewModelFactory());
    TestFoscamCameraFragment_MembersInjector.a(instance, fileAccessManager.get());
    TestFoscamCameraFragment_MembersInjector.a(instance, drarinexPreferences.get());
    TestFoscamCameraFragment_MembersInjector.a(instance, foscamApiManager.get());
    return instance;
  }

  /**
   * Only the InjectedFragment base field is set. This type has no members injector of its own.
   */
  private PrepareDahuaCameraFragment injectPrepareDahuaCameraFragment(
      PrepareDahuaCameraFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }

  private DahuaQrcodeScanFragment injectDahuaQrcodeScanFragment(
      DahuaQrcodeScanFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    DahuaQrcodeScanFragment_MembersInjector.a(instance, createViewModelFactory());
    DahuaQrcodeScanFragment_MembersInjector.a(instance, cameraRepository.get());
    return instance;
  }

  private SelectDahuaFragment injectSelectDahuaFragment(SelectDahuaFragment instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    SelectDahuaFragment_MembersInjector.a(instance, createViewModelFactory());
    SelectDahuaFragment_MembersInjector.a(instance, dbAdapter.get());
    // Both Dahua fragments take this interceptor. A change to the logging level in its provider
    // affects both of them.
    SelectDahuaFragment_MembersInjector.a(instance, provideHttpLoggingInterceptorProvidereLoggingPeerEventProvider.get());
    SelectDahuaFragment_MembersInjector.a(instance, cameraRepository.get());
    SelectDahuaFragment_MembersInjector.a(instance, connectivityManager.get());
    SelectDahuaFragment_MembersInjector.a(instance, wifiManager.get());
    SelectDahuaFragment_MembersInjector.a(instance, onvifScanClient.get());
    SelectDahuaFragment_MembersInjector.a(instance, manifestSyncClient.get());
    return instance;
  }

  /**
   * DahuaSetupDialogFragment does not go through InjectedFragment_MembersInjector, so all its
   * preferences come from its own injector.
   */
  private DahuaSetupDialogFragment injectDahuaSetupDialogFragment(
      DahuaSetupDialogFragment instance) {
    DahuaSetupDialogFragment_MembersInjector.a(instance, drarinexPreferences.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, manifestSyncClient.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, randomString.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, onvifScanClient.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, wifiManager.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, cameraRepository.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, provideHttpLoggingInterceptorProvidereLoggingPeerEventProvider.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, cameraCredRepository.get());
    DahuaSetupDialogFragment_MembersInjector.a(instance, createViewModelFactory());
    // The presets map is handed over whole. A lookup for a key missing from it returns null, as
    // with any Java Map.
    DahuaSetupDialogFragment_MembersInjector.a(instance, cameraDstPresets.get());
    return instance;
  }

  /**
   * Only the view model factory is injected. This dialog gets no preferences or repositories from
   * this component.
   */
  private DahuaScanDialogFragment injectDahuaScanDialogFragment(DahuaScanDialogFragment instance) {
    DahuaScanDialogFragment_MembersInjector.a(instance, createViewModelFactory());
    return instance;
  }

  private TestOnvifCameraFragment2 injectTestOnvifCameraFragment2(
      TestOnvifCameraFragment2 instance) {
    InjectedFragment_MembersInjector.a(instance, drarinexPreferences.get());
    TestOnvifCameraFragment2_MembersInjector.a(instance, createViewModelFactory());
    TestOnvifCameraFragment2_MembersInjector.a(instance, fileAccessManager.get());
    // Among the fragments, only this one is given the shared OkHttpClient directly.
    TestOnvifCameraFragment2_MembersInjector.a(instance, okHttpClient.get());
    TestOnvifCameraFragment2_MembersInjector.a(instance, onvifScanClient.get());
    TestOnvifCameraFragment2_MembersInjector.a(instance, wifiManager.get());
    TestOnvifCameraFragment2_MembersInjector.a(instance, dbAdapter.get());
    return instance;
  }

  /**
   * Views and adapters below have no InjectedFragment base, so each gets only the members listed
   * in its own injector.
   */
  private SearchPanel injectSearchPanel(SearchPanel instance) {
    SearchPanel_MembersInjector.a(instance, cameraRepository.get());
    return instance;
  }

  private NvrDeviceListAdapter injectNvrDeviceListAdapter(NvrDeviceListAdapter instance) {
    NvrDeviceListAdapter_MembersInjector.a(instance, drarinexPreferences.get());
    NvrDeviceListAdapter_MembersInjector.a(instance, dbAdapter.get());
    return instance;
  }

  private SeatAllocateAdapter injectSeatAllocateAdapter(SeatAllocateAdapter instance) {
    SeatAllocateAdapter_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }

  private PeerEventWrapper injectPeerEventWrapper(PeerEventWrapper instance) {
    PeerEventWrapper_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }

  private CameraResultListAdapter injectCameraResultListAdapter(CameraResultListAdapter instance) {
    CameraResultListAdapter_MembersInjector.a(instance, dbAdapter.get());
    return instance;
  }

  private CameraOrderAdapter injectCameraOrderAdapter(CameraOrderAdapter instance) {
    CameraOrderAdapter_MembersInjector.a(instance, picasso.get());
    CameraOrderAdapter_MembersInjector.a(instance, fileAccessManager.get());
    CameraOrderAdapter_MembersInjector.a(instance, alarmRepository.get());
    CameraOrderAdapter_MembersInjector.a(instance, cameraRepository.get());
    return instance;
  }

  private AlarmListAdapter injectAlarmListAdapter(AlarmListAdapter instance) {
    AlarmListAdapter_MembersInjector.a(instance, drarinexPreferences.get());
    AlarmListAdapter_MembersInjector.a(instance, cameraRepository.get());
    return instance;
  }

  private NvrListAdapter injectNvrListAdapter(NvrListAdapter instance) {
    NvrListAdapter_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }

  /**
   * The three player types are only injected with the PlayerType type argument. A PlayerScrubView
   * with another type argument would need its own method.
   */
  private PlayerScrubView<PlayerType> injectPlayerScrubView(PlayerScrubView<PlayerType> instance) {
    PlayerScrubView_MembersInjector.a(instance, picasso.get());
    // The scrub view and the canvas view take the same LruCache provider, so with a scoped
    // provider they share one cache.
    PlayerScrubView_MembersInjector.a(instance, lruCache.get());
    PlayerScrubView_MembersInjector.a(instance, dbAdapter.get());
    return instance;
  }

  private PlayerActionBar<PlayerType> injectPlayerActionBar(PlayerActionBar<PlayerType> instance) {
    PlayerActionBar_MembersInjector.a(instance, dbAdapter.get());
    PlayerActionBar_MembersInjector.a(instance, telephonyManager.get());
    return instance;
  }

  private PlayerCanvasView<PlayerType> injectPlayerCanvasView(
      PlayerCanvasView<PlayerType> instance) {
    // The image downloader is set before the cache and Picasso. Each call still assigns an
    // independent field.
    PlayerCanvasView_MembersInjector.a(instance, drarinexImageDownloader.get());
    PlayerCanvasView_MembersInjector.a(instance, lruCache.get());
    PlayerCanvasView_MembersInjector.a(instance, picasso.get());
    PlayerCanvasView_MembersInjector.a(instance, drarinexPreferences.get());
    return instance;
  }
}
