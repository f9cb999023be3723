package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarinex.drarinex.activities.EventSearchCameraActivity;
import com.drarinex.drarinex.activities.ReferFriendActivity;
import com.drarinex.drarinex.activities.ReferFriendActivity_MembersInjector;
import com.drarinex.drarinex.activities.VideoPlayerActivity;
import com.drarinex.drarinex.activities.VideoPlayerActivity_MembersInjector;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter;
import com.drarinex.drarinex.fragments.PushPayloadListFragment;
import com.drarinex.drarinex.fragments.PushPayloadListFragment_MembersInjector;
import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity2_MembersInjector;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureActivity;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity;
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.EventListFragment;
import com.drarinex.drarinex.ui.main.EventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.drarinex.ui.main.RootFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubActivity;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.camera.CameraDstPreset;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that fills the fields of activities, fragments and other objects from the providers
 * held below. Each inject method writes straight into the instance it is handed, so an object must
 * be injected before any code reads these fields. For an activity that is normally before
 * super.onCreate, and for a fragment it is normally in onAttach.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  /**
   * Every dependency is held as a javax.inject Provider and read with get() at injection time.
   * Each get() is a fresh request to that provider. Whether two requests return the same object
   * depends on how the binding is scoped, so code that compares injected instances across screens
   * must not assume identity.
   */
  private Provider<Executor> executor;

  private Provider<ConnectivityManager> connectivityManager;

  private Provider<ContentResolver> contentResolver;

  private Provider<LocalBroadcastManager> localBroadcastManager;

  private Provider<NotificationManager> notificationManager;

  private Provider<LocationManager> locationManager;

  private Provider<WifiManager> wifiManager;

  private Provider<TelephonyManager> telephonyManager;

  private Provider<SQLiteDatabase> sqliteDatabase;

  private Provider<Bus> bus;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<DBAdapter> dbAdapter;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<HubAPIClient> hubApiClient;

  private Provider<FirmwareAPIClient> firmwareApiClient;

  private Provider<Gson> gson;

  private Provider<FoscamAPIManager> foscamApiManager;

  private Provider<DrarinexImageDownloader> drarinexImageDownloader;

  private Provider<Picasso> picasso;

  private Provider<LruCache> lruCache;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<AlarmRepository> alarmRepository;

  private Provider<CameraRepository> cameraRepository;

  private Provider<WinHubRepository> winHubRepository;

  private Provider<EventRepository> eventRepository;

  private Provider<AccountRepository> accountRepository;

  private Provider<IncidentRepository> incidentRepository;

  private Provider<CountryRepository> countryRepository;

  private Provider<PeerConnectionClientManager> peerConnectionClientManager;

  private Provider<LocalLiveViewManager> localLiveViewManager;

  private Provider<VideoMaker> videoMaker;

  private Provider<VideoTransCoder> videoTransCoder;

  private Provider<RestSignalClient> restSignalClient;

  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<ManifestSyncClient> manifestSyncClient;

  private Provider<NotificationHelper> notificationHelper;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  private Provider<GeofenceManager> geofenceManager;

  private Provider<PresenceManager> presenceManager;

  private Provider<Map<String, CameraDstPreset>> cameraDstPresets;

  private Provider<AppSettings> appSettings;

  /**
   * Public entry points only delegate to the private helpers. The helper's return value is dropped
   * because the argument itself is changed in place.
   */
  @Override
  public void inject(EventSearchCameraAdapter adapter) {
    injectEventSearchCameraAdapter(adapter);
  }

  @Override
  public void inject(NvrCameraFragment fragment) {
    injectNvrCameraFragment(fragment);
  }

  @Override
  public void inject(PresenceSyncWorker worker) {
    injectPresenceSyncWorker(worker);
  }

  /**
   * The twelve base-class writes come before the subclass writes. This mirrors the order of the
   * class hierarchy, so a base field is set before any subclass-specific field. A new base
   * dependency has to be added to every helper in the DrarinexActivity family, or that screen will
   * see it as unset.
   */
  private WifiScanActivity injectWifiScanActivity(WifiScanActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // WifiScanActivity is the only screen here that also receives the WifiManager and the
    // LocationManager. It needs both on top of the common activity set.
    WifiScanActivity_MembersInjector.injectWifiManager(activity, wifiManager.get());
    WifiScanActivity_MembersInjector.injectLocationManager(activity, locationManager.get());
    return activity;
  }

  private AlarmAddActivity injectAlarmAddActivity(AlarmAddActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  private WebPageActivity injectWebPageActivity(WebPageActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  /**
   * The API client is written twice, first through the base-class injector and then through the
   * subclass injector. The two writes target separate fields, and both come from one provider. If
   * that provider is unscoped, the two fields may hold different client objects.
   */
  private ReferFriendActivity injectReferFriendActivity(ReferFriendActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    ReferFriendActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    return activity;
  }

  private FreeCameraUpgradeActivity injectFreeCameraUpgradeActivity(FreeCameraUpgradeActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // Only this activity gets the TelephonyManager among the activities. PlayerFragmentLiveView is
    // the other consumer.
    FreeCameraUpgradeActivity_MembersInjector.injectTelephonyManager(activity, telephonyManager.get());
    return activity;
  }

  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // The hub client is added after the common set. This is the only activity that talks to the
    // hub API directly.
    VideoPlayerActivity_MembersInjector.injectHubApiClient(activity, hubApiClient.get());
    return activity;
  }

  private AlarmAppWidgetConfigureActivity injectAlarmAppWidgetConfigureActivity(
      AlarmAppWidgetConfigureActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  private HubActivity injectHubActivity(HubActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  private EventSearchCameraActivity injectEventSearchCameraActivity(EventSearchCameraActivity activity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  /**
   * Activities built on DrarinexActivity2 use their own injector for the same twelve base
   * dependencies. Moving a screen from one base class to the other means switching every call in
   * its helper to the matching injector class.
   */
  private AlarmSettingActivity injectAlarmSettingActivity(AlarmSettingActivity activity) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity2_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity2_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // The view-model factory is built by getDrarinexViewModelFactory on each call, not taken from a
    // field. Screens that use it therefore get a factory from a fresh call at injection time.
    AlarmSettingActivity_MembersInjector.injectViewModelFactory(activity, getDrarinexViewModelFactory());
    return activity;
  }

  /**
   * This helper covers only the common base set. WinHubActivity receives nothing beyond what every
   * DrarinexActivity2 screen gets.
   */
  private WinHubActivity injectWinHubActivity(WinHubActivity activity) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectDrarinexPreferences(activity, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectDrarinexApiClient(activity, drarinexApiClient.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity2_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity2_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    return activity;
  }

  /**
   * Every fragment first gets its preferences through InjectedFragment's injector, then through
   * its own. Here both writes come from the same provider, so the fragment's own field and the
   * base field are set from equal requests.
   */
  private RootFragment injectRootFragment(RootFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    // The local broadcast manager and the bus are both handed to RootFragment. It therefore has
    // two event channels, and each listener must be registered on the channel its sender uses.
    RootFragment_MembersInjector.injectLocalBroadcastManager(fragment, localBroadcastManager.get());
    RootFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    RootFragment_MembersInjector.injectAccountRepository(fragment, accountRepository.get());
    RootFragment_MembersInjector.injectCameraRepository(fragment, cameraRepository.get());
    RootFragment_MembersInjector.injectAlarmRepository(fragment, alarmRepository.get());
    RootFragment_MembersInjector.injectWinHubRepository(fragment, winHubRepository.get());
    RootFragment_MembersInjector.injectManifestSyncClient(fragment, manifestSyncClient.get());
    RootFragment_MembersInjector.injectBus(fragment, bus.get());
    return fragment;
  }

  /**
   * The advanced camera settings fragment receives a raw SQLiteDatabase alongside the DBAdapter.
   * Writes made through one and read through the other go to whatever database each provider
   * returns.
   */
  private CameraAdvancedSettingsFragment injectCameraAdvancedSettingsFragment(
      CameraAdvancedSettingsFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectSqliteDatabase(fragment, sqliteDatabase.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectFoscamApiManager(fragment, foscamApiManager.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectFirmwareApiClient(fragment, firmwareApiClient.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectOkHttpClient(fragment, okHttpClient.get());
    // The DST presets come as a map keyed by String. A key that is missing from the map has no
    // preset.
    CameraAdvancedSettingsFragment_MembersInjector.injectCameraDstPresets(fragment, cameraDstPresets.get());
    return fragment;
  }

  /**
   * This fragment is thin by design. Besides the base preferences, everything it needs reaches it
   * through the view-model factory.
   */
  private AlarmShareFragment injectAlarmShareFragment(AlarmShareFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    AlarmShareFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    return fragment;
  }

  private EventListFragment injectEventListFragment(EventListFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    EventListFragment_MembersInjector.injectPicasso(fragment, picasso.get());
    EventListFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    EventListFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    return fragment;
  }

  /**
   * The factory is injected before the repositories. No step here reads another field, so the
   * order of these writes does not change the result.
   */
  private NameCameraFragment injectNameCameraFragment(NameCameraFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    NameCameraFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    NameCameraFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    NameCameraFragment_MembersInjector.injectCameraRepository(fragment, cameraRepository.get());
    NameCameraFragment_MembersInjector.injectAlarmRepository(fragment, alarmRepository.get());
    return fragment;
  }

  /**
   * Preferences are written twice here as well, once per injector level, from the same provider.
   */
  private PushPayloadListFragment injectPushPayloadListFragment(PushPayloadListFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    PushPayloadListFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    PushPayloadListFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    return fragment;
  }

  /**
   * PlayerFragmentLiveView is filled in three tiers: InjectedFragment, then PlayerFragment, then
   * PlayerFragmentLiveView. The tiers run base first, so the subclass writes come last. A
   * dependency added to PlayerFragment must be added here and in every other helper for a
   * PlayerFragment subclass.
   */
  private PlayerFragmentLiveView injectPlayerFragmentLiveView(PlayerFragmentLiveView playerFragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(playerFragment, drarinexPreferences.get());
    PlayerFragment_MembersInjector.injectTelephonyManager(playerFragment, telephonyManager.get());
    PlayerFragment_MembersInjector.injectAlarmRepository(playerFragment, alarmRepository.get());
    PlayerFragment_MembersInjector.injectEventRepository(playerFragment, eventRepository.get());
    PlayerFragment_MembersInjector.injectCameraRepository(playerFragment, cameraRepository.get());
    PlayerFragment_MembersInjector.injectIncidentRepository(playerFragment, incidentRepository.get());
    PlayerFragment_MembersInjector.injectExecutor(playerFragment, executor.get());
    PlayerFragment_MembersInjector.injectGson(playerFragment, gson.get());
    PlayerFragment_MembersInjector.injectDbAdapter(playerFragment, dbAdapter.get());
    // The content resolver and connectivity manager come from the platform providers. They are the
    // only Android system services this fragment receives apart from the TelephonyManager.
    PlayerFragment_MembersInjector.injectContentResolver(playerFragment, contentResolver.get());
    PlayerFragment_MembersInjector.injectConnectivityManager(playerFragment, connectivityManager.get());
    PlayerFragment_MembersInjector.injectVideoMaker(playerFragment, videoMaker.get());
    PlayerFragment_MembersInjector.injectVideoTransCoder(playerFragment, videoTransCoder.get());
    PlayerFragment_MembersInjector.injectPicasso(playerFragment, picasso.get());
    PlayerFragment_MembersInjector.injectLruCache(playerFragment, lruCache.get());
    // The peer connection manager, the REST signal client and the hub client are all passed in for
    // live video. Each comes from its own provider request at injection time.
    PlayerFragment_MembersInjector.injectPeerConnectionClientManager(playerFragment, peerConnectionClientManager.get());
    PlayerFragment_MembersInjector.injectDrarinexImageDownloader(playerFragment, drarinexImageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(playerFragment, restSignalClient.get());
    PlayerFragment_MembersInjector.injectHubApiClient(playerFragment, hubApiClient.get());
    // From here on the writes belong to the live-view subclass. The API client and the file
    // manager are written in this tier, not in the PlayerFragment tier.
    PlayerFragmentLiveView_MembersInjector.injectFoscamApiManager(playerFragment, foscamApiManager.get());
    PlayerFragmentLiveView_MembersInjector.injectBus(playerFragment, bus.get());
    PlayerFragmentLiveView_MembersInjector.injectAppSettings(playerFragment, appSettings.get());
    PlayerFragmentLiveView_MembersInjector.injectFileAccessManager(playerFragment, fileAccessManager.get());
    PlayerFragmentLiveView_MembersInjector.injectLocalLiveViewManager(playerFragment, localLiveViewManager.get());
    PlayerFragmentLiveView_MembersInjector.injectDrarinexApiClient(playerFragment, drarinexApiClient.get());
    return playerFragment;
  }

  /**
   * The country list fragment gets its repository both through the view-model factory path and
   * directly. The direct field comes from the countryRepository provider.
   */
  private AlarmSelectCountryFragment injectAlarmSelectCountryFragment(AlarmSelectCountryFragment fragment) {
    InjectedFragment_MembersInjector.injectDrarinexPreferences(fragment, drarinexPreferences.get());
    AlarmSelectCountryFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    AlarmSelectCountryFragment_MembersInjector.injectCountryRepository(fragment, countryRepository.get());
    return fragment;
  }
}
