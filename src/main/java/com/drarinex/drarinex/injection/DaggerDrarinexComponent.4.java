package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import com.drarinex.drarinex.activities.VideoActivity;
import com.drarinex.drarinex.adapter.AlarmListAdapter;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter;
import com.drarinex.drarinex.adapter.NvrListAdapter;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter;
import com.drarinex.drarinex.fcm.AlarmAlertHandler;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.fcm.CheckInRequestHandler;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService;
import com.drarinex.drarinex.fcm.SimpleMessageHandler;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler;
import com.drarinex.drarinex.fragments.CameraExposureFragment;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment;
import com.drarinex.drarinex.fragments.WebPageFragment;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.receivers.AlertDismissReceiver;
import com.drarinex.drarinex.receivers.BootCompleteReceiver;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity2_MembersInjector;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleEditFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment;
import com.drarinex.drarinex.ui.camera.add.PrepareEthernetFragment;
import com.drarinex.drarinex.ui.camera.add.PreparePOECameraFragment;
import com.drarinex.drarinex.ui.camera.add.PrepareWifiCameraFragment;
import com.drarinex.drarinex.ui.camera.add.QrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.ResetCameraFragment;
import com.drarinex.drarinex.ui.camera.add.SelectAlarmFragment;
import com.drarinex.drarinex.ui.camera.add.SelectDeviceFragment;
import com.drarinex.drarinex.ui.camera.add.SetupEthernetFragment;
import com.drarinex.drarinex.ui.camera.add.SetupFragment;
import com.drarinex.drarinex.ui.camera.add.SetupWifiFragment;
import com.drarinex.drarinex.ui.camera.add.TestFoscamCameraFragment;
import com.drarinex.drarinex.ui.camera.add.TestOnvifCameraFragment2;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.PrepareDahuaCameraFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment;
import com.drarinex.drarinex.ui.main.AlarmListFragment;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter;
import com.drarinex.drarinex.ui.main.CameraOrderFragment;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.ui.nvr.CallActivity;
import com.drarinex.drarinex.ui.nvr.CallActivity_MembersInjector;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment;
import com.drarinex.drarinex.ui.nvr.HubFragment;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment;
import com.drarinex.drarinex.ui.nvr.PrepareHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl;
import com.drarinex.drarinex.ui.player.PlayerActionBar;
import com.drarinex.drarinex.ui.player.PlayerCameraListView;
import com.drarinex.drarinex.ui.player.PlayerCanvasView;
import com.drarinex.drarinex.ui.player.PlayerFragmentEvent;
import com.drarinex.drarinex.ui.player.PlayerFragmentIncident;
import com.drarinex.drarinex.ui.player.PlayerScrubView;
import com.drarinex.drarinex.ui.player.PlayerType;
import com.drarinex.drarinex.ui.widgets.SearchPanel;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger component that fills the injected fields of activities, fragments, adapters, views,
 * services, handlers and receivers. Each public inject method only forwards to a private helper,
 * so callers never touch the Provider fields directly. The caller must pass an instance that is
 * already constructed; fields are assigned after construction, so they are not visible in
 * constructors or field initializers.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * Module instance kept for the providers and factories built from it, such as the view model
   * factory used by the add-camera screen.
   */
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  /**
   * Each Provider is asked for its value at injection time, not when the component is built.
   * Whether two injections share one object depends on how each provider is scoped, which the
   * module decides.
   */
  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<Bus> bus;

  private Provider<GeofenceManager> geofenceManager;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  private Provider<PresenceManager> presenceManager;

  private Provider<HubAPIClient> hubApiClient;

  private Provider<RestSignalClient> restSignalClient;

  private Provider<DBAdapter> dbAdapter;

  private Provider<NotificationHelper> notificationHelper;

  private Provider<DrarinexPreferences> drarinexPreferences;

  /**
   * Requested first in every activity helper below, so any failure creating the notification
   * manager surfaces before the other activity fields are set.
   */
  private Provider<NotificationManager> notificationManager;

  private Provider<Executor> executor;

  private Provider<FileAccessManager> fileAccessManager;

  /**
   * The inject overloads are picked at compile time by the static type of the argument. A subclass
   * passed through a variable of its parent type only receives the parent's fields.
   */
  @Override
  public void inject(ManagePresetPointsFragment fragment) {
    injectManagePresetPointsFragment(fragment);
  }

  @Override
  public void inject(CameraOrderFragment fragment) {
    injectCameraOrderFragment(fragment);
  }

  @Override
  public void inject(AlarmOrderFragment fragment) {
    injectAlarmOrderFragment(fragment);
  }

  @Override
  public void inject(HubCameraScanFragment fragment) {
    injectHubCameraScanFragment(fragment);
  }

  @Override
  public void inject(AlarmMonitorPerimeterFragment fragment) {
    injectAlarmMonitorPerimeterFragment(fragment);
  }

  @Override
  public void inject(NvrJobsFragment fragment) {
    injectNvrJobsFragment(fragment);
  }

  @Override
  public void inject(CameraChangeNameFragment fragment) {
    injectCameraChangeNameFragment(fragment);
  }

  @Override
  public void inject(PresenceSyncEventListFragment fragment) {
    injectPresenceSyncEventListFragment(fragment);
  }

  @Override
  public void inject(CheckInEventListFragment fragment) {
    injectCheckInEventListFragment(fragment);
  }

  @Override
  public void inject(CameraExposureFragment fragment) {
    injectCameraExposureFragment(fragment);
  }

  @Override
  public void inject(NvrDebugFragment fragment) {
    injectNvrDebugFragment(fragment);
  }

  @Override
  public void inject(CameraMotionSensitivityFragment fragment) {
    injectCameraMotionSensitivityFragment(fragment);
  }

  @Override
  public void inject(DrarinexTroubleshootFragment fragment) {
    injectDrarinexTroubleshootFragment(fragment);
  }

  @Override
  public void inject(CameraMenuSetupFragment fragment) {
    injectCameraMenuSetupFragment(fragment);
  }

  @Override
  public void inject(HubFragment fragment) {
    injectHubFragment(fragment);
  }

  @Override
  public void inject(CameraSettingsFragment fragment) {
    injectCameraSettingsFragment(fragment);
  }

  @Override
  public void inject(AlarmPhoneContactDetailFragment fragment) {
    injectAlarmPhoneContactDetailFragment(fragment);
  }

  @Override
  public void inject(CameraTransferFragment fragment) {
    injectCameraTransferFragment(fragment);
  }

  @Override
  public void inject(TimelineFragment fragment) {
    injectTimelineFragment(fragment);
  }

  @Override
  public void inject(CameraTimezoneFragment fragment) {
    injectCameraTimezoneFragment(fragment);
  }

  @Override
  public void inject(CameraP2PChangedPasswordFragment fragment) {
    injectCameraP2PChangedPasswordFragment(fragment);
  }

  /**
   * Takes the player incident fragment under the name incident; it goes through the same
   * forwarding as the other fragment overloads.
   */
  @Override
  public void inject(PlayerFragmentIncident incident) {
    injectPlayerFragmentIncident(incident);
  }

  @Override
  public void inject(SeatsAllocateFragment fragment) {
    injectSeatsAllocateFragment(fragment);
  }

  @Override
  public void inject(AlarmCameraPriorityFragment fragment) {
    injectAlarmCameraPriorityFragment(fragment);
  }

  @Override
  public void inject(StartPresetPointsFragment fragment) {
    injectStartPresetPointsFragment(fragment);
  }

  @Override
  public void inject(AlarmAddLocationFragment fragment) {
    injectAlarmAddLocationFragment(fragment);
  }

  @Override
  public void inject(AlarmLocationFragment fragment) {
    injectAlarmLocationFragment(fragment);
  }

  @Override
  public void inject(ChangeHubNameFragment fragment) {
    injectChangeHubNameFragment(fragment);
  }

  @Override
  public void inject(AlarmScheduleAddFragment fragment) {
    injectAlarmScheduleAddFragment(fragment);
  }

  @Override
  public void inject(AlarmScheduleEditFragment fragment) {
    injectAlarmScheduleEditFragment(fragment);
  }

  @Override
  public void inject(SelectHubFragment fragment) {
    injectSelectHubFragment(fragment);
  }

  @Override
  public void inject(AppSettingsFragment fragment) {
    injectAppSettingsFragment(fragment);
  }

  /**
   * Fills the twelve fields declared on the base activity type handled by
   * DrarinexActivity_MembersInjector. The instance is returned so the call can be chained. The calls
   * run in a fixed order, and each get() happens just before its own assignment. If a provider
   * throws, the fields before it stay set and the later ones stay unassigned.
   */
  private VideoActivity injectVideoActivity(VideoActivity instance) {
    // Notification fields are set before the API client and database, so a half-injected activity
    // after a failure still has its notification members.
    DrarinexActivity_MembersInjector.injectNotificationManager(instance, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(instance, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(instance, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(instance, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker.get());
    // The event bus instance is assigned here but not registered. Registering and unregistering
    // with the bus stays with the activity's own lifecycle code.
    DrarinexActivity_MembersInjector.injectBus(instance, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(instance, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(instance, presenceManager.get());
    return instance;
  }

  @Override
  public void inject(CameraChangePasswordFragment fragment) {
    injectCameraChangePasswordFragment(fragment);
  }

  @Override
  public void inject(WebPageFragment fragment) {
    injectWebPageFragment(fragment);
  }

  @Override
  public void inject(PlayerFragmentEvent event) {
    injectPlayerFragmentEvent(event);
  }

  @Override
  public void inject(AlarmChangeNameFragment fragment) {
    injectAlarmChangeNameFragment(fragment);
  }

  @Override
  public void inject(MoreNavigationFragment fragment) {
    injectMoreNavigationFragment(fragment);
  }

  @Override
  public void inject(CameraDetailFragment fragment) {
    injectCameraDetailFragment(fragment);
  }

  @Override
  public void inject(AlarmSensitivityFragment fragment) {
    injectAlarmSensitivityFragment(fragment);
  }

  @Override
  public void inject(CameraTroubleshootFragment fragment) {
    injectCameraTroubleshootFragment(fragment);
  }

  @Override
  public void inject(AlarmMobileNotificationSoundFragment fragment) {
    injectAlarmMobileNotificationSoundFragment(fragment);
  }

  @Override
  public void inject(PrepareHubFragment fragment) {
    injectPrepareHubFragment(fragment);
  }

  @Override
  public void inject(CameraInfraLedFragment fragment) {
    injectCameraInfraLedFragment(fragment);
  }

  @Override
  public void inject(AlarmListFragment fragment) {
    injectAlarmListFragment(fragment);
  }

  @Override
  public void inject(AlarmSettingFragment fragment) {
    injectAlarmSettingFragment(fragment);
  }

  @Override
  public void inject(AlarmAddNameFragment fragment) {
    injectAlarmAddNameFragment(fragment);
  }

  @Override
  public void inject(AlarmAddCamerasFragment fragment) {
    injectAlarmAddCamerasFragment(fragment);
  }

  @Override
  public void inject(WinHubListFragment fragment) {
    injectWinHubListFragment(fragment);
  }

  @Override
  public void inject(CheckInEventDetailFragment fragment) {
    injectCheckInEventDetailFragment(fragment);
  }

  @Override
  public void inject(CameraCredentialFragment fragment) {
    injectCameraCredentialFragment(fragment);
  }

  @Override
  public void inject(CameraHLSLiveViewFragment fragment) {
    injectCameraHLSLiveViewFragment(fragment);
  }

  @Override
  public void inject(CameraOnvifLiveViewFragment fragment) {
    injectCameraOnvifLiveViewFragment(fragment);
  }

  @Override
  public void inject(CameraEnterCredentialFragment fragment) {
    injectCameraEnterCredentialFragment(fragment);
  }

  @Override
  public void inject(WinHubChangeNameFragment fragment) {
    injectWinHubChangeNameFragment(fragment);
  }

  @Override
  public void inject(AlarmCamerasFragment fragment) {
    injectAlarmCamerasFragment(fragment);
  }

  @Override
  public void inject(SetupFragment fragment) {
    injectSetupFragment(fragment);
  }

  @Override
  public void inject(PrepareWifiCameraFragment fragment) {
    injectPrepareWifiCameraFragment(fragment);
  }

  @Override
  public void inject(PreparePOECameraFragment fragment) {
    injectPreparePOECameraFragment(fragment);
  }

  @Override
  public void inject(PrepareEthernetFragment fragment) {
    injectPrepareEthernetFragment(fragment);
  }

  @Override
  public void inject(QrcodeScanFragment fragment) {
    injectQrcodeScanFragment(fragment);
  }

  @Override
  public void inject(ResetCameraFragment fragment) {
    injectResetCameraFragment(fragment);
  }

  @Override
  public void inject(AutoSetupErrorFragment fragment) {
    injectAutoSetupErrorFragment(fragment);
  }

  /**
   * Uses DrarinexActivity2_MembersInjector instead of DrarinexActivity_MembersInjector, so
   * AddCameraActivity extends the second base activity type. Changing that base class means
   * changing which injector this helper calls.
   */
  private AddCameraActivity injectAddCameraActivity(AddCameraActivity instance) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(instance, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(instance, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectApiClient(instance, drarinexApiClient.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    DrarinexActivity2_MembersInjector.injectExecutor(instance, executor.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker.get());
    DrarinexActivity2_MembersInjector.injectBus(instance, bus.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(instance, geofenceManager.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdater.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(instance, presenceManager.get());
    // The view model factory is built fresh through createViewModelFactory() on every call rather
    // than taken from a Provider. Each AddCameraActivity therefore gets its own factory object. It
    // is injected after the base fields, so a failure in building it leaves the base fields
    // already set.
    AddCameraActivity_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  @Override
  public void inject(SelectAlarmFragment fragment) {
    injectSelectAlarmFragment(fragment);
  }

  @Override
  public void inject(SelectDeviceFragment fragment) {
    injectSelectDeviceFragment(fragment);
  }

  @Override
  public void inject(SetupWifiFragment fragment) {
    injectSetupWifiFragment(fragment);
  }

  @Override
  public void inject(SetupEthernetFragment fragment) {
    injectSetupEthernetFragment(fragment);
  }

  @Override
  public void inject(TestFoscamCameraFragment fragment) {
    injectTestFoscamCameraFragment(fragment);
  }

  @Override
  public void inject(PrepareDahuaCameraFragment fragment) {
    injectPrepareDahuaCameraFragment(fragment);
  }

  @Override
  public void inject(DahuaQrcodeScanFragment fragment) {
    injectDahuaQrcodeScanFragment(fragment);
  }

  @Override
  public void inject(SelectDahuaFragment fragment) {
    injectSelectDahuaFragment(fragment);
  }

  @Override
  public void inject(DahuaSetupDialogFragment fragment) {
    injectDahuaSetupDialogFragment(fragment);
  }

  @Override
  public void inject(DahuaScanDialogFragment fragment) {
    injectDahuaScanDialogFragment(fragment);
  }

  @Override
  public void inject(TestOnvifCameraFragment2 fragment) {
    injectTestOnvifCameraFragment2(fragment);
  }

  /**
   * Views, adapters and presenters are injected by hand through these overloads because they are
   * not created by the framework with injection support. The caller must invoke inject before
   * first use of any injected field.
   */
  @Override
  public void inject(SearchPanel panel) {
    injectSearchPanel(panel);
  }

  @Override
  public void inject(NvrDeviceListAdapter adapter) {
    injectNvrDeviceListAdapter(adapter);
  }

  @Override
  public void inject(SeatAllocateAdapter adapter) {
    injectSeatAllocateAdapter(adapter);
  }

  @Override
  public void inject(PeerEventWrapper wrapper) {
    injectPeerEventWrapper(wrapper);
  }

  @Override
  public void inject(CameraResultListAdapter adapter) {
    injectCameraResultListAdapter(adapter);
  }

  @Override
  public void inject(CameraOrderAdapter adapter) {
    injectCameraOrderAdapter(adapter);
  }

  @Override
  public void inject(AlarmListAdapter adapter) {
    injectAlarmListAdapter(adapter);
  }

  @Override
  public void inject(NvrListAdapter adapter) {
    injectNvrListAdapter(adapter);
  }

  /**
   * The generic view types are fixed to PlayerType in the component interface. A view declared
   * with a different type argument does not match this overload at compile time.
   */
  @Override
  public void inject(PlayerScrubView<PlayerType> view) {
    injectPlayerScrubView(view);
  }

  @Override
  public void inject(PlayerActionBar<PlayerType> bar) {
    injectPlayerActionBar(bar);
  }

  @Override
  public void inject(PlayerCanvasView<PlayerType> view) {
    injectPlayerCanvasView(view);
  }

  @Override
  public void inject(PlayerCameraListView view) {
    injectPlayerCameraListView(view);
  }

  @Override
  public void inject(AlarmAppWidget widget) {
    injectAlarmAppWidget(widget);
  }

  @Override
  public void inject(LiveViewPresenterImpl impl) {
    injectLiveViewPresenterImpl(impl);
  }

  /**
   * Messaging and instance-ID services, job intent services and the message handlers below share
   * this component, so they see the same provider graph as the activities.
   */
  @Override
  public void inject(DrarinexFirebaseMessagingService service) {
    injectDrarinexFirebaseMessagingService(service);
  }

  @Override
  public void inject(DrarinexFirebaseInstanceIDService service) {
    injectDrarinexFirebaseInstanceIDService(service);
  }

  @Override
  public void inject(RegistrationJobIntentService service) {
    injectRegistrationJobIntentService(service);
  }

  @Override
  public void inject(AlarmAppWidgetUpdateJobIntentService service) {
    injectAlarmAppWidgetUpdateJobIntentService(service);
  }

  /**
   * Handlers are plain objects and not Android components, so the caller must inject them before
   * dispatching a message to them.
   */
  @Override
  public void inject(AlarmAlertHandler handler) {
    injectAlarmAlertHandler(handler);
  }

  @Override
  public void inject(AlarmUpdateHandler handler) {
    injectAlarmUpdateHandler(handler);
  }

  /**
   * Same twelve base activity fields as injectVideoActivity, then two fields only CallActivity
   * declares. The signalling client and the hub API client are set last, after the base fields.
   */
  private CallActivity injectCallActivity(CallActivity instance) {
    DrarinexActivity_MembersInjector.injectNotificationManager(instance, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(instance, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(instance, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(instance, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(instance, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(instance, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(instance, presenceManager.get());
    // A failure in the signalling client provider leaves the hub API client unset, since that
    // assignment comes after it.
    CallActivity_MembersInjector.injectRestSignalClient(instance, restSignalClient.get());
    CallActivity_MembersInjector.injectHubApiClient(instance, hubApiClient.get());
    return instance;
  }

  @Override
  public void inject(CheckInRequestHandler handler) {
    injectCheckInRequestHandler(handler);
  }

  @Override
  public void inject(SimpleMessageHandler handler) {
    injectSimpleMessageHandler(handler);
  }

  @Override
  public void inject(WinHubStatusChangeHandler handler) {
    injectWinHubStatusChangeHandler(handler);
  }

  /**
   * Broadcast receivers are created anew for each broadcast. The receiver has to call inject on
   * every onReceive, and injected fields do not persist across broadcasts.
   */
  @Override
  public void inject(AlertDismissReceiver receiver) {
    injectAlertDismissReceiver(receiver);
  }

  @Override
  public void inject(ReceiveTransitionReceiver receiver) {
    injectReceiveTransitionReceiver(receiver);
  }

  @Override
  public void inject(LocationProviderChangedReceiver receiver) {
    injectLocationProviderChangedReceiver(receiver);
  }

  /**
   * The boot-complete receiver may run before any activity has started, so every provider it needs
   * has to be buildable without UI state.
   */
  @Override
  public void inject(BootCompleteReceiver receiver) {
    injectBootCompleteReceiver(receiver);
  }

  @Override
  public void inject(ErrorReceiver receiver) {
    injectErrorReceiver(receiver);
  }

  /**
   * Injection of the NVR video fragment goes through the same forwarding pattern as the other
   * fragment overloads, with no extra fields set here.
   */
  @Override
  public void inject(NvrVideoFragment fragment) {
    injectNvrVideoFragment(fragment);
  }
}
