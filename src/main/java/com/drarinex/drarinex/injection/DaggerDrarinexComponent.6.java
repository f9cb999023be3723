package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import com.drarinex.drarinex.fragments.CameraExposureFragment;
import com.drarinex.drarinex.fragments.CameraExposureFragment_MembersInjector;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment_MembersInjector;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment_MembersInjector;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment_MembersInjector;
import com.drarinex.drarinex.fragments.DeviceListFragment;
import com.drarinex.drarinex.fragments.DeviceListFragment_MembersInjector;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment_MembersInjector;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraOrderFragment;
import com.drarinex.drarinex.ui.main.CameraOrderFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.ui.main.TimelineFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubFragment;
import com.drarinex.drarinex.ui.nvr.HubFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubListFragment;
import com.drarinex.drarinex.ui.nvr.HubListFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment_MembersInjector;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.scanners.DeviceScanClient;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import java.util.List;

import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one Provider per shared dependency, and each inject method below fills a fragment's fields
 * from these providers. Whether repeated get() calls return the same object or a new one depends
 * on how each provider is bound, and that binding is not made in these methods.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * All provider fields are read without null checks, so they must be assigned before any inject
   * method runs; a fragment injected earlier would throw a NullPointerException at its first
   * get().
   */
  private Provider<DBAdapter> dBAdapterProvider;

  private Provider<SQLiteDatabase> sQLiteDatabaseProvider;

  private Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private Provider<CameraRepository> cameraRepositoryProvider;

  private Provider<Gson> gsonProvider;

  private Provider<ManifestSyncClient> manifestSyncClientProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<WifiManager> wifiManagerProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<AlarmRepository> alarmRepositoryProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<List<? extends DeviceScanClient>> deviceScanClientsProvider;

  private Provider<ClipboardManager> provideClipboardManagerProvider;

  private Provider<HubAPIClient> hubAPIClientProvider;

  private Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private Provider<RestSignalClient> restSignalClientProvider;

  private Provider<Picasso> picassoProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<GeofenceManager> geofenceManagerProvider;

  private Provider<PresenceManager> presenceManagerProvider;

  private Provider<AppWidgetManager> provideAppWidgetManagerProvider;

  /**
   * Kept beside the providers but not read by any inject method here.
   */
  private AndroidModule androidModule;

  /**
   * Fills an AlarmScheduleListFragment. The base InjectedFragment preferences are set first, then
   * the fragment's own fields. The two preference calls each invoke get() separately, so both
   * fields refer to one object only if the provider returns a shared instance.
   */
  private AlarmScheduleListFragment injectAlarmScheduleListFragment(
      AlarmScheduleListFragment instance) {
    // This base-class call comes first in every inject method in this class. A subclass setter
    // that runs later therefore sees the base field already set, and the order should stay the
    // same in any new inject method.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmScheduleListFragment_MembersInjector.injectPreferences(instance,drarinexPreferencesProvider.get());
    AlarmScheduleListFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a RemoteLiveViewSettingsFragment with a raw SQLiteDatabase as well as a DBAdapter. Both
   * are taken from separate providers, so the two handles are not tied together by this method.
   */
  private RemoteLiveViewSettingsFragment injectRemoteLiveViewSettingsFragment(
      RemoteLiveViewSettingsFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectDatabase(instance, sQLiteDatabaseProvider.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectDbAdapter(instance,dBAdapterProvider.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a HubListFragment with a database adapter and a hub API client, in addition to the base
   * preferences.
   */
  private HubListFragment injectHubListFragment(HubListFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    HubListFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    HubListFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    return instance;
  }

  /**
   * The view-model factory comes from createViewModelFactory() rather than from a provider field.
   * Each inject call builds a new factory, so separate fragments do not share a factory instance.
   */
  private CameraShareFragment injectCameraShareFragment(CameraShareFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraShareFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a ChooseCameraTypeFragment with a manifest sync client and a new view-model factory.
   */
  private ChooseCameraTypeFragment injectChooseCameraTypeFragment(
      ChooseCameraTypeFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    ChooseCameraTypeFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    ChooseCameraTypeFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * This uses setDbAdapter, not an inject-prefixed method. Renaming the member on the fragment
   * side needs a matching change here.
   */
  private PresenceSyncEventDetailFragment injectPresenceSyncEventDetailFragment(
      PresenceSyncEventDetailFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    PresenceSyncEventDetailFragment_MembersInjector.setDbAdapter(instance, dBAdapterProvider.get());
    return instance;
  }

  /**
   * Fills an AlarmPhoneCallDelayFragment. Like the other alarm screens, it sets preferences on
   * both the base field and the fragment's own field.
   */
  private AlarmPhoneCallDelayFragment injectAlarmPhoneCallDelayFragment(
      AlarmPhoneCallDelayFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmPhoneCallDelayFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmPhoneCallDelayFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills an AlarmPrivacyFragment with preferences on both the base and own fields, plus the alarm
   * repository.
   */
  private AlarmPrivacyFragment injectAlarmPrivacyFragment(AlarmPrivacyFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmPrivacyFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmPrivacyFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills the widget configuration fragment. Unlike the other alarm screens it receives no
   * fragment-level preferences, only the base ones, along with the AppWidgetManager.
   */
  private AlarmAppWidgetConfigureFragment injectAlarmAppWidgetConfigureFragment(
      AlarmAppWidgetConfigureFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmAppWidgetConfigureFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    AlarmAppWidgetConfigureFragment_MembersInjector.injectAppWidgetManager(
        instance, provideAppWidgetManagerProvider.get());
    return instance;
  }

  /**
   * Fills an AlarmNotificationFragment with base and own preferences and the alarm repository.
   */
  private AlarmNotificationFragment injectAlarmNotificationFragment(
      AlarmNotificationFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmNotificationFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmNotificationFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a DeviceListFragment. The database adapter is set before the fragment-level preferences;
   * setters that do no work make this order harmless.
   */
  private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    DeviceListFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    DeviceListFragment_MembersInjector.injectPreferences(instance,drarinexPreferencesProvider.get());
    DeviceListFragment_MembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a ManagePresetPointsFragment with an event bus, a Foscam API manager, camera data and
   * clipboard access.
   */
  private ManagePresetPointsFragment injectManagePresetPointsFragment(
      ManagePresetPointsFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    ManagePresetPointsFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    ManagePresetPointsFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamAPIManagerProvider.get());
    ManagePresetPointsFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    ManagePresetPointsFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepositoryProvider.get());
    ManagePresetPointsFragment_MembersInjector.injectClipboardManager(
        instance, provideClipboardManagerProvider.get());
    return instance;
  }

  /**
   * Fills a CameraOrderFragment with only the camera repository beyond the base preferences.
   */
  private CameraOrderFragment injectCameraOrderFragment(CameraOrderFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraOrderFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills an AlarmOrderFragment with only the alarm repository beyond the base preferences.
   */
  private AlarmOrderFragment injectAlarmOrderFragment(AlarmOrderFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmOrderFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a HubCameraScanFragment with the same pair as HubListFragment: the database adapter and
   * the hub API client.
   */
  private HubCameraScanFragment injectHubCameraScanFragment(HubCameraScanFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    HubCameraScanFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    HubCameraScanFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    return instance;
  }

  /**
   * Fills an AlarmMonitorPerimeterFragment with geofence and presence managers along with
   * preferences.
   */
  private AlarmMonitorPerimeterFragment injectAlarmMonitorPerimeterFragment(
      AlarmMonitorPerimeterFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmMonitorPerimeterFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmMonitorPerimeterFragment_MembersInjector.injectGeofenceManager(
        instance, geofenceManagerProvider.get());
    AlarmMonitorPerimeterFragment_MembersInjector.injectPresenceManager(
        instance, presenceManagerProvider.get());
    return instance;
  }

  /**
   * Fills an NvrJobsFragment. Its own preferences setter is named injectDrarinexPreferences, so it is
   * separate from the base injectPreferences call.
   */
  private NvrJobsFragment injectNvrJobsFragment(NvrJobsFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    NvrJobsFragment_MembersInjector.injectDBAdapter(instance, dBAdapterProvider.get());
    NvrJobsFragment_MembersInjector.injectDrarinexPreferences(instance, drarinexPreferencesProvider.get());
    NvrJobsFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    return instance;
  }

  /**
   * Fills a CameraChangeNameFragment. Its only own dependency is a new view-model factory.
   */
  private CameraChangeNameFragment injectCameraChangeNameFragment(
      CameraChangeNameFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraChangeNameFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a debug list of presence sync events with a database adapter. Note that it uses
   * injectDbAdapter, while the detail fragment uses setDbAdapter.
   */
  private PresenceSyncEventListFragment injectPresenceSyncEventListFragment(
      PresenceSyncEventListFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    PresenceSyncEventListFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    return instance;
  }

  /**
   * Fills a debug list of check-in events. Like the presence detail fragment, it uses the
   * setDbAdapter naming.
   */
  private CheckInEventListFragment injectCheckInEventListFragment(
      CheckInEventListFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CheckInEventListFragment_MembersInjector.setDbAdapter(instance, dBAdapterProvider.get());
    return instance;
  }

  /**
   * Fills a CameraExposureFragment with a database adapter, preferences and a Foscam API manager.
   */
  private CameraExposureFragment injectCameraExposureFragment(CameraExposureFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraExposureFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    CameraExposureFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraExposureFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamAPIManagerProvider.get());
    return instance;
  }

  /**
   * Fills an NvrDebugFragment with a signalling client, a hub client, a database adapter and
   * connectivity access. It receives no fragment-level preferences.
   */
  private NvrDebugFragment injectNvrDebugFragment(NvrDebugFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    NvrDebugFragment_MembersInjector.injectRestSignalClient(
        instance, restSignalClientProvider.get());
    NvrDebugFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    NvrDebugFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    NvrDebugFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManagerProvider.get());
    return instance;
  }

  /**
   * Fills a CameraMotionSensitivityFragment with camera data, preferences and a Foscam API
   * manager.
   */
  private CameraMotionSensitivityFragment injectCameraMotionSensitivityFragment(
      CameraMotionSensitivityFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraMotionSensitivityFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepositoryProvider.get());
    CameraMotionSensitivityFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraMotionSensitivityFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamAPIManagerProvider.get());
    return instance;
  }

  /**
   * This fragment takes the widest set of dependencies in this class: network, notification,
   * location, image loading, settings and logging. Adding one means adding a matching provider
   * field and making sure it is assigned before this method runs.
   */
  private DrarinexTroubleshootFragment injectDrarinexTroubleshootFragment(
      DrarinexTroubleshootFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectHttpLoggingInterceptor(
        instance, provideHttpLoggingInterceptorProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamAPIManagerProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManagerProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectNotificationManager(
        instance, notificationManagerProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectNotificationHelper(
        instance, notificationHelperProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectLocationManager(
        instance, provideLocationManagerProvider.get());
        DrarinexTroubleshootFragment_MembersInjector.injectPicasso(instance,picassoProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectWifiManager(instance, wifiManagerProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    DrarinexTroubleshootFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Fills a CameraMenuSetupFragment. Both a raw database and a DBAdapter are injected, along with
   * the list of device scan clients. That list comes from one provider, so its contents are
   * decided by how that provider is bound.
   */
  private CameraMenuSetupFragment injectCameraMenuSetupFragment(CameraMenuSetupFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectDatabase(instance, sQLiteDatabaseProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectWifiManager(instance, wifiManagerProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectClipboardManager(
        instance, provideClipboardManagerProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManagerProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectDeviceScanClients(
        instance, deviceScanClientsProvider.get());
    CameraMenuSetupFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepositoryProvider.get());
    return instance;
  }

  /**
   * Fills a HubFragment with the database adapter and the hub API client.
   */
  private HubFragment injectHubFragment(HubFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    HubFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    HubFragment_MembersInjector.injectHubAPIClient(instance, hubAPIClientProvider.get());
    return instance;
  }

  /**
   * Fills a CameraSettingsFragment. Its only own dependency is a new view-model factory.
   */
  private CameraSettingsFragment injectCameraSettingsFragment(CameraSettingsFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraSettingsFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills an AlarmPhoneContactDetailFragment with preferences, alarm data and a new view-model
   * factory.
   */
  private AlarmPhoneContactDetailFragment injectAlarmPhoneContactDetailFragment(
      AlarmPhoneContactDetailFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    AlarmPhoneContactDetailFragment_MembersInjector.injectDrarinexPreferences(
        instance, drarinexPreferencesProvider.get());
    AlarmPhoneContactDetailFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepositoryProvider.get());
    AlarmPhoneContactDetailFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a CameraTransferFragment. A DBAdapter and a new view-model factory are both set, so data
   * may reach it through either one.
   */
  private CameraTransferFragment injectCameraTransferFragment(CameraTransferFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraTransferFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    CameraTransferFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraTransferFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a TimelineFragment with image loading, the event bus and a new view-model factory.
   */
  private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    TimelineFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
    TimelineFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    TimelineFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a CameraTimezoneFragment. Its only own dependency is a new view-model factory.
   */
  private CameraTimezoneFragment injectCameraTimezoneFragment(CameraTimezoneFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraTimezoneFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  /**
   * Fills a CameraP2PChangedPasswordFragment. It gets both database handles, the bus and camera
   * credential storage, each through its own get() call.
   */
  private CameraP2PChangedPasswordFragment injectCameraP2PChangedPasswordFragment(
      CameraP2PChangedPasswordFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectDatabase(
        instance, sQLiteDatabaseProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectPreferences(
        instance, drarinexPreferencesProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamAPIManagerProvider.get());
        CameraP2PChangedPasswordFragment_MembersInjector.injectBus(instance,provideBusProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectCameraCredRepository(
        instance, cameraCredRepositoryProvider.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectClipboardManager(
        instance, provideClipboardManagerProvider.get());
    return instance;
  }

}
