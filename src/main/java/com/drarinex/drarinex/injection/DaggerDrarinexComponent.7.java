package com.drarinex.drarinex.injection;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment_MembersInjector;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment_MembersInjector;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment_MembersInjector;
import com.drarinex.drarinex.fragments.WebPageFragment;
import com.drarinex.drarinex.fragments.WebPageFragment_MembersInjector;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleEditFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.AlarmListFragment;
import com.drarinex.drarinex.ui.main.AlarmListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.PrepareHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerFragmentEvent;
import com.drarinex.drarinex.ui.player.PlayerFragmentIncident;
import com.drarinex.drarinex.ui.player.PlayerFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment_MembersInjector;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.scanners.DeviceScanClient;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

// Dagger generated class provides dependency graph.
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * Holds one Provider per binding the fragments below consume. Every inject method only reads
   * these fields, so each one must be assigned before any inject method runs, or get() throws a
   * NullPointerException.
   */
  private AndroidModule androidModule;
  /**
   * Every fragment below gets this provider through the base-class injector. It is the only
   * binding that all of them use.
   */
  private Provider<DrarinexPreferences> drarinexPreferences;
  private Provider<TelephonyManager> telephonyManager;
  private Provider<AlarmRepository> alarmRepository;
  private Provider<EventRepository> eventRepository;
  private Provider<CameraRepository> cameraRepository;
  private Provider<IncidentRepository> incidentRepository;
  private Provider<AccountRepository> accountRepository;
  private Provider<CameraCredRepository> cameraCredRepository;
  private Provider<ConnectivityManager> connectivityManager;
  private Provider<DBAdapter> dbAdapter;
  private Provider<Gson> gson;
  private Provider<Executor> executor;
  private Provider<ContentResolver> contentResolver;
  private Provider<VideoMaker> videoMaker;
  private Provider<VideoTransCoder> videoTransCoder;
  private Provider<Picasso> picasso;
  private Provider<LruCache> lruCache;
  private Provider<PeerConnectionClientManager> peerConnectionClientManager;
  private Provider<DrarinexImageDownloader> drarinexImageDownloader;
  private Provider<RestSignalClient> restSignalClient;
  private Provider<HubAPIClient> hubAPIClient;
  private Provider<ClipboardManager> clipboardManager;
  private Provider<AppSettings> appSettings;
  private Provider<ManifestSyncClient> manifestSyncClient;
  private Provider<WifiManager> wifiManager;
  private Provider<LocationManager> locationManager;
  private Provider<NotificationHelper> notificationHelper;
  private Provider<NotificationManager> notificationManager;
  /**
   * The OkHttpClient binding is read by the hub selection fragment only.
   */
  private Provider<OkHttpClient> drarinexOkHttpClient;
  private Provider<DrarinexAPIClient> drarinexAPIClient;
  private Provider<RemoteConfig> remoteConfig;
  /**
   * This provider yields a SQLiteDatabase, not the DBAdapter held in dbAdapter. The name stands as
   * it is.
   */
  private Provider<SQLiteDatabase> dbAdapterProvider;
  private Provider<FoscamAPIManager> foscamAPIManagerProvider;
  private Provider<CameraAPIClientFactory> cameraAPIClientFactory;
  /**
   * The element type is a wildcard subtype of DeviceScanClient, so the list can be read from but
   * not added to through this type.
   */
  private Provider<List<? extends DeviceScanClient>> provideDeviceScanClientListProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<HttpLoggingInterceptor> provideDrarinexHttpLoggingInterceptorProvider;

  /**
   * Fills every field of an incident player fragment and returns the same instance. Base-class
   * preferences go in first, then the shared player fields. A field left out here is never set on
   * the fragment, and it stays null until something else assigns it.
   */
  private PlayerFragmentIncident injectPlayerFragmentIncident(
      PlayerFragmentIncident playerFragmentIncident) {
    // The base-class field is set before the subclass fields. Code in the player setters must not
    // rely on any field injected later in this method.
    InjectedFragment_MembersInjector.injectPreferences(
        playerFragmentIncident, drarinexPreferences.get());
    // These calls match injectPlayerFragmentEvent one for one, because both fragment types share
    // the player injector. Add or remove a player field in both methods together, or the two
    // players will differ in which fields are null.
    PlayerFragment_MembersInjector.injectTelephonyManager(
        playerFragmentIncident, telephonyManager.get());
    PlayerFragment_MembersInjector.injectAlarmRepository(
        playerFragmentIncident, alarmRepository.get());
    PlayerFragment_MembersInjector.injectEventRepository(
        playerFragmentIncident, eventRepository.get());
    PlayerFragment_MembersInjector.injectCameraRepository(
        playerFragmentIncident, cameraRepository.get());
    PlayerFragment_MembersInjector.injectIncidentRepository(
        playerFragmentIncident, incidentRepository.get());
    PlayerFragment_MembersInjector.injectExecutor(playerFragmentIncident, executor.get());
    PlayerFragment_MembersInjector.injectGson(playerFragmentIncident, gson.get());
    PlayerFragment_MembersInjector.injectDbAdapter(playerFragmentIncident, dbAdapter.get());
    PlayerFragment_MembersInjector.injectContentResolver(
        playerFragmentIncident, contentResolver.get());
    PlayerFragment_MembersInjector.injectConnectivityManager(
        playerFragmentIncident, connectivityManager.get());
    PlayerFragment_MembersInjector.injectVideoMaker(playerFragmentIncident, videoMaker.get());
    PlayerFragment_MembersInjector.injectVideoTransCoder(
        playerFragmentIncident, videoTransCoder.get());
    PlayerFragment_MembersInjector.injectPicasso(playerFragmentIncident, picasso.get());
    PlayerFragment_MembersInjector.injectLruCache(playerFragmentIncident, lruCache.get());
    PlayerFragment_MembersInjector.injectPeerConnectionClientManager(
        playerFragmentIncident, peerConnectionClientManager.get());
    PlayerFragment_MembersInjector.injectDrarinexImageDownloader(
        playerFragmentIncident, drarinexImageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(
        playerFragmentIncident, restSignalClient.get());
    PlayerFragment_MembersInjector.injectHubAPIClient(playerFragmentIncident, hubAPIClient.get());
    return playerFragmentIncident;
  }

  /**
   * Fills the seat allocation fragment's preferences, camera repository and account repository,
   * then returns the same object.
   */
  private SeatsAllocateFragment injectSeatsAllocateFragment(
      SeatsAllocateFragment seatsAllocateFragment) {
    // Preferences are set twice here, once through the base-class injector and once through this
    // fragment's own injector. Each call does its own get(). Whether both fields hold one object
    // depends on how drarinexPreferences is bound, not on this method.
    InjectedFragment_MembersInjector.injectPreferences(seatsAllocateFragment, drarinexPreferences.get());
    SeatsAllocateFragment_MembersInjector.injectPreferences(
        seatsAllocateFragment, drarinexPreferences.get());
    SeatsAllocateFragment_MembersInjector.injectCameraRepository(
        seatsAllocateFragment, cameraRepository.get());
    SeatsAllocateFragment_MembersInjector.injectAccountRepository(
        seatsAllocateFragment, accountRepository.get());
    return seatsAllocateFragment;
  }

  /**
   * Fills the camera priority fragment with preferences and both the camera and alarm
   * repositories.
   */
  private AlarmCameraPriorityFragment injectAlarmCameraPriorityFragment(
      AlarmCameraPriorityFragment alarmCameraPriorityFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmCameraPriorityFragment, drarinexPreferences.get());
    AlarmCameraPriorityFragment_MembersInjector.injectPreferences(
        alarmCameraPriorityFragment, drarinexPreferences.get());
    AlarmCameraPriorityFragment_MembersInjector.injectCameraRepository(
        alarmCameraPriorityFragment, cameraRepository.get());
    AlarmCameraPriorityFragment_MembersInjector.injectAlarmRepository(
        alarmCameraPriorityFragment, alarmRepository.get());
    return alarmCameraPriorityFragment;
  }

  /**
   * This is the only injection here that mixes the event Bus with the Foscam manager. The fragment
   * gets the Bus from provideBusProvider, the same provider the more-navigation fragment uses.
   */
  private StartPresetPointsFragment injectStartPresetPointsFragment(
      StartPresetPointsFragment startPresetPointsFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        startPresetPointsFragment, drarinexPreferences.get());
    StartPresetPointsFragment_MembersInjector.injectPreferences(
        startPresetPointsFragment, drarinexPreferences.get());
    StartPresetPointsFragment_MembersInjector.injectCameraRepository(
        startPresetPointsFragment, cameraRepository.get());
    StartPresetPointsFragment_MembersInjector.injectBus(
        startPresetPointsFragment, provideBusProvider.get());
    StartPresetPointsFragment_MembersInjector.injectFoscamAPIManager(
        startPresetPointsFragment, foscamAPIManagerProvider.get());
    return startPresetPointsFragment;
  }

  private AlarmAddLocationFragment injectAlarmAddLocationFragment(
      AlarmAddLocationFragment alarmAddLocationFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmAddLocationFragment, drarinexPreferences.get());
    // Location and name fragments take only a view model factory beyond preferences. A new call to
    // injectDrarinexViewModelFactory() is made for each fragment, so no factory object is handed from
    // one fragment to another here.
    AlarmAddLocationFragment_MembersInjector.injectViewModelFactory(
        alarmAddLocationFragment, injectDrarinexViewModelFactory());
    return alarmAddLocationFragment;
  }

  private AlarmLocationFragment injectAlarmLocationFragment(
      AlarmLocationFragment alarmLocationFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmLocationFragment, drarinexPreferences.get());
    AlarmLocationFragment_MembersInjector.injectViewModelFactory(
        alarmLocationFragment, injectDrarinexViewModelFactory());
    return alarmLocationFragment;
  }

  /**
   * Fills the hub rename fragment with preferences, the DBAdapter and the hub API client.
   */
  private ChangeHubNameFragment injectChangeHubNameFragment(
      ChangeHubNameFragment changeHubNameFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        changeHubNameFragment, drarinexPreferences.get());
    ChangeHubNameFragment_MembersInjector.injectPreferences(
        changeHubNameFragment, drarinexPreferences.get());
    ChangeHubNameFragment_MembersInjector.injectDbAdapter(changeHubNameFragment, dbAdapter.get());
    ChangeHubNameFragment_MembersInjector.injectHubAPIClient(
        changeHubNameFragment, hubAPIClient.get());
    return changeHubNameFragment;
  }

  /**
   * Fills the schedule add fragment with preferences and both repositories. The edit fragment
   * below is filled through the same injector.
   */
  private AlarmScheduleAddFragment injectAlarmScheduleAddFragment(
      AlarmScheduleAddFragment alarmScheduleAddFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmScheduleAddFragment, drarinexPreferences.get());
    AlarmScheduleAddFragment_MembersInjector.injectPreferences(
        alarmScheduleAddFragment, drarinexPreferences.get());
    AlarmScheduleAddFragment_MembersInjector.injectAlarmRepository(
        alarmScheduleAddFragment, alarmRepository.get());
    AlarmScheduleAddFragment_MembersInjector.injectCameraRepository(
        alarmScheduleAddFragment, cameraRepository.get());
    return alarmScheduleAddFragment;
  }

  private AlarmScheduleEditFragment injectAlarmScheduleEditFragment(
      AlarmScheduleEditFragment alarmScheduleEditFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmScheduleEditFragment, drarinexPreferences.get());
    // The edit fragment is passed to the add fragment's injector, so it receives exactly the add
    // fragment's fields. Any field added only to the edit type would stay unset unless a separate
    // injector call is added here.
    AlarmScheduleAddFragment_MembersInjector.injectPreferences(
        alarmScheduleEditFragment, drarinexPreferences.get());
    AlarmScheduleAddFragment_MembersInjector.injectAlarmRepository(
        alarmScheduleEditFragment, alarmRepository.get());
    AlarmScheduleAddFragment_MembersInjector.injectCameraRepository(
        alarmScheduleEditFragment, cameraRepository.get());
    return alarmScheduleEditFragment;
  }

  /**
   * The hub selection fragment gets the DBAdapter through injectDBAdapter, with capital letters,
   * unlike the injectDbAdapter used elsewhere. Keep the exact name when editing.
   */
  private SelectHubFragment injectSelectHubFragment(SelectHubFragment selectHubFragment) {
    InjectedFragment_MembersInjector.injectPreferences(selectHubFragment, drarinexPreferences.get());
    SelectHubFragment_MembersInjector.injectDBAdapter(selectHubFragment, dbAdapter.get());
    SelectHubFragment_MembersInjector.injectConnectivityManager(
        selectHubFragment, connectivityManager.get());
    SelectHubFragment_MembersInjector.injectHubAPIClient(selectHubFragment, hubAPIClient.get());
    SelectHubFragment_MembersInjector.injectOkHttpClient(
        selectHubFragment, drarinexOkHttpClient.get());
    return selectHubFragment;
  }

  /**
   * The debug settings fragment uses set-prefixed injector methods rather than inject-prefixed
   * ones. Its field list is the broadest here after the troubleshoot and player fragments.
   */
  private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment appSettingsFragment) {
    InjectedFragment_MembersInjector.injectPreferences(appSettingsFragment, drarinexPreferences.get());
    AppSettingsFragment_MembersInjector.setSettings(appSettingsFragment, appSettings.get());
    AppSettingsFragment_MembersInjector.setLruCache(appSettingsFragment, lruCache.get());
    AppSettingsFragment_MembersInjector.setDbAdapter(appSettingsFragment, dbAdapter.get());
    AppSettingsFragment_MembersInjector.setExecutor(appSettingsFragment, executor.get());
    AppSettingsFragment_MembersInjector.setFoscamApiManager(
        appSettingsFragment, foscamAPIManagerProvider.get());
    AppSettingsFragment_MembersInjector.setImageDownloader(
        appSettingsFragment, drarinexImageDownloader.get());
    AppSettingsFragment_MembersInjector.setManifestSyncClient(
        appSettingsFragment, manifestSyncClient.get());
    AppSettingsFragment_MembersInjector.setAlarmRepository(
        appSettingsFragment, alarmRepository.get());
    AppSettingsFragment_MembersInjector.setHubAPIClient(appSettingsFragment, hubAPIClient.get());
    AppSettingsFragment_MembersInjector.setClipboardManager(
        appSettingsFragment, clipboardManager.get());
    AppSettingsFragment_MembersInjector.setNotificationManager(
        appSettingsFragment, notificationManager.get());
    AppSettingsFragment_MembersInjector.setDrarinexAPIClient(
        appSettingsFragment, drarinexAPIClient.get());
    return appSettingsFragment;
  }

  /**
   * Fills the camera password fragment. The database, the Foscam manager, the scan clients and the
   * Wi-Fi manager all come from their own providers.
   */
  private CameraChangePasswordFragment injectCameraChangePasswordFragment(
      CameraChangePasswordFragment cameraChangePasswordFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        cameraChangePasswordFragment, drarinexPreferences.get());
    // This sets two database fields. dbAdapterProvider supplies a SQLiteDatabase and dbAdapter
    // supplies a DBAdapter. They are separate bindings, so swapping them would not type-check.
    CameraChangePasswordFragment_MembersInjector.injectDatabase(
        cameraChangePasswordFragment, dbAdapterProvider.get());
    CameraChangePasswordFragment_MembersInjector.injectFoscamAPIManager(
        cameraChangePasswordFragment, foscamAPIManagerProvider.get());
    CameraChangePasswordFragment_MembersInjector.injectManifestSyncClient(
        cameraChangePasswordFragment, manifestSyncClient.get());
    CameraChangePasswordFragment_MembersInjector.injectPreferences(
        cameraChangePasswordFragment, drarinexPreferences.get());
    CameraChangePasswordFragment_MembersInjector.injectCameraAPIClientFactory(
        cameraChangePasswordFragment, cameraAPIClientFactory.get());
    CameraChangePasswordFragment_MembersInjector.injectClipboardManager(
        cameraChangePasswordFragment, clipboardManager.get());
    CameraChangePasswordFragment_MembersInjector.injectDbAdapter(
        cameraChangePasswordFragment, dbAdapter.get());
    // The device scan clients arrive as a single List from one get() call. The fragment receives
    // whatever list that binding yields, including an empty one. This method does not check its
    // size.
    CameraChangePasswordFragment_MembersInjector.injectDeviceScanClients(
        cameraChangePasswordFragment, provideDeviceScanClientListProvider.get());
    CameraChangePasswordFragment_MembersInjector.injectWifiManager(
        cameraChangePasswordFragment, wifiManager.get());
    CameraChangePasswordFragment_MembersInjector.injectCameraCredRepository(
        cameraChangePasswordFragment, cameraCredRepository.get());
    return cameraChangePasswordFragment;
  }

  /**
   * The web page fragment needs only preferences. They are set through both the base and own
   * injectors.
   */
  private WebPageFragment injectWebPageFragment(WebPageFragment webPageFragment) {
    InjectedFragment_MembersInjector.injectPreferences(webPageFragment, drarinexPreferences.get());
    WebPageFragment_MembersInjector.injectPreferences(webPageFragment, drarinexPreferences.get());
    return webPageFragment;
  }

  /**
   * Same field set and order as injectPlayerFragmentIncident, for the event player.
   */
  private PlayerFragmentEvent injectPlayerFragmentEvent(
      PlayerFragmentEvent playerFragmentEvent) {
    InjectedFragment_MembersInjector.injectPreferences(
        playerFragmentEvent, drarinexPreferences.get());
    PlayerFragment_MembersInjector.injectTelephonyManager(
        playerFragmentEvent, telephonyManager.get());
    PlayerFragment_MembersInjector.injectAlarmRepository(
        playerFragmentEvent, alarmRepository.get());
    PlayerFragment_MembersInjector.injectEventRepository(
        playerFragmentEvent, eventRepository.get());
    PlayerFragment_MembersInjector.injectCameraRepository(
        playerFragmentEvent, cameraRepository.get());
    PlayerFragment_MembersInjector.injectIncidentRepository(
        playerFragmentEvent, incidentRepository.get());
    PlayerFragment_MembersInjector.injectExecutor(
        playerFragmentEvent, executor.get());
    PlayerFragment_MembersInjector.injectGson(
        playerFragmentEvent, gson.get());
    PlayerFragment_MembersInjector.injectDbAdapter(
        playerFragmentEvent, dbAdapter.get());
    PlayerFragment_MembersInjector.injectContentResolver(
        playerFragmentEvent, contentResolver.get());
    PlayerFragment_MembersInjector.injectConnectivityManager(
        playerFragmentEvent, connectivityManager.get());
    PlayerFragment_MembersInjector.injectVideoMaker(
        playerFragmentEvent, videoMaker.get());
    PlayerFragment_MembersInjector.injectVideoTransCoder(
        playerFragmentEvent, videoTransCoder.get());
    PlayerFragment_MembersInjector.injectPicasso(
        playerFragmentEvent, picasso.get());
    PlayerFragment_MembersInjector.injectLruCache(
        playerFragmentEvent, lruCache.get());
    PlayerFragment_MembersInjector.injectPeerConnectionClientManager(
        playerFragmentEvent, peerConnectionClientManager.get());
    PlayerFragment_MembersInjector.injectDrarinexImageDownloader(
        playerFragmentEvent, drarinexImageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(
        playerFragmentEvent, restSignalClient.get());
    PlayerFragment_MembersInjector.injectHubAPIClient(
        playerFragmentEvent, hubAPIClient.get());
    return playerFragmentEvent;
  }

  /**
   * Fills the alarm rename fragment with preferences and a view model factory, nothing else.
   */
  private AlarmChangeNameFragment injectAlarmChangeNameFragment(
      AlarmChangeNameFragment alarmChangeNameFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmChangeNameFragment, drarinexPreferences.get());
    AlarmChangeNameFragment_MembersInjector.injectViewModelFactory(
        alarmChangeNameFragment, injectDrarinexViewModelFactory());
    return alarmChangeNameFragment;
  }

  /**
   * Fills the navigation fragment with the Bus, a view model factory and the remote config. These
   * are the same bindings the start-preset and camera detail fragments read.
   */
  private MoreNavigationFragment injectMoreNavigationFragment(
      MoreNavigationFragment moreNavigationFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        moreNavigationFragment, drarinexPreferences.get());
    MoreNavigationFragment_MembersInjector.injectBus(moreNavigationFragment, provideBusProvider.get());
    MoreNavigationFragment_MembersInjector.injectViewModelFactory(
        moreNavigationFragment, injectDrarinexViewModelFactory());
    MoreNavigationFragment_MembersInjector.injectRemoteConfig(
        moreNavigationFragment, remoteConfig.get());
    return moreNavigationFragment;
  }

  /**
   * Fills the camera detail fragment with preferences, a view model factory and the remote config.
   */
  private CameraDetailFragment injectCameraDetailFragment(
      CameraDetailFragment cameraDetailFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        cameraDetailFragment, drarinexPreferences.get());
    CameraDetailFragment_MembersInjector.injectViewModelFactory(
        cameraDetailFragment, injectDrarinexViewModelFactory());
    CameraDetailFragment_MembersInjector.injectRemoteConfig(
        cameraDetailFragment, remoteConfig.get());
    return cameraDetailFragment;
  }

  /**
   * Fills the sensitivity fragment with preferences and the alarm repository.
   */
  private AlarmSensitivityFragment injectAlarmSensitivityFragment(
      AlarmSensitivityFragment alarmSensitivityFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmSensitivityFragment, drarinexPreferences.get());
    AlarmSensitivityFragment_MembersInjector.injectPreferences(
        alarmSensitivityFragment, drarinexPreferences.get());
    AlarmSensitivityFragment_MembersInjector.injectAlarmRepository(
        alarmSensitivityFragment, alarmRepository.get());
    return alarmSensitivityFragment;
  }

  /**
   * Fills the troubleshoot fragment, which receives the largest field set in this class.
   * Preferences are set through the base injector first and again, later in the sequence, through
   * the fragment's own injector.
   */
  private CameraTroubleshootFragment injectCameraTroubleshootFragment(
      CameraTroubleshootFragment cameraTroubleshootFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        cameraTroubleshootFragment, drarinexPreferences.get());
    CameraTroubleshootFragment_MembersInjector.injectDatabase(
        cameraTroubleshootFragment, dbAdapterProvider.get());
    CameraTroubleshootFragment_MembersInjector.injectFoscamAPIManager(
        cameraTroubleshootFragment, foscamAPIManagerProvider.get());
    CameraTroubleshootFragment_MembersInjector.injectCameraRepository(
        cameraTroubleshootFragment, cameraRepository.get());
    CameraTroubleshootFragment_MembersInjector.injectConnectivityManager(
        cameraTroubleshootFragment, connectivityManager.get());
    CameraTroubleshootFragment_MembersInjector.injectWifiManager(
        cameraTroubleshootFragment, wifiManager.get());
    CameraTroubleshootFragment_MembersInjector.injectClipboardManager(
        cameraTroubleshootFragment, clipboardManager.get());
    CameraTroubleshootFragment_MembersInjector.injectDbAdapter(
        cameraTroubleshootFragment, dbAdapter.get());
    CameraTroubleshootFragment_MembersInjector.injectPreferences(
        cameraTroubleshootFragment, drarinexPreferences.get());
    CameraTroubleshootFragment_MembersInjector.injectDrarinexAPIClient(
        cameraTroubleshootFragment, drarinexAPIClient.get());
    CameraTroubleshootFragment_MembersInjector.injectViewModelFactory(
        cameraTroubleshootFragment, injectDrarinexViewModelFactory());
    CameraTroubleshootFragment_MembersInjector.injectDeviceScanClients(
        cameraTroubleshootFragment, provideDeviceScanClientListProvider.get());
    // The logging interceptor comes from its own binding, separate from drarinexOkHttpClient.
    // Injecting it does not attach it to any client here.
    CameraTroubleshootFragment_MembersInjector.injectHttpLoggingInterceptor(
        cameraTroubleshootFragment, provideDrarinexHttpLoggingInterceptorProvider.get());
    CameraTroubleshootFragment_MembersInjector.injectRemoteConfig(
        cameraTroubleshootFragment, remoteConfig.get());
    return cameraTroubleshootFragment;
  }

  /**
   * Fills the notification sound fragment, which takes both Picasso and the system
   * NotificationManager.
   */
  private AlarmMobileNotificationSoundFragment injectAlarmMobileNotificationSoundFragment(
      AlarmMobileNotificationSoundFragment alarmMobileNotificationSoundFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmMobileNotificationSoundFragment, drarinexPreferences.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectPreferences(
        alarmMobileNotificationSoundFragment, drarinexPreferences.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectAlarmRepository(
        alarmMobileNotificationSoundFragment, alarmRepository.get());
    // notificationHelper.get() is called twice, once for the notification helper field and once
    // for the sound helper field. Both fields take the same binding, so any change to that binding
    // affects both.
    AlarmMobileNotificationSoundFragment_MembersInjector.injectNotificationHelper(
        alarmMobileNotificationSoundFragment, notificationHelper.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectPicasso(
        alarmMobileNotificationSoundFragment, picasso.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectNotificationManager(
        alarmMobileNotificationSoundFragment, notificationManager.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectSoundNotificationHelper(
        alarmMobileNotificationSoundFragment, notificationHelper.get());
    return alarmMobileNotificationSoundFragment;
  }

  /**
   * The hub preparation fragment receives only the base-class preferences field.
   */
  private PrepareHubFragment injectPrepareHubFragment(PrepareHubFragment prepareHubFragment) {
    InjectedFragment_MembersInjector.injectPreferences(prepareHubFragment, drarinexPreferences.get());
    return prepareHubFragment;
  }

  /**
   * Fills the infrared LED fragment. Here the camera repository is set before the fragment's own
   * preferences field, but the order among these setters does not change the result.
   */
  private CameraInfraLedFragment injectCameraInfraLedFragment(
      CameraInfraLedFragment cameraInfraLedFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        cameraInfraLedFragment, drarinexPreferences.get());
    CameraInfraLedFragment_MembersInjector.injectCameraRepository(
        cameraInfraLedFragment, cameraRepository.get());
    CameraInfraLedFragment_MembersInjector.injectPreferences(
        cameraInfraLedFragment, drarinexPreferences.get());
    CameraInfraLedFragment_MembersInjector.injectFoscamAPIManager(
        cameraInfraLedFragment, foscamAPIManagerProvider.get());
    return cameraInfraLedFragment;
  }

  /**
   * The alarm list fragment is the only one here given the LocationManager.
   */
  private AlarmListFragment injectAlarmListFragment(AlarmListFragment alarmListFragment) {
    InjectedFragment_MembersInjector.injectPreferences(alarmListFragment, drarinexPreferences.get());
    AlarmListFragment_MembersInjector.injectDbAdapter(alarmListFragment, dbAdapter.get());
    AlarmListFragment_MembersInjector.injectLocationManager(
        alarmListFragment, locationManager.get());
    AlarmListFragment_MembersInjector.injectViewModelFactory(
        alarmListFragment, injectDrarinexViewModelFactory());
    return alarmListFragment;
  }

  /**
   * Fills the alarm setting fragment with preferences and a view model factory.
   */
  private AlarmSettingFragment injectAlarmSettingFragment(
      AlarmSettingFragment alarmSettingFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmSettingFragment, drarinexPreferences.get());
    AlarmSettingFragment_MembersInjector.injectViewModelFactory(
        alarmSettingFragment, injectDrarinexViewModelFactory());
    return alarmSettingFragment;
  }

  /**
   * Fills the alarm name entry fragment with preferences and a view model factory.
   */
  private AlarmAddNameFragment injectAlarmAddNameFragment(AlarmAddNameFragment alarmAddNameFragment) {
    InjectedFragment_MembersInjector.injectPreferences(alarmAddNameFragment, drarinexPreferences.get());
    AlarmAddNameFragment_MembersInjector.injectViewModelFactory(
        alarmAddNameFragment, injectDrarinexViewModelFactory());
    return alarmAddNameFragment;
  }

  /**
   * Fills the alarm camera picker fragment with preferences and a view model factory.
   */
  private AlarmAddCamerasFragment injectAlarmAddCamerasFragment(
      AlarmAddCamerasFragment alarmAddCamerasFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmAddCamerasFragment, drarinexPreferences.get());
    AlarmAddCamerasFragment_MembersInjector.injectViewModelFactory(
        alarmAddCamerasFragment, injectDrarinexViewModelFactory());
    return alarmAddCamerasFragment;
  }

  /**
   * Fills the hub list fragment with preferences and a view model factory.
   */
  private WinHubListFragment injectWinHubListFragment(WinHubListFragment winHubListFragment) {
    InjectedFragment_MembersInjector.injectPreferences(winHubListFragment, drarinexPreferences.get());
    WinHubListFragment_MembersInjector.injectViewModelFactory(
        winHubListFragment, injectDrarinexViewModelFactory());
    return winHubListFragment;
  }

  /**
   * The check-in detail fragment gets only preferences and the DBAdapter, through a set-prefixed
   * injector.
   */
  private CheckInEventDetailFragment injectCheckInEventDetailFragment(
      CheckInEventDetailFragment checkInEventDetailFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        checkInEventDetailFragment, drarinexPreferences.get());
    CheckInEventDetailFragment_MembersInjector.setDbAdapter(
        checkInEventDetailFragment, dbAdapter.get());
    return checkInEventDetailFragment;
  }

}
