package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.drarinex.drarinex.activities.EventSearchCameraActivity;
import com.drarinex.drarinex.activities.FoscamP2PActivity;
import com.drarinex.drarinex.activities.FoscamP2PActivity_MembersInjector;
import com.drarinex.drarinex.activities.OverdueActivity;
import com.drarinex.drarinex.activities.OverdueActivity_MembersInjector;
import com.drarinex.drarinex.activities.ReferFriendActivity;
import com.drarinex.drarinex.activities.VideoActivity;
import com.drarinex.drarinex.activities.VideoPlayerActivity;
import com.drarinex.drarinex.activities.WebPageActivity;
import com.drarinex.drarinex.fragments.DeviceListFragment;
import com.drarinex.drarinex.fragments.PushPayloadListFragment;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.DrarinexActivity2;
import com.drarinex.drarinex.ui.DrarinexActivity2_MembersInjector;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity;
import com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment;
import com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment;
import com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSelectCountryFragment;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.alarm.AlarmShareFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureActivity;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetConfigureFragment;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.ui.camera.add.ChooseCameraTypeFragment;
import com.drarinex.drarinex.ui.camera.add.NameCameraFragment;
import com.drarinex.drarinex.ui.camera.add.WifiScanActivity;
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraShareFragment;
import com.drarinex.drarinex.ui.camera.setting.RemoteLiveViewSettingsFragment;
import com.drarinex.drarinex.ui.debug.PresenceSyncEventDetailFragment;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.EventListFragment;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.ui.main.MainActivity_MembersInjector;
import com.drarinex.drarinex.ui.main.RootFragment;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.ui.nvr.CallActivity;
import com.drarinex.drarinex.ui.nvr.HubActivity;
import com.drarinex.drarinex.ui.nvr.HubListFragment;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.ui.player.PlayerActivity_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerFragmentLiveView;
import com.drarinex.drarinex.ui.winhub.WinHubActivity;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.data.repository.OrgRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.domain.services.IHikVisionService;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.OnvifScanClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger component that wires the app's object graph. Every provider field below is assigned once
 * during setup and only read afterwards. Each public inject(...) fills the injectable members of
 * an instance that was created elsewhere.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  private Provider<DBAdapter> provideDBAdapterProvider;

  private Provider<ManifestSyncClient> provideManifestSyncClientProvider;

  private Provider<Context> contextProvider;

  private Provider<SQLiteDatabase> provideSqliteDatabaseProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<Map<String, CameraDstPreset>> provideLocalCameraInfoMapProvider;

  private Provider<OkHttpClient> provideNvrHttpClientProvider;

  private Provider<Bus> getBusProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<GeofenceManager> provideGeofenceManagerProvider;

  private Provider<DrarinexAPIClient> provideDrarinexAPIClientProvider;

  private Provider<PresenceManager> providePresenceManagerProvider;

  private Provider<FrostAPIClient> provideFrostAPIClientProvider;

  private Provider<RemoteConfig> provideRemoteConfigProvider;

  private Provider<AccountRepository> provideAccountRepositoryProvider;

  private Provider<HubAPIClient> provideHubAPIClientProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<FileAccessManager> provideFileAccessManagerProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<OnvifScanClient> provideOnvifScanClientProvider;

  private Provider<AlarmRepository> provideAlarmRepositoryProvider;

  private Provider<RandomString> randomStringProvider;

  private DrarinexModule drarinexModule;

  private Provider<TimeLineUpdater> provideTimeLineListUpdaterProvider;

  private AndroidModule androidModule;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private Provider<AlarmListUpdater> provideAlarmListUpdaterProvider;

  private Provider<CameraCredRepository> provideCameraCredRepositoryProvider;

  private DrarinexModule_ProvideIAccountRepositoryFactory provideIAccountRepositoryProvider;

  private Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  private Provider<WinHubRepository> provideWinHubRepositoryProvider;

  private UseCaseModule_ProvideLoginUseCaseFactory provideLoginUseCaseProvider;

  private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  private Provider<CameraRepository> provideCameraRepositoryProvider;

  private UseCaseModule_ProvideGetAccountUseCaseFactory provideGetAccountUseCaseProvider;

  private Provider<CountryRepository> provideCountryRepositoryProvider;

  private UseCaseModule_ProvideResetPasswordUseCaseFactory provideResetPasswordUseCaseProvider;

  private Provider<TelephonyManager> provideTelephonyManagerProvider;

  private UseCaseModule_ProvideCreateAccountUseCaseFactory provideCreateAccountUseCaseProvider;

  private Provider<RegistrationManager> provideRegistrationHelperProvider;

  private Provider<OrgRepository> provideOrgRepositoryProvider;

  private DrarinexModule_ProvideICameraRepositoryFactory provideICameraRepositoryProvider;

  private Provider<PeerConnectionClientManager> PeerConnectionClient_managerProvider;

  private DrarinexModule_ProvideICameraCredRepositoryFactory provideICameraCredRepositoryProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private UseCaseModule_ProvideGetCamerasUseCaseFactory provideGetCamerasUseCaseProvider;

  private Provider<FoscamAPIManager> provideFoscamAPIManagerProvider;

  private Provider<SaveCamerasSnapshotService> provideSaveCamerasSnapshotServiceProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  private Provider<Validator<String>> provideCameraNameValidatorProvider;

  private Provider<Validator<String>> provideCameraUserNameValidatorProvider;

  private DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory
      provideOnvifLiveViewConnectionManagerProvider;

  private Provider<IHikVisionService> provideHikVisionServiceProvider;

  private UseCaseModule_ProvideSetupHikVisionUseCaseFactory provideSetupHikVisionUseCaseProvider;

  private UseCaseModule_ProvideScanHikVisionUseCaseFactory provideScanHikVisionUseCaseProvider;

  private UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory provideCheckOwnHikVisionUseCaseProvider;

  private Provider<DrarinexPreferences> getPreferencesProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * Second half of provider setup. Many fields read here, such as provideSqliteDatabaseProvider,
   * provideDBAdapterProvider, getBusProvider, provideAccountRepositoryProvider,
   * appSettingsProvider, provideCameraRepositoryProvider, provideCameraCredRepositoryProvider,
   * provideWifiManagerProvider and provideNvrHttpClientProvider, are not assigned in this method.
   * They must already be set when it runs. A field that is still null here is handed to the
   * factory as null and stays null inside it, and this only shows up on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Kept as a field so later bindings can call the module directly without going through a
    // provider.
    this.drarinexModule = builder.drarinexModule;

    // DoubleCheck.provider caches the first result. Every later get() on this component returns
    // that same OnvifScanClient, and concurrent first calls still create only one. This field must
    // be assigned before the live-view manager and HikVision service bindings below, because they
    // capture it.
    this.provideOnvifScanClientProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideOnvifScanClientFactory.create(
                builder.drarinexModule, provideSqliteDatabaseProvider));

    // Cached, so one RandomString instance is shared by every consumer of this component.
    this.randomStringProvider =
        DoubleCheck.provider(DrarinexModule_ProvideRandomStringFactory.create(builder.drarinexModule));

    // The factory receives providers rather than instances. The DB adapter and bus are resolved
    // only when the updater is first requested, not while this method runs.
    this.provideTimeLineListUpdaterProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideTimeLineListUpdaterFactory.create(
                builder.drarinexModule, provideDBAdapterProvider, getBusProvider));

    // Singleton updater; its factory needs nothing but the module.
    this.provideAlarmListUpdaterProvider =
        DoubleCheck.provider(DrarinexModule_ProvideAlarmListUpdaterFactory.create(builder.drarinexModule));

    // Stored for bindings that call the Android module directly.
    this.androidModule = builder.androidModule;

    // Not wrapped in DoubleCheck, so each get() asks the module again. Whether that returns a new
    // object depends on the module. The underlying AccountRepository provider may still be cached.
    // Must be assigned before the four use-case factories below, which capture it.
    this.provideIAccountRepositoryProvider =
        DrarinexModule_ProvideIAccountRepositoryFactory.create(
            builder.drarinexModule, provideAccountRepositoryProvider);

    // Unscoped use-case binding. It is rebuilt on every request from the shared account-repository
    // view and the app settings.
    this.provideLoginUseCaseProvider =
        UseCaseModule_ProvideLoginUseCaseFactory.create(
            provideIAccountRepositoryProvider, appSettingsProvider);

    // Unscoped; depends only on the account repository view assigned above.
    this.provideGetAccountUseCaseProvider =
        UseCaseModule_ProvideGetAccountUseCaseFactory.create(provideIAccountRepositoryProvider);

    // Unscoped; a new use case each time it is injected.
    this.provideResetPasswordUseCaseProvider =
        UseCaseModule_ProvideResetPasswordUseCaseFactory.create(provideIAccountRepositoryProvider);

    // Unscoped. It takes the same two inputs as the login use case.
    this.provideCreateAccountUseCaseProvider =
        UseCaseModule_ProvideCreateAccountUseCaseFactory.create(
            provideIAccountRepositoryProvider, appSettingsProvider);

    // Cached, so the API client and DB adapter it receives are fixed at its first get().
    this.provideOrgRepositoryProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideOrgRepositoryFactory.create(
                builder.drarinexModule, provideDrarinexAPIClientProvider, provideDBAdapterProvider));

    // Unscoped view over the camera repository provider. Must be assigned before the GetCameras,
    // SetupHikVision and CheckOwnHikVision factories, which capture it.
    this.provideICameraRepositoryProvider =
        DrarinexModule_ProvideICameraRepositoryFactory.create(
            builder.drarinexModule, provideCameraRepositoryProvider);

    // Unscoped view over the camera-credential repository provider. Must be assigned before the
    // GetCameras and SetupHikVision factories.
    this.provideICameraCredRepositoryProvider =
        DrarinexModule_ProvideICameraCredRepositoryFactory.create(
            builder.drarinexModule, provideCameraCredRepositoryProvider);

    // Reads both repository views assigned just above. If it were moved above them, it would
    // capture null.
    this.provideGetCamerasUseCaseProvider =
        UseCaseModule_ProvideGetCamerasUseCaseFactory.create(
            provideICameraRepositoryProvider, provideICameraCredRepositoryProvider);

    // Singleton snapshot service. The DB, file access and image loader are resolved only on its
    // first get().
    this.provideSaveCamerasSnapshotServiceProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideSaveCamerasSnapshotServiceFactory.create(
                builder.drarinexModule,
                provideDBAdapterProvider,
                provideFileAccessManagerProvider,
                providePicassoProvider));

    // Cached validator built from the application context. All screens share one instance.
    this.provideCameraNameValidatorProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraNameValidatorFactory.create(builder.drarinexModule, contextProvider));

    // Has the same type, Validator<String>, as the name validator above. The two are told apart
    // only by which factory fills each field.
    this.provideCameraUserNameValidatorProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraUserNameValidatorFactory.create(
                builder.drarinexModule, contextProvider));

    // Not cached, so each request may get a separate connection manager. It depends on the ONVIF
    // scan client assigned at the top of this method, which is why that field comes first.
    this.provideOnvifLiveViewConnectionManagerProvider =
        DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory.create(
            builder.drarinexModule,
            provideDBAdapterProvider,
            provideConnectivityManagerProvider,
            provideWifiManagerProvider,
            provideOnvifScanClientProvider,
            provideNvrHttpClientProvider);

    // Cached service. It captures the ONVIF scan client and the local camera info map provider.
    // All HikVision use cases below share this single instance.
    this.provideHikVisionServiceProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideHikVisionServiceFactory.create(
                builder.drarinexModule,
                provideHttpLoggingInterceptorProvider,
                provideOnvifScanClientProvider,
                provideWifiManagerProvider,
                provideLocalCameraInfoMapProvider));

    // Unscoped. The HikVision service and both repository views must all be assigned before this
    // line.
    this.provideSetupHikVisionUseCaseProvider =
        UseCaseModule_ProvideSetupHikVisionUseCaseFactory.create(
            provideHikVisionServiceProvider,
            provideICameraCredRepositoryProvider,
            provideICameraRepositoryProvider);

    // Unscoped; reuses the cached HikVision service.
    this.provideScanHikVisionUseCaseProvider =
        UseCaseModule_ProvideScanHikVisionUseCaseFactory.create(provideHikVisionServiceProvider);

    // Unscoped; only needs the camera repository view.
    this.provideCheckOwnHikVisionUseCaseProvider =
        UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory.create(provideICameraRepositoryProvider);
  }

  /**
   * Fills the application's members, one setter per field, and returns the same instance. Each
   * get() runs at injection time, so any cached binding used here is created now if it has not
   * been already.
   */
  private DrarinexApplication injectDrarinexApplication(DrarinexApplication drarinexApplication) {
    // The dispatching fragment and activity injectors are injected first. They are built on each
    // call rather than read from a field.
    DrarinexApplication_MembersInjector.injectDispatchingFragmentInjector(
        drarinexApplication, getDispatchingFragmentInjector());
    DrarinexApplication_MembersInjector.injectDispatchingActivityInjector(
        drarinexApplication, getDispatchingActivityInjector());
    // For cached bindings, the application holds the same instance that activities receive later
    // through injectDrarinexActivity and its variants.
    DrarinexApplication_MembersInjector.injectAnalyticsTracker(
        drarinexApplication, provideAnalyticsTrackerProvider.get());
    DrarinexApplication_MembersInjector.injectManifestSyncClient(
        drarinexApplication, provideManifestSyncClientProvider.get());
    DrarinexApplication_MembersInjector.injectPresenceManager(
        drarinexApplication, providePresenceManagerProvider.get());
    DrarinexApplication_MembersInjector.injectGeofenceManager(
        drarinexApplication, provideGeofenceManagerProvider.get());
    DrarinexApplication_MembersInjector.injectDrarinexAPIClient(
        drarinexApplication, provideDrarinexAPIClientProvider.get());
    DrarinexApplication_MembersInjector.injectFrostAPIClient(
        drarinexApplication, provideFrostAPIClientProvider.get());
    DrarinexApplication_MembersInjector.injectRemoteConfig(
        drarinexApplication, provideRemoteConfigProvider.get());
    DrarinexApplication_MembersInjector.injectAccountRepository(
        drarinexApplication, provideAccountRepositoryProvider.get());
    DrarinexApplication_MembersInjector.injectAppSettings(
        drarinexApplication, appSettingsProvider.get());
    return drarinexApplication;
  }

  /**
   * Only the preferences are injected into InjectedFragment. Subclasses that need more go through
   * their own inject overloads.
   */
  private InjectedFragment injectInjectedFragment(InjectedFragment injectedFragment) {
    InjectedFragment_MembersInjector.injectPreferences(
        injectedFragment, getPreferencesProvider.get());
    return injectedFragment;
  }

  /**
   * Injects the members declared by DrarinexActivity. The same sequence is repeated for every
   * activity built on it, so a new DrarinexActivity member has to be added to each of those methods,
   * not only here.
   */
  private DrarinexActivity injectDrarinexActivity(DrarinexActivity drarinexActivity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(
        drarinexActivity, provideNotificationManagerProvider.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        drarinexActivity, notificationHelperProvider.get());
    // Called with get() on every injection. A cached provider yields the shared preferences
    // object; an uncached one would give each activity its own copy.
    DrarinexActivity_MembersInjector.injectPreferences(drarinexActivity, getPreferencesProvider.get());
    DrarinexActivity_MembersInjector.injectDrarinexAPIClient(
        drarinexActivity, provideDrarinexAPIClientProvider.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(drarinexActivity, provideDBAdapterProvider.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        drarinexActivity, provideFileAccessManagerProvider.get());
    // The executor is resolved per activity at injection time, after the earlier fields have been
    // set.
    DrarinexActivity_MembersInjector.injectExecutor(drarinexActivity, provideExecutorProvider.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        drarinexActivity, provideAnalyticsTrackerProvider.get());
    DrarinexActivity_MembersInjector.injectBus(drarinexActivity, getBusProvider.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        drarinexActivity, provideGeofenceManagerProvider.get());
    // Activities receive the widget updater so that alarm changes can refresh home-screen widgets.
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        drarinexActivity, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        drarinexActivity, providePresenceManagerProvider.get());
    return drarinexActivity;
  }

  /**
   * Same member list as injectDrarinexActivity, but written through DrarinexActivity2_MembersInjector,
   * because DrarinexActivity2 declares its own copies of these fields.
   */
  private DrarinexActivity2 injectDrarinexActivity2(DrarinexActivity2 drarinexActivity2) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(
        drarinexActivity2, provideNotificationManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(
        drarinexActivity2, notificationHelperProvider.get());
    DrarinexActivity2_MembersInjector.injectPreferences(drarinexActivity2, getPreferencesProvider.get());
    DrarinexActivity2_MembersInjector.injectDrarinexAPIClient(
        drarinexActivity2, provideDrarinexAPIClientProvider.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(drarinexActivity2, provideDBAdapterProvider.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(
        drarinexActivity2, provideFileAccessManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectExecutor(drarinexActivity2, provideExecutorProvider.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(
        drarinexActivity2, provideAnalyticsTrackerProvider.get());
    DrarinexActivity2_MembersInjector.injectBus(drarinexActivity2, getBusProvider.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(
        drarinexActivity2, provideGeofenceManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(
        drarinexActivity2, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(
        drarinexActivity2, providePresenceManagerProvider.get());
    return drarinexActivity2;
  }

  /**
   * The base DrarinexActivity members are set first, then the one member OverdueActivity adds. If the
   * base block is dropped, the inherited fields stay null.
   */
  private OverdueActivity injectOverdueActivity(OverdueActivity overdueActivity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(
        overdueActivity, provideNotificationManagerProvider.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        overdueActivity, notificationHelperProvider.get());
    DrarinexActivity_MembersInjector.injectPreferences(overdueActivity, getPreferencesProvider.get());
    DrarinexActivity_MembersInjector.injectDrarinexAPIClient(
        overdueActivity, provideDrarinexAPIClientProvider.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(overdueActivity, provideDBAdapterProvider.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        overdueActivity, provideFileAccessManagerProvider.get());
    DrarinexActivity_MembersInjector.injectExecutor(overdueActivity, provideExecutorProvider.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        overdueActivity, provideAnalyticsTrackerProvider.get());
    DrarinexActivity_MembersInjector.injectBus(overdueActivity, getBusProvider.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        overdueActivity, provideGeofenceManagerProvider.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        overdueActivity, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        overdueActivity, providePresenceManagerProvider.get());
    // The subclass-only member comes last, after all inherited fields are filled.
    OverdueActivity_MembersInjector.injectAccountRepository(
        overdueActivity, provideAccountRepositoryProvider.get());
    return overdueActivity;
  }

  /**
   * MainActivity builds on DrarinexActivity2, so its base members go through
   * DrarinexActivity2_MembersInjector before the MainActivity-specific ones.
   */
  private MainActivity injectMainActivity(MainActivity mainActivity) {
    DrarinexActivity2_MembersInjector.injectNotificationManager(
        mainActivity, provideNotificationManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectNotificationHelper(
        mainActivity, notificationHelperProvider.get());
    DrarinexActivity2_MembersInjector.injectPreferences(mainActivity, getPreferencesProvider.get());
    DrarinexActivity2_MembersInjector.injectDrarinexAPIClient(
        mainActivity, provideDrarinexAPIClientProvider.get());
    DrarinexActivity2_MembersInjector.injectDbAdapter(mainActivity, provideDBAdapterProvider.get());
    DrarinexActivity2_MembersInjector.injectFileAccessManager(
        mainActivity, provideFileAccessManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectExecutor(mainActivity, provideExecutorProvider.get());
    DrarinexActivity2_MembersInjector.injectAnalyticsTracker(
        mainActivity, provideAnalyticsTrackerProvider.get());
    DrarinexActivity2_MembersInjector.injectBus(mainActivity, getBusProvider.get());
    DrarinexActivity2_MembersInjector.injectGeofenceManager(
        mainActivity, provideGeofenceManagerProvider.get());
    DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(
        mainActivity, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity2_MembersInjector.injectPresenceManager(
        mainActivity, providePresenceManagerProvider.get());
    // The MainActivity-specific members follow, once the inherited ones are set.
    MainActivity_MembersInjector.injectCameraCredRepository(
        mainActivity, provideCameraCredRepositoryProvider.get());
    MainActivity_MembersInjector.injectWinHubRepository(
        mainActivity, provideWinHubRepositoryProvider.get());
    MainActivity_MembersInjector.injectAlarmRepository(
        mainActivity, provideAlarmRepositoryProvider.get());
    MainActivity_MembersInjector.injectAccountRepository(
        mainActivity, provideAccountRepositoryProvider.get());
    MainActivity_MembersInjector.injectCameraRepository(
        mainActivity, provideCameraRepositoryProvider.get());
    MainActivity_MembersInjector.injectCountryRepository(
        mainActivity, provideCountryRepositoryProvider.get());
    // MainActivity declares its own dbAdapter member as well as the inherited one. Both are filled
    // from the same provider, by separate get() calls.
    MainActivity_MembersInjector.injectDbAdapter(mainActivity, provideDBAdapterProvider.get());
    MainActivity_MembersInjector.injectHubAPIClient(
        mainActivity, provideHubAPIClientProvider.get());
    MainActivity_MembersInjector.injectTelephonyManager(
        mainActivity, provideTelephonyManagerProvider.get());
    MainActivity_MembersInjector.injectRegistrationManager(
        mainActivity, provideRegistrationHelperProvider.get());
    return mainActivity;
  }

  /**
   * Each public inject overload delegates to a private helper and discards the returned instance.
   * The overload is chosen by the argument's static type, so a subclass passed as its base type
   * receives only the base members.
   */
  @Override
  public void inject(DrarinexApplication drarinexApplication) {
    injectDrarinexApplication(drarinexApplication);
  }

  @Override
  public void inject(InjectedFragment injectedFragment) {
    injectInjectedFragment(injectedFragment);
  }

  @Override
  public void inject(DrarinexActivity drarinexActivity) {
    injectDrarinexActivity(drarinexActivity);
  }

  /**
   * PlayerActivity receives the DrarinexActivity members plus the peer connection manager.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity playerActivity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(
        playerActivity, provideNotificationManagerProvider.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        playerActivity, notificationHelperProvider.get());
    DrarinexActivity_MembersInjector.injectPreferences(playerActivity, getPreferencesProvider.get());
    DrarinexActivity_MembersInjector.injectDrarinexAPIClient(
        playerActivity, provideDrarinexAPIClientProvider.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(playerActivity, provideDBAdapterProvider.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        playerActivity, provideFileAccessManagerProvider.get());
    DrarinexActivity_MembersInjector.injectExecutor(playerActivity, provideExecutorProvider.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        playerActivity, provideAnalyticsTrackerProvider.get());
    DrarinexActivity_MembersInjector.injectBus(playerActivity, getBusProvider.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        playerActivity, provideGeofenceManagerProvider.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        playerActivity, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        playerActivity, providePresenceManagerProvider.get());
    // The provider field's name is used as it stands. It supplies the WebRTC peer connection
    // manager.
    PlayerActivity_MembersInjector.injectPeerConnectionClientManager(
        playerActivity, PeerConnectionClient_managerProvider.get());
    return playerActivity;
  }

  @Override
  public void inject(DrarinexActivity2 drarinexActivity2) {
    injectDrarinexActivity2(drarinexActivity2);
  }

  @Override
  public void inject(OverdueActivity overdueActivity) {
    injectOverdueActivity(overdueActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  /**
   * The helper methods for the overloads from here on are not defined in this class section; each
   * overload only forwards its argument.
   */
  @Override
  public void inject(FoscamP2PActivity foscamP2PActivity) {
    injectFoscamP2PActivity(foscamP2PActivity);
  }

  @Override
  public void inject(VideoActivity videoActivity) {
    injectVideoActivity(videoActivity);
  }

  @Override
  public void inject(AddCameraActivity addCameraActivity) {
    injectAddCameraActivity(addCameraActivity);
  }

  @Override
  public void inject(CallActivity callActivity) {
    injectCallActivity(callActivity);
  }

  @Override
  public void inject(WifiScanActivity wifiScanActivity) {
    injectWifiScanActivity(wifiScanActivity);
  }

  @Override
  public void inject(AlarmAddActivity alarmAddActivity) {
    injectAlarmAddActivity(alarmAddActivity);
  }

  @Override
  public void inject(WebPageActivity webPageActivity) {
    injectWebPageActivity(webPageActivity);
  }

  @Override
  public void inject(ReferFriendActivity referFriendActivity) {
    injectReferFriendActivity(referFriendActivity);
  }

  @Override
  public void inject(FreeCameraUpgradeActivity freeCameraUpgradeActivity) {
    injectFreeCameraUpgradeActivity(freeCameraUpgradeActivity);
  }

  @Override
  public void inject(VideoPlayerActivity videoPlayerActivity) {
    injectVideoPlayerActivity(videoPlayerActivity);
  }

  @Override
  public void inject(AlarmAppWidgetConfigureActivity alarmAppWidgetConfigureActivity) {
    injectAlarmAppWidgetConfigureActivity(alarmAppWidgetConfigureActivity);
  }

  @Override
  public void inject(HubActivity hubActivity) {
    injectHubActivity(hubActivity);
  }

  @Override
  public void inject(EventSearchCameraActivity eventSearchCameraActivity) {
    injectEventSearchCameraActivity(eventSearchCameraActivity);
  }

  @Override
  public void inject(AlarmSettingActivity alarmSettingActivity) {
    injectAlarmSettingActivity(alarmSettingActivity);
  }

  @Override
  public void inject(WinHubActivity winHubActivity) {
    injectWinHubActivity(winHubActivity);
  }

  @Override
  public void inject(RootFragment rootFragment) {
    injectRootFragment(rootFragment);
  }

  @Override
  public void inject(CameraAdvancedSettingsFragment cameraAdvancedSettingsFragment) {
    injectCameraAdvancedSettingsFragment(cameraAdvancedSettingsFragment);
  }

  @Override
  public void inject(AlarmShareFragment alarmShareFragment) {
    injectAlarmShareFragment(alarmShareFragment);
  }

  @Override
  public void inject(EventListFragment eventListFragment) {
    injectEventListFragment(eventListFragment);
  }

  @Override
  public void inject(NameCameraFragment nameCameraFragment) {
    injectNameCameraFragment(nameCameraFragment);
  }

  @Override
  public void inject(PushPayloadListFragment pushPayloadListFragment) {
    injectPushPayloadListFragment(pushPayloadListFragment);
  }

  @Override
  public void inject(PlayerFragmentLiveView playerFragmentLiveView) {
    injectPlayerFragmentLiveView(playerFragmentLiveView);
  }

  @Override
  public void inject(AlarmSelectCountryFragment alarmSelectCountryFragment) {
    injectAlarmSelectCountryFragment(alarmSelectCountryFragment);
  }

  @Override
  public void inject(AlarmScheduleListFragment alarmScheduleListFragment) {
    injectAlarmScheduleListFragment(alarmScheduleListFragment);
  }

  @Override
  public void inject(RemoteLiveViewSettingsFragment remoteLiveViewSettingsFragment) {
    injectRemoteLiveViewSettingsFragment(remoteLiveViewSettingsFragment);
  }

  @Override
  public void inject(HubListFragment hubListFragment) {
    injectHubListFragment(hubListFragment);
  }

  @Override
  public void inject(CameraShareFragment cameraShareFragment) {
    injectCameraShareFragment(cameraShareFragment);
  }

  @Override
  public void inject(ChooseCameraTypeFragment chooseCameraTypeFragment) {
    injectChooseCameraTypeFragment(chooseCameraTypeFragment);
  }

  /**
   * Parameter named fragment. Like the others, it only forwards to its helper.
   */
  @Override
  public void inject(PresenceSyncEventDetailFragment fragment) {
    injectPresenceSyncEventDetailFragment(fragment);
  }

  /**
   * FoscamP2PActivity declares its own dbAdapter and notificationManager in addition to the
   * inherited ones. Each is filled twice: once through the base injector and once through the
   * subclass injector, using a separate get() each time.
   */
  private FoscamP2PActivity injectFoscamP2PActivity(FoscamP2PActivity foscamP2PActivity) {
    DrarinexActivity_MembersInjector.injectNotificationManager(
        foscamP2PActivity, provideNotificationManagerProvider.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(
        foscamP2PActivity, notificationHelperProvider.get());
    DrarinexActivity_MembersInjector.injectPreferences(foscamP2PActivity, getPreferencesProvider.get());
    DrarinexActivity_MembersInjector.injectDrarinexAPIClient(
        foscamP2PActivity, provideDrarinexAPIClientProvider.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(foscamP2PActivity, provideDBAdapterProvider.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(
        foscamP2PActivity, provideFileAccessManagerProvider.get());
    DrarinexActivity_MembersInjector.injectExecutor(foscamP2PActivity, provideExecutorProvider.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(
        foscamP2PActivity, provideAnalyticsTrackerProvider.get());
    DrarinexActivity_MembersInjector.injectBus(foscamP2PActivity, getBusProvider.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(
        foscamP2PActivity, provideGeofenceManagerProvider.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(
        foscamP2PActivity, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(
        foscamP2PActivity, providePresenceManagerProvider.get());
    // These subclass fields are written after the base fields, so they end up set even if the base
    // block changes.
    FoscamP2PActivity_MembersInjector.injectDbAdapter(
        foscamP2PActivity, provideDBAdapterProvider.get());
    FoscamP2PActivity_MembersInjector.injectNotificationManager(
        foscamP2PActivity, provideNotificationManagerProvider.get());
    // The Foscam API manager is needed only by this activity, so it is injected here and not in
    // the shared base sequence.
    FoscamP2PActivity_MembersInjector.injectFoscamAPIManager(
        foscamP2PActivity, provideFoscamAPIManagerProvider.get());
    return foscamP2PActivity;
  }

  /**
   * Delegates; the injected members depend on the helper for this fragment type.
   */
  @Override
  public void inject(AlarmPhoneCallDelayFragment alarmPhoneCallDelayFragment) {
    injectAlarmPhoneCallDelayFragment(alarmPhoneCallDelayFragment);
  }

  @Override
  public void inject(AlarmPrivacyFragment alarmPrivacyFragment) {
    injectAlarmPrivacyFragment(alarmPrivacyFragment);
  }

  @Override
  public void inject(AlarmAppWidgetConfigureFragment alarmAppWidgetConfigureFragment) {
    injectAlarmAppWidgetConfigureFragment(alarmAppWidgetConfigureFragment);
  }

  @Override
  public void inject(AlarmNotificationFragment alarmNotificationFragment) {
    injectAlarmNotificationFragment(alarmNotificationFragment);
  }

  /**
   * Delegates to the device list fragment helper.
   */
  @Override
  public void inject(DeviceListFragment deviceListFragment) {
    injectDeviceListFragment(deviceListFragment);
  }
}
