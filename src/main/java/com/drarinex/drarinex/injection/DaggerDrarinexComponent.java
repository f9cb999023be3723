/*
 * Builds and holds the app's dependency graph and fills the fields of activities, fragments,
 * services, receivers, views and adapters. Builder.build() checks the two required modules, then
 * the constructor runs initialize and initialize2, which wrap module factories into providers.
 * Most of those providers are cached with DoubleCheck, so each binding is made once per component.
 * Each public inject overload hands its target to a private helper that writes fields through
 * static MembersInjector setters in a fixed order. Nested builder and Impl pairs create per-screen
 * subcomponents that reuse the outer providers and add their own view model factories to a
 * class-keyed map.
 */
package com.drarinex.drarinex.injection;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor;
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;
import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.data.repository.OrgRepository;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.repositories.IOrgRepository;
import com.drarinex.domain.services.IHikVisionService;
import com.drarinex.domain.usecases.ChangePasswordUseCase;
import com.drarinex.domain.usecases.GetAccountUseCase;
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase;
import com.drarinex.drarinex.activities.EventSearchCameraActivity;
import com.drarinex.drarinex.activities.FoscamP2PActivity;
import com.drarinex.drarinex.activities.FoscamP2PActivity_MembersInjector;
import com.drarinex.drarinex.activities.OverdueActivity;
import com.drarinex.drarinex.activities.OverdueActivity_MembersInjector;
import com.drarinex.drarinex.activities.ReferFriendActivity;
import com.drarinex.drarinex.activities.ReferFriendActivity_MembersInjector;
import com.drarinex.drarinex.activities.VideoActivity;
import com.drarinex.drarinex.activities.VideoPlayerActivity;
import com.drarinex.drarinex.activities.VideoPlayerActivity_MembersInjector;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.adapter.AlarmListAdapter;
import com.drarinex.drarinex.adapter.AlarmListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.adapter.CameraResultListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter;
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.NvrListAdapter;
import com.drarinex.drarinex.adapter.NvrListAdapter_MembersInjector;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter;
import com.drarinex.drarinex.adapter.SeatAllocateAdapter_MembersInjector;
import com.drarinex.drarinex.fcm.AlarmAlertHandler;
import com.drarinex.drarinex.fcm.AlarmAlertHandler_MembersInjector;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler_MembersInjector;
import com.drarinex.drarinex.fcm.CheckInRequestHandler;
import com.drarinex.drarinex.fcm.CheckInRequestHandler_MembersInjector;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService_MembersInjector;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService_MembersInjector;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService;
import com.drarinex.drarinex.services.DrarinexWearListenerService;
import com.drarinex.drarinex.services.DrarinexWearListenerService_MembersInjector;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService_MembersInjector;
import com.drarinex.drarinex.fcm.SimpleMessageHandler;
import com.drarinex.drarinex.fcm.SimpleMessageHandler_MembersInjector;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler_MembersInjector;
import com.drarinex.drarinex.fragments.CameraExposureFragment;
import com.drarinex.drarinex.fragments.CameraExposureFragment_MembersInjector;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment;
import com.drarinex.drarinex.fragments.CameraInfraLedFragment_MembersInjector;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment;
import com.drarinex.drarinex.fragments.CameraMotionSensitivityFragment_MembersInjector;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment;
import com.drarinex.drarinex.fragments.CameraP2PChangedPasswordFragment_MembersInjector;
import com.drarinex.drarinex.fragments.LocalSnoozeListFragment;
import com.drarinex.drarinex.fragments.LocalSnoozeListFragment_MembersInjector;
import com.drarinex.drarinex.fragments.PasswordFragment_MembersInjector;
import com.drarinex.drarinex.fragments.VerifyPasswordFragment;
import com.drarinex.drarinex.fragments.DeviceListFragment;
import com.drarinex.drarinex.fragments.DeviceListFragment_MembersInjector;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment;
import com.drarinex.drarinex.fragments.DrarinexTroubleshootFragment_MembersInjector;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment_MembersInjector;
import com.drarinex.drarinex.fragments.PushPayloadListFragment;
import com.drarinex.drarinex.fragments.PushPayloadListFragment_MembersInjector;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment;
import com.drarinex.drarinex.fragments.SeatsAllocateFragment_MembersInjector;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment;
import com.drarinex.drarinex.fragments.StartPresetPointsFragment_MembersInjector;
import com.drarinex.drarinex.fragments.WebPageFragment;
import com.drarinex.drarinex.fragments.WebPageFragment_MembersInjector;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule;
import com.drarinex.drarinex.injection.feature.CameraListFragmentModule;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule;
import com.drarinex.drarinex.injection.feature.MultiLiveViewActivityModule;
import com.drarinex.drarinex.injection.feature.MultiLiveViewFragmentModule;
import com.drarinex.drarinex.injection.feature.MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory;
import com.drarinex.drarinex.injection.feature.SelectHikVisionFragmentModule;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule;
import com.drarinex.drarinex.injection.feature.SplashActivityModule;
import com.drarinex.drarinex.injection.feature.SplashFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectOrgFragmentModule;
import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper_MembersInjector;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.receivers.AlertDismissReceiver;
import com.drarinex.drarinex.receivers.AlertDismissReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.BootCompleteReceiver;
import com.drarinex.drarinex.receivers.BootCompleteReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.ErrorReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.WifiScanReceiver;
import com.drarinex.drarinex.receivers.WifiScanReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ShareActionReceiver;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.tool.geofence.GeofenceRemover;
import com.drarinex.drarinex.tool.geofence.GeofenceRequester;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.DrarinexActivity2;
import com.drarinex.drarinex.ui.DrarinexActivity2_MembersInjector;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment;
import com.drarinex.drarinex.ui.alarm.AlarmCamerasFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment;
import com.drarinex.drarinex.ui.alarm.AlarmChangeNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment;
import com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment_MembersInjector;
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
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleEditFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureActivity;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget_MembersInjector;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment;
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment_MembersInjector;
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
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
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
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity;
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaQrcodeScanFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaScanDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.DahuaSetupDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.dahua.PrepareDahuaCameraFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment;
import com.drarinex.drarinex.ui.camera.add.dahua.SelectDahuaFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionViewModel;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionViewModel;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionViewModel_Factory;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangeNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraChangePasswordFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraCredentialFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraEnterCredentialFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraHLSLiveViewFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraMenuSetupFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraOnvifLiveViewFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingViewModel;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingViewModel_Factory;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTimezoneFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTransferFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraTroubleshootFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment;
import com.drarinex.drarinex.ui.debug.AppSettingsFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment;
import com.drarinex.drarinex.ui.debug.CheckInEventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment_MembersInjector;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.ChangePasswordFragment;
import com.drarinex.drarinex.ui.entry.ChangePasswordFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.SignInFragment;
import com.drarinex.drarinex.ui.entry.SignInFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.SignInViewModel;
import com.drarinex.drarinex.ui.entry.SignInViewModel_Factory;
import com.drarinex.drarinex.ui.entry.SignUpFragment;
import com.drarinex.drarinex.ui.entry.SignUpFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.SignUpViewModel;
import com.drarinex.drarinex.ui.entry.SignUpViewModel_Factory;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.entry.SplashFragment;
import com.drarinex.drarinex.ui.entry.SplashFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.SplashViewModel;
import com.drarinex.drarinex.ui.entry.SplashViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmListFragment;
import com.drarinex.drarinex.ui.main.AlarmListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment;
import com.drarinex.drarinex.ui.main.AlarmOrderFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraListFragment;
import com.drarinex.drarinex.ui.main.CameraListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraListViewModel;
import com.drarinex.drarinex.ui.main.CameraListViewModel_Factory;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter;
import com.drarinex.drarinex.ui.main.CameraOrderAdapter_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraOrderFragment;
import com.drarinex.drarinex.ui.main.CameraOrderFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.EventListFragment;
import com.drarinex.drarinex.ui.main.EventListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.MainActivity_MembersInjector;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.drarinex.ui.main.RootFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.ui.main.TimelineFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.nvr.CallActivity;
import com.drarinex.drarinex.ui.nvr.CallActivity_MembersInjector;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment;
import com.drarinex.drarinex.ui.nvr.ChangeHubNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubActivity;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment;
import com.drarinex.drarinex.ui.nvr.HubCameraScanFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubFragment;
import com.drarinex.drarinex.ui.nvr.HubFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.HubListFragment;
import com.drarinex.drarinex.ui.nvr.HubListFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment;
import com.drarinex.drarinex.ui.nvr.NvrDebugFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment;
import com.drarinex.drarinex.ui.nvr.NvrJobsFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.PrepareHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment;
import com.drarinex.drarinex.ui.nvr.SelectHubFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerActionBar;
import com.drarinex.drarinex.ui.player.PlayerActionBar_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerCameraListView;
import com.drarinex.drarinex.ui.player.PlayerCameraListView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerCanvasView;
import com.drarinex.drarinex.ui.player.PlayerCanvasView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerFragmentEvent;
import com.drarinex.drarinex.ui.player.PlayerFragmentIncident;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerScrubView;
import com.drarinex.drarinex.ui.player.PlayerScrubView_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerType;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewVM;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewVM_Factory;
import com.drarinex.drarinex.ui.widgets.SearchPanel;
import com.drarinex.drarinex.ui.widgets.SearchPanel_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment;
import com.drarinex.drarinex.ui.winhub.WinHubChangeNameFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment;
import com.drarinex.drarinex.ui.winhub.WinHubListFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.AssignOnvifCameraToAlarmFragment;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.PostCreateOnvifCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.onvif.PostCreateOnvifCameraViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.PostCreateOnvifCameraViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment_MembersInjector;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.DlinkScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.IpScanClient;
import com.drarinex.service.scanners.NsdScanClient;
import com.drarinex.service.scanners.OnvifScanClient;
import com.drarinex.service.scanners.P2PCameraScanClient;
import com.drarinex.service.scanners.SricamScanClient;
import com.drarinex.service.scanners.UcamScanClient;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DaggerDrarinexComponent implements DrarinexComponent {

  /**
   * Fields are filled by initialize and initialize2, not at declaration, so every provider stays
   * null until the constructor has run both.
   */
  private Provider<DBAdapter> dbAdapter;

  /**
   * Unscoped factory for AlarmAddContactDetailViewModel, built from alarmRepository alone. Every
   * view model map in this class puts it under that class key, so the view model can be created
   * through any of them.
   */
  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelFactory;

  /**
   * Cached Gson used by the manifest client, the API and hub clients, the firmware client, the DST
   * preset loader and several push handlers. All of them therefore parse with one configured
   * instance.
   */
  private Provider<Gson> gson;

  /**
   * Unscoped factory for SetupCameraViewModel taking only cameraRepository. It is the tenth and
   * last shared entry in every view model map here.
   */
  private SetupCameraViewModel_Factory setupCameraViewModelFactory;

  /**
   * Cached manifest client built on drarinexOkHttpClient, preferences, dbAdapter and gson.
   * appSettings also takes this provider, so initialize has to assign it before appSettings.
   */
  private Provider<ManifestSyncClient> manifestSyncClient;

  /**
   * Cached LocalBroadcastManager from AndroidModule. AlarmAlertHandler, RootFragment and
   * CameraListFragment all read this provider and so share one object.
   */
  private Provider<LocalBroadcastManager> localBroadcastManager;

  /**
   * Application context from DrarinexModule. The geofence and presence managers, the hub and
   * firmware clients, the validators and the registration manager all receive this same provider.
   */
  private Provider<Context> context;

  /**
   * A SQLiteDatabase binding separate from dbAdapter, supplied by the OUI database provider. Every
   * scan client and several camera fragments read it.
   */
  private Provider<SQLiteDatabase> sqliteDatabase;

  /**
   * Cached platform NotificationManager. It is passed into notificationHelper and presenceManager
   * and also injected directly into receivers, handlers and both activity families.
   */
  private Provider<NotificationManager> notificationManager;

  /**
   * Cached firmware client built from firmwareModule, which build() creates when absent.
   * CameraAdvancedSettingsFragment is the only target that receives it.
   */
  private Provider<FirmwareAPIClient> firmwareApiClient;

  /**
   * Cached helper built on notificationManager, preferences and dbAdapter. presenceManager and
   * alarmListViewModelFactory capture this provider, so they use the same helper object as the
   * injected screens.
   */
  private Provider<NotificationHelper> notificationHelper;

  /**
   * Cached map from String keys to CameraDstPreset, built with gson. The HikVision service,
   * CameraAdvancedSettingsFragment and DahuaSetupDialogFragment all read this one map object.
   */
  private Provider<Map<String, CameraDstPreset>> cameraDstPresets;

  /**
   * Plain client that carries only the logging interceptor. It is one of three separately cached
   * OkHttpClient providers; drarinexOkHttpClient and frostOkHttpClient each add their own request
   * interceptor.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Cached image downloader. It feeds picasso and is also injected into views and settings, so
   * those can fetch through the same downloader Picasso uses.
   */
  private Provider<DrarinexImageDownloader> imageDownloader;

  /**
   * Cached Otto Bus. Every injected class reads this single instance, so a post from one screen
   * reaches subscribers registered by any other.
   */
  private Provider<Bus> bus;

  /**
   * Cached memory cache. It goes both into picasso and straight into player views, the camera list
   * view and settings, so they all work on one cache.
   */
  private Provider<LruCache> lruCache;

  /**
   * Cached remover that only geofenceManager consumes.
   */
  private Provider<GeofenceRemover> geofenceRemover;

  /**
   * Cached Picasso combining imageDownloader and lruCache. It is assigned in initialize because
   * saveCamerasSnapshotService, created in initialize2, wraps this provider.
   */
  private Provider<Picasso> picasso;

  /**
   * Cached requester built with dbAdapter. Only geofenceManager consumes it.
   */
  private Provider<GeofenceRequester> geofenceRequester;

  /**
   * Cached ContentResolver from AndroidModule. The player fragments and LiveViewPresenterImpl read
   * it.
   */
  private Provider<ContentResolver> contentResolver;

  /**
   * Cached LocationManager. geofenceManager takes it, and several fragments, a receiver and
   * WifiScanActivity receive it directly.
   */
  private Provider<LocationManager> locationManager;

  /**
   * Cached video maker built on picasso. Only the three player fragments receive it.
   */
  private Provider<VideoMaker> videoMaker;

  /**
   * Cached geofence manager. The API error interceptor, alarmRepository, the application and every
   * base activity depend on it, so initialize creates it before them.
   */
  private Provider<GeofenceManager> geofenceManager;

  /**
   * Cached transcoder that needs nothing but the module. Only the player fragments receive it.
   */
  private Provider<VideoTransCoder> videoTransCoder;

  /**
   * Cached error interceptor that needs preferences, bus, dbAdapter and geofenceManager.
   * drarinexApiClient wraps it.
   */
  private Provider<DrarinexAPIErrorInterceptor> drarinexAPIErrorInterceptor;

  /**
   * Cached DlinkScanClient over sqliteDatabase, and one of the seven entries later bundled into
   * deviceScanClients.
   */
  private Provider<DlinkScanClient> dlinkScanClient;

  /**
   * Cached main API client. It receives both drarinexOkHttpClient and okHttpClient plus the error
   * interceptor, and most repositories are built on it.
   */
  private Provider<DrarinexAPIClient> drarinexApiClient;

  /**
   * Cached UcamScanClient over sqliteDatabase, also bundled into deviceScanClients.
   */
  private Provider<UcamScanClient> ucamScanClient;

  /**
   * Cached presence repository. presenceManager takes it, so it is assigned first;
   * PresenceSyncWorker also receives it directly.
   */
  private Provider<PresenceRepository> presenceRepository;

  /**
   * Cached SricamScanClient over sqliteDatabase, another member of the deviceScanClients list.
   */
  private Provider<SricamScanClient> sricamScanClient;

  /**
   * Cached presence manager combining context, dbAdapter, preferences, the notification pair and
   * presenceRepository. alarmRepository captures this provider.
   */
  private Provider<PresenceManager> presenceManager;

  /**
   * Cached FoscamScanClient. Besides going into deviceScanClients, it is passed on its own to
   * SelectDeviceFragment and to the camera setting view model.
   */
  private Provider<FoscamScanClient> foscamScanClient;

  /**
   * Cached request interceptor for the Frost client. appSettings takes the same provider, so both
   * hold one object.
   */
  private Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptor;

  /**
   * Cached P2PCameraScanClient over sqliteDatabase, bundled into deviceScanClients.
   */
  private Provider<P2PCameraScanClient> p2pCameraScanClient;

  /**
   * Third OkHttpClient, built from the Frost interceptor and the shared logging interceptor. Only
   * frostApiClient consumes it.
   */
  private Provider<OkHttpClient> frostOkHttpClient;

  /**
   * Cached IpScanClient over sqliteDatabase, bundled into deviceScanClients.
   */
  private Provider<IpScanClient> ipScanClient;

  /**
   * Cached Frost API client built on frostOkHttpClient, preferences and gson. appSettings and the
   * application receive it.
   */
  private Provider<FrostAPIClient> frostApiClient;

  /**
   * Cached NsdManager from AndroidModule. Only nsdScanClient uses it.
   */
  private Provider<NsdManager> nsdManager;

  /**
   * Cached remote config. The application, several fragments, LiveViewPresenterImpl and the multi
   * live view model read it.
   */
  private Provider<RemoteConfig> remoteConfig;

  /**
   * Cached NsdScanClient, the only scan client that takes two providers: nsdManager and
   * sqliteDatabase.
   */
  private Provider<NsdScanClient> nsdScanClient;

  /**
   * Cached account repository. accountRepositoryFactory in initialize2 wraps this provider, so the
   * use cases and the directly injected screens all reach one AccountRepository.
   */
  private Provider<AccountRepository> accountRepository;

  /**
   * Cached list of the seven scan clients created in initialize. onvifScanClient is made later, in
   * initialize2, and is not part of it.
   */
  private Provider<List<? extends DeviceScanClient>> deviceScanClients;

  /**
   * Cached hub client from hubModule. restSignalClient and peerConnectionClientManager are built
   * on it, so they reach the hub through the same object.
   */
  private Provider<HubAPIClient> hubApiClient;

  /**
   * Cached local live view manager built on dbAdapter, the connectivity and Wi-Fi managers and
   * deviceScanClients.
   */
  private Provider<LocalLiveViewManager> localLiveViewManager;

  /**
   * Cached settings object built on preferences, both request interceptors, the three API clients
   * and hubApiClient. The login and create-account use case factories read it.
   */
  private Provider<AppSettings> appSettings;

  /**
   * Cached ClipboardManager from AndroidModule, injected into several camera fragments and the
   * settings screen.
   */
  private Provider<ClipboardManager> clipboardManager;

  /**
   * Cached file access manager. foscamApiManager takes it, and saveCamerasSnapshotService in
   * initialize2 reads it.
   */
  private Provider<FileAccessManager> fileAccessManager;

  /**
   * Cached camera API client factory built only from the logging interceptor. It is the last
   * provider assigned in initialize.
   */
  private Provider<CameraAPIClientFactory> cameraApiClientFactory;

  /**
   * Cached Executor shared by foscamApiManager, every base activity and several fragments, so
   * their background work goes to one executor object.
   */
  private Provider<Executor> executor;

  /**
   * Cached ONVIF scan client assigned at the start of initialize2.
   * onvifLiveViewConnectionManagerFactory and hikVisionService, later in that method, need it.
   */
  private Provider<OnvifScanClient> onvifScanClient;

  /**
   * Cached alarm repository built on the API client, dbAdapter, geofenceManager, preferences and
   * presenceManager. Many view models and screens share it.
   */
  private Provider<AlarmRepository> alarmRepository;

  /**
   * Cached random string source used by SetupFragment, DahuaSetupDialogFragment and
   * SetupHikVisionDialogFragment.
   */
  private Provider<RandomString> randomString;

  /**
   * Copy of the builder's module kept past construction. getIAccountRepository, getIOrgRepository
   * and getOnvifLiveViewConnectionManager pass it to module methods at call time.
   */
  private DrarinexModule drarinexModule;

  /**
   * Cached AppWidgetManager. alarmAppWidgetUpdater takes it, and the widget update service and
   * configure fragment get it directly.
   */
  private Provider<AppWidgetManager> appWidgetManager;

  /**
   * Cached updater on dbAdapter and bus. AlarmUpdateHandler is the only target that receives it.
   */
  private Provider<TimeLineUpdater> timeLineUpdater;

  /**
   * Module instance kept for the same reason as drarinexModule, for bindings that are provided
   * through it.
   */
  private AndroidModule androidModule;

  /**
   * Cached widget updater built on alarmRepository, preferences and appWidgetManager. It is part
   * of the twelve base activity members.
   */
  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  /**
   * Cached alarm list updater that needs nothing but the module. Only AlarmUpdateHandler receives
   * it.
   */
  private Provider<AlarmListUpdater> alarmListUpdater;

  /**
   * Provider whose get() returns a new builder every time. It is one of the nineteen values in the
   * injector factory map.
   */
  private Provider<SignInFragmentModule.SignInFragmentSubComponent.Builder>
      signInFragmentSubComponentBuilderProvider;

  /**
   * Cached credential repository. cameraCredRepositoryFactory in initialize2 wraps it for the use
   * case layer.
   */
  private Provider<CameraCredRepository> cameraCredRepository;

  /**
   * Unscoped adapter from the concrete AccountRepository to IAccountRepository. Each get() calls
   * the module again with the cached repository.
   */
  private DrarinexModule_ProvideIAccountRepositoryFactory accountRepositoryFactory;

  /**
   * Builder provider for the sign-up subcomponent, mapped under SignUpFragment.
   */
  private Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  /**
   * Cached hub repository used by two hub view models, the camera list view model, the hub
   * creation view model, MainActivity and RootFragment.
   */
  private Provider<WinHubRepository> winHubRepository;

  /**
   * Unscoped login use case factory. VerifyPasswordFragment calls get() on it directly, and the
   * sign-in and splash view model factories capture it.
   */
  private UseCaseModule_ProvideLoginUseCaseFactory loginUseCaseFactory;

  /**
   * Builder provider for the change-password subcomponent, mapped under ChangePasswordFragment.
   */
  private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  /**
   * Cached camera repository. cameraRepositoryFactory in initialize2 wraps it for the use case
   * layer, while screens receive it directly.
   */
  private Provider<CameraRepository> cameraRepository;

  /**
   * Unscoped get-account use case factory captured by the sign-in, sign-up and splash view model
   * factories.
   */
  private UseCaseModule_ProvideGetAccountUseCaseFactory getAccountUseCaseFactory;

  /**
   * Builder provider for the splash fragment subcomponent.
   */
  private Provider<SplashFragmentModule.SplashFragmentSubComponent.Builder>
      splashFragmentSubComponentBuilderProvider;

  /**
   * Cached country repository. AlarmSelectCountryFragment and MainActivity read it.
   */
  private Provider<CountryRepository> countryRepository;

  /**
   * Unscoped reset-password use case factory. Only the sign-in view model factory captures it.
   */
  private UseCaseModule_ProvideResetPasswordUseCaseFactory resetPasswordUseCaseFactory;

  /**
   * Builder provider for the CameraListFragment subcomponent, whose map adds CameraListViewModel.
   */
  private Provider<CameraListFragmentModule.FeatureSubComponent.Builder>
      cameraListFeatureSubComponentBuilderProvider;

  /**
   * Cached TelephonyManager. MainActivity, FreeCameraUpgradeActivity, the player fragments and
   * PlayerActionBar receive it.
   */
  private Provider<TelephonyManager> telephonyManager;

  /**
   * Unscoped create-account use case factory. Only the sign-up view model factory captures it.
   */
  private UseCaseModule_ProvideCreateAccountUseCaseFactory createAccountUseCaseFactory;

  /**
   * Builder provider for the CameraSettingActivity subcomponent. It is one of the activity keys in
   * the injector factory map.
   */
  private Provider<CameraSettingActivityModule.FeatureSubComponent.Builder>
      cameraSettingFeatureSubComponentBuilderProvider;

  /**
   * Cached registration manager built from context. The Firebase ID service, MainActivity and the
   * sign-in and splash view models use it.
   */
  private Provider<RegistrationManager> registrationManager;

  /**
   * Cached organisation repository assigned in initialize2. getIOrgRepository and both hub
   * activation view model factories read it.
   */
  private Provider<OrgRepository> orgRepository;

  /**
   * Builder provider for the organisation selection subcomponent.
   */
  private Provider<WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder>
      winHubActivationSelectOrgSubComponentBuilderProvider;

  /**
   * Cached signal client built on hubApiClient. peerConnectionClientManager takes it, and the
   * player fragments, NvrDebugFragment and CallActivity receive it.
   */
  private Provider<RestSignalClient> restSignalClient;

  /**
   * Unscoped adapter from CameraRepository to its domain interface. The get-cameras and HikVision
   * use case factories hold it.
   */
  private DrarinexModule_ProvideICameraRepositoryFactory cameraRepositoryFactory;

  /**
   * Builder provider for the location selection subcomponent.
   */
  private Provider<WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder>
      winHubActivationSelectLocationSubComponentBuilderProvider;

  /**
   * Cached peer connection manager built on context, dbAdapter, hubApiClient, preferences,
   * restSignalClient and gson.
   */
  private Provider<PeerConnectionClientManager> peerConnectionClientManager;

  /**
   * Unscoped adapter from CameraCredRepository to its domain interface, used by the get-cameras
   * and HikVision setup use case factories.
   */
  private DrarinexModule_ProvideICameraCredRepositoryFactory cameraCredRepositoryFactory;

  /**
   * Builder provider for the ONVIF device selection subcomponent.
   */
  private Provider<AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder>
      selectOnvifDeviceSubComponentBuilder;

  /**
   * Cached ConnectivityManager. foscamApiManager, resourceProvider and the live view managers take
   * it.
   */
  private Provider<ConnectivityManager> connectivityManager;

  /**
   * Unscoped get-cameras use case factory that only the camera list subcomponent captures.
   */
  private UseCaseModule_ProvideGetCamerasUseCaseFactory getCamerasUseCaseFactory;

  /**
   * Builder provider for the ONVIF authentication subcomponent.
   */
  private Provider<AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder>
      authOnvifCameraSubComponentBuilder;

  /**
   * Cached manager built on preferences, dbAdapter, executor, connectivityManager and
   * fileAccessManager. Many camera screens and the camera setting view model use it.
   */
  private Provider<FoscamAPIManager> foscamApiManager;

  /**
   * Cached snapshot service built on dbAdapter, fileAccessManager and picasso. Only the camera
   * list view model factory receives it.
   */
  private Provider<SaveCamerasSnapshotService> saveCamerasSnapshotService;

  /**
   * Builder provider for the ONVIF naming subcomponent.
   */
  private Provider<AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder>
      nameOnvifCameraSubComponentBuilder;

  /**
   * Cached WifiManager. resourceProvider, the live view managers, hikVisionService and many setup
   * screens take it.
   */
  private Provider<WifiManager> wifiManager;

  /**
   * Cached camera name validator built from context. The camera setting and ONVIF naming view
   * models receive it.
   */
  private Provider<Validator<String>> cameraNameValidator;

  /**
   * Builder provider for the ONVIF alarm assignment subcomponent.
   */
  private Provider<AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder>
      assignOnvifCameraSubComponentBuilder;

  /**
   * Cached resource provider built on context, wifiManager and connectivityManager. Most view
   * model factories take it.
   */
  private Provider<ResourceProvider> resourceProvider;

  /**
   * Cached hub name validator built from context. Only winHubViewModelFactory receives it.
   */
  private Provider<Validator<String>> winHubNameValidator;

  /**
   * Builder provider for the ONVIF test subcomponent.
   */
  private Provider<AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder>
      testOnvifCameraSubComponentBuilder;

  /**
   * Unscoped view model factory kept as a field, so every view model map reuses this one object.
   */
  private AlarmListViewModel_Factory alarmListViewModelFactory;

  /**
   * Unscoped factory for ONVIF live view managers. Only the multi live view model factory takes
   * it; direct injection goes through getOnvifLiveViewConnectionManager instead.
   */
  private DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory
      onvifLiveViewConnectionManagerFactory;

  /**
   * Builder provider for the hub creation subcomponent.
   */
  private Provider<WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder>
      winHubCreateHubSubComponentBuilder;

  /**
   * Cached event repository. eventListViewModelFactory and the player fragments read it.
   */
  private Provider<EventRepository> eventRepository;

  /**
   * Cached HikVision service built on the logging interceptor, onvifScanClient, wifiManager and
   * cameraDstPresets.
   */
  private Provider<IHikVisionService> hikVisionService;

  /**
   * Builder provider for the multi live view fragment subcomponent.
   */
  private Provider<MultiLiveViewFragmentModule.FeatureSubComponent.Builder>
      multiLiveViewFragmentSubComponentBuilder;

  /**
   * Unscoped factory for EventListViewModel, shared by every view model map.
   */
  private EventListViewModel_Factory eventListViewModelFactory;

  /**
   * Unscoped setup use case built on hikVisionService and both repository adapters. It is read by
   * the SetupHikVisionDialogFragment subcomponent.
   */
  private UseCaseModule_ProvideSetupHikVisionUseCaseFactory setupHikVisionUseCaseFactory;

  /**
   * Builder provider for the HikVision setup dialog subcomponent.
   */
  private Provider<SetupHikVisionFragmentModule.FeatureSubComponent.Builder>
      setupHikVisionFragmentSubComponentBuilder;

  /**
   * Cached email validator built from context. It is given to four view model factories.
   */
  private Provider<Validator<String>> emailValidator;

  /**
   * Unscoped scan use case over hikVisionService, captured by the HikVision selection
   * subcomponent.
   */
  private UseCaseModule_ProvideScanHikVisionUseCaseFactory scanHikVisionUseCaseFactory;

  /**
   * Builder provider for the HikVision selection subcomponent.
   */
  private Provider<SelectHikVisionFragmentModule.FeatureSubComponent.Builder>
      selectHikVisionFragmentSubComponentBuilder;

  /**
   * Unscoped factory for AlarmSettingViewModel, shared by every view model map.
   */
  private AlarmSettingViewModel_Factory alarmSettingViewModelFactory;

  /**
   * Unscoped use case over cameraRepositoryFactory, captured by the HikVision selection
   * subcomponent.
   */
  private UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory checkOwnHikVisionUseCaseFactory;

  /**
   * Builder provider for the SplashActivity subcomponent.
   */
  private Provider<SplashActivityModule.SplashActivitySubComponent.Builder>
      splashActivitySubComponentBuilderProvider;

  /**
   * Unscoped factory for AlarmAddViewModel, shared by every view model map.
   */
  private AlarmAddViewModel_Factory alarmAddViewModelFactory;

  /**
   * Builder provider for the MultiLiveViewPlayerActivity subcomponent.
   */
  private Provider<MultiLiveViewActivityModule.FeatureSubComponent.Builder>
      multiLiveViewActivitySubComponentBuilderProvider;

  /**
   * Unscoped factory for WinHubListViewModel, shared by every view model map.
   */
  private WinHubListViewModel_Factory winHubListViewModelFactory;

  /**
   * Cached preferences, the first binding created in initialize. Almost every other binding and
   * nearly every injection helper read it.
   */
  private Provider<DrarinexPreferences> drarinexPreferences;

  /**
   * Cached user name validator built from context. The ONVIF authentication and naming view models
   * receive it.
   */
  private Provider<Validator<String>> cameraUserNameValidator;

  /**
   * Cached analytics tracker built on preferences. The application, base activities and the
   * sign-in, sign-up and splash view models use it.
   */
  private Provider<AnalyticsTracker> analyticsTracker;

  /**
   * Unscoped factory for WinHubViewModel, shared by every view model map.
   */
  private WinHubViewModel_Factory winHubViewModelFactory;

  /**
   * Cached request interceptor for the main API. drarinexOkHttpClient, accountRepository and
   * appSettings all take this provider, so they act on one interceptor object.
   */
  private Provider<DrarinexAPIRequestInterceptor> drarinexAPIRequestInterceptor;

  /**
   * Unscoped factory for MoreViewModel, shared by every view model map.
   */
  private MoreViewModel_Factory moreViewModelFactory;

  /**
   * Cached logging interceptor shared by all three OkHttp clients, cameraApiClientFactory and
   * hikVisionService. Some fragments also receive it directly.
   */
  private Provider<HttpLoggingInterceptor> httpLoggingInterceptor;

  /**
   * Cached incident repository. The timeline view model factory, AlarmAlertHandler,
   * AlertDismissReceiver and the player fragments read it.
   */
  private Provider<IncidentRepository> incidentRepository;

  /**
   * Cached client combining the main request interceptor with the logging interceptor. The API,
   * manifest and hub clients, two view models and SelectHubFragment use it.
   */
  private Provider<OkHttpClient> drarinexOkHttpClient;

  /**
   * Unscoped factory for TimelineViewModel, shared by every view model map.
   */
  private TimelineViewModel_Factory timelineViewModelFactory;

  /**
   * Wiring is split across two methods, and the call order matters: initialize2 may read
   * providers that initialize has already assigned, so swapping the two calls would leave it
   * reading null fields.
   */
  private DaggerDrarinexComponent(Builder builder) {
    // No binding object is built during construction: each line in both methods only wraps
    // factories. The first module provide method runs on the first get() of a provider.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The only way to get a Builder, because its constructor is private. Callers must set
   * DrarinexModule and AndroidModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  private DrarinexViewModelFactory getDrarinexViewModelFactory() {
    // A new map and factory are made on each call, but the map's values are the same ten factory
    // fields. Injecting three fragments makes three wrappers around identical entries.
    return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Not cached: every call makes a new use case over a fresh account repository from
   * getIAccountRepository().
   */
  private ChangePasswordUseCase getChangePasswordUseCase() {
    return UseCaseModule_ProvideChangePasswordUseCaseFactory.proxyProvideChangePasswordUseCase(getIAccountRepository());
  }

  /**
   * Activity and fragment injectors share the same class-to-builder map. The empty map means no
   * string-keyed bindings are supplied, so only classes listed in
   * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf can be injected.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Built from the same map as the activity injector, so a fragment added to
   * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf becomes injectable here as well.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private GetAccountUseCase getGetAccountUseCase() {
    // Built per call over getIAccountRepository(). The AccountRepository it wraps comes from the
    // cached accountRepository provider, so only the adapter call repeats.
    return UseCaseModule_ProvideGetAccountUseCaseFactory.proxyProvideGetAccountUseCase(getIAccountRepository());
  }

  /**
   * Each call goes through getIOrgRepository(), which reads orgRepository when it is called, not
   * when the component is built.
   */
  private GetLegacyOrganizationsUseCase getGetLegacyOrganizationsUseCase() {
    return UseCaseModule_ProvideGetLegacyOrganizationsUseCaseFactory
        .provideGetLegacyOrganizationsUseCase(getIOrgRepository());
  }

  private IAccountRepository getIAccountRepository() {
    // drarinexModule is read when this runs, not at construction; initialize2 assigns it before
    // any injection can happen. The module method decides how the concrete repository is exposed
    // as IAccountRepository.
    return DrarinexModule_ProvideIAccountRepositoryFactory.proxyProvideAccountRepository(drarinexModule,
        accountRepository.get());
  }

  /**
   * Adapts the concrete OrgRepository to its domain interface in the same way as
   * getIAccountRepository.
   */
  private IOrgRepository getIOrgRepository() {
    return DrarinexModule_ProvideIOrgRepositoryFactory.proxyProvideOrgRepository(drarinexModule, orgRepository.get());
  }

  // Maps each injectable activity and fragment class to the provider of its subcomponent builder.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Capacity 19 equals the number of put calls. The raw (Provider) cast is needed because each
    // field is typed with its own Builder type while the map value is
    // Provider<AndroidInjector.Factory<?>>. Activities and fragments share this one map.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(19)
        .put(SignInFragment.class, (Provider) signInFragmentSubComponentBuilderProvider)
        .put(SignUpFragment.class, (Provider) signUpFragmentSubComponentBuilderProvider)
        .put(ChangePasswordFragment.class, (Provider) changePasswordFragmentSubComponentBuilderProvider)
        .put(SplashFragment.class, (Provider) splashFragmentSubComponentBuilderProvider)
        .put(CameraListFragment.class, (Provider) cameraListFeatureSubComponentBuilderProvider)
        .put(CameraSettingActivity.class, (Provider) cameraSettingFeatureSubComponentBuilderProvider)
        .put(WinHubActivationSelectOrgFragment.class, (Provider) winHubActivationSelectOrgSubComponentBuilderProvider)
        .put(WinHubActivationSelectLocationFragment.class, (Provider) winHubActivationSelectLocationSubComponentBuilderProvider)
        .put(SelectOnvifDeviceFragment.class, (Provider) selectOnvifDeviceSubComponentBuilder)
        .put(AuthOnvifCameraFragment.class, (Provider) authOnvifCameraSubComponentBuilder)
        .put(NameOnvifCameraFragment.class, (Provider) nameOnvifCameraSubComponentBuilder)
        .put(AssignOnvifCameraToAlarmFragment.class, (Provider) assignOnvifCameraSubComponentBuilder)
        .put(TestOnvifCameraFragment.class, (Provider) testOnvifCameraSubComponentBuilder)
        .put(WinHubActivationCreateHubFragment.class, (Provider) winHubCreateHubSubComponentBuilder)
        .put(MultiLiveViewPlayerFragment.class, (Provider) multiLiveViewFragmentSubComponentBuilder)
        .put(SetupHikVisionDialogFragment.class, (Provider) setupHikVisionFragmentSubComponentBuilder)
        .put(SelectHikVisionFragment.class, (Provider) selectHikVisionFragmentSubComponentBuilder)
        .put(SplashActivity.class, (Provider) splashActivitySubComponentBuilderProvider)
        .put(MultiLiveViewPlayerActivity.class, (Provider) multiLiveViewActivitySubComponentBuilderProvider)
        .build();
  }

  // Maps each view model class to the factory that creates it.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Capacity 10 matches the ten put calls. Each subcomponent repeats these ten entries and adds
    // one or two of its own, which gives its sizes of 11 or 12.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(10)
        // Keys must be the exact view model class that is requested. A class with no entry here
        // cannot be created by DrarinexViewModelFactory.
        .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
        .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
        .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
        .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
        .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
        .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
        .put(MoreViewModel.class, (Provider) moreViewModelFactory)
        .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
        .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
        .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
        .build();
  }

  private OnvifLiveViewConnectionManager getOnvifLiveViewConnectionManager() {
    // Nothing is cached here: each call runs the module method with the cached dependencies.
    // CameraOnvifLiveViewFragment and LiveViewPresenterImpl each get the result of their own call.
    return DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory.proxyProvideOnvifLiveViewConnectionManager(
        drarinexModule, dbAdapter.get(), connectivityManager.get(), wifiManager.get(), onvifScanClient.get(),
        okHttpClient.get());
  }

  // Creates the sub-component builder providers and the scoped providers of all bindings.
  private void initialize(final Builder builder) {
    // Each get() returns a new builder, so every SignInFragment injection creates a fresh
    // subcomponent. As inner classes, the builders and Impls read this component's provider fields
    // directly.
    this.signInFragmentSubComponentBuilderProvider =
        new Provider<SignInFragmentModule.SignInFragmentSubComponent.Builder>() {
          @Override
          public SignInFragmentModule.SignInFragmentSubComponent.Builder get() {
            return new SignInFragmentSubComponentBuilder();
          }
        };

    // Same pattern for SignUpFragment: each injection gets a new builder and therefore a new
    // SignUpViewModel factory.
    this.signUpFragmentSubComponentBuilderProvider =
        new Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>() {
          @Override
          public SignUpFragmentModule.SignUpFragmentSubComponent.Builder get() {
            return new SignUpFragmentSubComponentBuilder();
          }
        };

    // ChangePasswordFragment's builder. Its Impl adds no view model map and uses the outer use
    // case helpers instead.
    this.changePasswordFragmentSubComponentBuilderProvider =
        new Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>() {
          @Override
          public ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder get() {
            return new ChangePasswordFragmentSubComponentBuilder();
          }
        };

    // Splash fragment builder. Its Impl adds SplashViewModel to the shared ten.
    this.splashFragmentSubComponentBuilderProvider =
        new Provider<SplashFragmentModule.SplashFragmentSubComponent.Builder>() {
          @Override
          public SplashFragmentModule.SplashFragmentSubComponent.Builder get() {
            return new SplashFragmentSubComponentBuilder();
          }
        };

    // Builder for the CameraListFragment subcomponent, whose Impl adds CameraListViewModel.
    this.cameraListFeatureSubComponentBuilderProvider =
        new Provider<CameraListFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public CameraListFragmentModule.FeatureSubComponent.Builder get() {
            return new CLFM_FeatureSubComponentBuilder();
          }
        };

    // Activity-level subcomponent. Its builder also defaults a feature module that supplies the
    // camera id.
    this.cameraSettingFeatureSubComponentBuilderProvider =
        new Provider<CameraSettingActivityModule.FeatureSubComponent.Builder>() {
          @Override
          public CameraSettingActivityModule.FeatureSubComponent.Builder get() {
            return new CSAM_FeatureSubComponentBuilder();
          }
        };

    // Organisation selection fragment builder. Its Impl adds one view model built on
    // orgRepository.
    this.winHubActivationSelectOrgSubComponentBuilderProvider =
        new Provider<WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder get() {
            return new WHASOFM_FragmentSubComponentBuilder();
          }
        };

    // Location selection fragment builder. It also defaults a feature module that reads the
    // organisation id from the seeded fragment.
    this.winHubActivationSelectLocationSubComponentBuilderProvider =
        new Provider<
            WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder get() {
            return new WHASLFM_FragmentSubComponentBuilder();
          }
        };

    // Builder for the first ONVIF step. Its Impl maps both the device selection and authentication
    // view models.
    this.selectOnvifDeviceSubComponentBuilder =
        new Provider<AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder get() {
            return new SelectOnvifDeviceFragmentSubComponentBuilder();
          }
        };

    // ONVIF authentication builder. Its Impl maps the authentication and naming view models.
    this.authOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder get() {
            return new AuthOnvifCameraFragmentSubComponentBuilder();
          }
        };

    // ONVIF naming builder. Its Impl maps the naming and post-create view models.
    this.nameOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder get() {
            return new NameOnvifCameraFragmentSubComponentBuilder();
          }
        };

    // ONVIF alarm assignment builder. Its Impl maps only the post-create view model beyond the
    // shared ten.
    this.assignOnvifCameraSubComponentBuilder =
        new Provider<
            AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder get() {
            return new AssignOnvifCameraToAlarmFragmentSubComponentBuilder();
          }
        };

    // ONVIF test builder. Its Impl also maps the post-create view model.
    this.testOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder get() {
            return new TestOnvifCameraFragmentSubComponentBuilder();
          }
        };

    // Hub creation builder. It defaults a feature module that reads organisation and location ids
    // from the fragment.
    this.winHubCreateHubSubComponentBuilder =
        new Provider<WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder get() {
            return new WHACHFM_FragmentSubComponentBuilder();
          }
        };

    // Multi live view fragment builder. Its feature module supplies the target camera id.
    this.multiLiveViewFragmentSubComponentBuilder =
        new Provider<MultiLiveViewFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public MultiLiveViewFragmentModule.FeatureSubComponent.Builder get() {
            return new MLVFM_FeatureSubComponentBuilder();
          }
        };

    // HikVision setup dialog builder. Its feature module supplies user name, password and device
    // from the dialog fragment.
    this.setupHikVisionFragmentSubComponentBuilder =
        new Provider<SetupHikVisionFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public SetupHikVisionFragmentModule.FeatureSubComponent.Builder get() {
            return new SHVFM_FeatureSubComponentBuilder();
          }
        };

    // HikVision selection builder with no feature module.
    this.selectHikVisionFragmentSubComponentBuilder =
        new Provider<SelectHikVisionFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public SelectHikVisionFragmentModule.FeatureSubComponent.Builder get() {
            return new SHVFM2_FeatureSubComponentBuilder();
          }
        };

    // SplashActivity builder. Its Impl writes only the twelve base activity members.
    this.splashActivitySubComponentBuilderProvider =
        new Provider<SplashActivityModule.SplashActivitySubComponent.Builder>() {
          @Override
          public SplashActivityModule.SplashActivitySubComponent.Builder get() {
            return new SplashActivitySubComponentBuilder();
          }
        };

    // Multi live view activity builder. Its Impl writes only the twelve base activity members.
    this.multiLiveViewActivitySubComponentBuilderProvider =
        new Provider<MultiLiveViewActivityModule.FeatureSubComponent.Builder>() {
          @Override
          public MultiLiveViewActivityModule.FeatureSubComponent.Builder get() {
            return new MLVAM_FeatureSubComponentBuilder();
          }
        };

    // Created first because most of the following bindings take this provider. DoubleCheck keeps a
    // single preferences object for the whole component.
    this.drarinexPreferences =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexPreferencesFactory.create(builder.drarinexModule));
    // Tracker built from the cached preferences, so it reads the same preferences every activity
    // receives.
    this.analyticsTracker =
        DoubleCheck.provider(
            DrarinexModule_ProvideSegmentTrackerFactory.create(builder.drarinexModule, drarinexPreferences));
    // This one interceptor object ends up inside drarinexOkHttpClient and is also handed to
    // accountRepository and appSettings.
    this.drarinexAPIRequestInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexRequestInterceptorFactory.create(
                builder.drarinexModule, drarinexPreferences));
    // One logging interceptor shared by every client created below, so its settings apply to all
    // of them together.
    this.httpLoggingInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideHttpLogInterceptorFactory.create(builder.drarinexModule));
    // Requires both interceptors above, so it must come after them in this method.
    this.drarinexOkHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexOkHttpClientFactory.create(
                builder.drarinexModule, drarinexAPIRequestInterceptor, httpLoggingInterceptor));
    // Database adapter created from the module alone. Dozens of bindings and targets take it
    // later.
    this.dbAdapter =
        DoubleCheck.provider(DrarinexModule_ProvideDBAdapterFactory.create(builder.drarinexModule));
    this.gson = DoubleCheck.provider(DrarinexModule_ProvideGsonFactory.create(builder.drarinexModule));
    // Needs drarinexOkHttpClient, preferences, dbAdapter and gson, so it comes after all four.
    this.manifestSyncClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideManifestClientFactory.create(
                builder.drarinexModule, drarinexOkHttpClient, drarinexPreferences, dbAdapter, gson));
    // Context from the module. It must precede notificationHelper's users, geofenceManager,
    // presenceManager and hubApiClient, which all take it.
    this.context =
        DoubleCheck.provider(DrarinexModule_ProvideAppContextFactory.create(builder.drarinexModule));
    // Reads builder.androidModule rather than the androidModule field, which stays null until
    // initialize2 assigns it.
    this.notificationManager =
        DoubleCheck.provider(
            AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Built on notificationManager, so the helper and the directly injected manager are one
    // object.
    this.notificationHelper =
        DoubleCheck.provider(
            DrarinexModule_ProvideNotificationHelperFactory.create(
                builder.drarinexModule, notificationManager, drarinexPreferences, dbAdapter));
    // Plain client that takes only the logging interceptor.
    this.okHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideOkHttpClientFactory.create(
                builder.drarinexModule, httpLoggingInterceptor));
    // Otto Bus from the module. The error interceptor, hub client and timeline updater capture it
    // below.
    this.bus = DoubleCheck.provider(DrarinexModule_ProvideBusFactory.create(builder.drarinexModule));
    // Remover and requester are created right before geofenceManager because it takes both.
    this.geofenceRemover =
        DoubleCheck.provider(DrarinexModule_ProvideGeofenceRemoverFactory.create(builder.drarinexModule));
    // Requester built with dbAdapter, assigned just above.
    this.geofenceRequester =
        DoubleCheck.provider(
            DrarinexModule_ProvideGeofenceRequesterFactory.create(builder.drarinexModule, dbAdapter));
    // LocationManager from AndroidModule, needed by geofenceManager on the next statement.
    this.locationManager =
        DoubleCheck.provider(
            AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Six providers feed the geofence manager; all of them are assigned above in this method.
    this.geofenceManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideGeofenceManagerFactory.create(
                builder.drarinexModule,
                context,
                geofenceRemover,
                geofenceRequester,
                locationManager,
                dbAdapter,
                drarinexPreferences));
    // The error interceptor depends on geofenceManager, so it comes after it. drarinexApiClient on
    // the next statement takes it.
    this.drarinexAPIErrorInterceptor =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory.create(
                builder.drarinexAPIModule, drarinexPreferences, bus, dbAdapter, geofenceManager));
    // Takes both OkHttp clients, the error interceptor, preferences and gson. The repositories
    // that follow all depend on this provider.
    this.drarinexApiClient =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideDrarinexAPIClientFactory.create(
                builder.drarinexAPIModule,
                drarinexOkHttpClient,
                okHttpClient,
                drarinexAPIErrorInterceptor,
                drarinexPreferences,
                gson));
    // Must precede presenceManager, which takes this provider.
    this.presenceRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvidePresenceRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter, drarinexPreferences));
    // Combines notification, preference, database and repository providers. alarmRepository below
    // captures it.
    this.presenceManager =
        DoubleCheck.provider(
            DrarinexModule_ProvidePresenceManagerFactory.create(
                builder.drarinexModule,
                context,
                dbAdapter,
                drarinexPreferences,
                notificationManager,
                notificationHelper,
                presenceRepository));
    // Separate interceptor for the Frost client, built from preferences.
    this.frostAPIRequestInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideFrostRequestInterceptorFactory.create(
                builder.drarinexModule, drarinexPreferences));
    // Frost client with its own interceptor and the shared logging interceptor.
    this.frostOkHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideFrostOkHttpClientFactory.create(
                builder.drarinexModule, frostAPIRequestInterceptor, httpLoggingInterceptor));
    // Uses the drarinexAPIModule from the builder, which build() creates when unset.
    this.frostApiClient =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideFrostAPIClientFactory.create(
                builder.drarinexAPIModule, frostOkHttpClient, drarinexPreferences, gson));
    // Remote config needs nothing but the module.
    this.remoteConfig =
        DoubleCheck.provider(DrarinexModule_ProvideRemoteConfigFactory.create(builder.drarinexModule));
    // Receives the same request interceptor as drarinexOkHttpClient, so changes made through the
    // repository act on the interceptor the client uses.
    this.accountRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideAccountRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                drarinexPreferences,
                dbAdapter,
                drarinexAPIRequestInterceptor));
    // Built from the builder's hubModule, defaulted in build() when absent. It needs context,
    // drarinexOkHttpClient, preferences, dbAdapter, gson and bus.
    this.hubApiClient =
        DoubleCheck.provider(
            HubModule_ProvideNvrAPIClientFactory.create(
                builder.hubModule,
                context,
                drarinexOkHttpClient,
                drarinexPreferences,
                dbAdapter,
                gson,
                bus));
    // Seven providers go in: preferences, both request interceptors, the main and Frost API
    // clients, the manifest client and the hub client. All must already be assigned here.
    this.appSettings =
        DoubleCheck.provider(
            DrarinexModule_ProvideAppSettingsFactory.create(
                builder.drarinexModule,
                drarinexPreferences,
                drarinexAPIRequestInterceptor,
                frostAPIRequestInterceptor,
                drarinexApiClient,
                manifestSyncClient,
                frostApiClient,
                hubApiClient));
    // File access needs preferences and dbAdapter. foscamApiManager below captures it.
    this.fileAccessManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideFileAccessManagerFactory.create(
                builder.drarinexModule, drarinexPreferences, dbAdapter));
    // Single executor from the module, captured by foscamApiManager and injected widely.
    this.executor =
        DoubleCheck.provider(DrarinexModule_ProvideExecutorFactory.create(builder.drarinexModule));
    // Needs geofenceManager and presenceManager besides the API client, so it is placed after
    // both.
    this.alarmRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideAlarmRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                dbAdapter,
                geofenceManager,
                drarinexPreferences,
                presenceManager));
    // AppWidgetManager from AndroidModule, needed by the widget updater on the next statement.
    this.appWidgetManager =
        DoubleCheck.provider(
            AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // The widget updater needs alarmRepository, so it follows it.
    this.alarmAppWidgetUpdater =
        DoubleCheck.provider(
            DrarinexModule_ProvideAlarmWidgetUpdaterFactory.create(
                builder.drarinexModule, alarmRepository, drarinexPreferences, appWidgetManager));
    // The credential repository takes the manifest client as well as the API client.
    this.cameraCredRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraCredRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                dbAdapter,
                manifestSyncClient,
                drarinexPreferences));
    // The hub repository needs the API client and dbAdapter.
    this.winHubRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideWinHubRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    // The camera repository needs the API client, preferences and dbAdapter.
    this.cameraRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, drarinexPreferences, dbAdapter));
    // The country repository needs the API client and dbAdapter.
    this.countryRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCountryRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    // TelephonyManager from AndroidModule.
    this.telephonyManager =
        DoubleCheck.provider(
            AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Only context is needed for the registration manager.
    this.registrationManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideRegistrationManagerFactory.create(builder.drarinexModule, context));
    // The signal client is built on the hub client, so one hub client serves both.
    this.restSignalClient =
        DoubleCheck.provider(
            HubModule_ProvideSignalClientFactory.create(builder.hubModule, hubApiClient));
    // Needs restSignalClient, so it comes after it.
    this.peerConnectionClientManager =
        DoubleCheck.provider(
            HubModule_ProvidePeerConnectionClientManagerFactory.create(
                builder.hubModule,
                context,
                dbAdapter,
                hubApiClient,
                drarinexPreferences,
                restSignalClient,
                gson));
    // ConnectivityManager from AndroidModule, needed by foscamApiManager and resourceProvider
    // below.
    this.connectivityManager =
        DoubleCheck.provider(
            AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Needs executor, connectivityManager and fileAccessManager, all assigned above.
    this.foscamApiManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideFoscamAPIClientFactory.create(
                builder.drarinexModule,
                drarinexPreferences,
                dbAdapter,
                executor,
                connectivityManager,
                fileAccessManager));
    // WifiManager from AndroidModule, needed by resourceProvider below.
    this.wifiManager =
        DoubleCheck.provider(
            AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Resource provider built from context and the two network managers. Most view model factories
    // below take it.
    this.resourceProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideResourceProviderFactory.create(
                builder.drarinexModule, context, wifiManager, connectivityManager));
    // View model factories are not wrapped in DoubleCheck, so this class adds no caching to them.
    // Each holds the four providers and builds from them on demand.
    this.alarmListViewModelFactory =
        AlarmListViewModel_Factory.create(
            alarmRepository, alarmAppWidgetUpdater, resourceProvider, notificationHelper);
    // Event repository, assigned right before the view model factory that needs it.
    this.eventRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideEventRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter, drarinexPreferences));
    // Takes both cameraRepository and the new eventRepository, plus resources and preferences.
    this.eventListViewModelFactory =
        EventListViewModel_Factory.create(
            cameraRepository, eventRepository, resourceProvider, drarinexPreferences);
    // Email validator from context, needed by alarmSettingViewModelFactory on the next statement.
    this.emailValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideEmailValidatorFactory.create(builder.drarinexModule, context));
    // Seven providers, including the authenticated OkHttp client and the email validator.
    this.alarmSettingViewModelFactory =
        AlarmSettingViewModel_Factory.create(
            drarinexPreferences,
            alarmRepository,
            cameraRepository,
            alarmAppWidgetUpdater,
            emailValidator,
            resourceProvider,
            drarinexOkHttpClient);
    // Alarm add view model over the alarm and camera repositories and the authenticated client.
    this.alarmAddViewModelFactory =
        AlarmAddViewModel_Factory.create(alarmRepository, cameraRepository, drarinexOkHttpClient);
    // Hub list view model over the hub and camera repositories.
    this.winHubListViewModelFactory =
        WinHubListViewModel_Factory.create(
            winHubRepository, cameraRepository, resourceProvider, drarinexPreferences);
    // Hub name validator from context, needed by winHubViewModelFactory.
    this.winHubNameValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideWinHubNameValidatorFactory.create(builder.drarinexModule, context));
    // Hub view model over the hub repository, resources and the name validator.
    this.winHubViewModelFactory =
        WinHubViewModel_Factory.create(winHubRepository, resourceProvider, winHubNameValidator);
    // More view model over accountRepository, resources and preferences.
    this.moreViewModelFactory =
        MoreViewModel_Factory.create(accountRepository, resourceProvider, drarinexPreferences);
    // Scoped repository; the timeline view model factory on the next statement is the first to
    // take it.
    this.incidentRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideIncidentRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    // Takes incidentRepository, assigned on the statement above, along with dbAdapter and
    // preferences.
    this.timelineViewModelFactory =
        TimelineViewModel_Factory.create(incidentRepository, dbAdapter, drarinexPreferences);
    // Takes only alarmRepository.
    this.alarmAddContactDetailViewModelFactory =
        AlarmAddContactDetailViewModel_Factory.create(alarmRepository);
    // Takes only cameraRepository. This is the last of the ten shared view model factories.
    this.setupCameraViewModelFactory = SetupCameraViewModel_Factory.create(cameraRepository);
    // LocalBroadcastManager from AndroidModule.
    this.localBroadcastManager =
        DoubleCheck.provider(
            AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // The second database, supplied by the OUI database provider. It must precede every scan
    // client below.
    this.sqliteDatabase =
        DoubleCheck.provider(DrarinexModule_ProvideOuiDatabaseFactory.create(builder.drarinexModule));
    // Firmware client from the builder's firmwareModule, using the plain okHttpClient.
    this.firmwareApiClient =
        DoubleCheck.provider(
            FirmwareModule_ProvideFirmwareAPIClientFactory.create(
                builder.firmwareModule, context, okHttpClient, drarinexPreferences, gson));
    // DST presets parsed with gson.
    this.cameraDstPresets =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraDstPresetsFactory.create(builder.drarinexModule, gson));
    // Image downloader and lruCache are created before picasso because it takes both.
    this.imageDownloader =
        DoubleCheck.provider(DrarinexModule_ProvideImageDownloaderFactory.create(builder.drarinexModule));
    // Memory cache from the module, shared below with Picasso.
    this.lruCache =
        DoubleCheck.provider(DrarinexModule_ProvideImageCacheFactory.create(builder.drarinexModule));
    // Picasso combines imageDownloader and lruCache.
    this.picasso =
        DoubleCheck.provider(
            DrarinexModule_ProvidePicassoFactory.create(
                builder.drarinexModule, imageDownloader, lruCache));
    // ContentResolver from AndroidModule.
    this.contentResolver =
        DoubleCheck.provider(
            AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Video maker built on picasso, assigned above.
    this.videoMaker =
        DoubleCheck.provider(
            DrarinexModule_ProvideVideoMakerFactory.create(builder.drarinexModule, picasso));
    // Transcoder from the module alone.
    this.videoTransCoder =
        DoubleCheck.provider(DrarinexModule_ProvideVideoTransCoderFactory.create(builder.drarinexModule));
    // First of seven scan clients, each taking sqliteDatabase; all must precede deviceScanClients.
    this.dlinkScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideDlinkScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // Ucam scan client over the same database.
    this.ucamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideUcamScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // Sricam scan client over the same database.
    this.sricamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideSricamScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // Foscam scan client; it is also injected on its own elsewhere.
    this.foscamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideFoscamScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // P2P camera scan client over the same database.
    this.p2pCameraScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideP2PCameraScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // IP scan client over the same database.
    this.ipScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideIpScanClientFactory.create(builder.drarinexModule, sqliteDatabase));
    // NsdManager from AndroidModule, needed by nsdScanClient.
    this.nsdManager =
        DoubleCheck.provider(
            AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // NSD scan client, the last input to deviceScanClients.
    this.nsdScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideNsdScanClientFactory.create(
                builder.drarinexModule, nsdManager, sqliteDatabase));
    // Bundles the seven scan clients. The argument order here is the order the module receives
    // them in.
    this.deviceScanClients =
        DoubleCheck.provider(
            DrarinexModule_ProvideDeviceScanClientsFactory.create(
                builder.drarinexModule,
                dlinkScanClient,
                ucamScanClient,
                sricamScanClient,
                foscamScanClient,
                p2pCameraScanClient,
                ipScanClient,
                nsdScanClient));
    // Live view manager that needs deviceScanClients, so it comes after it.
    this.localLiveViewManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideLocalLiveManagerFactory.create(
                builder.drarinexModule,
                dbAdapter,
                connectivityManager,
                wifiManager,
                deviceScanClients));
    // ClipboardManager from AndroidModule.
    this.clipboardManager =
        DoubleCheck.provider(
            AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Camera API client factory over the logging interceptor.
    this.cameraApiClientFactory =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraAPIClientFactoryFactory.create(
                builder.drarinexModule, httpLoggingInterceptor));
  }

  /**
   * Second half of provider setup. Many fields read here, such as sqliteDatabase, dbAdapter, bus,
   * accountRepository, appSettings, cameraRepository, cameraCredRepository, wifiManager and
   * okHttpClient, are not assigned in this method. They must already be set when it runs. A field
   * that is still null here is handed to the factory as null and stays null inside it, and this
   * only shows up on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Stored for the helper methods that call module methods directly. The factories in initialize
    // already captured builder.drarinexModule.
    this.drarinexModule = builder.drarinexModule;

    // Created here, after initialize has assigned sqliteDatabase. The live view and HikVision
    // providers below need it.
    this.onvifScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideOnvifScanClientFactory.create(
                builder.drarinexModule, sqliteDatabase));

    // Random string source from the module.
    this.randomString =
        DoubleCheck.provider(DrarinexModule_ProvideRandomStringFactory.create(builder.drarinexModule));

    // Timeline updater over dbAdapter and bus, both assigned in initialize.
    this.timeLineUpdater =
        DoubleCheck.provider(
            DrarinexModule_ProvideTimeLineListUpdaterFactory.create(
                builder.drarinexModule, dbAdapter, bus));

    // Alarm list updater from the module alone.
    this.alarmListUpdater =
        DoubleCheck.provider(DrarinexModule_ProvideAlarmListUpdaterFactory.create(builder.drarinexModule));

    // Kept for injectCheckInRequestHandler, which calls an AndroidModule method directly on each
    // injection.
    this.androidModule = builder.androidModule;

    // Adapter factory over the cached accountRepository. The four account use case factories below
    // share this one adapter factory.
    this.accountRepositoryFactory =
        DrarinexModule_ProvideIAccountRepositoryFactory.create(
            builder.drarinexModule, accountRepository);

    // Takes appSettings, which initialize assigned, so the provider passed in is not null.
    this.loginUseCaseFactory =
        UseCaseModule_ProvideLoginUseCaseFactory.create(
            accountRepositoryFactory, appSettings);

    // Get-account use case over the account adapter.
    this.getAccountUseCaseFactory =
        UseCaseModule_ProvideGetAccountUseCaseFactory.create(accountRepositoryFactory);

    // Reset-password use case over the account adapter.
    this.resetPasswordUseCaseFactory =
        UseCaseModule_ProvideResetPasswordUseCaseFactory.create(accountRepositoryFactory);

    // Create-account use case over the account adapter and appSettings.
    this.createAccountUseCaseFactory =
        UseCaseModule_ProvideCreateAccountUseCaseFactory.create(
            accountRepositoryFactory, appSettings);

    // Organisation repository over the API client and dbAdapter. getIOrgRepository reads it at
    // call time.
    this.orgRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideOrgRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));

    // Camera repository adapter. It must precede the use case factories that take it.
    this.cameraRepositoryFactory =
        DrarinexModule_ProvideICameraRepositoryFactory.create(
            builder.drarinexModule, cameraRepository);

    // Credential repository adapter, needed by getCamerasUseCaseFactory and
    // setupHikVisionUseCaseFactory.
    this.cameraCredRepositoryFactory =
        DrarinexModule_ProvideICameraCredRepositoryFactory.create(
            builder.drarinexModule, cameraCredRepository);

    // Combines both adapters just created.
    this.getCamerasUseCaseFactory =
        UseCaseModule_ProvideGetCamerasUseCaseFactory.create(
            cameraRepositoryFactory, cameraCredRepositoryFactory);

    // Reads picasso and fileAccessManager from initialize.
    this.saveCamerasSnapshotService =
        DoubleCheck.provider(
            DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory.create(
                builder.drarinexModule,
                dbAdapter,
                fileAccessManager,
                picasso));

    // Camera name validator from context.
    this.cameraNameValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraNameValidatorFactory.create(builder.drarinexModule, context));

    // Camera user name validator from context.
    this.cameraUserNameValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraUserNameValidatorFactory.create(
                builder.drarinexModule, context));

    // Unscoped, and needs onvifScanClient created earlier in this method.
    this.onvifLiveViewConnectionManagerFactory =
        DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory.create(
            builder.drarinexModule,
            dbAdapter,
            connectivityManager,
            wifiManager,
            onvifScanClient,
            okHttpClient);

    // Needs onvifScanClient from this method and cameraDstPresets from initialize.
    this.hikVisionService =
        DoubleCheck.provider(
            DrarinexModule_ProvideHikVisionServiceFactory.create(
                builder.drarinexModule,
                httpLoggingInterceptor,
                onvifScanClient,
                wifiManager,
                cameraDstPresets));

    // Setup use case over the service and both repository adapters, so hikVisionService must
    // precede it.
    this.setupHikVisionUseCaseFactory =
        UseCaseModule_ProvideSetupHikVisionUseCaseFactory.create(
            hikVisionService,
            cameraCredRepositoryFactory,
            cameraRepositoryFactory);

    // Scan use case over hikVisionService.
    this.scanHikVisionUseCaseFactory =
        UseCaseModule_ProvideScanHikVisionUseCaseFactory.create(hikVisionService);

    // Use case over the camera repository adapter only.
    this.checkOwnHikVisionUseCaseFactory =
        UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory.create(cameraRepositoryFactory);
  }

  @Override
  public void inject(DrarinexApplication drarinexApplication) {
    // Each public overload forwards to a private helper; the instance the helper returns is
    // dropped here.
    injectDrarinexApplication(drarinexApplication);
  }

  @Override
  public void inject(PeerEventWrapper wrapper) {
    injectPeerEventWrapper(wrapper);
  }

  @Override
  public void inject(InjectedFragment injectedFragment) {
    injectInjectedFragment(injectedFragment);
  }

  /**
   * Nothing is written for this type, so no provider is read.
   */
  @Override
  public void inject(InjectedAppWidgetProvider provider) {}

  @Override
  public void inject(DrarinexFirebaseInstanceIDService service) {
    injectDrarinexFirebaseInstanceIDService(service);
  }

  @Override
  public void inject(DrarinexFirebaseMessagingService service) {
    injectDrarinexFirebaseMessagingService(service);
  }

  @Override
  public void inject(AlarmAlertHandler handler) {
    injectAlarmAlertHandler(handler);
  }

  @Override
  public void inject(AlarmUpdateHandler handler) {
    injectAlarmUpdateHandler(handler);
  }

  @Override
  public void inject(CheckInRequestHandler handler) {
    injectCheckInRequestHandler(handler);
  }

  @Override
  public void inject(RegistrationJobIntentService service) {
    injectRegistrationJobIntentService(service);
  }

  @Override
  public void inject(WinHubStatusChangeHandler handler) {
    injectWinHubStatusChangeHandler(handler);
  }

  @Override
  public void inject(SimpleMessageHandler handler) {
    injectSimpleMessageHandler(handler);
  }

  /**
   * No members are written for this receiver type.
   */
  @Override
  public void inject(ShareActionReceiver receiver) {}

  @Override
  public void inject(AlertDismissReceiver receiver) {
    injectAlertDismissReceiver(receiver);
  }

  @Override
  public void inject(ErrorReceiver receiver) {
    injectErrorReceiver(receiver);
  }

  @Override
  public void inject(BootCompleteReceiver receiver) {
    injectBootCompleteReceiver(receiver);
  }

  @Override
  public void inject(LocationProviderChangedReceiver receiver) {
    injectLocationProviderChangedReceiver(receiver);
  }

  @Override
  public void inject(ReceiveTransitionReceiver receiver) {
    injectReceiveTransitionReceiver(receiver);
  }

  @Override
  public void inject(WifiScanReceiver receiver) {
    injectWifiScanReceiver(receiver);
  }

  @Override
  public void inject(PresenceSyncWorker worker) {
    injectPresenceSyncWorker(worker);
  }

  @Override
  public void inject(DrarinexActivity drarinexActivity) {
    injectDrarinexActivity(drarinexActivity);
  }

  @Override
  public void inject(DrarinexActivity2 drarinexActivity2) {
    injectDrarinexActivity2(drarinexActivity2);
  }

  @Override
  public void inject(WebPageActivity webPageActivity) {
    injectWebPageActivity(webPageActivity);
  }

  @Override
  public void inject(OverdueActivity overdueActivity) {
    injectOverdueActivity(overdueActivity);
  }

  @Override
  public void inject(VideoPlayerActivity videoPlayerActivity) {
    injectVideoPlayerActivity(videoPlayerActivity);
  }

  @Override
  public void inject(ReferFriendActivity referFriendActivity) {
    injectReferFriendActivity(referFriendActivity);
  }

  @Override
  public void inject(VideoActivity videoActivity) {
    injectVideoActivity(videoActivity);
  }

  @Override
  public void inject(FoscamP2PActivity foscamP2PActivity) {
    injectFoscamP2PActivity(foscamP2PActivity);
  }

  @Override
  public void inject(EventSearchCameraActivity eventSearchCameraActivity) {
    injectEventSearchCameraActivity(eventSearchCameraActivity);
  }

  @Override
  public void inject(AlarmAddActivity alarmAddActivity) {
    injectAlarmAddActivity(alarmAddActivity);
  }

  @Override
  public void inject(AlarmSettingActivity alarmSettingActivity) {
    injectAlarmSettingActivity(alarmSettingActivity);
  }

  @Override
  public void inject(FreeCameraUpgradeActivity freeCameraUpgradeActivity) {
    injectFreeCameraUpgradeActivity(freeCameraUpgradeActivity);
  }

  @Override
  public void inject(AddCameraActivity addCameraActivity) {
    injectAddCameraActivity(addCameraActivity);
  }

  @Override
  public void inject(WifiScanActivity wifiScanActivity) {
    injectWifiScanActivity(wifiScanActivity);
  }

  @Override
  public void inject(AlarmAppWidget widget) {
    injectAlarmAppWidget(widget);
  }

  @Override
  public void inject(AlarmAppWidgetUpdateJobIntentService service) {
    injectAlarmAppWidgetUpdateJobIntentService(service);
  }

  @Override
  public void inject(AlarmAppWidgetConfigureActivity alarmAppWidgetConfigureActivity) {
    injectAlarmAppWidgetConfigureActivity(alarmAppWidgetConfigureActivity);
  }

  @Override
  public void inject(AlarmAppWidgetConfigureFragment alarmAppWidgetConfigureFragment) {
    injectAlarmAppWidgetConfigureFragment(alarmAppWidgetConfigureFragment);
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
  public void inject(AlarmShareFragment alarmShareFragment) {
    injectAlarmShareFragment(alarmShareFragment);
  }

  @Override
  public void inject(AlarmCamerasFragment fragment) {
    injectAlarmCamerasFragment(fragment);
  }

  @Override
  public void inject(AlarmSensitivityFragment fragment) {
    injectAlarmSensitivityFragment(fragment);
  }

  @Override
  public void inject(AlarmMobileNotificationSoundFragment fragment) {
    injectAlarmMobileNotificationSoundFragment(fragment);
  }

  @Override
  public void inject(AlarmSelectCountryFragment alarmSelectCountryFragment) {
    injectAlarmSelectCountryFragment(alarmSelectCountryFragment);
  }

  @Override
  public void inject(AlarmNotificationFragment alarmNotificationFragment) {
    injectAlarmNotificationFragment(alarmNotificationFragment);
  }

  @Override
  public void inject(AlarmChangeNameFragment fragment) {
    injectAlarmChangeNameFragment(fragment);
  }

  @Override
  public void inject(AlarmPrivacyFragment alarmPrivacyFragment) {
    injectAlarmPrivacyFragment(alarmPrivacyFragment);
  }

  @Override
  public void inject(AlarmScheduleListFragment alarmScheduleListFragment) {
    injectAlarmScheduleListFragment(alarmScheduleListFragment);
  }

  @Override
  public void inject(AlarmScheduleAddFragment fragment) {
    injectAlarmScheduleAddFragment(fragment);
  }

  /**
   * The edit fragment goes through a helper that uses AlarmScheduleAddFragment's injector.
   */
  @Override
  public void inject(AlarmScheduleEditFragment fragment) {
    injectAlarmScheduleEditFragment(fragment);
  }

  @Override
  public void inject(AlarmPhoneContactDetailFragment fragment) {
    injectAlarmPhoneContactDetailFragment(fragment);
  }

  @Override
  public void inject(AlarmPhoneCallDelayFragment alarmPhoneCallDelayFragment) {
    injectAlarmPhoneCallDelayFragment(alarmPhoneCallDelayFragment);
  }

  @Override
  public void inject(AlarmCameraPriorityFragment fragment) {
    injectAlarmCameraPriorityFragment(fragment);
  }

  @Override
  public void inject(AlarmAddLocationFragment fragment) {
    injectAlarmAddLocationFragment(fragment);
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
  public void inject(AlarmLocationFragment fragment) {
    injectAlarmLocationFragment(fragment);
  }

  @Override
  public void inject(AlarmMonitorPerimeterFragment fragment) {
    injectAlarmMonitorPerimeterFragment(fragment);
  }

  @Override
  public void inject(CameraDetailFragment fragment) {
    injectCameraDetailFragment(fragment);
  }

  @Override
  public void inject(CameraAdvancedSettingsFragment cameraAdvancedSettingsFragment) {
    injectCameraAdvancedSettingsFragment(cameraAdvancedSettingsFragment);
  }

  @Override
  public void inject(CameraSettingsFragment fragment) {
    injectCameraSettingsFragment(fragment);
  }

  @Override
  public void inject(CameraChangeNameFragment fragment) {
    injectCameraChangeNameFragment(fragment);
  }

  @Override
  public void inject(CameraTimezoneFragment fragment) {
    injectCameraTimezoneFragment(fragment);
  }

  @Override
  public void inject(CameraChangePasswordFragment fragment) {
    injectCameraChangePasswordFragment(fragment);
  }

  @Override
  public void inject(CameraTransferFragment fragment) {
    injectCameraTransferFragment(fragment);
  }

  @Override
  public void inject(CameraShareFragment cameraShareFragment) {
    injectCameraShareFragment(cameraShareFragment);
  }

  @Override
  public void inject(RemoteLiveViewSettingsFragment remoteLiveViewSettingsFragment) {
    injectRemoteLiveViewSettingsFragment(remoteLiveViewSettingsFragment);
  }

  @Override
  public void inject(CameraTroubleshootFragment fragment) {
    injectCameraTroubleshootFragment(fragment);
  }

  @Override
  public void inject(CameraMenuSetupFragment fragment) {
    injectCameraMenuSetupFragment(fragment);
  }

  @Override
  public void inject(CameraOnvifLiveViewFragment fragment) {
    injectCameraOnvifLiveViewFragment(fragment);
  }

  @Override
  public void inject(CameraHLSLiveViewFragment fragment) {
    injectCameraHLSLiveViewFragment(fragment);
  }

  @Override
  public void inject(CameraCredentialFragment fragment) {
    injectCameraCredentialFragment(fragment);
  }

  @Override
  public void inject(CameraEnterCredentialFragment fragment) {
    injectCameraEnterCredentialFragment(fragment);
  }

  @Override
  public void inject(CameraOrderFragment fragment) {
    injectCameraOrderFragment(fragment);
  }

  @Override
  public void inject(CameraOrderAdapter adapter) {
    injectCameraOrderAdapter(adapter);
  }

  @Override
  public void inject(AlarmOrderFragment fragment) {
    injectAlarmOrderFragment(fragment);
  }

  @Override
  public void inject(SetupFragment fragment) {
    injectSetupFragment(fragment);
  }

  @Override
  public void inject(QrcodeScanFragment fragment) {
    injectQrcodeScanFragment(fragment);
  }

  @Override
  public void inject(SetupEthernetFragment fragment) {
    injectSetupEthernetFragment(fragment);
  }

  @Override
  public void inject(SetupWifiFragment fragment) {
    injectSetupWifiFragment(fragment);
  }

  @Override
  public void inject(PrepareEthernetFragment fragment) {
    injectPrepareEthernetFragment(fragment);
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
  public void inject(NameCameraFragment nameCameraFragment) {
    injectNameCameraFragment(nameCameraFragment);
  }

  @Override
  public void inject(ResetCameraFragment fragment) {
    injectResetCameraFragment(fragment);
  }

  @Override
  public void inject(AutoSetupErrorFragment fragment) {
    injectAutoSetupErrorFragment(fragment);
  }

  @Override
  public void inject(TestFoscamCameraFragment fragment) {
    injectTestFoscamCameraFragment(fragment);
  }

  @Override
  public void inject(TestOnvifCameraFragment2 fragment) {
    injectTestOnvifCameraFragment2(fragment);
  }

  @Override
  public void inject(EventListFragment eventListFragment) {
    injectEventListFragment(eventListFragment);
  }

  @Override
  public void inject(TimelineFragment fragment) {
    injectTimelineFragment(fragment);
  }

  @Override
  public void inject(DrarinexTroubleshootFragment fragment) {
    injectDrarinexTroubleshootFragment(fragment);
  }

  @Override
  public void inject(CameraP2PChangedPasswordFragment fragment) {
    injectCameraP2PChangedPasswordFragment(fragment);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(RootFragment rootFragment) {
    injectRootFragment(rootFragment);
  }

  @Override
  public void inject(ChooseCameraTypeFragment chooseCameraTypeFragment) {
    injectChooseCameraTypeFragment(chooseCameraTypeFragment);
  }

  @Override
  public void inject(CameraInfraLedFragment fragment) {
    injectCameraInfraLedFragment(fragment);
  }

  @Override
  public void inject(CameraMotionSensitivityFragment fragment) {
    injectCameraMotionSensitivityFragment(fragment);
  }

  @Override
  public void inject(CameraExposureFragment fragment) {
    injectCameraExposureFragment(fragment);
  }

  @Override
  public void inject(SelectDeviceFragment fragment) {
    injectSelectDeviceFragment(fragment);
  }

  @Override
  public void inject(SelectAlarmFragment fragment) {
    injectSelectAlarmFragment(fragment);
  }

  @Override
  public void inject(CheckInEventListFragment fragment) {
    injectCheckInEventListFragment(fragment);
  }

  @Override
  public void inject(CheckInEventDetailFragment fragment) {
    injectCheckInEventDetailFragment(fragment);
  }

  @Override
  public void inject(HubFragment fragment) {
    injectHubFragment(fragment);
  }

  @Override
  public void inject(PrepareHubFragment fragment) {
    injectPrepareHubFragment(fragment);
  }

  @Override
  public void inject(SelectHubFragment fragment) {
    injectSelectHubFragment(fragment);
  }

  @Override
  public void inject(NvrCameraFragment fragment) {
    injectNvrCameraFragment(fragment);
  }

  @Override
  public void inject(MoreNavigationFragment fragment) {
    injectMoreNavigationFragment(fragment);
  }

  @Override
  public void inject(DeviceListFragment deviceListFragment) {
    injectDeviceListFragment(deviceListFragment);
  }

  @Override
  public void inject(AppSettingsFragment fragment) {
    injectAppSettingsFragment(fragment);
  }

  /**
   * Routed to a helper that fills PasswordFragment members, including the login use case.
   */
  @Override
  public void inject(VerifyPasswordFragment fragment) {
    injectVerifyPasswordFragment(fragment);
  }

  @Override
  public void inject(LocalSnoozeListFragment fragment) {
    injectLocalSnoozeListFragment(fragment);
  }

  @Override
  public void inject(DrarinexWearListenerService target) {
    injectDrarinexWearListenerService(target);
  }

  @Override
  public void inject(SearchPanel panel) {
    injectSearchPanel(panel);
  }

  @Override
  public void inject(AlarmListAdapter adapter) {
    injectAlarmListAdapter(adapter);
  }

  @Override
  public void inject(CameraResultListAdapter adapter) {
    injectCameraResultListAdapter(adapter);
  }

  /**
   * The three player fragment overloads share PlayerFragment_MembersInjector for their common
   * eighteen members.
   */
  @Override
  public void inject(PlayerFragmentEvent event) {
    injectPlayerFragmentEvent(event);
  }

  @Override
  public void inject(PlayerFragmentIncident incident) {
    injectPlayerFragmentIncident(incident);
  }

  @Override
  public void inject(PlayerFragmentLiveView playerFragmentLiveView) {
    injectPlayerFragmentLiveView(playerFragmentLiveView);
  }

  /**
   * Only the PlayerType parameterisation of these views is accepted by this overload.
   */
  @Override
  public void inject(PlayerScrubView<PlayerType> view) {
    injectPlayerScrubView(view);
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
  public void inject(PlayerActionBar<PlayerType> bar) {
    injectPlayerActionBar(bar);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  @Override
  public void inject(LiveViewPresenterImpl impl) {
    injectLiveViewPresenterImpl(impl);
  }

  @Override
  public void inject(NvrVideoFragment fragment) {
    injectNvrVideoFragment(fragment);
  }

  @Override
  public void inject(NvrDebugFragment fragment) {
    injectNvrDebugFragment(fragment);
  }

  @Override
  public void inject(NvrJobsFragment fragment) {
    injectNvrJobsFragment(fragment);
  }

  @Override
  public void inject(HubActivity hubActivity) {
    injectHubActivity(hubActivity);
  }

  @Override
  public void inject(CallActivity callActivity) {
    injectCallActivity(callActivity);
  }

  @Override
  public void inject(HubListFragment hubListFragment) {
    injectHubListFragment(hubListFragment);
  }

  @Override
  public void inject(WinHubActivity winHubActivity) {
    injectWinHubActivity(winHubActivity);
  }

  @Override
  public void inject(WinHubListFragment fragment) {
    injectWinHubListFragment(fragment);
  }

  @Override
  public void inject(WinHubChangeNameFragment fragment) {
    injectWinHubChangeNameFragment(fragment);
  }

  @Override
  public void inject(ChangeHubNameFragment fragment) {
    injectChangeHubNameFragment(fragment);
  }

  @Override
  public void inject(HubCameraScanFragment fragment) {
    injectHubCameraScanFragment(fragment);
  }

  @Override
  public void inject(NvrListAdapter adapter) {
    injectNvrListAdapter(adapter);
  }

  @Override
  public void inject(SelectDahuaFragment fragment) {
    injectSelectDahuaFragment(fragment);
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
  public void inject(DahuaSetupDialogFragment fragment) {
    injectDahuaSetupDialogFragment(fragment);
  }

  @Override
  public void inject(DahuaScanDialogFragment fragment) {
    injectDahuaScanDialogFragment(fragment);
  }

  @Override
  public void inject(PresenceSyncEventDetailFragment fragment) {
    injectPresenceSyncEventDetailFragment(fragment);
  }

  @Override
  public void inject(PresenceSyncEventListFragment fragment) {
    injectPresenceSyncEventListFragment(fragment);
  }

  @Override
  public void inject(NvrDeviceListAdapter adapter) {
    injectNvrDeviceListAdapter(adapter);
  }

  @Override
  public void inject(SeatsAllocateFragment fragment) {
    injectSeatsAllocateFragment(fragment);
  }

  @Override
  public void inject(SeatAllocateAdapter adapter) {
    injectSeatAllocateAdapter(adapter);
  }

  @Override
  public void inject(PushPayloadListFragment pushPayloadListFragment) {
    injectPushPayloadListFragment(pushPayloadListFragment);
  }

  @Override
  public void inject(ManagePresetPointsFragment fragment) {
    injectManagePresetPointsFragment(fragment);
  }

  @Override
  public void inject(StartPresetPointsFragment fragment) {
    injectStartPresetPointsFragment(fragment);
  }

  @Override
  public void inject(WebPageFragment fragment) {
    injectWebPageFragment(fragment);
  }

  @Override
  public void inject(EventSearchCameraAdapter adapter) {
    injectEventSearchCameraAdapter(adapter);
  }

  /**
   * Writes eleven members. Five of them, manifestSyncClient, frostApiClient, remoteConfig,
   * accountRepository and appSettings, are read by no activity helper; their first get() may build
   * the whole chain behind them.
   */
  private DrarinexApplication injectDrarinexApplication(DrarinexApplication drarinexApplication) {
    // The dispatching activity and fragment injectors are injected first. They are built on each
    // call rather than read from a field.
    DrarinexApplication_MembersInjector.injectActivityInjector(
        drarinexApplication, getDispatchingAndroidInjectorOfActivity());
    // Built from the same nineteen-entry map as the activity injector; the Fragment type only
    // changes what the application exposes.
    DrarinexApplication_MembersInjector.injectFragmentInjector(
        drarinexApplication, getDispatchingAndroidInjectorOfFragment());
    // For cached bindings, the application holds the same instance that activities receive later
    // through injectDrarinexActivity and its variants.
    DrarinexApplication_MembersInjector.injectAnalyticsTracker(
        drarinexApplication, analyticsTracker.get());
    // The first get() here also builds drarinexOkHttpClient, its interceptors, dbAdapter and gson
    // if nothing has built them yet.
    DrarinexApplication_MembersInjector.injectManifestSyncClient(
        drarinexApplication, manifestSyncClient.get());
    // presenceManager.get() may in turn build presenceRepository and drarinexApiClient.
    DrarinexApplication_MembersInjector.injectPresenceManager(
        drarinexApplication, presenceManager.get());
    DrarinexApplication_MembersInjector.injectGeofenceManager(
        drarinexApplication, geofenceManager.get());
    // Cached, so this is the same DrarinexAPIClient later given to every base activity through
    // injectApiClient.
    DrarinexApplication_MembersInjector.injectDrarinexAPIClient(
        drarinexApplication, drarinexApiClient.get());
    DrarinexApplication_MembersInjector.injectFrostAPIClient(
        drarinexApplication, frostApiClient.get());
    DrarinexApplication_MembersInjector.injectRemoteConfig(
        drarinexApplication, remoteConfig.get());
    DrarinexApplication_MembersInjector.injectAccountRepository(
        drarinexApplication, accountRepository.get());
    // appSettings.get() can pull in all three API clients and hubApiClient, which makes it the
    // heaviest single call in this method.
    DrarinexApplication_MembersInjector.injectAppSettings(
        drarinexApplication, appSettings.get());
    return drarinexApplication;
  }

  private PeerEventWrapper injectPeerEventWrapper(PeerEventWrapper instance) {
    // Only preferences are written; nothing else is read for this target.
    PeerEventWrapper_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private InjectedFragment injectInjectedFragment(InjectedFragment injectedFragment) {
    // Sets the member that every fragment helper writes first. Subclass helpers then add their own
    // fields.
    InjectedFragment_MembersInjector.injectPreferences(
        injectedFragment, drarinexPreferences.get());
    return injectedFragment;
  }

  private DrarinexFirebaseInstanceIDService injectDrarinexFirebaseInstanceIDService(DrarinexFirebaseInstanceIDService service) {
    // The Firebase ID service gets only registrationManager, built from context.
    DrarinexFirebaseInstanceIDService_MembersInjector.injectMRegistrationManager(service, registrationManager.get());
    return service;
  }

  private DrarinexFirebaseMessagingService injectDrarinexFirebaseMessagingService(DrarinexFirebaseMessagingService service) {
    // Preferences and dbAdapter only; the handlers below get their own, larger sets.
    DrarinexFirebaseMessagingService_MembersInjector.injectMPreferences(service, drarinexPreferences.get());
    DrarinexFirebaseMessagingService_MembersInjector.injectMDBAdapter(service, dbAdapter.get());
    return service;
  }

  /**
   * Nine members, all from cached providers. Two handlers injected one after another therefore
   * receive the same objects.
   */
  private AlarmAlertHandler injectAlarmAlertHandler(AlarmAlertHandler handler) {
    AlarmAlertHandler_MembersInjector.injectMIncidentRepository(handler, incidentRepository.get());
    AlarmAlertHandler_MembersInjector.injectMPicasso(handler, picasso.get());
    AlarmAlertHandler_MembersInjector.injectMDBAdapter(handler, dbAdapter.get());
    AlarmAlertHandler_MembersInjector.injectMPreferences(handler, drarinexPreferences.get());
    // The manager and the helper on the next line come from the same notificationManager provider,
    // so both refer to one platform service.
    AlarmAlertHandler_MembersInjector.injectMNotificationManager(handler, notificationManager.get());
    AlarmAlertHandler_MembersInjector.injectMLocalBroadcastManager(handler, localBroadcastManager.get());
    AlarmAlertHandler_MembersInjector.injectNotificationHelper(handler, notificationHelper.get());
    AlarmAlertHandler_MembersInjector.injectMBus(handler, bus.get());
    AlarmAlertHandler_MembersInjector.injectMGson(handler, gson.get());
    return handler;
  }

  /**
   * This is the only helper that reads timeLineUpdater and alarmListUpdater, so the handler holds
   * the alarm list updater and both the widget and timeline updaters.
   */
  private AlarmUpdateHandler injectAlarmUpdateHandler(AlarmUpdateHandler handler) {
    AlarmUpdateHandler_MembersInjector.injectMAlarmRepository(handler, alarmRepository.get());
    AlarmUpdateHandler_MembersInjector.injectMDBAdapter(handler, dbAdapter.get());
    AlarmUpdateHandler_MembersInjector.injectMBus(handler, bus.get());
    AlarmUpdateHandler_MembersInjector.injectMNotificationManager(handler, notificationManager.get());
    AlarmUpdateHandler_MembersInjector.injectNotificationHelper(handler, notificationHelper.get());
    AlarmUpdateHandler_MembersInjector.injectMPreferences(handler, drarinexPreferences.get());
    AlarmUpdateHandler_MembersInjector.injectAlarmAppWidgetUpdater(handler, alarmAppWidgetUpdater.get());
    AlarmUpdateHandler_MembersInjector.injectTimeLineUpdater(handler, timeLineUpdater.get());
    AlarmUpdateHandler_MembersInjector.injectAlarmListUpdater(handler, alarmListUpdater.get());
    return handler;
  }

  private CheckInRequestHandler injectCheckInRequestHandler(CheckInRequestHandler handler) {
    // GoogleApiClient is not held in a provider field. The AndroidModule method runs on each call
    // through this.androidModule, so two handlers each trigger their own module call.
    CheckInRequestHandler_MembersInjector.injectMGoogleApiClient(handler,
        AndroidModule_ProvideGoogleApiClient$Drarinex_productionReleaseFactory.proxyProvideGoogleApiClient(androidModule));
    CheckInRequestHandler_MembersInjector.injectMPreferences(handler, drarinexPreferences.get());
    CheckInRequestHandler_MembersInjector.injectMDBAdapter(handler, dbAdapter.get());
    CheckInRequestHandler_MembersInjector.injectMNotificationManager(handler, notificationManager.get());
    CheckInRequestHandler_MembersInjector.injectNotificationHelper(handler, notificationHelper.get());
    // The account repository here is the cached one shared with the application and MainActivity.
    CheckInRequestHandler_MembersInjector.injectAccountRepository(handler, accountRepository.get());
    return handler;
  }

  private RegistrationJobIntentService injectRegistrationJobIntentService(RegistrationJobIntentService service) {
    // Account repository and preferences only.
    RegistrationJobIntentService_MembersInjector.injectAccountRepository(service, accountRepository.get());
    RegistrationJobIntentService_MembersInjector.injectMPreferences(service, drarinexPreferences.get());
    return service;
  }

  private WinHubStatusChangeHandler injectWinHubStatusChangeHandler(WinHubStatusChangeHandler handler) {
    // gson plus the notification pair.
    WinHubStatusChangeHandler_MembersInjector.injectMGson(handler, gson.get());
    WinHubStatusChangeHandler_MembersInjector.injectMNotificationManager(handler, notificationManager.get());
    WinHubStatusChangeHandler_MembersInjector.injectNotificationHelper(handler, notificationHelper.get());
    return handler;
  }

  private SimpleMessageHandler injectSimpleMessageHandler(SimpleMessageHandler handler) {
    // Only the notification pair.
    SimpleMessageHandler_MembersInjector.injectMNotificationManager(handler, notificationManager.get());
    SimpleMessageHandler_MembersInjector.injectNotificationHelper(handler, notificationHelper.get());
    return handler;
  }

  private AlertDismissReceiver injectAlertDismissReceiver(AlertDismissReceiver receiver) {
    // The receiver reads incidentRepository, the same cached repository AlarmAlertHandler and the
    // player fragments get.
    AlertDismissReceiver_MembersInjector.injectIncidentRepository(receiver, incidentRepository.get());
    AlertDismissReceiver_MembersInjector.injectPreferences(receiver, drarinexPreferences.get());
    AlertDismissReceiver_MembersInjector.injectDbAdapter(receiver, dbAdapter.get());
    return receiver;
  }

  private ErrorReceiver injectErrorReceiver(ErrorReceiver receiver) {
    // Preferences plus the notification pair.
    ErrorReceiver_MembersInjector.injectPreferences(receiver, drarinexPreferences.get());
    ErrorReceiver_MembersInjector.injectNotificationManager(receiver, notificationManager.get());
    ErrorReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelper.get());
    return receiver;
  }

  private BootCompleteReceiver injectBootCompleteReceiver(BootCompleteReceiver receiver) {
    // The geofence and presence managers here are the same objects the application received.
    BootCompleteReceiver_MembersInjector.injectPreferences(receiver, drarinexPreferences.get());
    BootCompleteReceiver_MembersInjector.injectGeofenceManager(receiver, geofenceManager.get());
    BootCompleteReceiver_MembersInjector.injectPresenceManager(receiver, presenceManager.get());
    return receiver;
  }

  private LocationProviderChangedReceiver injectLocationProviderChangedReceiver(LocationProviderChangedReceiver receiver) {
    // Seven members, the largest set among the receivers in this class.
    LocationProviderChangedReceiver_MembersInjector.injectLocationManager(receiver, locationManager.get());
    LocationProviderChangedReceiver_MembersInjector.injectNotificationManager(receiver, notificationManager.get());
    LocationProviderChangedReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelper.get());
    LocationProviderChangedReceiver_MembersInjector.injectPreferences(receiver, drarinexPreferences.get());
    LocationProviderChangedReceiver_MembersInjector.injectPresenceManager(receiver, presenceManager.get());
    LocationProviderChangedReceiver_MembersInjector.injectGeofenceManager(receiver, geofenceManager.get());
    LocationProviderChangedReceiver_MembersInjector.injectDbAdapter(receiver, dbAdapter.get());
    return receiver;
  }

  private ReceiveTransitionReceiver injectReceiveTransitionReceiver(ReceiveTransitionReceiver receiver) {
    // dbAdapter first, then the alarm repository and the rest.
    ReceiveTransitionReceiver_MembersInjector.injectDbAdapter(receiver, dbAdapter.get());
    ReceiveTransitionReceiver_MembersInjector.injectAlarmRepository(receiver, alarmRepository.get());
    ReceiveTransitionReceiver_MembersInjector.injectPreferences(receiver, drarinexPreferences.get());
    ReceiveTransitionReceiver_MembersInjector.injectNotificationManager(receiver, notificationManager.get());
    ReceiveTransitionReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelper.get());
    ReceiveTransitionReceiver_MembersInjector.injectPresenceManager(receiver, presenceManager.get());
    return receiver;
  }

  private WifiScanReceiver injectWifiScanReceiver(WifiScanReceiver receiver) {
    // WifiManager and bus only.
    WifiScanReceiver_MembersInjector.injectWifiManager(receiver, wifiManager.get());
    WifiScanReceiver_MembersInjector.injectBus(receiver, bus.get());
    return receiver;
  }

  private PresenceSyncWorker injectPresenceSyncWorker(PresenceSyncWorker worker) {
    // Context comes from the DrarinexModule provider, not from the worker.
    PresenceSyncWorker_MembersInjector.injectContext(worker, context.get());
    PresenceSyncWorker_MembersInjector.injectNotificationManager(worker, notificationManager.get());
    PresenceSyncWorker_MembersInjector.injectNotificationHelper(worker, notificationHelper.get());
    PresenceSyncWorker_MembersInjector.injectPreferences(worker, drarinexPreferences.get());
    // Presence repository, also captured inside presenceManager, so the worker and the manager
    // share it.
    PresenceSyncWorker_MembersInjector.injectPresenceRepository(worker, presenceRepository.get());
    return worker;
  }

  /**
   * Injects the members declared by DrarinexActivity. The same sequence is repeated for every
   * activity built on it, so a new DrarinexActivity member has to be added to each of those
   * methods, not only here.
   */
  private DrarinexActivity injectDrarinexActivity(DrarinexActivity drarinexActivity) {
    // The manager is written first, then the helper; the helper already holds this same manager,
    // since notificationHelper was built from this provider.
    DrarinexActivity_MembersInjector.injectNotificationManager(
        drarinexActivity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        drarinexActivity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(drarinexActivity, drarinexPreferences.get());
    // injectApiClient takes the DrarinexAPIClient, not the Frost or hub client.
    DrarinexActivity_MembersInjector.injectApiClient(
        drarinexActivity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(drarinexActivity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        drarinexActivity, fileAccessManager.get());
    // The single cached Executor, also captured by foscamApiManager.
    DrarinexActivity_MembersInjector.injectExecutor(drarinexActivity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        drarinexActivity, analyticsTracker.get());
    // The shared Otto Bus, so the activity can subscribe to posts from handlers and fragments.
    DrarinexActivity_MembersInjector.injectBus(drarinexActivity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        drarinexActivity, geofenceManager.get());
    // The cached widget updater, the same one AlarmUpdateHandler holds.
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        drarinexActivity, alarmAppWidgetUpdater.get());
    // presenceManager is the last of the twelve base members; every helper for this family ends
    // its base block with it.
    DrarinexActivity_MembersInjector.injectPresenceManager(
        drarinexActivity, presenceManager.get());
    return drarinexActivity;
  }

  /**
   * Same member list as injectDrarinexActivity, but written through
   * DrarinexActivity2_MembersInjector, because DrarinexActivity2 declares its own copies of these
   * fields.
   */
  private DrarinexActivity2 injectDrarinexActivity2(DrarinexActivity2 drarinexActivity2) {
    // The values passed are identical to injectDrarinexActivity; only the injector class that
    // writes them differs.
    DrarinexActivity2_MembersInjector.injectNotificationManager(
        drarinexActivity2, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(
        drarinexActivity2, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectPreferences(drarinexActivity2, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectApiClient(
        drarinexActivity2, drarinexApiClient.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(drarinexActivity2, dbAdapter.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(
        drarinexActivity2, fileAccessManager.get());
    DrarinexActivity2_MembersInjector.injectExecutor(drarinexActivity2, executor.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(
        drarinexActivity2, analyticsTracker.get());
    DrarinexActivity2_MembersInjector.injectBus(drarinexActivity2, bus.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(
        drarinexActivity2, geofenceManager.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(
        drarinexActivity2, alarmAppWidgetUpdater.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(
        drarinexActivity2, presenceManager.get());
    return drarinexActivity2;
  }

  private WebPageActivity injectWebPageActivity(WebPageActivity activity) {
    // Only the twelve base writes; WebPageActivity gets nothing of its own here.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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
   * The base DrarinexActivity members are set first, then the one member OverdueActivity adds. If
   * the base block is dropped, the inherited fields stay null.
   */
  private OverdueActivity injectOverdueActivity(OverdueActivity overdueActivity) {
    // Start of the twelve base writes for this activity.
    DrarinexActivity_MembersInjector.injectNotificationManager(
        overdueActivity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        overdueActivity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(overdueActivity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(
        overdueActivity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(overdueActivity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        overdueActivity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(overdueActivity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        overdueActivity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(overdueActivity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        overdueActivity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        overdueActivity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        overdueActivity, presenceManager.get());
    // The account repository here is the cached object the application and MainActivity also get.
    OverdueActivity_MembersInjector.injectAccountRepository(
        overdueActivity, accountRepository.get());
    return overdueActivity;
  }

  private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity activity) {
    // Start of the base block; the hub client follows it.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // The hub client is added after the common set, so this activity talks to the hub API
    // directly.
    VideoPlayerActivity_MembersInjector.injectHubApiClient(activity, hubApiClient.get());
    return activity;
  }

  private ReferFriendActivity injectReferFriendActivity(ReferFriendActivity activity) {
    // Start of the base block; one subclass write follows it.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // ReferFriendActivity_MembersInjector writes its own apiClient field. It gets the same cached
    // DrarinexAPIClient already set through the base injector, so both fields refer to one object.
    ReferFriendActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
    return activity;
  }

  /**
   * Fills the twelve fields declared on the base activity type handled by
   * DrarinexActivity_MembersInjector. The instance is returned so the call can be chained. The
   * calls run in a fixed order, and each get() happens just before its own assignment. If a
   * provider throws, the fields before it stay set and the later ones stay unassigned.
   */
  private VideoActivity injectVideoActivity(VideoActivity instance) {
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
    return instance;
  }

  private FoscamP2PActivity injectFoscamP2PActivity(FoscamP2PActivity foscamP2PActivity) {
    // Start of the base block; three FoscamP2PActivity writes follow it.
    DrarinexActivity_MembersInjector.injectNotificationManager(
        foscamP2PActivity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        foscamP2PActivity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(foscamP2PActivity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(
        foscamP2PActivity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(foscamP2PActivity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        foscamP2PActivity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(foscamP2PActivity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        foscamP2PActivity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(foscamP2PActivity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        foscamP2PActivity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        foscamP2PActivity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        foscamP2PActivity, presenceManager.get());
    // FoscamP2PActivity has its own dbAdapter and notificationManager fields. They receive the
    // same cached objects as the base fields written above.
    FoscamP2PActivity_MembersInjector.injectDbAdapter(
        foscamP2PActivity, dbAdapter.get());
    FoscamP2PActivity_MembersInjector.injectNotificationManager(
        foscamP2PActivity, notificationManager.get());
    // The Foscam manager is the one dependency here that the base set does not include.
    FoscamP2PActivity_MembersInjector.injectFoscamAPIManager(
        foscamP2PActivity, foscamApiManager.get());
    return foscamP2PActivity;
  }

  private EventSearchCameraActivity injectEventSearchCameraActivity(EventSearchCameraActivity activity) {
    // Only the twelve base writes.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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

  private AlarmAddActivity injectAlarmAddActivity(AlarmAddActivity activity) {
    // Only the base set is written; no view model factory is written here, unlike in
    // injectAlarmSettingActivity.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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
    DrarinexActivity2_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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

  private FreeCameraUpgradeActivity injectFreeCameraUpgradeActivity(FreeCameraUpgradeActivity activity) {
    // Start of the base block; one TelephonyManager write follows it.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // Beyond the common set, this activity gets the TelephonyManager, as MainActivity and the
    // player fragments do.
    FreeCameraUpgradeActivity_MembersInjector.injectTelephonyManager(activity, telephonyManager.get());
    return activity;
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
    // The view model factory is built fresh through getDrarinexViewModelFactory() on every call
    // rather than taken from a Provider. Each AddCameraActivity therefore gets its own factory
    // object. It is injected after the base fields, so a failure in building it leaves the base
    // fields already set.
    AddCameraActivity_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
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
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
    // WifiScanActivity's own fields: wifiManager and, next, locationManager. They are the same
    // objects WifiScanReceiver and SetupFragment read.
    WifiScanActivity_MembersInjector.injectWifiManager(activity, wifiManager.get());
    WifiScanActivity_MembersInjector.injectLocationManager(activity, locationManager.get());
    return activity;
  }

  private AlarmAppWidget injectAlarmAppWidget(AlarmAppWidget widget) {
    // The widget gets three members directly, with no activity or fragment base call.
    AlarmAppWidget_MembersInjector.injectAlarmRepository(widget, alarmRepository.get());
    AlarmAppWidget_MembersInjector.injectMPreferences(widget, drarinexPreferences.get());
    AlarmAppWidget_MembersInjector.injectDbAdapter(widget, dbAdapter.get());
    return widget;
  }

  private AlarmAppWidgetUpdateJobIntentService injectAlarmAppWidgetUpdateJobIntentService(AlarmAppWidgetUpdateJobIntentService service) {
    // Four members, including both the widget manager and the updater built on it.
    AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectPreferences(service, drarinexPreferences.get());
    AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAppWidgetManager(service, appWidgetManager.get());
    AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAlarmAppWidgetUpdater(service, alarmAppWidgetUpdater.get());
    AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAlarmRepository(service, alarmRepository.get());
    return service;
  }

  private AlarmAppWidgetConfigureActivity injectAlarmAppWidgetConfigureActivity(
      AlarmAppWidgetConfigureActivity activity) {
    // The configure activity gets only the twelve base members.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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

  private AlarmAppWidgetConfigureFragment injectAlarmAppWidgetConfigureFragment(
      AlarmAppWidgetConfigureFragment instance) {
    // Base preferences first, then the alarm repository and widget manager.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmAppWidgetConfigureFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    // The widget manager here is the same cached object the widget updater holds.
    AlarmAppWidgetConfigureFragment_MembersInjector.injectMAppWidgetManager(
        instance, appWidgetManager.get());
    return instance;
  }

  /**
   * The alarm list fragment is also given the LocationManager.
   */
  private AlarmListFragment injectAlarmListFragment(AlarmListFragment alarmListFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(alarmListFragment, drarinexPreferences.get());
    AlarmListFragment_MembersInjector.injectLocationManager(
        alarmListFragment, locationManager.get());
    AlarmListFragment_MembersInjector.injectDbAdapter(alarmListFragment, dbAdapter.get());
    // A factory from a fresh getDrarinexViewModelFactory() call; the fragment looks up its view
    // model in the ten-entry map.
    AlarmListFragment_MembersInjector.injectViewModelFactory(
        alarmListFragment, getDrarinexViewModelFactory());
    return alarmListFragment;
  }

  private AlarmSettingFragment injectAlarmSettingFragment(
      AlarmSettingFragment alarmSettingFragment) {
    // The alarm setting screen gets only preferences and a view model factory.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmSettingFragment, drarinexPreferences.get());
    AlarmSettingFragment_MembersInjector.injectViewModelFactory(
        alarmSettingFragment, getDrarinexViewModelFactory());
    return alarmSettingFragment;
  }

  private AlarmShareFragment injectAlarmShareFragment(AlarmShareFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    // Share fragment: a view model factory only.
    AlarmShareFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    return fragment;
  }

  private AlarmCamerasFragment injectAlarmCamerasFragment(AlarmCamerasFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Cameras fragment: a view model factory only.
    AlarmCamerasFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private AlarmSensitivityFragment injectAlarmSensitivityFragment(
      AlarmSensitivityFragment alarmSensitivityFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmSensitivityFragment, drarinexPreferences.get());
    // The fragment declares its own preferences member besides the base one; a second get() fills
    // it with the same cached object.
    AlarmSensitivityFragment_MembersInjector.injectPreferences(
        alarmSensitivityFragment, drarinexPreferences.get());
    AlarmSensitivityFragment_MembersInjector.injectAlarmRepository(
        alarmSensitivityFragment, alarmRepository.get());
    return alarmSensitivityFragment;
  }

  private AlarmMobileNotificationSoundFragment injectAlarmMobileNotificationSoundFragment(
      AlarmMobileNotificationSoundFragment alarmMobileNotificationSoundFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmMobileNotificationSoundFragment, drarinexPreferences.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectPreferences(
        alarmMobileNotificationSoundFragment, drarinexPreferences.get());
    // The sound helper field two lines below is filled from this same notificationHelper provider,
    // so both fields refer to one object.
    AlarmMobileNotificationSoundFragment_MembersInjector.injectNotificationHelper(
        alarmMobileNotificationSoundFragment, notificationHelper.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectAlarmRepository(
        alarmMobileNotificationSoundFragment, alarmRepository.get());
    // Second notification helper member, filled from the same provider as the previous helper
    // field.
    AlarmMobileNotificationSoundFragment_MembersInjector.injectSoundNotificationHelper(
        alarmMobileNotificationSoundFragment, notificationHelper.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectPicasso(
        alarmMobileNotificationSoundFragment, picasso.get());
    AlarmMobileNotificationSoundFragment_MembersInjector.injectNotificationManager(
        alarmMobileNotificationSoundFragment, notificationManager.get());
    return alarmMobileNotificationSoundFragment;
  }

  private AlarmSelectCountryFragment injectAlarmSelectCountryFragment(AlarmSelectCountryFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    AlarmSelectCountryFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    // The country repository is read here and in MainActivity only.
    AlarmSelectCountryFragment_MembersInjector.injectCountryRepository(fragment, countryRepository.get());
    return fragment;
  }

  private AlarmNotificationFragment injectAlarmNotificationFragment(
      AlarmNotificationFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write, into the fragment's own field.
    AlarmNotificationFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmNotificationFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    return instance;
  }

  private AlarmChangeNameFragment injectAlarmChangeNameFragment(
      AlarmChangeNameFragment alarmChangeNameFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmChangeNameFragment, drarinexPreferences.get());
    // A view model factory only.
    AlarmChangeNameFragment_MembersInjector.injectViewModelFactory(
        alarmChangeNameFragment, getDrarinexViewModelFactory());
    return alarmChangeNameFragment;
  }

  private AlarmPrivacyFragment injectAlarmPrivacyFragment(AlarmPrivacyFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write, into the fragment's own field.
    AlarmPrivacyFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmPrivacyFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    return instance;
  }

  private AlarmScheduleListFragment injectAlarmScheduleListFragment(
      AlarmScheduleListFragment instance) {
    // This base-class call comes first in every fragment inject method. A subclass setter
    // that runs later therefore sees the base field already set, and the order should stay the
    // same in any new inject method.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmScheduleListFragment_MembersInjector.injectPreferences(instance,drarinexPreferences.get());
    AlarmScheduleListFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    return instance;
  }

  private AlarmScheduleAddFragment injectAlarmScheduleAddFragment(
      AlarmScheduleAddFragment alarmScheduleAddFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmScheduleAddFragment, drarinexPreferences.get());
    AlarmScheduleAddFragment_MembersInjector.injectPreferences(
        alarmScheduleAddFragment, drarinexPreferences.get());
    // Alarm and camera repositories, so the schedule screen can list both.
    AlarmScheduleAddFragment_MembersInjector.injectAlarmRepository(
        alarmScheduleAddFragment, alarmRepository.get());
    AlarmScheduleAddFragment_MembersInjector.injectCameraRepository(
        alarmScheduleAddFragment, cameraRepository.get());
    return alarmScheduleAddFragment;
  }

  private AlarmScheduleEditFragment injectAlarmScheduleEditFragment(
      AlarmScheduleEditFragment alarmScheduleEditFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmScheduleEditFragment, drarinexPreferences.get());
    // The edit fragment is filled through AlarmScheduleAddFragment_MembersInjector, so it gets
    // exactly the three fields declared on the add fragment class.
    AlarmScheduleAddFragment_MembersInjector.injectPreferences(
        alarmScheduleEditFragment, drarinexPreferences.get());
    AlarmScheduleAddFragment_MembersInjector.injectAlarmRepository(
        alarmScheduleEditFragment, alarmRepository.get());
    AlarmScheduleAddFragment_MembersInjector.injectCameraRepository(
        alarmScheduleEditFragment, cameraRepository.get());
    return alarmScheduleEditFragment;
  }

  private AlarmPhoneContactDetailFragment injectAlarmPhoneContactDetailFragment(
      AlarmPhoneContactDetailFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write, through a setter named injectDrarinexPreferences.
    AlarmPhoneContactDetailFragment_MembersInjector.injectDrarinexPreferences(
        instance, drarinexPreferences.get());
    AlarmPhoneContactDetailFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    // The view model factory is written last, after the repository.
    AlarmPhoneContactDetailFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private AlarmPhoneCallDelayFragment injectAlarmPhoneCallDelayFragment(
      AlarmPhoneCallDelayFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write, into the fragment's own field.
    AlarmPhoneCallDelayFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmPhoneCallDelayFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    return instance;
  }

  private AlarmCameraPriorityFragment injectAlarmCameraPriorityFragment(
      AlarmCameraPriorityFragment alarmCameraPriorityFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmCameraPriorityFragment, drarinexPreferences.get());
    AlarmCameraPriorityFragment_MembersInjector.injectPreferences(
        alarmCameraPriorityFragment, drarinexPreferences.get());
    // The camera repository comes before the alarm repository.
    AlarmCameraPriorityFragment_MembersInjector.injectCameraRepository(
        alarmCameraPriorityFragment, cameraRepository.get());
    AlarmCameraPriorityFragment_MembersInjector.injectAlarmRepository(
        alarmCameraPriorityFragment, alarmRepository.get());
    return alarmCameraPriorityFragment;
  }

  private AlarmAddLocationFragment injectAlarmAddLocationFragment(
      AlarmAddLocationFragment alarmAddLocationFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        alarmAddLocationFragment, drarinexPreferences.get());
    // Location and name fragments take only a view model factory beyond preferences. A new call to
    // getDrarinexViewModelFactory() is made for each fragment, so no factory object is handed from
    // one fragment to another here.
    AlarmAddLocationFragment_MembersInjector.injectViewModelFactory(
        alarmAddLocationFragment, getDrarinexViewModelFactory());
    return alarmAddLocationFragment;
  }

  private AlarmAddNameFragment injectAlarmAddNameFragment(AlarmAddNameFragment alarmAddNameFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(alarmAddNameFragment, drarinexPreferences.get());
    // A view model factory only.
    AlarmAddNameFragment_MembersInjector.injectViewModelFactory(
        alarmAddNameFragment, getDrarinexViewModelFactory());
    return alarmAddNameFragment;
  }

  private AlarmAddCamerasFragment injectAlarmAddCamerasFragment(
      AlarmAddCamerasFragment alarmAddCamerasFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmAddCamerasFragment, drarinexPreferences.get());
    // A view model factory only.
    AlarmAddCamerasFragment_MembersInjector.injectViewModelFactory(
        alarmAddCamerasFragment, getDrarinexViewModelFactory());
    return alarmAddCamerasFragment;
  }

  private AlarmLocationFragment injectAlarmLocationFragment(
      AlarmLocationFragment alarmLocationFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        alarmLocationFragment, drarinexPreferences.get());
    // A view model factory only.
    AlarmLocationFragment_MembersInjector.injectViewModelFactory(
        alarmLocationFragment, getDrarinexViewModelFactory());
    return alarmLocationFragment;
  }

  private AlarmMonitorPerimeterFragment injectAlarmMonitorPerimeterFragment(
      AlarmMonitorPerimeterFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmMonitorPerimeterFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // The geofence and presence managers, the same objects the application and receivers hold.
    AlarmMonitorPerimeterFragment_MembersInjector.injectGeofenceManager(
        instance, geofenceManager.get());
    AlarmMonitorPerimeterFragment_MembersInjector.injectPresenceManager(
        instance, presenceManager.get());
    return instance;
  }

  private CameraDetailFragment injectCameraDetailFragment(
      CameraDetailFragment cameraDetailFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        cameraDetailFragment, drarinexPreferences.get());
    CameraDetailFragment_MembersInjector.injectViewModelFactory(
        cameraDetailFragment, getDrarinexViewModelFactory());
    // Remote config alongside the view model factory.
    CameraDetailFragment_MembersInjector.injectRemoteConfig(
        cameraDetailFragment, remoteConfig.get());
    return cameraDetailFragment;
  }

  private CameraAdvancedSettingsFragment injectCameraAdvancedSettingsFragment(
      CameraAdvancedSettingsFragment fragment) {
    // Seven writes in total, including both database bindings.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    // SQLiteDatabase from sqliteDatabase; the DBAdapter follows on the next line as a separate
    // binding.
    CameraAdvancedSettingsFragment_MembersInjector.injectDatabase(fragment, sqliteDatabase.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    CameraAdvancedSettingsFragment_MembersInjector.injectFoscamAPIManager(fragment, foscamApiManager.get());
    // This is the only place firmwareApiClient is read, so its first get() here may also build
    // okHttpClient if that has not happened yet.
    CameraAdvancedSettingsFragment_MembersInjector.injectFirmwareAPIClient(fragment, firmwareApiClient.get());
    // The plain client with only the logging interceptor, not drarinexOkHttpClient.
    CameraAdvancedSettingsFragment_MembersInjector.injectOkHttpClient(fragment, okHttpClient.get());
    // The same DST preset map the HikVision service and DahuaSetupDialogFragment receive.
    CameraAdvancedSettingsFragment_MembersInjector.injectDstPresets(fragment, cameraDstPresets.get());
    return fragment;
  }

  private CameraSettingsFragment injectCameraSettingsFragment(CameraSettingsFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // A view model factory only.
    CameraSettingsFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private CameraChangeNameFragment injectCameraChangeNameFragment(
      CameraChangeNameFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // A view model factory only.
    CameraChangeNameFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private CameraTimezoneFragment injectCameraTimezoneFragment(CameraTimezoneFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // A view model factory only.
    CameraTimezoneFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private CameraChangePasswordFragment injectCameraChangePasswordFragment(
      CameraChangePasswordFragment cameraChangePasswordFragment) {
    // Base preferences first; eleven fragment-specific writes follow.
    InjectedFragment_MembersInjector.injectPreferences(
        cameraChangePasswordFragment, drarinexPreferences.get());
    // The Foscam manager, then the manifest client and the clipboard.
    CameraChangePasswordFragment_MembersInjector.injectFoscamAPIManager(
        cameraChangePasswordFragment, foscamApiManager.get());
    CameraChangePasswordFragment_MembersInjector.injectManifestSyncClient(
        cameraChangePasswordFragment, manifestSyncClient.get());
    CameraChangePasswordFragment_MembersInjector.injectClipboardManager(
        cameraChangePasswordFragment, clipboardManager.get());
    // Second preferences write, into the fragment's own field.
    CameraChangePasswordFragment_MembersInjector.injectPreferences(
        cameraChangePasswordFragment, drarinexPreferences.get());
    // This sets two database fields. sqliteDatabase supplies a SQLiteDatabase and dbAdapter
    // supplies a DBAdapter. They are separate bindings, so swapping them would not type-check.
    CameraChangePasswordFragment_MembersInjector.injectDatabase(
        cameraChangePasswordFragment, sqliteDatabase.get());
    CameraChangePasswordFragment_MembersInjector.injectCameraApiClientFactory(
        cameraChangePasswordFragment, cameraApiClientFactory.get());
    CameraChangePasswordFragment_MembersInjector.injectDbAdapter(
        cameraChangePasswordFragment, dbAdapter.get());
    CameraChangePasswordFragment_MembersInjector.injectWifiManager(
        cameraChangePasswordFragment, wifiManager.get());
    // The seven-client list from initialize; onvifScanClient is not among them.
    CameraChangePasswordFragment_MembersInjector.injectScanClients(
        cameraChangePasswordFragment, deviceScanClients.get());
    // The credential repository is written last.
    CameraChangePasswordFragment_MembersInjector.injectCameraCredRepository(
        cameraChangePasswordFragment, cameraCredRepository.get());
    return cameraChangePasswordFragment;
  }

  private CameraTransferFragment injectCameraTransferFragment(CameraTransferFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraTransferFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    // Second preferences write, into the fragment's own field.
    CameraTransferFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraTransferFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  /**
   * The view-model factory comes from getDrarinexViewModelFactory() rather than from a provider
   * field. Each inject call builds a new factory, so separate fragments do not share a factory
   * instance.
   */
  private CameraShareFragment injectCameraShareFragment(CameraShareFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraShareFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private RemoteLiveViewSettingsFragment injectRemoteLiveViewSettingsFragment(
      RemoteLiveViewSettingsFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // SQLiteDatabase binding; DBAdapter is written separately two lines later.
    RemoteLiveViewSettingsFragment_MembersInjector.injectSqliteDatabase(instance, sqliteDatabase.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    RemoteLiveViewSettingsFragment_MembersInjector.injectDbAdapter(instance,dbAdapter.get());
    // The camera repository is the last write.
    RemoteLiveViewSettingsFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepository.get());
    return instance;
  }

  /**
   * Fills the troubleshoot fragment, which receives one of the largest field sets here.
   * Preferences are set through the base injector first and again, later in the sequence, through
   * the fragment's own injector.
   */
  private CameraTroubleshootFragment injectCameraTroubleshootFragment(
      CameraTroubleshootFragment cameraTroubleshootFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        cameraTroubleshootFragment, drarinexPreferences.get());
    CameraTroubleshootFragment_MembersInjector.injectSqliteDatabase(
        cameraTroubleshootFragment, sqliteDatabase.get());
    CameraTroubleshootFragment_MembersInjector.injectFoscamApiManager(
        cameraTroubleshootFragment, foscamApiManager.get());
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
    // The DrarinexAPIClient, the same object the base activities hold.
    CameraTroubleshootFragment_MembersInjector.injectApiClient(
        cameraTroubleshootFragment, drarinexApiClient.get());
    CameraTroubleshootFragment_MembersInjector.injectViewModelFactory(
        cameraTroubleshootFragment, getDrarinexViewModelFactory());
    // The seven-client scan list shared with other setup screens.
    CameraTroubleshootFragment_MembersInjector.injectDeviceScanClients(
        cameraTroubleshootFragment, deviceScanClients.get());
    // The logging interceptor comes from its own binding, separate from drarinexOkHttpClient.
    // Injecting it does not attach it to any client here.
    CameraTroubleshootFragment_MembersInjector.injectLoggingInterceptor(
        cameraTroubleshootFragment, httpLoggingInterceptor.get());
    // Remote config is the last write.
    CameraTroubleshootFragment_MembersInjector.injectRemoteConfig(
        cameraTroubleshootFragment, remoteConfig.get());
    return cameraTroubleshootFragment;
  }

  private CameraMenuSetupFragment injectCameraMenuSetupFragment(CameraMenuSetupFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraMenuSetupFragment_MembersInjector.injectDatabase(instance, sqliteDatabase.get());
    CameraMenuSetupFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    CameraMenuSetupFragment_MembersInjector.injectClipboardManager(
        instance, clipboardManager.get());
    // Second preferences write, into the fragment's own field.
    CameraMenuSetupFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraMenuSetupFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    CameraMenuSetupFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManager.get());
    // The shared seven-client scan list.
    CameraMenuSetupFragment_MembersInjector.injectDeviceScanClients(
        instance, deviceScanClients.get());
    CameraMenuSetupFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepository.get());
    return instance;
  }

  private CameraOnvifLiveViewFragment injectCameraOnvifLiveViewFragment(
      CameraOnvifLiveViewFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraOnvifLiveViewFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // getOnvifLiveViewConnectionManager() runs the module method on each call, so each injected
    // fragment gets its own call's result.
    CameraOnvifLiveViewFragment_MembersInjector.injectConnectionManager(instance, getOnvifLiveViewConnectionManager());
    return instance;
  }

  private CameraHLSLiveViewFragment injectCameraHLSLiveViewFragment(
      CameraHLSLiveViewFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraHLSLiveViewFragment_MembersInjector.injectDrarinexAPIClient(instance, drarinexApiClient.get());
    // getDrarinexViewModelFactory() is called again for every injection, unlike the Provider
    // fields. Whether each call gives a new factory depends on that method.
    CameraHLSLiveViewFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private CameraCredentialFragment injectCameraCredentialFragment(CameraCredentialFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraCredentialFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    // The clipboard is written through a setter named injectClipboard.
    CameraCredentialFragment_MembersInjector.injectClipboard(instance, clipboardManager.get());
    return instance;
  }

  private CameraEnterCredentialFragment injectCameraEnterCredentialFragment(
      CameraEnterCredentialFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraEnterCredentialFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private CameraOrderFragment injectCameraOrderFragment(CameraOrderFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraOrderFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepository.get());
    return instance;
  }

  private CameraOrderAdapter injectCameraOrderAdapter(CameraOrderAdapter instance) {
    // An adapter, so there is no base fragment call; four members are written directly.
    CameraOrderAdapter_MembersInjector.injectPicasso(instance, picasso.get());
    CameraOrderAdapter_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    CameraOrderAdapter_MembersInjector.injectAlarmRepository(instance, alarmRepository.get());
    CameraOrderAdapter_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    return instance;
  }

  private AlarmOrderFragment injectAlarmOrderFragment(AlarmOrderFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmOrderFragment_MembersInjector.injectAlarmRepository(
        instance, alarmRepository.get());
    return instance;
  }

  private SetupFragment injectSetupFragment(SetupFragment instance) {
    // No InjectedFragment call in this helper. Preferences reach it only through
    // SetupFragment_MembersInjector.injectPreferences a few lines below; fourteen members are
    // written in all.
    SetupFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    SetupFragment_MembersInjector.injectDeviceScanClients(instance, deviceScanClients.get());
    SetupFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    SetupFragment_MembersInjector.injectFoscamApiManager(instance, foscamApiManager.get());
    // The only preferences write for this fragment.
    SetupFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    SetupFragment_MembersInjector.injectCameraCredRepository(instance, cameraCredRepository.get());
    SetupFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    // The ONVIF scan client from initialize2, kept apart from deviceScanClients.
    SetupFragment_MembersInjector.injectOnvifScanClient(instance, onvifScanClient.get());
    SetupFragment_MembersInjector.injectCameraAPIClientFactory(instance, cameraApiClientFactory.get());
    SetupFragment_MembersInjector.injectLocationManager(instance, locationManager.get());
    // Random string source, also given to the Dahua and HikVision setup dialogs.
    SetupFragment_MembersInjector.injectRandomString(instance, randomString.get());
    SetupFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    // SQLiteDatabase binding, separate from any DBAdapter.
    SetupFragment_MembersInjector.injectDatabase(instance, sqliteDatabase.get());
    SetupFragment_MembersInjector.injectAlarmRepository(instance, alarmRepository.get());
    return instance;
  }

  private QrcodeScanFragment injectQrcodeScanFragment(QrcodeScanFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    QrcodeScanFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // The shared executor.
    QrcodeScanFragment_MembersInjector.injectExecutor(instance, executor.get());
    QrcodeScanFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    // Second preferences write, into the fragment's own field.
    QrcodeScanFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    QrcodeScanFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
    return instance;
  }

  private SetupEthernetFragment injectSetupEthernetFragment(SetupEthernetFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    SetupEthernetFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private SetupWifiFragment injectSetupWifiFragment(SetupWifiFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write through a setter named injectMPreferences.
    SetupWifiFragment_MembersInjector.injectMPreferences(instance, drarinexPreferences.get());
    SetupWifiFragment_MembersInjector.injectMWifiManager(instance, wifiManager.get());
    SetupWifiFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
    SetupWifiFragment_MembersInjector.injectLocationManager(instance, locationManager.get());
    SetupWifiFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // The executor is the last write.
    SetupWifiFragment_MembersInjector.injectExecutor(instance, executor.get());
    return instance;
  }

  private PrepareEthernetFragment injectPrepareEthernetFragment(PrepareEthernetFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    PrepareEthernetFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private PrepareWifiCameraFragment injectPrepareWifiCameraFragment(
      PrepareWifiCameraFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    PrepareWifiCameraFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private PreparePOECameraFragment injectPreparePOECameraFragment(PreparePOECameraFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    PreparePOECameraFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private NameCameraFragment injectNameCameraFragment(NameCameraFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    NameCameraFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    // Second preferences write, into the fragment's own field.
    NameCameraFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    NameCameraFragment_MembersInjector.injectCameraRepository(fragment, cameraRepository.get());
    // The alarm repository is the last write.
    NameCameraFragment_MembersInjector.injectAlarmRepository(fragment, alarmRepository.get());
    return fragment;
  }

  private ResetCameraFragment injectResetCameraFragment(ResetCameraFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    ResetCameraFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private AutoSetupErrorFragment injectAutoSetupErrorFragment(AutoSetupErrorFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Second preferences write; nothing else is written.
    AutoSetupErrorFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private TestFoscamCameraFragment injectTestFoscamCameraFragment(
      TestFoscamCameraFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    TestFoscamCameraFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    TestFoscamCameraFragment_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    // Second preferences write, into the fragment's own field.
    TestFoscamCameraFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    TestFoscamCameraFragment_MembersInjector.injectFoscamApiManager(instance, foscamApiManager.get());
    return instance;
  }

  private TestOnvifCameraFragment2 injectTestOnvifCameraFragment2(
      TestOnvifCameraFragment2 instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    TestOnvifCameraFragment2_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    TestOnvifCameraFragment2_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
    // This fragment is given the shared OkHttpClient directly.
    TestOnvifCameraFragment2_MembersInjector.injectOkHttpClient(instance, okHttpClient.get());
    // The ONVIF scan client, then the Wi-Fi manager and dbAdapter.
    TestOnvifCameraFragment2_MembersInjector.injectOnvifScanClient(instance, onvifScanClient.get());
    TestOnvifCameraFragment2_MembersInjector.injectWifiManager(instance, wifiManager.get());
    TestOnvifCameraFragment2_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private EventListFragment injectEventListFragment(EventListFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    // Picasso, then dbAdapter and the view model factory.
    EventListFragment_MembersInjector.injectPicasso(fragment, picasso.get());
    EventListFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    EventListFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
    return fragment;
  }

  private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    TimelineFragment_MembersInjector.injectPicasso(instance, picasso.get());
    // The shared Bus, so the timeline can receive posts.
    TimelineFragment_MembersInjector.injectBus(instance, bus.get());
    TimelineFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  /**
   * This fragment takes a wide set of dependencies: network, notification,
   * location, image loading, settings and logging. Adding one means adding a matching provider
   * field and making sure it is assigned before this method runs.
   */
  private DrarinexTroubleshootFragment injectDrarinexTroubleshootFragment(
      DrarinexTroubleshootFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // The hub client comes before dbAdapter and gson.
    DrarinexTroubleshootFragment_MembersInjector.injectHubApiClient(instance, hubApiClient.get());
    DrarinexTroubleshootFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    DrarinexTroubleshootFragment_MembersInjector.injectGson(instance, gson.get());
    DrarinexTroubleshootFragment_MembersInjector.injectLoggingInterceptor(
        instance, httpLoggingInterceptor.get());
    DrarinexTroubleshootFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamApiManager.get());
    DrarinexTroubleshootFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManager.get());
    DrarinexTroubleshootFragment_MembersInjector.injectNotificationManager(
        instance, notificationManager.get());
    DrarinexTroubleshootFragment_MembersInjector.injectNotificationHelper(
        instance, notificationHelper.get());
    DrarinexTroubleshootFragment_MembersInjector.injectLocationManager(
        instance, locationManager.get());
        // Picasso, the same instance the player views use.
        DrarinexTroubleshootFragment_MembersInjector.injectPicasso(instance,picasso.get());
    DrarinexTroubleshootFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    DrarinexTroubleshootFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    // appSettings is the last write; its first get() builds the API clients behind it if that has
    // not happened yet.
    DrarinexTroubleshootFragment_MembersInjector.injectAppSettings(instance, appSettings.get());
    return instance;
  }

  private CameraP2PChangedPasswordFragment injectCameraP2PChangedPasswordFragment(
      CameraP2PChangedPasswordFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // SQLiteDatabase binding; dbAdapter follows as a separate binding.
    CameraP2PChangedPasswordFragment_MembersInjector.injectDatabase(
        instance, sqliteDatabase.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectPreferences(
        instance, drarinexPreferences.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamApiManager.get());
        // The shared Bus, written through a setter named injectEventBus.
        CameraP2PChangedPasswordFragment_MembersInjector.injectEventBus(instance,bus.get());
    // The credential repository, the same object MainActivity and the HikVision dialog get.
    CameraP2PChangedPasswordFragment_MembersInjector.injectCredentialRepository(
        instance, cameraCredRepository.get());
    CameraP2PChangedPasswordFragment_MembersInjector.injectClipboardManager(
        instance, clipboardManager.get());
    return instance;
  }

  /**
   * MainActivity builds on DrarinexActivity2, so its base members go through
   * DrarinexActivity2_MembersInjector before the MainActivity-specific ones.
   */
  private MainActivity injectMainActivity(MainActivity mainActivity) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(
        mainActivity, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(
        mainActivity, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectPreferences(mainActivity, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectApiClient(
        mainActivity, drarinexApiClient.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(mainActivity, dbAdapter.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(
        mainActivity, fileAccessManager.get());
    DrarinexActivity2_MembersInjector.injectExecutor(mainActivity, executor.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(
        mainActivity, analyticsTracker.get());
    DrarinexActivity2_MembersInjector.injectBus(mainActivity, bus.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(
        mainActivity, geofenceManager.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(
        mainActivity, alarmAppWidgetUpdater.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(
        mainActivity, presenceManager.get());
    // The MainActivity-specific members follow, once the inherited ones are set.
    // MainActivity declares its own dbAdapter member as well as the inherited one. Both are filled
    // from the same provider, by separate get() calls.
    MainActivity_MembersInjector.injectDbAdapter(mainActivity, dbAdapter.get());
    // The registration manager, the same one the Firebase ID service uses.
    MainActivity_MembersInjector.injectRegistrationManager(
        mainActivity, registrationManager.get());
    MainActivity_MembersInjector.injectAccountRepository(
        mainActivity, accountRepository.get());
    MainActivity_MembersInjector.injectAlarmRepository(
        mainActivity, alarmRepository.get());
    // TelephonyManager, also given to FreeCameraUpgradeActivity and the player fragments.
    MainActivity_MembersInjector.injectTelephonyManager(
        mainActivity, telephonyManager.get());
    MainActivity_MembersInjector.injectWinHubRepository(
        mainActivity, winHubRepository.get());
    MainActivity_MembersInjector.injectCameraRepository(
        mainActivity, cameraRepository.get());
    MainActivity_MembersInjector.injectCountryRepository(
        mainActivity, countryRepository.get());
    // The hub client is read directly here, besides the hub repository two lines above.
    MainActivity_MembersInjector.injectHubApiClient(
        mainActivity, hubApiClient.get());
    // The credential repository is the last write.
    MainActivity_MembersInjector.injectCameraCredRepository(
        mainActivity, cameraCredRepository.get());
    return mainActivity;
  }

  private RootFragment injectRootFragment(RootFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    // Second preferences write through a setter named injectMPreferences.
    RootFragment_MembersInjector.injectMPreferences(fragment, drarinexPreferences.get());
    // The LocalBroadcastManager shared with AlarmAlertHandler and CameraListFragment.
    RootFragment_MembersInjector.injectMLocalBroadcastManager(fragment, localBroadcastManager.get());
    RootFragment_MembersInjector.injectCameraRepository(fragment, cameraRepository.get());
    RootFragment_MembersInjector.injectAlarmRepository(fragment, alarmRepository.get());
    RootFragment_MembersInjector.injectAccountRepository(fragment, accountRepository.get());
    RootFragment_MembersInjector.injectWinHubRepository(fragment, winHubRepository.get());
    RootFragment_MembersInjector.injectManifestSyncClient(fragment, manifestSyncClient.get());
    // The shared Bus, written last.
    RootFragment_MembersInjector.injectMBus(fragment, bus.get());
    return fragment;
  }

  private ChooseCameraTypeFragment injectChooseCameraTypeFragment(
      ChooseCameraTypeFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    ChooseCameraTypeFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // The manifest client alongside the view model factory.
    ChooseCameraTypeFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    return instance;
  }

  private CameraInfraLedFragment injectCameraInfraLedFragment(
      CameraInfraLedFragment cameraInfraLedFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        cameraInfraLedFragment, drarinexPreferences.get());
    CameraInfraLedFragment_MembersInjector.injectCameraRepository(
        cameraInfraLedFragment, cameraRepository.get());
    // Second preferences write, into the fragment's own field.
    CameraInfraLedFragment_MembersInjector.injectPreferences(
        cameraInfraLedFragment, drarinexPreferences.get());
    CameraInfraLedFragment_MembersInjector.injectFoscamApiManager(
        cameraInfraLedFragment, foscamApiManager.get());
    return cameraInfraLedFragment;
  }

  private CameraMotionSensitivityFragment injectCameraMotionSensitivityFragment(
      CameraMotionSensitivityFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraMotionSensitivityFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepository.get());
    // Second preferences write, into the fragment's own field.
    CameraMotionSensitivityFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraMotionSensitivityFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamApiManager.get());
    return instance;
  }

  private CameraExposureFragment injectCameraExposureFragment(CameraExposureFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraExposureFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    // Second preferences write, into the fragment's own field.
    CameraExposureFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    CameraExposureFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamApiManager.get());
    return instance;
  }

  private SelectDeviceFragment injectSelectDeviceFragment(SelectDeviceFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    SelectDeviceFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // Two SQLiteDatabase members are set. injectDatabase and injectSecondaryDatabase pick which
    // field gets the value.
    SelectDeviceFragment_MembersInjector.injectDatabase(instance, sqliteDatabase.get());
    SelectDeviceFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    // Second preferences write, into the fragment's own field.
    SelectDeviceFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // This call passes the same provider as the injectDatabase call above. Whether both fields
    // share one database object depends on that provider's scope.
    SelectDeviceFragment_MembersInjector.injectSecondaryDatabase(instance, sqliteDatabase.get());
    SelectDeviceFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
    SelectDeviceFragment_MembersInjector.injectDeviceScanClients(instance, deviceScanClients.get());
    SelectDeviceFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    SelectDeviceFragment_MembersInjector.injectExecutor(instance, executor.get());
    // The single Foscam scan client, also present inside the list written two lines above.
    SelectDeviceFragment_MembersInjector.injectFoscamScanClient(instance, foscamScanClient.get());
    return instance;
  }

  private SelectAlarmFragment injectSelectAlarmFragment(SelectAlarmFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    SelectAlarmFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // Second preferences write through a setter named injectMPreferences.
    SelectAlarmFragment_MembersInjector.injectMPreferences(instance, drarinexPreferences.get());
    SelectAlarmFragment_MembersInjector.injectMAlarmRepository(instance, alarmRepository.get());
    return instance;
  }

  private CheckInEventListFragment injectCheckInEventListFragment(
      CheckInEventListFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // This fragment's injector names its setter setDbAdapter.
    CheckInEventListFragment_MembersInjector.setDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private CheckInEventDetailFragment injectCheckInEventDetailFragment(
      CheckInEventDetailFragment checkInEventDetailFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        checkInEventDetailFragment, drarinexPreferences.get());
    CheckInEventDetailFragment_MembersInjector.setDbAdapter(
        checkInEventDetailFragment, dbAdapter.get());
    return checkInEventDetailFragment;
  }

  private HubFragment injectHubFragment(HubFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // The hub client, then dbAdapter.
    HubFragment_MembersInjector.injectHubAPIClient(instance, hubApiClient.get());
    HubFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private PrepareHubFragment injectPrepareHubFragment(PrepareHubFragment prepareHubFragment) {
    // Only the base preferences write.
    InjectedFragment_MembersInjector.injectPreferences(prepareHubFragment, drarinexPreferences.get());
    return prepareHubFragment;
  }

  private SelectHubFragment injectSelectHubFragment(SelectHubFragment selectHubFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(selectHubFragment, drarinexPreferences.get());
    SelectHubFragment_MembersInjector.injectDBAdapter(selectHubFragment, dbAdapter.get());
    SelectHubFragment_MembersInjector.injectConnectivityManager(
        selectHubFragment, connectivityManager.get());
    SelectHubFragment_MembersInjector.injectHubAPIClient(selectHubFragment, hubApiClient.get());
    // This field gets drarinexOkHttpClient, the client with the API request interceptor.
    // TestOnvifCameraFragment2 and CameraAdvancedSettingsFragment get the plain okHttpClient
    // instead.
    SelectHubFragment_MembersInjector.injectOkHttpClient(
        selectHubFragment, drarinexOkHttpClient.get());
    return selectHubFragment;
  }

  private NvrCameraFragment injectNvrCameraFragment(NvrCameraFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    NvrCameraFragment_MembersInjector.injectHubAPIClient(fragment, hubApiClient.get());
    NvrCameraFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    return fragment;
  }

  private MoreNavigationFragment injectMoreNavigationFragment(
      MoreNavigationFragment moreNavigationFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        moreNavigationFragment, drarinexPreferences.get());
    // The shared Bus, then the view model factory and remote config.
    MoreNavigationFragment_MembersInjector.injectBus(moreNavigationFragment, bus.get());
    MoreNavigationFragment_MembersInjector.injectViewModelFactory(
        moreNavigationFragment, getDrarinexViewModelFactory());
    MoreNavigationFragment_MembersInjector.injectRemoteConfig(
        moreNavigationFragment, remoteConfig.get());
    return moreNavigationFragment;
  }

  private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DeviceListFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    // Second preferences write, into the fragment's own field.
    DeviceListFragment_MembersInjector.injectPreferences(instance,drarinexPreferences.get());
    DeviceListFragment_MembersInjector.injectAccountRepository(instance, accountRepository.get());
    return instance;
  }

  private VerifyPasswordFragment injectVerifyPasswordFragment(VerifyPasswordFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    PasswordFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    // loginUseCaseFactory is unscoped, so each VerifyPasswordFragment gets a new login use case,
    // though the account repository behind it is the cached one.
    PasswordFragment_MembersInjector.injectLoginUseCase(fragment, loginUseCaseFactory.get());
    PasswordFragment_MembersInjector.injectManifestSyncClient(fragment, manifestSyncClient.get());
    return fragment;
  }

  private LocalSnoozeListFragment injectLocalSnoozeListFragment(LocalSnoozeListFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    LocalSnoozeListFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    // Second preferences write, into the fragment's own field.
    LocalSnoozeListFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    return fragment;
  }

  private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment appSettingsFragment) {
    // Base preferences first; thirteen writes in all, each through a set-prefixed setter.
    InjectedFragment_MembersInjector.injectPreferences(appSettingsFragment, drarinexPreferences.get());
    // The cached appSettings, the same object the application and the player live view hold.
    AppSettingsFragment_MembersInjector.setSettings(appSettingsFragment, appSettings.get());
    // The memory cache that picasso also holds.
    AppSettingsFragment_MembersInjector.setLruCache(appSettingsFragment, lruCache.get());
    AppSettingsFragment_MembersInjector.setDbAdapter(appSettingsFragment, dbAdapter.get());
    AppSettingsFragment_MembersInjector.setExecutor(appSettingsFragment, executor.get());
    AppSettingsFragment_MembersInjector.setFoscamApiManager(
        appSettingsFragment, foscamApiManager.get());
    AppSettingsFragment_MembersInjector.setImageDownloader(
        appSettingsFragment, imageDownloader.get());
    AppSettingsFragment_MembersInjector.setManifestSyncClient(
        appSettingsFragment, manifestSyncClient.get());
    AppSettingsFragment_MembersInjector.setAlarmRepository(
        appSettingsFragment, alarmRepository.get());
    // The hub client, then the clipboard, the notification manager and the API client.
    AppSettingsFragment_MembersInjector.setHubApiClient(appSettingsFragment, hubApiClient.get());
    AppSettingsFragment_MembersInjector.setClipboardManager(
        appSettingsFragment, clipboardManager.get());
    AppSettingsFragment_MembersInjector.setNotificationManager(
        appSettingsFragment, notificationManager.get());
    AppSettingsFragment_MembersInjector.setDrarinexApiClient(
        appSettingsFragment, drarinexApiClient.get());
    return appSettingsFragment;
  }

  private DrarinexWearListenerService injectDrarinexWearListenerService(DrarinexWearListenerService instance) {
    // Seven members for the wear service, with no base call.
    DrarinexWearListenerService_MembersInjector.injectAlarmRepository(instance, alarmRepository.get());
    DrarinexWearListenerService_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    DrarinexWearListenerService_MembersInjector.injectPicasso(instance, picasso.get());
    // Cache and downloader alongside picasso, the same three objects the player views get.
    DrarinexWearListenerService_MembersInjector.injectLruCache(instance, lruCache.get());
    DrarinexWearListenerService_MembersInjector.injectImageDownloader(instance, imageDownloader.get());
    DrarinexWearListenerService_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    DrarinexWearListenerService_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private SearchPanel injectSearchPanel(SearchPanel instance) {
    // Only the camera repository is written.
    SearchPanel_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    return instance;
  }

  private AlarmListAdapter injectAlarmListAdapter(AlarmListAdapter instance) {
    // Preferences and the camera repository.
    AlarmListAdapter_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    AlarmListAdapter_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    return instance;
  }

  private CameraResultListAdapter injectCameraResultListAdapter(CameraResultListAdapter instance) {
    // Only dbAdapter is written.
    CameraResultListAdapter_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private PlayerFragmentEvent injectPlayerFragmentEvent(
      PlayerFragmentEvent playerFragmentEvent) {
    // Base preferences first; eighteen PlayerFragment members follow.
    InjectedFragment_MembersInjector.injectPreferences(
        playerFragmentEvent, drarinexPreferences.get());
    // Telephony comes first in the PlayerFragment block.
    PlayerFragment_MembersInjector.injectTelephonyManager(
        playerFragmentEvent, telephonyManager.get());
    PlayerFragment_MembersInjector.injectAlarmRepository(
        playerFragmentEvent, alarmRepository.get());
    PlayerFragment_MembersInjector.injectEventRepository(
        playerFragmentEvent, eventRepository.get());
    PlayerFragment_MembersInjector.injectCameraRepository(
        playerFragmentEvent, cameraRepository.get());
    // Incident repository, the same one AlarmAlertHandler holds.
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
    // The WebRTC peer manager, together with restSignalClient and hubApiClient below.
    PlayerFragment_MembersInjector.injectPeerConnectionClientManager(
        playerFragmentEvent, peerConnectionClientManager.get());
    PlayerFragment_MembersInjector.injectImageDownloader(
        playerFragmentEvent, imageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(
        playerFragmentEvent, restSignalClient.get());
    // The hub client ends the PlayerFragment block.
    PlayerFragment_MembersInjector.injectHubApiClient(
        playerFragmentEvent, hubApiClient.get());
    return playerFragmentEvent;
  }

  private PlayerFragmentIncident injectPlayerFragmentIncident(
      PlayerFragmentIncident playerFragmentIncident) {
    // Base preferences first; the same eighteen PlayerFragment writes follow.
    InjectedFragment_MembersInjector.injectPreferences(
        playerFragmentIncident, drarinexPreferences.get());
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
    PlayerFragment_MembersInjector.injectImageDownloader(
        playerFragmentIncident, imageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(
        playerFragmentIncident, restSignalClient.get());
    // The hub client ends the PlayerFragment block.
    PlayerFragment_MembersInjector.injectHubApiClient(playerFragmentIncident, hubApiClient.get());
    return playerFragmentIncident;
  }

  private PlayerFragmentLiveView injectPlayerFragmentLiveView(PlayerFragmentLiveView playerFragment) {
    // Base preferences first; eighteen PlayerFragment writes, then six live view writes.
    InjectedFragment_MembersInjector.injectPreferences(playerFragment, drarinexPreferences.get());
    PlayerFragment_MembersInjector.injectTelephonyManager(playerFragment, telephonyManager.get());
    PlayerFragment_MembersInjector.injectAlarmRepository(playerFragment, alarmRepository.get());
    PlayerFragment_MembersInjector.injectEventRepository(playerFragment, eventRepository.get());
    PlayerFragment_MembersInjector.injectCameraRepository(playerFragment, cameraRepository.get());
    PlayerFragment_MembersInjector.injectIncidentRepository(playerFragment, incidentRepository.get());
    PlayerFragment_MembersInjector.injectExecutor(playerFragment, executor.get());
    PlayerFragment_MembersInjector.injectGson(playerFragment, gson.get());
    PlayerFragment_MembersInjector.injectDbAdapter(playerFragment, dbAdapter.get());
    PlayerFragment_MembersInjector.injectContentResolver(playerFragment, contentResolver.get());
    PlayerFragment_MembersInjector.injectConnectivityManager(playerFragment, connectivityManager.get());
    PlayerFragment_MembersInjector.injectVideoMaker(playerFragment, videoMaker.get());
    PlayerFragment_MembersInjector.injectVideoTransCoder(playerFragment, videoTransCoder.get());
    PlayerFragment_MembersInjector.injectPicasso(playerFragment, picasso.get());
    PlayerFragment_MembersInjector.injectLruCache(playerFragment, lruCache.get());
    PlayerFragment_MembersInjector.injectPeerConnectionClientManager(playerFragment, peerConnectionClientManager.get());
    PlayerFragment_MembersInjector.injectImageDownloader(playerFragment, imageDownloader.get());
    PlayerFragment_MembersInjector.injectRestSignalClient(playerFragment, restSignalClient.get());
    PlayerFragment_MembersInjector.injectHubApiClient(playerFragment, hubApiClient.get());
    // The live view subclass block starts here, after every shared player member has been set.
    PlayerFragmentLiveView_MembersInjector.injectFoscamApiManager(playerFragment, foscamApiManager.get());
    PlayerFragmentLiveView_MembersInjector.injectBus(playerFragment, bus.get());
    // appSettings, the same object the settings screen holds.
    PlayerFragmentLiveView_MembersInjector.injectAppSettings(playerFragment, appSettings.get());
    PlayerFragmentLiveView_MembersInjector.injectFileAccessManager(playerFragment, fileAccessManager.get());
    // The local live view manager built on deviceScanClients.
    PlayerFragmentLiveView_MembersInjector.injectLocalLiveViewManager(playerFragment, localLiveViewManager.get());
    // The API client written last.
    PlayerFragmentLiveView_MembersInjector.injectDrarinexApiClient(playerFragment, drarinexApiClient.get());
    return playerFragment;
  }

  private PlayerScrubView<PlayerType> injectPlayerScrubView(PlayerScrubView<PlayerType> instance) {
    // Picasso, cache and dbAdapter for the scrub view.
    PlayerScrubView_MembersInjector.injectPicasso(instance, picasso.get());
    PlayerScrubView_MembersInjector.injectLruCache(instance, lruCache.get());
    PlayerScrubView_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private PlayerCanvasView<PlayerType> injectPlayerCanvasView(
      PlayerCanvasView<PlayerType> instance) {
    // The downloader, Picasso and then the cache.
    PlayerCanvasView_MembersInjector.injectImageDownloader(instance, imageDownloader.get());
    PlayerCanvasView_MembersInjector.injectPicasso(instance, picasso.get());
    // lruCache written through a setter named injectMemoryCache.
    PlayerCanvasView_MembersInjector.injectMemoryCache(instance, lruCache.get());
    PlayerCanvasView_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private PlayerCameraListView injectPlayerCameraListView(PlayerCameraListView view) {
    // Six members for the camera list view, with no base call.
    PlayerCameraListView_MembersInjector.injectPreferences(view, drarinexPreferences.get());
    PlayerCameraListView_MembersInjector.injectDBAdapter(view, dbAdapter.get());
    PlayerCameraListView_MembersInjector.injectPicasso(view, picasso.get());
    PlayerCameraListView_MembersInjector.injectLruCache(view, lruCache.get());
    PlayerCameraListView_MembersInjector.injectImageDownloader(view, imageDownloader.get());
    PlayerCameraListView_MembersInjector.injectFileAccessManager(view, fileAccessManager.get());
    return view;
  }

  private PlayerActionBar<PlayerType> injectPlayerActionBar(PlayerActionBar<PlayerType> instance) {
    // dbAdapter and telephony only.
    PlayerActionBar_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    PlayerActionBar_MembersInjector.injectTelephonyManager(instance, telephonyManager.get());
    return instance;
  }

  /**
   * PlayerActivity receives the DrarinexActivity members plus the peer connection manager.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity playerActivity) {
    // Start of the twelve base writes.
    DrarinexActivity_MembersInjector.injectNotificationManager(
        playerActivity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        playerActivity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(playerActivity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(
        playerActivity, drarinexApiClient.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(playerActivity, dbAdapter.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        playerActivity, fileAccessManager.get());
    DrarinexActivity_MembersInjector.injectExecutor(playerActivity, executor.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        playerActivity, analyticsTracker.get());
    DrarinexActivity_MembersInjector.injectBus(playerActivity, bus.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        playerActivity, geofenceManager.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        playerActivity, alarmAppWidgetUpdater.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        playerActivity, presenceManager.get());
    // This provider supplies the WebRTC peer connection manager.
    PlayerActivity_MembersInjector.injectPeerConnectionClientManager(
        playerActivity, peerConnectionClientManager.get());
    return playerActivity;
  }

  private LiveViewPresenterImpl injectLiveViewPresenterImpl(LiveViewPresenterImpl impl) {
    // Eleven members for the presenter.
    LiveViewPresenterImpl_MembersInjector.injectRemoteConfig(impl, remoteConfig.get());
    LiveViewPresenterImpl_MembersInjector.injectDbAdapter(impl, dbAdapter.get());
    LiveViewPresenterImpl_MembersInjector.injectPreferences(impl, drarinexPreferences.get());
    LiveViewPresenterImpl_MembersInjector.injectFoscamAPIManager(impl, foscamApiManager.get());
    LiveViewPresenterImpl_MembersInjector.injectLocalLiveViewManager(impl, localLiveViewManager.get());
    LiveViewPresenterImpl_MembersInjector.injectPeerConnectionClientManager(impl, peerConnectionClientManager.get());
    // A manager from a fresh getOnvifLiveViewConnectionManager() call.
    LiveViewPresenterImpl_MembersInjector.injectOnvifLiveViewConnectionManager(impl, getOnvifLiveViewConnectionManager());
    LiveViewPresenterImpl_MembersInjector.injectFileAccessManager(impl, fileAccessManager.get());
    LiveViewPresenterImpl_MembersInjector.injectConnectivityManager(impl, connectivityManager.get());
    LiveViewPresenterImpl_MembersInjector.injectContentResolver(impl, contentResolver.get());
    // The credential repository is written last.
    LiveViewPresenterImpl_MembersInjector.injectCameraCredRepository(impl, cameraCredRepository.get());
    return impl;
  }

  private NvrVideoFragment injectNvrVideoFragment(NvrVideoFragment fragment) {
    // Only the hub client, with no base preferences call.
    NvrVideoFragment_MembersInjector.injectHubAPIClient(fragment, hubApiClient.get());
    return fragment;
  }

  private NvrDebugFragment injectNvrDebugFragment(NvrDebugFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // The signal client, the same one the player fragments and CallActivity hold.
    NvrDebugFragment_MembersInjector.injectSignalClient(
        instance, restSignalClient.get());
    NvrDebugFragment_MembersInjector.injectHubAPIClient(instance, hubApiClient.get());
    NvrDebugFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    NvrDebugFragment_MembersInjector.injectConnectivityManager(
        instance, connectivityManager.get());
    return instance;
  }

  /**
   * Fills an NvrJobsFragment. Its own preferences setter is named injectDrarinexPreferences, so it
   * is separate from the base injectPreferences call.
   */
  private NvrJobsFragment injectNvrJobsFragment(NvrJobsFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    NvrJobsFragment_MembersInjector.injectDBAdapter(instance, dbAdapter.get());
    NvrJobsFragment_MembersInjector.injectDrarinexPreferences(instance, drarinexPreferences.get());
    NvrJobsFragment_MembersInjector.injectHubAPIClient(instance, hubApiClient.get());
    return instance;
  }

  private HubActivity injectHubActivity(HubActivity activity) {
    // Only the twelve base writes.
    DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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

  private CallActivity injectCallActivity(CallActivity instance) {
    // Start of the base block; two hub-related writes follow it.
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
    // The signal client and the hub client it was built on.
    CallActivity_MembersInjector.injectRestSignalClient(instance, restSignalClient.get());
    CallActivity_MembersInjector.injectHubApiClient(instance, hubApiClient.get());
    return instance;
  }

  private HubListFragment injectHubListFragment(HubListFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    HubListFragment_MembersInjector.injectHubAPIClient(instance, hubApiClient.get());
    HubListFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  /**
   * This helper covers only the common base set. WinHubActivity receives nothing beyond what every
   * DrarinexActivity2 screen gets.
   */
  private WinHubActivity injectWinHubActivity(WinHubActivity activity) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(activity, notificationManager.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
    DrarinexActivity2_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
    DrarinexActivity2_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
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

  private WinHubListFragment injectWinHubListFragment(WinHubListFragment winHubListFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(winHubListFragment, drarinexPreferences.get());
    WinHubListFragment_MembersInjector.injectViewModelFactory(
        winHubListFragment, getDrarinexViewModelFactory());
    return winHubListFragment;
  }

  private WinHubChangeNameFragment injectWinHubChangeNameFragment(WinHubChangeNameFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    WinHubChangeNameFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private ChangeHubNameFragment injectChangeHubNameFragment(
      ChangeHubNameFragment changeHubNameFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(
        changeHubNameFragment, drarinexPreferences.get());
    // Second preferences write, into the fragment's own field.
    ChangeHubNameFragment_MembersInjector.injectPreferences(
        changeHubNameFragment, drarinexPreferences.get());
    ChangeHubNameFragment_MembersInjector.injectDbAdapter(changeHubNameFragment, dbAdapter.get());
    ChangeHubNameFragment_MembersInjector.injectHubApiClient(
        changeHubNameFragment, hubApiClient.get());
    return changeHubNameFragment;
  }

  private HubCameraScanFragment injectHubCameraScanFragment(HubCameraScanFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    HubCameraScanFragment_MembersInjector.injectHubAPIClient(instance, hubApiClient.get());
    HubCameraScanFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private NvrListAdapter injectNvrListAdapter(NvrListAdapter instance) {
    // Only preferences are written.
    NvrListAdapter_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private SelectDahuaFragment injectSelectDahuaFragment(SelectDahuaFragment instance) {
    // Base preferences first; eight writes follow.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    SelectDahuaFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    SelectDahuaFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    // The shared logging interceptor.
    SelectDahuaFragment_MembersInjector.injectHttpLoggingInterceptor(instance, httpLoggingInterceptor.get());
    SelectDahuaFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    SelectDahuaFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
    SelectDahuaFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    // The ONVIF scan client from initialize2.
    SelectDahuaFragment_MembersInjector.injectOnvifScanClient(instance, onvifScanClient.get());
    SelectDahuaFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    return instance;
  }

  private PrepareDahuaCameraFragment injectPrepareDahuaCameraFragment(
      PrepareDahuaCameraFragment instance) {
    // Only the base preferences write.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private DahuaQrcodeScanFragment injectDahuaQrcodeScanFragment(
      DahuaQrcodeScanFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DahuaQrcodeScanFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    DahuaQrcodeScanFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    return instance;
  }

  private DahuaSetupDialogFragment injectDahuaSetupDialogFragment(
      DahuaSetupDialogFragment instance) {
    // No InjectedFragment call; preferences come only through this injector. Ten writes in all.
    DahuaSetupDialogFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    DahuaSetupDialogFragment_MembersInjector.injectManifestSyncClient(instance, manifestSyncClient.get());
    DahuaSetupDialogFragment_MembersInjector.injectRandomString(instance, randomString.get());
    DahuaSetupDialogFragment_MembersInjector.injectOnvifScanClient(instance, onvifScanClient.get());
    DahuaSetupDialogFragment_MembersInjector.injectWifiManager(instance, wifiManager.get());
    DahuaSetupDialogFragment_MembersInjector.injectCameraRepository(instance, cameraRepository.get());
    DahuaSetupDialogFragment_MembersInjector.injectHttpLoggingInterceptor(instance, httpLoggingInterceptor.get());
    DahuaSetupDialogFragment_MembersInjector.injectCameraCredRepository(instance, cameraCredRepository.get());
    DahuaSetupDialogFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    // The DST presets are written last.
    DahuaSetupDialogFragment_MembersInjector.injectDstPresets(instance, cameraDstPresets.get());
    return instance;
  }

  private DahuaScanDialogFragment injectDahuaScanDialogFragment(DahuaScanDialogFragment instance) {
    // Only the view model factory; no preferences write.
    DahuaScanDialogFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
    return instance;
  }

  private PresenceSyncEventDetailFragment injectPresenceSyncEventDetailFragment(
      PresenceSyncEventDetailFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    // Setter named setDbAdapter.
    PresenceSyncEventDetailFragment_MembersInjector.setDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private PresenceSyncEventListFragment injectPresenceSyncEventListFragment(
      PresenceSyncEventListFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    PresenceSyncEventListFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private NvrDeviceListAdapter injectNvrDeviceListAdapter(NvrDeviceListAdapter instance) {
    // Preferences and dbAdapter only.
    NvrDeviceListAdapter_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    NvrDeviceListAdapter_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
    return instance;
  }

  private SeatsAllocateFragment injectSeatsAllocateFragment(
      SeatsAllocateFragment seatsAllocateFragment) {
    // Preferences are set twice here, once through the base-class injector and once through this
    // fragment's own injector. Each call does its own get(). Whether both fields hold one object
    // depends on how drarinexPreferences is bound, not on this method.
    InjectedFragment_MembersInjector.injectPreferences(seatsAllocateFragment, drarinexPreferences.get());
    SeatsAllocateFragment_MembersInjector.injectDrarinexPreferences(
        seatsAllocateFragment, drarinexPreferences.get());
    // The camera repository, then the account repository.
    SeatsAllocateFragment_MembersInjector.injectCameraRepository(
        seatsAllocateFragment, cameraRepository.get());
    SeatsAllocateFragment_MembersInjector.injectAccountRepository(
        seatsAllocateFragment, accountRepository.get());
    return seatsAllocateFragment;
  }

  private SeatAllocateAdapter injectSeatAllocateAdapter(SeatAllocateAdapter instance) {
    // Only preferences are written.
    SeatAllocateAdapter_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    return instance;
  }

  private PushPayloadListFragment injectPushPayloadListFragment(PushPayloadListFragment fragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    PushPayloadListFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
    // Second preferences write, into the fragment's own field.
    PushPayloadListFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
    return fragment;
  }

  private ManagePresetPointsFragment injectManagePresetPointsFragment(
      ManagePresetPointsFragment instance) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    ManagePresetPointsFragment_MembersInjector.injectBus(instance, bus.get());
    ManagePresetPointsFragment_MembersInjector.injectFoscamApiManager(
        instance, foscamApiManager.get());
    // Second preferences write, into the fragment's own field.
    ManagePresetPointsFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
    ManagePresetPointsFragment_MembersInjector.injectCameraRepository(
        instance, cameraRepository.get());
    // The clipboard is the last write.
    ManagePresetPointsFragment_MembersInjector.injectClipboardManager(
        instance, clipboardManager.get());
    return instance;
  }

  /**
   * Like the preset management fragment, this injection mixes the event Bus with the Foscam
   * manager. The fragment gets the Bus from bus, the same provider the more-navigation fragment
   * uses.
   */
  private StartPresetPointsFragment injectStartPresetPointsFragment(
      StartPresetPointsFragment startPresetPointsFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        startPresetPointsFragment, drarinexPreferences.get());
    StartPresetPointsFragment_MembersInjector.injectDrarinexPreferences(
        startPresetPointsFragment, drarinexPreferences.get());
    StartPresetPointsFragment_MembersInjector.injectCameraRepository(
        startPresetPointsFragment, cameraRepository.get());
    StartPresetPointsFragment_MembersInjector.injectBus(
        startPresetPointsFragment, bus.get());
    StartPresetPointsFragment_MembersInjector.injectFoscamAPIManager(
        startPresetPointsFragment, foscamApiManager.get());
    return startPresetPointsFragment;
  }

  private WebPageFragment injectWebPageFragment(WebPageFragment webPageFragment) {
    // Base preferences first.
    InjectedFragment_MembersInjector.injectPreferences(webPageFragment, drarinexPreferences.get());
    // Second preferences write; nothing else is written.
    WebPageFragment_MembersInjector.injectPreferences(webPageFragment, drarinexPreferences.get());
    return webPageFragment;
  }

  private EventSearchCameraAdapter injectEventSearchCameraAdapter(EventSearchCameraAdapter adapter) {
    // Only the camera repository is written.
    EventSearchCameraAdapter_MembersInjector.injectCameraRepository(adapter, cameraRepository.get());
    return adapter;
  }

  /**
   * Holds the modules until build(). The private constructor below means builder() is the only way
   * to get an instance.
   */
  public static final class Builder {
    private DrarinexModule drarinexModule;

    private AndroidModule androidModule;

    private DrarinexAPIModule drarinexAPIModule;

    private HubModule hubModule;

    private FirmwareModule firmwareModule;

    /**
     * Private, so only the static builder() method can create a Builder.
     */
    private Builder() {}

    /**
     * Only DrarinexModule and AndroidModule have no default, so build() fails fast with
     * IllegalStateException if either was never set. The other three modules are created with
     * no-arg constructors when absent.
     */
    public DrarinexComponent build() {
      if (drarinexModule == null) {
        throw new IllegalStateException(DrarinexModule.class.getCanonicalName() + " must be set");
      }
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      // No setter on this Builder assigns drarinexAPIModule, so this branch supplies the instance
      // the API client factories receive.
      if (drarinexAPIModule == null) {
        this.drarinexAPIModule = new DrarinexAPIModule();
      }
      // Likewise for hubModule, which the hub client, signal client and peer manager factories
      // take.
      if (hubModule == null) {
        this.hubModule = new HubModule();
      }
      // Likewise for firmwareModule, used only by the firmware client.
      if (firmwareModule == null) {
        this.firmwareModule = new FirmwareModule();
      }
      // All five modules are non-null here; the constructor reads them through this Builder.
      return new DaggerDrarinexComponent(this);
    }

    /**
     * Rejects null with NullPointerException at the call, so build()'s own check only catches a
     * setter that was never called.
     */
    public Builder setDrarinexModule(DrarinexModule drarinexModule) {
      this.drarinexModule = Preconditions.checkNotNull(drarinexModule);
      return this;
    }

    /**
     * Same null rule as setDrarinexModule; build() throws if this was never called.
     */
    public Builder setAndroidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }
  }

  /**
   * The AndroidInjector.Builder base class's create() calls seedInstance and then build().
   */
  private final class SignInFragmentSubComponentBuilder extends SignInFragmentModule.SignInFragmentSubComponent.Builder {
    private SignInFragment seedInstance;

    @Override
    public SignInFragmentModule.SignInFragmentSubComponent build() {
      // Catches a builder whose seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(SignInFragment.class.getCanonicalName() + " must be set");
      }
      return new SignInFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SignInFragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SignInFragmentSubComponentImpl implements SignInFragmentModule.SignInFragmentSubComponent {
    private SignInViewModel_Factory signInViewModelFactory;

    /**
     * Runs during subcomponent construction, after the outer constructor has finished, so none of
     * the nine providers passed is null.
     */
    private void initialize(final SignInFragmentSubComponentBuilder builder) {
      this.signInViewModelFactory = SignInViewModel_Factory.create(registrationManager, appSettings, drarinexPreferences,
          loginUseCaseFactory, getAccountUseCaseFactory, resetPasswordUseCaseFactory, resourceProvider, emailValidator, analyticsTracker);
    }

    private SignInFragment injectSignInFragment(SignInFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // This calls the Impl's own getDrarinexViewModelFactory, which shadows the outer one. Its
      // map has eleven entries including SignInViewModel; the outer ten-entry map has no
      // SignInViewModel key.
      SignInFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus SignInViewModel gives the capacity of 11.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(SignInViewModel.class, (Provider) signInViewModelFactory)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SignInFragmentSubComponentImpl(SignInFragmentSubComponentBuilder builder) {
      // initialize must run here so that signInViewModelFactory is set before any inject call.
      initialize(builder);
    }

    @Override
    public void inject(SignInFragment fragment) {
      // The subcomponent injects only the seeded type.
      injectSignInFragment(fragment);
    }
  }

  private final class SignUpFragmentSubComponentBuilder extends SignUpFragmentModule.SignUpFragmentSubComponent.Builder {
    private SignUpFragment seedInstance;

    @Override
    public SignUpFragmentModule.SignUpFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpFragment.class.getCanonicalName() + " must be set");
      }
      return new SignUpFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SignUpFragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SignUpFragmentSubComponentImpl implements SignUpFragmentModule.SignUpFragmentSubComponent {
    private SignUpViewModel_Factory signUpViewModelFactory;

    private void initialize(final SignUpFragmentSubComponentBuilder builder) {
      // Six providers, including the create-account and get-account use case factories.
      this.signUpViewModelFactory = SignUpViewModel_Factory.create(emailValidator, analyticsTracker, resourceProvider, appSettings,
          createAccountUseCaseFactory, getAccountUseCaseFactory);
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // Resolves to this Impl's eleven-entry map, which includes SignUpViewModel.
      SignUpFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus SignUpViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(SignUpViewModel.class, (Provider) signUpViewModelFactory)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SignUpFragmentSubComponentImpl(SignUpFragmentSubComponentBuilder builder) {
      // Sets signUpViewModelFactory before any injection.
      initialize(builder);
    }

    @Override
    public void inject(SignUpFragment fragment) {
      // Injects only the seeded type.
      injectSignUpFragment(fragment);
    }
  }

  private final class ChangePasswordFragmentSubComponentBuilder extends ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder {
    private ChangePasswordFragment seedInstance;

    @Override
    public ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent build() {
      // Build fails with IllegalStateException if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(ChangePasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new ChangePasswordFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(ChangePasswordFragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class ChangePasswordFragmentSubComponentImpl implements ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent {
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      ChangePasswordFragment_MembersInjector.injectAppSettings(instance, appSettings.get());
      ChangePasswordFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      // This Impl has no view model map; these three use cases come from the outer helpers and are
      // built anew on each injection.
      ChangePasswordFragment_MembersInjector.injectGetAccountUseCase(instance, getGetAccountUseCase());
      ChangePasswordFragment_MembersInjector.injectChangePasswordUseCase(instance, getChangePasswordUseCase());
      // getGetLegacyOrganizationsUseCase reads orgRepository, which initialize2 assigned.
      ChangePasswordFragment_MembersInjector.injectGetLegacyOrganizationsUseCase(instance, getGetLegacyOrganizationsUseCase());
      return instance;
    }

    private ChangePasswordFragmentSubComponentImpl(ChangePasswordFragmentSubComponentBuilder builder) {
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      // Injects only the seeded fragment type.
      injectChangePasswordFragment(fragment);
    }
  }

  private final class SplashFragmentSubComponentBuilder extends SplashFragmentModule.SplashFragmentSubComponent.Builder {
    private SplashFragment seedInstance;

    @Override
    public SplashFragmentModule.SplashFragmentSubComponent build() {
      if (seedInstance == null) {
        // Throws if seedInstance was never called.
        throw new IllegalStateException(SplashFragment.class.getCanonicalName() + " must be set");
      }
      return new SplashFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SplashFragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SplashFragmentSubComponentImpl implements SplashFragmentModule.SplashFragmentSubComponent {
    private SplashViewModel_Factory splashViewModelFactory;

    private void initialize(final SplashFragmentSubComponentBuilder builder) {
      // Five providers: registration, settings, the login and get-account use cases, and
      // analytics.
      this.splashViewModelFactory = SplashViewModel_Factory.create(registrationManager, appSettings, loginUseCaseFactory, getAccountUseCaseFactory, analyticsTracker);
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // Resolves to this Impl's map, which includes SplashViewModel.
      SplashFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
      // appSettings is also written directly, besides being inside the view model factory.
      SplashFragment_MembersInjector.injectAppSettings(instance, appSettings.get());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus SplashViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(SplashViewModel.class, (Provider) splashViewModelFactory)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SplashFragmentSubComponentImpl(SplashFragmentSubComponentBuilder builder) {
      // Sets splashViewModelFactory before any injection.
      initialize(builder);
    }

    @Override
    public void inject(SplashFragment fragment) {
      // Injects only the seeded type.
      injectSplashFragment(fragment);
    }
  }

  private final class CLFM_FeatureSubComponentBuilder extends CameraListFragmentModule.FeatureSubComponent.Builder {
    private CameraListFragment seedInstance;

    /**
     * Throws IllegalStateException unless seedInstance was called first; the subcomponent cannot be
     * built without its fragment.
     */
    @Override
    public CameraListFragmentModule.FeatureSubComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CameraListFragment.class.getCanonicalName() + " must be set");
      }
      // Reached only when seedInstance has been called.
      return new CLFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(CameraListFragment fragment) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class CLFM_FeatureSubComponentImpl implements CameraListFragmentModule.FeatureSubComponent {
    private CameraListViewModel_Factory cameraListViewModelFactory;

    private void initialize(final CLFM_FeatureSubComponentBuilder builder) {
      // Four providers: the get-cameras use case, alarm and hub repositories, and the snapshot
      // service.
      this.cameraListViewModelFactory = CameraListViewModel_Factory.create(getCamerasUseCaseFactory, alarmRepository, winHubRepository, saveCamerasSnapshotService);
    }

    private CameraListFragment injectCameraListFragment(CameraListFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // dbAdapter, file access, Picasso and the broadcast manager come before the view model
      // factory.
      CameraListFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      CameraListFragment_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
      CameraListFragment_MembersInjector.injectPicasso(instance, picasso.get());
      CameraListFragment_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManager.get());
      // A fresh DrarinexViewModelFactory and map are built on every injection, so each fragment
      // instance gets its own factory object.
      CameraListFragment_MembersInjector.injectViewModelFactory(instance, getDrarinexViewModelFactory());
      // The connectivity manager is written last.
      CameraListFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
      return instance;
    }

    /**
     * Map from view model class to its provider, used by DrarinexViewModelFactory to build view
     * models by class. It always has eleven entries: the ten shared top-level factories plus this
     * screen's CameraListViewModel, which is why the builder is sized 11.
     */
    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(CameraListViewModel.class, (Provider) cameraListViewModelFactory)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // Resolves within this Impl, so CameraListViewModel can be created.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private CLFM_FeatureSubComponentImpl(CLFM_FeatureSubComponentBuilder builder) {
      // Sets cameraListViewModelFactory before any injection.
      initialize(builder);
    }

    @Override
    public void inject(CameraListFragment fragment) {
      // Injects only the seeded type.
      injectCameraListFragment(fragment);
    }
  }

  private final class CSAM_FeatureSubComponentBuilder extends CameraSettingActivityModule.FeatureSubComponent.Builder {
    private CameraSettingActivityModule.FeatureSubComponent.FeatureModule featureModule;

    private CameraSettingActivity seedInstance;

    @Override
    public CameraSettingActivityModule.FeatureSubComponent build() {
      // The feature module is defaulted before the seed check, so a missing module never stops
      // build().
      if (featureModule == null) {
        this.featureModule = new CameraSettingActivityModule.FeatureSubComponent.FeatureModule();
      }
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(CameraSettingActivity.class.getCanonicalName() + " must be set");
      }
      // Reached with a non-null activity and feature module.
      return new CSAM_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(CameraSettingActivity activity) {
      // A null activity fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  private final class CSAM_FeatureSubComponentImpl implements CameraSettingActivityModule.FeatureSubComponent {
    /**
     * Wraps the seeded activity so the camera id factory can read it.
     */
    private Provider<CameraSettingActivity> seedInstanceProvider;

    /**
     * Takes the feature module and seedInstanceProvider, so the camera id comes from the seeded
     * activity.
     */
    private CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory getCameraIdFactory;

    /**
     * Fifteen providers, the largest view model factory in this class.
     */
    private CameraSettingViewModel_Factory cameraSettingViewModelFactory;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus CameraSettingViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(CameraSettingViewModel.class, (Provider) cameraSettingViewModelFactory)
          .build();
    }

    private CSAM_FeatureSubComponentImpl(CSAM_FeatureSubComponentBuilder builder) {
      // Sets the three fields before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize(CSAM_FeatureSubComponentBuilder builder) {
      // InstanceFactory wraps the already checked activity; it must be set before
      // getCameraIdFactory on the next line.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The id factory depends on seedInstanceProvider, so the order of these two lines matters.
      this.getCameraIdFactory = CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory.create(builder.featureModule, seedInstanceProvider);
      // getCameraIdFactory is the last argument, so each view model gets the camera id of the
      // seeded activity.
      this.cameraSettingViewModelFactory = CameraSettingViewModel_Factory.create(cameraApiClientFactory, foscamApiManager,
          deviceScanClients, resourceProvider, emailValidator,
          cameraNameValidator, drarinexPreferences, foscamScanClient,
          drarinexApiClient, onvifScanClient, okHttpClient,
          cameraCredRepository, cameraRepository, accountRepository, getCameraIdFactory);
    }

    /**
     * The DrarinexActivity members are filled first and the view model factory last, so every
     * base-class field is set before the activity's own field.
     */
    private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity activity) {
      // The twelve base writes use DrarinexActivity_MembersInjector.
      DrarinexActivity_MembersInjector.injectNotificationManager(activity, notificationManager.get());
      DrarinexActivity_MembersInjector.injectNotificationHelper(activity, notificationHelper.get());
      DrarinexActivity_MembersInjector.injectPreferences(activity, drarinexPreferences.get());
      DrarinexActivity_MembersInjector.injectApiClient(activity, drarinexApiClient.get());
      DrarinexActivity_MembersInjector.injectDbAdapter(activity, dbAdapter.get());
      DrarinexActivity_MembersInjector.injectFileAccessManager(activity, fileAccessManager.get());
      DrarinexActivity_MembersInjector.injectExecutor(activity, executor.get());
      DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, analyticsTracker.get());
      DrarinexActivity_MembersInjector.injectBus(activity, bus.get());
      DrarinexActivity_MembersInjector.injectGeofenceManager(activity, geofenceManager.get());
      DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, alarmAppWidgetUpdater.get());
      DrarinexActivity_MembersInjector.injectPresenceManager(activity, presenceManager.get());
      // The factory's map includes CameraSettingViewModel.
      CameraSettingActivity_MembersInjector.injectViewModelFactory(activity, getDrarinexViewModelFactory());
      return activity;
    }

    @Override
    public void inject(CameraSettingActivity activity) {
      // Injects only the seeded activity type.
      injectCameraSettingActivity(activity);
    }
  }

  private final class WHASOFM_FragmentSubComponentBuilder
      extends WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder {
    private WinHubActivationSelectOrgFragment seedInstance;

    @Override
    public WinHubActivationSelectOrgFragmentModule.FragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(WinHubActivationSelectOrgFragment.class.getCanonicalName()
            + " must be set");
      }
      return new WHASOFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(WinHubActivationSelectOrgFragment fragment) {
      // Null is rejected here before the field is assigned.
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  private final class WHASOFM_FragmentSubComponentImpl
      implements WinHubActivationSelectOrgFragmentModule.FragmentSubComponent {
    /**
     * Organisation selection view model factory built on orgRepository.
     */
    private WinHubActivationSelectOrgViewModel_Factory winHubActivationSelectOrgViewModelFactory;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus WinHubActivationSelectOrgViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(WinHubActivationSelectOrgViewModel.class, (Provider) winHubActivationSelectOrgViewModelFactory)
          .build();
    }

    private WHASOFM_FragmentSubComponentImpl(WHASOFM_FragmentSubComponentBuilder builder) {
      // Sets the view model factory before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize(WHASOFM_FragmentSubComponentBuilder builder) {
      // Takes orgRepository, which initialize2 assigned.
      this.winHubActivationSelectOrgViewModelFactory = WinHubActivationSelectOrgViewModel_Factory.create(orgRepository);
    }

    @Override
    public void inject(WinHubActivationSelectOrgFragment fragment) {
      // Injects only the seeded type.
      injectWinHubActivationSelectOrgFragment(fragment);
    }

    private WinHubActivationSelectOrgFragment injectWinHubActivationSelectOrgFragment(
        WinHubActivationSelectOrgFragment fragment) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      // The factory's map includes the organisation view model.
      WinHubActivationSelectOrgFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      return fragment;
    }
  }

  private final class WHASLFM_FragmentSubComponentBuilder
      extends WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder {
    private WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule featureModule;

    private WinHubActivationSelectLocationFragment seedInstance;

    @Override
    public WinHubActivationSelectLocationFragmentModule.FragmentSubComponent build() {
      // The feature module is defaulted before the seed check.
      if (featureModule == null) {
        this.featureModule = new WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.FeatureModule();
      }
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(WinHubActivationSelectLocationFragment.class.getCanonicalName()
            + " must be set");
      }
      return new WHASLFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(WinHubActivationSelectLocationFragment fragment) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  private final class WHASLFM_FragmentSubComponentImpl
      implements WinHubActivationSelectLocationFragmentModule.FragmentSubComponent {
    /**
     * Wraps the seeded fragment for the organisation id factory.
     */
    private Provider<WinHubActivationSelectLocationFragment> seedInstanceProvider;

    /**
     * Reads the organisation id from the seeded fragment through the feature module.
     */
    private WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory getOrganisationIdFactory;

    /**
     * Location selection view model factory built on orgRepository and the organisation id.
     */
    private WinHubActivationSelectLocationViewModel_Factory winHubActivationSelectLocationViewModelFactory;

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the location view model.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(WinHubActivationSelectLocationViewModel.class, (Provider) winHubActivationSelectLocationViewModelFactory)
          .build();
    }

    private WHASLFM_FragmentSubComponentImpl(WHASLFM_FragmentSubComponentBuilder builder) {
      // Sets the three fields before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize(WHASLFM_FragmentSubComponentBuilder builder) {
      // Must come before the id factory on the next line, which takes it.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.getOrganisationIdFactory = WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory.create(builder.featureModule,
          seedInstanceProvider);
      // The organisation id provider goes into the view model factory, so each view model uses the
      // seeded fragment's id.
      this.winHubActivationSelectLocationViewModelFactory = WinHubActivationSelectLocationViewModel_Factory.create(orgRepository, getOrganisationIdFactory);
    }

    @Override
    public void inject(WinHubActivationSelectLocationFragment fragment) {
      // Injects only the seeded type.
      injectWinHubActivationSelectLocationFragment(fragment);
    }

    private WinHubActivationSelectLocationFragment injectWinHubActivationSelectLocationFragment(
        WinHubActivationSelectLocationFragment fragment) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      // The factory's map includes the location view model.
      WinHubActivationSelectLocationFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      return fragment;
    }
  }

  private final class SelectOnvifDeviceFragmentSubComponentBuilder
      extends AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder {
    private SelectOnvifDeviceFragment seedInstance;

    @Override
    public AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectOnvifDeviceFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectOnvifDeviceFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SelectOnvifDeviceFragment fragment) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  private final class SelectOnvifDeviceFragmentSubComponentImpl
      implements AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent {
    /**
     * Device selection view model factory.
     */
    private SelectOnvifDeviceViewModel_Factory selectOnvifDeviceViewModelFactory;

    /**
     * An authentication view model factory separate from the one in
     * AuthOnvifCameraFragmentSubComponentImpl; each subcomponent creates its own.
     */
    private AuthOnvifCameraViewModel_Factory authOnvifCameraViewModelFactory;

    // The shared view models plus the ones only this subcomponent provides.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus two: 12.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(SelectOnvifDeviceViewModel.class, (Provider) selectOnvifDeviceViewModelFactory)
          .put(AuthOnvifCameraViewModel.class, (Provider) authOnvifCameraViewModelFactory)
          .build();
    }

    private SelectOnvifDeviceFragmentSubComponentImpl(SelectOnvifDeviceFragmentSubComponentBuilder builder) {
      // Sets both view model factories before any injection.
      initialize(builder);
    }

    /**
     * Each call builds a fresh map and a new DrarinexViewModelFactory, so every injected fragment
     * gets its own factory instance. The per-type factories inside it are the same field objects
     * on every call.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private void initialize(SelectOnvifDeviceFragmentSubComponentBuilder builder) {
      // Four providers: dbAdapter, resources, the ONVIF scan client and the plain OkHttp client.
      this.selectOnvifDeviceViewModelFactory = SelectOnvifDeviceViewModel_Factory.create(dbAdapter, resourceProvider,
          onvifScanClient, okHttpClient);
      // Built the same way as in the authentication subcomponent: resources, the user name
      // validator and the plain client.
      this.authOnvifCameraViewModelFactory = AuthOnvifCameraViewModel_Factory.create(resourceProvider,
          cameraUserNameValidator, okHttpClient);
    }

    @Override
    public void inject(SelectOnvifDeviceFragment fragment) {
      // Injects only the seeded type.
      injectSelectOnvifDeviceFragment(fragment);
    }

    private SelectOnvifDeviceFragment injectSelectOnvifDeviceFragment(SelectOnvifDeviceFragment fragment) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      // The factory's map has both ONVIF view models.
      SelectOnvifDeviceFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      SelectOnvifDeviceFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
      // The ONVIF scan client is also written directly.
      SelectOnvifDeviceFragment_MembersInjector.injectOnvifScanClient(fragment, onvifScanClient.get());
      return fragment;
    }
  }

  /**
   * The fragment must be set before build(). seedInstance rejects null immediately, and build()
   * rejects a builder on which seedInstance was never called.
   */
  private final class AuthOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder {
    private AuthOnvifCameraFragment seedInstance;

    @Override
    public AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(AuthOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new AuthOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(AuthOnvifCameraFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AuthOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent {
    /**
     * Authentication view model factory for this subcomponent.
     */
    private AuthOnvifCameraViewModel_Factory authOnvifCameraViewModelProvider;

    /**
     * Naming view model factory, also mapped here.
     */
    private NameOnvifCameraViewModel_Factory nameOnvifCameraViewModelProvider;

    private AuthOnvifCameraFragmentSubComponentImpl(AuthOnvifCameraFragmentSubComponentBuilder builder) {

      // Sets both factories before any injection.
      initialize(builder);
    }

    @Override
    public void inject(AuthOnvifCameraFragment arg0) {
      // Injects only the seeded type.
      injectAuthOnvifCameraFragment(arg0);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the authentication and naming view models.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(AuthOnvifCameraViewModel.class, (Provider) authOnvifCameraViewModelProvider)
          .put(NameOnvifCameraViewModel.class, (Provider) nameOnvifCameraViewModelProvider)
          .build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthOnvifCameraFragmentSubComponentBuilder builder) {
      // Resources, the user name validator and the plain OkHttp client.
      this.authOnvifCameraViewModelProvider =
          AuthOnvifCameraViewModel_Factory.create(
              resourceProvider, cameraUserNameValidator, okHttpClient);
      // Credential and camera repositories plus both validators.
      this.nameOnvifCameraViewModelProvider =
          NameOnvifCameraViewModel_Factory.create(
              cameraCredRepository,
              cameraRepository,
              cameraNameValidator,
              cameraUserNameValidator);
    }

    /**
     * Preferences are injected first through the shared base-fragment injector, then the
     * fragment-specific members. A fresh DrarinexViewModelFactory is created per injection,
     * wrapping a freshly built map.
     */
    private AuthOnvifCameraFragment injectAuthOnvifCameraFragment(
        AuthOnvifCameraFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      AuthOnvifCameraFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      AuthOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class NameOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder {
    private NameOnvifCameraFragment seedInstance;

    @Override
    public AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(NameOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new NameOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(NameOnvifCameraFragment seedInstance) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class NameOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent {
    /**
     * Naming view model factory for this subcomponent.
     */
    private NameOnvifCameraViewModel_Factory nameOnvifCameraViewModelProvider;

    /**
     * Post-create view model factory; the assignment and test subcomponents build their own
     * copies.
     */
    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private NameOnvifCameraFragmentSubComponentImpl(
        NameOnvifCameraFragmentSubComponentBuilder builder) {

      // Sets both factories before any injection.
      initialize(builder);
    }

    @Override
    public void inject(NameOnvifCameraFragment fragment) {
      // Injects only the seeded type.
      injectNameOnvifCameraFragment(fragment);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the naming and post-create view models.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(NameOnvifCameraViewModel.class, (Provider) nameOnvifCameraViewModelProvider)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NameOnvifCameraFragmentSubComponentBuilder builder) {
      // Same four providers as in the authentication subcomponent.
      this.nameOnvifCameraViewModelProvider =
          NameOnvifCameraViewModel_Factory.create(
              cameraCredRepository,
              cameraRepository,
              cameraNameValidator,
              cameraUserNameValidator);
      // The camera repository, preferences, the alarm repository and the plain client.
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepository,
              drarinexPreferences,
              alarmRepository,
              okHttpClient);
    }

    private NameOnvifCameraFragment injectNameOnvifCameraFragment(
        NameOnvifCameraFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // dbAdapter, then the view model factory.
      NameOnvifCameraFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      NameOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class AssignOnvifCameraToAlarmFragmentSubComponentBuilder
      extends AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder {
    private AssignOnvifCameraToAlarmFragment seedInstance;

    @Override
    public AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(AssignOnvifCameraToAlarmFragment.class.getCanonicalName()
            + " must be set");
      }
      return new AssignOnvifCameraToAlarmFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(AssignOnvifCameraToAlarmFragment seedInstance) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class AssignOnvifCameraToAlarmFragmentSubComponentImpl
      implements AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent {
    /**
     * This subcomponent's own post-create view model factory.
     */
    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private AssignOnvifCameraToAlarmFragmentSubComponentImpl(
        AssignOnvifCameraToAlarmFragmentSubComponentBuilder builder) {

      // Sets the factory before any injection.
      initialize(builder);
    }

    @Override
    public void inject(AssignOnvifCameraToAlarmFragment fragment) {
      // Injects only the seeded type.
      injectAssignOnvifCameraToAlarmFragment(fragment);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the post-create view model.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AssignOnvifCameraToAlarmFragmentSubComponentBuilder builder) {
      // Same four providers as the naming subcomponent uses for this factory.
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepository,
              drarinexPreferences,
              alarmRepository,
              okHttpClient);
    }

    private AssignOnvifCameraToAlarmFragment injectAssignOnvifCameraToAlarmFragment(
        AssignOnvifCameraToAlarmFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // Written through PostCreateOnvifCameraFragment_MembersInjector, so the field filled is the
      // one declared on that class.
      PostCreateOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class TestOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder {
    private TestOnvifCameraFragment seedInstance;

    @Override
    public AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(TestOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new TestOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(TestOnvifCameraFragment seedInstance) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class TestOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent {
    /**
     * This subcomponent's own post-create view model factory.
     */
    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private TestOnvifCameraFragmentSubComponentImpl(
        TestOnvifCameraFragmentSubComponentBuilder builder) {

      // Sets the factory before any injection.
      initialize(builder);
    }

    @Override
    public void inject(TestOnvifCameraFragment fragment) {
      // Injects only the seeded type.
      injectTestOnvifCameraFragment(fragment);
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the post-create view model.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TestOnvifCameraFragmentSubComponentBuilder builder) {
      // Same four providers as the other post-create factories.
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepository,
              drarinexPreferences,
              alarmRepository,
              okHttpClient);
    }

    private TestOnvifCameraFragment injectTestOnvifCameraFragment(
        TestOnvifCameraFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      // Written through the post-create base injector, like the assignment fragment.
      PostCreateOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      // The one member TestOnvifCameraFragment_MembersInjector writes itself.
      TestOnvifCameraFragment_MembersInjector.injectFileAccessManager(
          instance, fileAccessManager.get());
      return instance;
    }
  }

  private final class WHACHFM_FragmentSubComponentBuilder
      extends WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder {
    private WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule
        featureModule;

    private WinHubActivationCreateHubFragment seedInstance;

    @Override
    public WinHubActivationCreateHubFragmentModule.FragmentSubComponent build() {
      // The feature module is defaulted before the seed check.
      if (featureModule == null) {
        this.featureModule =
            new WinHubActivationCreateHubFragmentModule.FragmentSubComponent.FeatureModule();
      }
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(WinHubActivationCreateHubFragment.class.getCanonicalName() + " must be set");
      }
      return new WHACHFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(WinHubActivationCreateHubFragment arg0) {
      // A null fragment fails here with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for the hub creation fragment. Its organisation and location ids are tied to the
   * fragment instance held in arg0Provider. Unlike the ONVIF subcomponents, it binds the fragment
   * instance itself, so the feature module can derive the organisation and location ids from it.
   */
  private final class WHACHFM_FragmentSubComponentImpl
      implements WinHubActivationCreateHubFragmentModule.FragmentSubComponent {
    /**
     * Wraps the seeded fragment for both id factories.
     */
    private Provider<WinHubActivationCreateHubFragment> arg0Provider;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
        getOrganisationIdProvider;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
        getLocationIdProvider;

    private WinHubActivationCreateHubViewModel_Factory winHubActivationCreateHubViewModelProvider;

    private WHACHFM_FragmentSubComponentImpl(WHACHFM_FragmentSubComponentBuilder builder) {
      // Sets all four fields before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus the hub creation view model; the explicit
      // DaggerDrarinexComponent.this reads the same outer fields as the other Impls.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) DaggerDrarinexComponent.this.eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) DaggerDrarinexComponent.this.moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) DaggerDrarinexComponent.this.timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) DaggerDrarinexComponent.this.setupCameraViewModelFactory)
          .put(WinHubActivationCreateHubViewModel.class, (Provider) winHubActivationCreateHubViewModelProvider)
          .build();
    }

    @Override
    public void inject(WinHubActivationCreateHubFragment fragment) {
      // Injects only the seeded type.
      injectWinHubActivationCreateHubFragment(fragment);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WHACHFM_FragmentSubComponentBuilder builder) {
      // InstanceFactory wraps the seeded fragment, which build() has already checked is non-null,
      // so the id factories read the same instance on every get().
      this.arg0Provider = InstanceFactory.create(builder.seedInstance);
      // Organisation id from the fragment; it must follow arg0Provider.
      this.getOrganisationIdProvider =
          WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
              .create(builder.featureModule, arg0Provider);
      // Location id from the same fragment.
      this.getLocationIdProvider =
          WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
              .create(builder.featureModule, arg0Provider);
      // Both id providers go into the view model together with the hub repository.
      this.winHubActivationCreateHubViewModelProvider =
          WinHubActivationCreateHubViewModel_Factory.create(
              winHubRepository,
              getOrganisationIdProvider,
              getLocationIdProvider);
    }

    private WinHubActivationCreateHubFragment injectWinHubActivationCreateHubFragment(
        WinHubActivationCreateHubFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      WinHubActivationCreateHubFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class MLVFM_FeatureSubComponentBuilder
      extends MultiLiveViewFragmentModule.FeatureSubComponent.Builder {
    private MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule featureModule;

    private MultiLiveViewPlayerFragment seedInstance;

    @Override
    public MultiLiveViewFragmentModule.FeatureSubComponent build() {
      // The feature module is defaulted before the seed check.
      if (featureModule == null) {
        this.featureModule = new MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule();
      }
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MultiLiveViewPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new MLVFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(MultiLiveViewPlayerFragment seedInstance) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(seedInstance);
      this.seedInstance = seedInstance;
    }
  }

  private final class MLVFM_FeatureSubComponentImpl
      implements MultiLiveViewFragmentModule.FeatureSubComponent {
    /**
     * Reads the target camera id from the seeded fragment.
     */
    private MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory
        getTargetCameraIdProvider;

    /**
     * Multi live view model factory with eleven providers.
     */
    private MultiLiveViewVM_Factory multiLiveViewVMProvider;

    /**
     * Wraps the seeded fragment for the camera id factory.
     */
    private Provider<MultiLiveViewPlayerFragment> fragmentProvider3;

    private MLVFM_FeatureSubComponentImpl(MLVFM_FeatureSubComponentBuilder builder) {
      // Sets the three fields before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus MultiLiveViewVM.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) DaggerDrarinexComponent.this.eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) DaggerDrarinexComponent.this.moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) DaggerDrarinexComponent.this.timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) DaggerDrarinexComponent.this.setupCameraViewModelFactory)
          .put(MultiLiveViewVM.class, (Provider) multiLiveViewVMProvider)
          .build();
    }

    private void initialize(final MLVFM_FeatureSubComponentBuilder builder) {
      // Must precede the camera id factory on the next line, which takes it.
      this.fragmentProvider3 = InstanceFactory.create(builder.seedInstance);
      this.getTargetCameraIdProvider =
          MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory
          .create(builder.featureModule, fragmentProvider3);
      // onvifLiveViewConnectionManagerFactory is not wrapped in DoubleCheck, so each view model
      // creation calls the module method again.
      this.multiLiveViewVMProvider =
          MultiLiveViewVM_Factory.create(
              DaggerDrarinexComponent.this.foscamApiManager,
              DaggerDrarinexComponent.this.onvifLiveViewConnectionManagerFactory,
              DaggerDrarinexComponent.this.drarinexApiClient,
              DaggerDrarinexComponent.this.remoteConfig,
              DaggerDrarinexComponent.this.dbAdapter,
              DaggerDrarinexComponent.this.drarinexPreferences,
              DaggerDrarinexComponent.this.fileAccessManager,
              DaggerDrarinexComponent.this.picasso,
              DaggerDrarinexComponent.this.resourceProvider,
              getTargetCameraIdProvider,
              DaggerDrarinexComponent.this.cameraRepository);
    }

    @Override
    public void inject(MultiLiveViewPlayerFragment fragment) {
      // Injects only the seeded type.
      injectMultiLiveViewPlayerFragment(fragment);
    }

    private MultiLiveViewPlayerFragment injectMultiLiveViewPlayerFragment(
        MultiLiveViewPlayerFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      MultiLiveViewPlayerFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      // dbAdapter is written after the view model factory.
      MultiLiveViewPlayerFragment_MembersInjector.injectDbAdapter(
          instance, DaggerDrarinexComponent.this.dbAdapter.get());
      return instance;
    }
  }

  private final class SHVFM_FeatureSubComponentBuilder
      extends SetupHikVisionFragmentModule.FeatureSubComponent.Builder {
    private SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule featureModule;

    private SetupHikVisionDialogFragment seedInstance;

    @Override
    public SetupHikVisionFragmentModule.FeatureSubComponent build() {
      // The feature module is defaulted before the seed check.
      if (featureModule == null) {
        this.featureModule = new SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule();
      }
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SetupHikVisionDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new SHVFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SetupHikVisionDialogFragment seedInstance) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(seedInstance);
      this.seedInstance = seedInstance;
    }
  }

  private final class SHVFM_FeatureSubComponentImpl
      implements SetupHikVisionFragmentModule.FeatureSubComponent {
    /**
     * Wraps the seeded dialog fragment for three feature factories.
     */
    private Provider<SetupHikVisionDialogFragment> fragmentProvider2;

    /**
     * User name read from the seeded dialog.
     */
    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory
        getUsernameProvider;

    /**
     * Password read from the seeded dialog.
     */
    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory
        getPasswordProvider;

    /**
     * Device read from the seeded dialog.
     */
    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory
        getHikVisionDeviceProvider;

    /**
     * Setup view model factory over the use case and the three values above.
     */
    private SetupHikVisionViewModel_Factory setupHikVisionViewModelProvider;

    private SHVFM_FeatureSubComponentImpl(SHVFM_FeatureSubComponentBuilder builder) {
      // Sets the five fields before any injection.
      initialize(builder);
    }

    /**
     * A new factory and map are built on every call. Nothing here caches them, so each injected
     * fragment gets its own DrarinexViewModelFactory.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus SetupHikVisionViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) DaggerDrarinexComponent.this.eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) DaggerDrarinexComponent.this.moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) DaggerDrarinexComponent.this.timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) DaggerDrarinexComponent.this.setupCameraViewModelFactory)
          .put(SetupHikVisionViewModel.class, (Provider) setupHikVisionViewModelProvider)
          .build();
    }

    private void initialize(final SHVFM_FeatureSubComponentBuilder builder) {
      // Must precede the three feature factories, which all take it.
      this.fragmentProvider2 = InstanceFactory.create(builder.seedInstance);
      this.getUsernameProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory
          .create(builder.featureModule, fragmentProvider2);
      this.getPasswordProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory
          .create(builder.featureModule, fragmentProvider2);
      this.getHikVisionDeviceProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory
          .create(builder.featureModule, fragmentProvider2);
      // Takes setupHikVisionUseCaseFactory from initialize2 and the three dialog-derived
      // providers.
      this.setupHikVisionViewModelProvider =
          SetupHikVisionViewModel_Factory.create(
              setupHikVisionUseCaseFactory,
              getUsernameProvider,
              getPasswordProvider,
              getHikVisionDeviceProvider);
    }

    @Override
    public void inject(SetupHikVisionDialogFragment fragment) {
      // Injects only the seeded type.
      injectSetupHikVisionDialogFragment(fragment);
    }

    private SetupHikVisionDialogFragment injectSetupHikVisionDialogFragment(
        SetupHikVisionDialogFragment instance) {
      // No InjectedFragment call here; preferences arrive through the dialog's own injector.
      SetupHikVisionDialogFragment_MembersInjector.injectPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      SetupHikVisionDialogFragment_MembersInjector.injectDrarinexApiClient(
          instance, DaggerDrarinexComponent.this.drarinexApiClient.get());
      SetupHikVisionDialogFragment_MembersInjector.injectManifestSyncClient(
          instance, DaggerDrarinexComponent.this.manifestSyncClient.get());
      // Random string source, also given to SetupFragment and DahuaSetupDialogFragment.
      SetupHikVisionDialogFragment_MembersInjector.injectRandomString(
          instance, DaggerDrarinexComponent.this.randomString.get());
      SetupHikVisionDialogFragment_MembersInjector.injectOnvifScanClient(
          instance, DaggerDrarinexComponent.this.onvifScanClient.get());
      SetupHikVisionDialogFragment_MembersInjector.injectWifiManager(
          instance, DaggerDrarinexComponent.this.wifiManager.get());
      SetupHikVisionDialogFragment_MembersInjector.injectDbAdapter(
          instance, DaggerDrarinexComponent.this.dbAdapter.get());
      SetupHikVisionDialogFragment_MembersInjector.injectHttpLoggingInterceptor(
          instance, DaggerDrarinexComponent.this.httpLoggingInterceptor.get());
      // The credential repository, just before the view model factory.
      SetupHikVisionDialogFragment_MembersInjector.injectCameraCredRepository(
          instance, DaggerDrarinexComponent.this.cameraCredRepository.get());
      SetupHikVisionDialogFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class SHVFM2_FeatureSubComponentBuilder
      extends SelectHikVisionFragmentModule.FeatureSubComponent.Builder {
    private SelectHikVisionFragment seedInstance;

    @Override
    public SelectHikVisionFragmentModule.FeatureSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SelectHikVisionFragment.class.getCanonicalName() + " must be set");
      }
      return new SHVFM2_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SelectHikVisionFragment seedInstance) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(seedInstance);
      this.seedInstance = seedInstance;
    }
  }

  private final class SHVFM2_FeatureSubComponentImpl
      implements SelectHikVisionFragmentModule.FeatureSubComponent {
    /**
     * Selection view model factory over two use cases, resources and appSettings.
     */
    private SelectHikVisionViewModel_Factory selectHikVisionViewModelProvider;

    private SHVFM2_FeatureSubComponentImpl(SHVFM2_FeatureSubComponentBuilder builder) {
      // Sets the factory before any injection.
      initialize(builder);
    }

    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      // A new map and factory on each call.
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        getMapOfClassOfAndProviderOfViewModel() {
      // Ten shared entries plus SelectHikVisionViewModel.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmListViewModelFactory)
          .put(EventListViewModel.class, (Provider) DaggerDrarinexComponent.this.eventListViewModelFactory)
          .put(AlarmSettingViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmSettingViewModelFactory)
          .put(AlarmAddViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddViewModelFactory)
          .put(WinHubListViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubListViewModelFactory)
          .put(WinHubViewModel.class, (Provider) DaggerDrarinexComponent.this.winHubViewModelFactory)
          .put(MoreViewModel.class, (Provider) DaggerDrarinexComponent.this.moreViewModelFactory)
          .put(TimelineViewModel.class, (Provider) DaggerDrarinexComponent.this.timelineViewModelFactory)
          .put(AlarmAddContactDetailViewModel.class, (Provider) DaggerDrarinexComponent.this.alarmAddContactDetailViewModelFactory)
          .put(SetupCameraViewModel.class, (Provider) DaggerDrarinexComponent.this.setupCameraViewModelFactory)
          .put(SelectHikVisionViewModel.class, (Provider) selectHikVisionViewModelProvider)
          .build();
    }

    private void initialize(SHVFM2_FeatureSubComponentBuilder builder) {
      // Takes the scan and check-own use case factories from initialize2.
      this.selectHikVisionViewModelProvider =
          SelectHikVisionViewModel_Factory.create(
              scanHikVisionUseCaseFactory,
              checkOwnHikVisionUseCaseFactory,
              DaggerDrarinexComponent.this.resourceProvider,
              DaggerDrarinexComponent.this.appSettings);
    }

    @Override
    public void inject(SelectHikVisionFragment fragment) {
      // Injects only the seeded type.
      injectSelectHikVisionFragment(fragment);
    }

    private SelectHikVisionFragment injectSelectHikVisionFragment(
        SelectHikVisionFragment instance) {
      // Base preferences first.
      InjectedFragment_MembersInjector.injectPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      SelectHikVisionFragment_MembersInjector.injectViewModelFactory(
          instance, getDrarinexViewModelFactory());
      return instance;
    }
  }

  private final class SplashActivitySubComponentBuilder
      extends SplashActivityModule.SplashActivitySubComponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public SplashActivityModule.SplashActivitySubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubComponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity seedInstance) {
      // Rejects a null activity here, so the null check in build() only catches the case where
      // seedInstance was never called.
      Preconditions.checkNotNull(seedInstance);
      // Assigned only after the null check above has passed.
      this.seedInstance = seedInstance;
    }
  }

  /**
   * Same shape as the multi-view subcomponent but uses the DrarinexActivity2 base injector, so the
   * splash screen receives the same twelve shared dependencies through the other base class.
   */
  private final class SplashActivitySubComponentImpl implements SplashActivityModule.SplashActivitySubComponent {
    private SplashActivity injectSplashActivity(SplashActivity activity) {
      // Twelve writes through DrarinexActivity2_MembersInjector, the same set MainActivity gets
      // before its own members.
      DrarinexActivity2_MembersInjector.injectNotificationManager(activity, DaggerDrarinexComponent.this.notificationManager.get());
      DrarinexActivity2_MembersInjector.injectNotificationHelper(activity, DaggerDrarinexComponent.this.notificationHelper.get());
      DrarinexActivity2_MembersInjector.injectPreferences(activity, DaggerDrarinexComponent.this.drarinexPreferences.get());
      DrarinexActivity2_MembersInjector.injectApiClient(activity, DaggerDrarinexComponent.this.drarinexApiClient.get());
      DrarinexActivity2_MembersInjector.injectDbAdapter(activity, DaggerDrarinexComponent.this.dbAdapter.get());
      DrarinexActivity2_MembersInjector.injectFileAccessManager(activity, DaggerDrarinexComponent.this.fileAccessManager.get());
      DrarinexActivity2_MembersInjector.injectExecutor(activity, DaggerDrarinexComponent.this.executor.get());
      DrarinexActivity2_MembersInjector.injectAnalyticsTracker(activity, DaggerDrarinexComponent.this.analyticsTracker.get());
      DrarinexActivity2_MembersInjector.injectBus(activity, DaggerDrarinexComponent.this.bus.get());
      DrarinexActivity2_MembersInjector.injectGeofenceManager(activity, DaggerDrarinexComponent.this.geofenceManager.get());
      DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(activity, DaggerDrarinexComponent.this.alarmAppWidgetUpdater.get());
      // presenceManager ends the base block, as in the outer helpers.
      DrarinexActivity2_MembersInjector.injectPresenceManager(activity, DaggerDrarinexComponent.this.presenceManager.get());
      return activity;
    }

    /**
     * The Impl has no fields, so the builder is not read here.
     */
    private SplashActivitySubComponentImpl(SplashActivitySubComponentBuilder builder) {}

    @Override
    public void inject(SplashActivity activity) {
      // Injects only the seeded activity type.
      injectSplashActivity(activity);
    }
  }

  /**
   * Builder for the multi-view subcomponent. seedInstance must be called before build().
   */
  private final class MLVAM_FeatureSubComponentBuilder extends MultiLiveViewActivityModule.FeatureSubComponent.Builder {
    private MultiLiveViewPlayerActivity seedInstance;

    @Override
    public MultiLiveViewActivityModule.FeatureSubComponent build() {
      // Throws if seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(MultiLiveViewPlayerActivity.class.getCanonicalName() + " must be set");
      }
      return new MLVAM_FeatureSubComponentImpl(this);
    }

    @Override
    public void seedInstance(MultiLiveViewPlayerActivity seedInstance) {
      // Null is rejected here before the assignment.
      Preconditions.checkNotNull(seedInstance);
      this.seedInstance = seedInstance;
    }
  }

  private final class MLVAM_FeatureSubComponentImpl implements MultiLiveViewActivityModule.FeatureSubComponent {
    /**
     * Injects only the DrarinexActivity base members; any members declared on the multi-view
     * activity itself would not be set by this method.
     */
    private MultiLiveViewPlayerActivity injectMultiLiveViewPlayerActivity(MultiLiveViewPlayerActivity activity) {
      // Twelve writes through DrarinexActivity_MembersInjector, matching the outer helpers for
      // that family.
      DrarinexActivity_MembersInjector.injectNotificationManager(activity, DaggerDrarinexComponent.this.notificationManager.get());
      DrarinexActivity_MembersInjector.injectNotificationHelper(activity, DaggerDrarinexComponent.this.notificationHelper.get());
      DrarinexActivity_MembersInjector.injectPreferences(activity, DaggerDrarinexComponent.this.drarinexPreferences.get());
      DrarinexActivity_MembersInjector.injectApiClient(activity, DaggerDrarinexComponent.this.drarinexApiClient.get());
      DrarinexActivity_MembersInjector.injectDbAdapter(activity, DaggerDrarinexComponent.this.dbAdapter.get());
      DrarinexActivity_MembersInjector.injectFileAccessManager(activity, DaggerDrarinexComponent.this.fileAccessManager.get());
      DrarinexActivity_MembersInjector.injectExecutor(activity, DaggerDrarinexComponent.this.executor.get());
      DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, DaggerDrarinexComponent.this.analyticsTracker.get());
      DrarinexActivity_MembersInjector.injectBus(activity, DaggerDrarinexComponent.this.bus.get());
      DrarinexActivity_MembersInjector.injectGeofenceManager(activity, DaggerDrarinexComponent.this.geofenceManager.get());
      DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, DaggerDrarinexComponent.this.alarmAppWidgetUpdater.get());
      // presenceManager ends the base block.
      DrarinexActivity_MembersInjector.injectPresenceManager(activity, DaggerDrarinexComponent.this.presenceManager.get());
      return activity;
    }

    /**
     * The Impl has no fields, so the builder is not read here.
     */
    private MLVAM_FeatureSubComponentImpl(MLVAM_FeatureSubComponentBuilder builder) {}

    @Override
    public void inject(MultiLiveViewPlayerActivity activity) {
      // Injects only the seeded activity type.
      injectMultiLiveViewPlayerActivity(activity);
    }
  }
}
