/*
 * Lists one void inject overload per class whose objects are built outside the dependency graph:
 * the application, Firebase services and message handlers, broadcast receivers, a worker,
 * activities, app widgets, fragments, views, adapters and a presenter. Calling the overload that
 * matches an instance fills that instance's injected members in place. Each such object must make
 * the call on itself before it first reads an injected field. Java picks the overload from the
 * argument's compile-time type, and that choice decides which members get filled. The editor-fold
 * comments only group lines for the IDE and change nothing at compile time.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.activities.EventSearchCameraActivity;
import com.drarinex.drarinex.activities.FoscamP2PActivity;
import com.drarinex.drarinex.activities.OverdueActivity;
import com.drarinex.drarinex.activities.ReferFriendActivity;
import com.drarinex.drarinex.activities.VideoActivity;
import com.drarinex.drarinex.activities.VideoPlayerActivity;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.adapter.AlarmListAdapter;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter;
import com.drarinex.drarinex.adapter.NvrListAdapter;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter;
import com.drarinex.drarinex.fcm.AlarmAlertHandler;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.fcm.CheckInRequestHandler;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService;
import com.drarinex.drarinex.services.DrarinexWearListenerService;
import com.drarinex.drarinex.fcm.SimpleMessageHandler;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler;
import com.drarinex.drarinex.fragments.CameraExposureFragment;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment;
import com.drarinex.drarinex.fragments.DeviceListFragment;
import com.drarinex.drarinex.fragments.LocalSnoozeListFragment;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment;
import com.drarinex.drarinex.fragments.PushPayloadListFragment;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment;
import com.drarinex.drarinex.fragments.VerifyPasswordFragment;
import com.drarinex.drarinex.fragments.WebPageFragment;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.receivers.AlertDismissReceiver;
import com.drarinex.drarinex.receivers.BootCompleteReceiver;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.receivers.ShareActionReceiver;
import com.drarinex.drarinex.receivers.WifiScanReceiver;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.DrarinexActivity2;
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMonitorPerimeterFragment;
import com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneContactDetailFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleEditFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureActivity;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment;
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
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.PrepareDahuaCameraFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment;
import com.drarinex.drarinex.ui.main.AlarmListFragment;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter;
import com.drarinex.drarinex.ui.main.CameraOrderFragment;
import com.drarinex.drarinex.ui.main.EventListFragment;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.ui.nvr.CallActivity;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment;
import com.drarinex.drarinex.ui.nvr.HubActivity;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment;
import com.drarinex.drarinex.ui.nvr.HubFragment;
import com.drarinex.drarinex.ui.nvr.HubListFragment;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment;
import com.drarinex.drarinex.ui.nvr.PrepareHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl;
import com.drarinex.drarinex.ui.player.PlayerActionBar;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.player.PlayerCameraListView;
import com.drarinex.drarinex.ui.player.PlayerCanvasView;
import com.drarinex.drarinex.ui.player.PlayerFragmentEvent;
import com.drarinex.drarinex.ui.player.PlayerFragmentIncident;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView;
import com.drarinex.drarinex.ui.player.PlayerScrubView;
import com.drarinex.drarinex.ui.player.PlayerType;
import com.drarinex.drarinex.ui.widgets.SearchPanel;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment;

/**
 * Any implementation must supply every overload, so making a new class injectable means adding its
 * overload here and then calling it from that class.
 */
public interface DrarinexComponent {
    /**
     * DrarinexApplication, InjectedFragment and InjectedAppWidgetProvider are not imported, so the
     * compiler resolves them from this same package.
     */
    void inject(DrarinexApplication application);
    /**
     * PeerEventWrapper is not an Android framework component, so an object created with new, not
     * only one created by the system, can also be filled through an overload here.
     */
    void inject(PeerEventWrapper target);
    /**
     * A reference whose declared type is InjectedFragment always binds to this overload, even when
     * the object's runtime class has its own overload further down, so callers need to pass the
     * most specific static type they hold.
     */
    void inject(InjectedFragment target);
    /**
     * The same binding rule applies here: a reference declared as InjectedAppWidgetProvider
     * reaches this overload, not the AlarmAppWidget one, whatever its runtime class.
     */
    void inject(InjectedAppWidgetProvider target);

    //<editor-fold desc="fcm">
    void inject(DrarinexFirebaseInstanceIDService target);
    /**
     * Android creates services, receivers and activities itself through a no-argument constructor,
     * so they cannot take dependencies as constructor arguments and rely on these overloads
     * instead.
     */
    void inject(DrarinexFirebaseMessagingService target);
    /**
     * The handler classes are separate types with their own overloads, so whatever creates a
     * handler must inject it before use; filling the messaging service does not fill objects it
     * creates.
     */
    void inject(AlarmAlertHandler target);
    void inject(AlarmUpdateHandler target);
    void inject(CheckInRequestHandler target);
    void inject(RegistrationJobIntentService target);
    void inject(DrarinexWearListenerService target);
    void inject(WinHubStatusChangeHandler target);
    void inject(SimpleMessageHandler target);
    //</editor-fold>

    //<editor-fold desc="receivers">
    void inject(ShareActionReceiver target);
    /**
     * If a receiver is declared in the manifest, the system makes a new object for each broadcast,
     * so the inject call has to run inside every onReceive rather than once.
     */
    void inject(AlertDismissReceiver target);
    void inject(ErrorReceiver target);
    void inject(BootCompleteReceiver target);
    void inject(LocationProviderChangedReceiver target);
    void inject(ReceiveTransitionReceiver target);
    void inject(WifiScanReceiver target);
    //</editor-fold>

    //<editor-fold desc="workers">
    void inject(PresenceSyncWorker target);
    //</editor-fold>

    //<editor-fold desc="activities">
    void inject(DrarinexActivity target);
    void inject(DrarinexActivity2 target);
    void inject(WebPageActivity target);
    void inject(OverdueActivity target);
    void inject(VideoPlayerActivity target);
    void inject(ReferFriendActivity target);
    void inject(VideoActivity target);
    void inject(FoscamP2PActivity target);
    void inject(EventSearchCameraActivity target);
    /**
     * AlarmAddActivity and AlarmSettingActivity are injected apart from any alarm fragments they
     * host, and each of those fragments still needs its own call.
     */
    void inject(AlarmAddActivity target);
    void inject(AlarmSettingActivity target);
    void inject(FreeCameraUpgradeActivity target);
    /**
     * The same holds for AddCameraActivity: the camera-setup fragments and the Dahua ones listed
     * later each inject themselves.
     */
    void inject(AddCameraActivity target);
    void inject(WifiScanActivity target);
    //</editor-fold>

    //<editor-fold desc="app_widgets">
    void inject(AlarmAppWidget widget);
    /**
     * The widget provider, its update service, its configure activity and its configure fragment
     * are separate objects, and injecting one never fills the fields of another.
     */
    void inject(AlarmAppWidgetUpdateJobIntentService service);
    void inject(AlarmAppWidgetConfigureActivity activity);
    void inject(AlarmAppWidgetConfigureFragment fragment);
    //</editor-fold>

    //<editor-fold desc="fragments">
    void inject(AlarmListFragment fragment);
    /**
     * The fragment manager recreates fragments after configuration changes or process death by
     * calling the no-argument constructor, so the inject call must run on each new instance, not
     * just the first.
     */
    void inject(AlarmSettingFragment fragment);
    void inject(AlarmShareFragment fragment);
    void inject(AlarmCamerasFragment fragment);
    void inject(AlarmSensitivityFragment fragment);
    void inject(AlarmMobileNotificationSoundFragment fragment);
    void inject(AlarmSelectCountryFragment fragment);
    void inject(AlarmNotificationFragment fragment);
    void inject(AlarmChangeNameFragment fragment);
    void inject(AlarmPrivacyFragment fragment);
    void inject(AlarmScheduleListFragment fragment);
    void inject(AlarmScheduleAddFragment fragment);
    void inject(AlarmScheduleEditFragment fragment);
    void inject(AlarmPhoneContactDetailFragment fragment);
    void inject(AlarmPhoneCallDelayFragment fragment);
    void inject(AlarmCameraPriorityFragment fragment);
    void inject(AlarmAddLocationFragment fragment);
    void inject(AlarmAddNameFragment fragment);
    void inject(AlarmAddCamerasFragment fragment);
    void inject(AlarmLocationFragment fragment);
    void inject(AlarmMonitorPerimeterFragment fragment);

    /**
     * A call with a class that has no overload of its own binds to the overload of its nearest
     * listed supertype, if there is one, and fills only that type's members. Otherwise it does not
     * compile, and two equally close listed supertypes make the call ambiguous.
     */
    void inject(CameraDetailFragment fragment);
    void inject(CameraAdvancedSettingsFragment fragment);
    void inject(CameraSettingsFragment fragment);
    void inject(CameraChangeNameFragment fragment);
    void inject(CameraTimezoneFragment fragment);
    void inject(CameraChangePasswordFragment fragment);
    void inject(CameraTransferFragment fragment);
    void inject(CameraShareFragment fragment);
    void inject(RemoteLiveViewSettingsFragment fragment);
    void inject(CameraTroubleshootFragment fragment);
    void inject(CameraMenuSetupFragment fragment);
    void inject(CameraOnvifLiveViewFragment fragment);
    void inject(CameraHLSLiveViewFragment fragment);
    void inject(CameraCredentialFragment fragment);
    void inject(CameraEnterCredentialFragment fragment);

    void inject(CameraOrderFragment fragment);
    /**
     * An adapter is created with new by its owner rather than by the system, so either the owner
     * or the adapter itself must make this call.
     */
    void inject(CameraOrderAdapter adapter);
    void inject(AlarmOrderFragment fragment);
    void inject(SetupFragment fragment);
    void inject(QrcodeScanFragment fragment);
    void inject(SetupEthernetFragment fragment);
    void inject(SetupWifiFragment fragment);
    void inject(PrepareEthernetFragment fragment);
    void inject(PrepareWifiCameraFragment fragment);
    void inject(PreparePOECameraFragment fragment);
    void inject(NameCameraFragment fragment);
    void inject(ResetCameraFragment fragment);
    void inject(AutoSetupErrorFragment fragment);
    void inject(TestFoscamCameraFragment fragment);
    void inject(TestOnvifCameraFragment2 fragment);
    void inject(EventListFragment fragment);
    void inject(TimelineFragment fragment);
    void inject(DrarinexTroubleshootFragment fragment);
    void inject(CameraP2PChangedPasswordFragment fragment);
    /**
     * Takes an activity although it sits in the fragments fold; binding depends only on the
     * parameter type, so placement within this interface never matters.
     */
    void inject(MainActivity fragment);
    void inject(RootFragment fragment);
    void inject(ChooseCameraTypeFragment fragment);
    void inject(CameraInfraLedFragment fragment);
    void inject(CameraMotionSensitivityFragment fragment);
    void inject(CameraExposureFragment fragment);
    void inject(SelectDeviceFragment fragment);
    void inject(SelectAlarmFragment fragment);
    /**
     * CheckInEventListFragment and CheckInEventDetailFragment are separate classes, so the list
     * injecting itself does not prepare a detail fragment it opens.
     */
    void inject(CheckInEventListFragment fragment);

    void inject(CheckInEventDetailFragment fragment);
    void inject(HubFragment fragment);
    void inject(PrepareHubFragment fragment);
    void inject(SelectHubFragment fragment);
    void inject(NvrCameraFragment fragment);
    void inject(MoreNavigationFragment fragment);
    void inject(DeviceListFragment fragment);
    void inject(AppSettingsFragment fragment);
    void inject(VerifyPasswordFragment fragment);
    void inject(LocalSnoozeListFragment fragment);
    //</editor-fold>

    //<editor-fold desc="view_only">
    void inject(SearchPanel view);
    //</editor-fold>

    //<editor-fold desc="adapters">
    void inject(AlarmListAdapter target);
    void inject(CameraResultListAdapter target);
    //</editor-fold>

    //<editor-fold desc="player">
    void inject(PlayerFragmentEvent fragment);
    /**
     * Views are not fragments: when one is inflated from a layout, the inflater constructs it, so
     * the view itself has to make its inject call.
     */
    void inject(PlayerFragmentIncident fragment);
    void inject(PlayerFragmentLiveView fragment);
    /**
     * These view overloads accept only the PlayerType parameterization. Because generics are
     * erased, a second overload for the same view class with another type argument would not
     * compile, and a reference with a different type argument is rejected at the call.
     */
    void inject(PlayerScrubView<PlayerType> view);
    void inject(PlayerCanvasView<PlayerType> view);
    /**
     * PlayerCameraListView is not generic, so any reference of that class binds here.
     */
    void inject(PlayerCameraListView view);
    void inject(PlayerActionBar<PlayerType> view);
    /**
     * PlayerActivity needs this call once for each activity instance the system creates, including
     * after recreation.
     */
    void inject(PlayerActivity activity);
    //</editor-fold>

    //<editor-fold desc="liveview">
    void inject(LiveViewPresenterImpl presenter);
    //</editor-fold>


    //<editor-fold desc="dev">
    void inject(NvrVideoFragment target);
    void inject(NvrDebugFragment target);
    void inject(NvrJobsFragment target);
    void inject(HubActivity target);
    void inject(CallActivity target);
    void inject(HubListFragment target);
    void inject(WinHubActivity target);
    void inject(WinHubListFragment target);
    void inject(WinHubChangeNameFragment target);
    void inject(ChangeHubNameFragment target);
    void inject(HubCameraScanFragment target);
    void inject(NvrListAdapter target);
    void inject(SelectDahuaFragment target);
    void inject(PrepareDahuaCameraFragment target);
    void inject(DahuaQrcodeScanFragment target);
    /**
     * Dialog fragments are restored by the fragment manager like other fragments, so these two
     * also need their call on every recreated instance.
     */
    void inject(DahuaSetupDialogFragment target);
    void inject(DahuaScanDialogFragment target);

    void inject(PresenceSyncEventDetailFragment target);
    void inject(PresenceSyncEventListFragment target);
    /**
     * Adapters in this group follow the same rule as CameraOrderAdapter: they are created with
     * new, so their creator or the adapter itself injects them explicitly.
     */
    void inject(NvrDeviceListAdapter target);

    void inject(SeatsAllocateFragment target);
    void inject(SeatAllocateAdapter target);
    void inject(PushPayloadListFragment target);
    //</editor-fold>

    void inject(ManagePresetPointsFragment target);
    void inject(StartPresetPointsFragment target);
    void inject(WebPageFragment target);
    /**
     * EventSearchCameraAdapter has its own overload apart from EventSearchCameraActivity, and
     * injecting the activity does not fill an adapter the activity holds.
     */
    void inject(EventSearchCameraAdapter target);

}
