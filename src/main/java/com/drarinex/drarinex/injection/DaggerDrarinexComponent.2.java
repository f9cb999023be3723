package com.drarinex.drarinex.injection;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule;
import com.drarinex.drarinex.injection.feature.CameraListFragmentModule;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule;
import com.drarinex.drarinex.injection.feature.MultiLiveViewActivityModule;
import com.drarinex.drarinex.injection.feature.MultiLiveViewFragmentModule;
import com.drarinex.drarinex.injection.feature.SelectHikVisionFragmentModule;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule;
import com.drarinex.drarinex.injection.feature.SplashActivityModule;
import com.drarinex.drarinex.injection.feature.SplashFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectOrgFragmentModule;
import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.tool.geofence.GeofenceRemover;
import com.drarinex.drarinex.tool.geofence.GeofenceRequester;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor;
import com.drarinex.data.net.frostapi.FrostAPIClient;
import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.CountryRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.DlinkScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.IpScanClient;
import com.drarinex.service.scanners.NsdScanClient;
import com.drarinex.service.scanners.P2PCameraScanClient;
import com.drarinex.service.scanners.SricamScanClient;
import com.drarinex.service.scanners.UcamScanClient;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root graph of the app. Every binding that is wrapped in DoubleCheck lives once per component
 * instance, so a second component built in the same process would create a second database
 * adapter, event bus and HTTP clients.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * Each sub-component builder provider below returns a fresh builder on every get(), so builders
   * are never shared between screens.
   */
  private Provider<SignInFragmentModule.SignInFragmentSubComponent.Builder>
      signInFragmentSubComponentBuilderProvider;

  private Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  private Provider<SplashFragmentModule.SplashFragmentSubComponent.Builder>
      splashFragmentSubComponentBuilderProvider;

  private Provider<CameraListFragmentModule.FeatureSubComponent.Builder>
      cameraListFeatureSubComponentBuilderProvider;

  private Provider<CameraSettingActivityModule.FeatureSubComponent.Builder>
      cameraSettingFeatureSubComponentBuilderProvider;

  private Provider<
          WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder>
      winHubActivationSelectOrgSubComponentBuilderProvider;

  private Provider<
          WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder>
      winHubActivationSelectLocationSubComponentBuilderProvider;

  private Provider<AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder>
      selectOnvifDeviceSubComponentBuilder;

  private Provider<AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder>
      authOnvifCameraSubComponentBuilder;

  private Provider<AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder>
      nameOnvifCameraSubComponentBuilder;

  private Provider<AddOnvifCameraModule
          .AssignOnvifCameraToAlarmFragmentSubComponent
          .Builder>
      assignOnvifCameraSubComponentBuilder;

  private Provider<AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder>
      testOnvifCameraSubComponentBuilder;

  private Provider<WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder>
      winHubCreateHubSubComponentBuilder;

  private Provider<MultiLiveViewFragmentModule.FeatureSubComponent.Builder>
      multiLiveViewFragmentSubComponentBuilder;

  private Provider<SetupHikVisionFragmentModule.FeatureSubComponent.Builder>
      setupHikVisionFragmentSubComponentBuilder;

  private Provider<SelectHikVisionFragmentModule.FeatureSubComponent.Builder>
      selectHikVisionFragmentSubComponentBuilder;

  /**
   * Module instances are read from the Builder in initialize(). The factories hold the module they
   * were given, not these fields.
   */
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  private Provider<DBAdapter> dbAdapter;

  private Provider<Gson> gson;

  private Provider<ManifestSyncClient> manifestSyncClient;

  private Provider<Context> appContext;

  private Provider<NotificationManager> notificationManager;

  private Provider<NotificationHelper> notificationHelper;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<Bus> bus;

  private Provider<GeofenceRemover> geofenceRemover;

  private Provider<GeofenceRequester> geofenceRequester;

  private Provider<LocationManager> locationManager;

  private Provider<GeofenceManager> geofenceManager;

  private Provider<DrarinexAPIErrorInterceptor> drarinexAPIErrorInterceptor;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<PresenceRepository> presenceRepository;

  private Provider<PresenceManager> presenceManager;

  private Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptor;

  private Provider<OkHttpClient> frostOkHttpClient;

  private Provider<FrostAPIClient> frostApiClient;

  private Provider<RemoteConfig> remoteConfig;

  private Provider<AccountRepository> accountRepository;

  private Provider<HubAPIClient> hubApiClient;

  private Provider<AppSettings> appSettings;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<Executor> executor;

  private Provider<AlarmRepository> alarmRepository;

  private Provider<AppWidgetManager> appWidgetManager;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  private Provider<CameraCredRepository> cameraCredRepository;

  private Provider<WinHubRepository> winHubRepository;

  private Provider<CameraRepository> cameraRepository;

  private Provider<CountryRepository> countryRepository;

  private Provider<TelephonyManager> telephonyManager;

  private Provider<RegistrationManager> registrationManager;

  private Provider<RestSignalClient> restSignalClient;

  private Provider<PeerConnectionClientManager> peerConnectionClientManager;

  private Provider<ConnectivityManager> connectivityManager;

  private Provider<FoscamAPIManager> foscamAPIManager;

  private Provider<WifiManager> wifiManager;

  private Provider<ResourceProvider> resourceProvider;

  /**
   * View model factories are kept unscoped, so every get() builds a new view model. Only their
   * dependencies are memoized.
   */
  private AlarmListViewModel_Factory alarmListViewModelFactory;

  private Provider<EventRepository> eventRepository;

  private EventListViewModel_Factory eventListViewModelFactory;

  /**
   * Holds the validator from the e-mail validator provider, scoped once per component.
   */
  private Provider<Validator<String>> fifthStringValidator;

  private AlarmSettingViewModel_Factory alarmSettingViewModelFactory;

  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelFactory;

  private SetupCameraViewModel_Factory setupCameraViewModelFactory;

  private Provider<LocalBroadcastManager> localBroadcastManager;

  private Provider<SQLiteDatabase> ouiDatabase;

  private Provider<FirmwareAPIClient> firmwareAPIClient;

  private Provider<Map<String, CameraDstPreset>> cameraDstPresets;

  private Provider<DrarinexImageDownloader> drarinexImageDownloader;

  private Provider<LruCache> imageCache;

  private Provider<Picasso> picasso;

  private Provider<ContentResolver> contentResolver;

  private Provider<VideoMaker> videoMaker;

  private Provider<VideoTransCoder> videoTransCoder;

  private Provider<DlinkScanClient> dlinkScanClient;

  private Provider<UcamScanClient> ucamScanClient;

  private Provider<SricamScanClient> sricamScanClient;

  private Provider<FoscamScanClient> foscamScanClient;

  private Provider<P2PCameraScanClient> p2pCameraScanClient;

  private Provider<IpScanClient> ipScanClient;

  private Provider<NsdManager> nsdManager;

  private Provider<NsdScanClient> nsdScanClient;

  private Provider<List<? extends DeviceScanClient>> deviceScanClients;

  private Provider<LocalLiveViewManager> localLiveViewManager;

  private Provider<ClipboardManager> clipboardManager;

  private Provider<CameraAPIClientFactory> cameraAPIClientFactory;

  // Creates the sub-component builder providers and the scoped providers of all bindings.
  private void initialize(final Builder builder) {
    // Sub-component builder providers come first and take no dependencies, so their order among
    // themselves does not matter.
    this.signInFragmentSubComponentBuilderProvider =
        new Provider<SignInFragmentModule.SignInFragmentSubComponent.Builder>() {
          @Override
          public SignInFragmentModule.SignInFragmentSubComponent.Builder get() {
            return new SignInFragmentSubComponentBuilder();
          }
        };

    this.signUpFragmentSubComponentBuilderProvider =
        new Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>() {
          @Override
          public SignUpFragmentModule.SignUpFragmentSubComponent.Builder get() {
            return new SignUpFragmentSubComponentBuilder();
          }
        };

    this.changePasswordFragmentSubComponentBuilderProvider =
        new Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>() {
          @Override
          public ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder get() {
            return new ChangePasswordFragmentSubComponentBuilder();
          }
        };

    this.splashFragmentSubComponentBuilderProvider =
        new Provider<SplashFragmentModule.SplashFragmentSubComponent.Builder>() {
          @Override
          public SplashFragmentModule.SplashFragmentSubComponent.Builder get() {
            return new SplashFragmentSubComponentBuilder();
          }
        };

    this.cameraListFeatureSubComponentBuilderProvider =
        new Provider<CameraListFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public CameraListFragmentModule.FeatureSubComponent.Builder get() {
            return new CLFM_FeatureSubComponentBuilder();
          }
        };

    this.cameraSettingFeatureSubComponentBuilderProvider =
        new Provider<CameraSettingActivityModule.FeatureSubComponent.Builder>() {
          @Override
          public CameraSettingActivityModule.FeatureSubComponent.Builder get() {
            return new CSAM_FeatureSubComponentBuilder();
          }
        };

    this.winHubActivationSelectOrgSubComponentBuilderProvider =
        new Provider<WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.Builder get() {
            return new WHASOFM_FragmentSubComponentBuilder();
          }
        };

    this.winHubActivationSelectLocationSubComponentBuilderProvider =
        new Provider<
            WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationSelectLocationFragmentModule.FragmentSubComponent.Builder get() {
            return new WHASLFM_FragmentSubComponentBuilder();
          }
        };

    this.selectOnvifDeviceSubComponentBuilder =
        new Provider<AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.Builder get() {
            return new SelectOnvifDeviceFragmentSubComponentBuilder();
          }
        };

    this.authOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.Builder get() {
            return new AuthOnvifCameraFragmentSubComponentBuilder();
          }
        };

    this.nameOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.Builder get() {
            return new NameOnvifCameraFragmentSubComponentBuilder();
          }
        };

    this.assignOnvifCameraSubComponentBuilder =
        new Provider<
            AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.Builder get() {
            return new AssignOnvifCameraToAlarmFragmentSubComponentBuilder();
          }
        };

    this.testOnvifCameraSubComponentBuilder =
        new Provider<AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder>() {
          @Override
          public AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.Builder get() {
            return new TestOnvifCameraFragmentSubComponentBuilder();
          }
        };

    this.winHubCreateHubSubComponentBuilder =
        new Provider<WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder>() {
          @Override
          public WinHubActivationCreateHubFragmentModule.FragmentSubComponent.Builder get() {
            return new WHACHFM_FragmentSubComponentBuilder();
          }
        };

    this.multiLiveViewFragmentSubComponentBuilder =
        new Provider<MultiLiveViewFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public MultiLiveViewFragmentModule.FeatureSubComponent.Builder get() {
            return new MLVFM_FeatureSubComponentBuilder();
          }
        };

    this.setupHikVisionFragmentSubComponentBuilder =
        new Provider<SetupHikVisionFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public SetupHikVisionFragmentModule.FeatureSubComponent.Builder get() {
            return new SHVFM_FeatureSubComponentBuilder();
          }
        };

    this.selectHikVisionFragmentSubComponentBuilder =
        new Provider<SelectHikVisionFragmentModule.FeatureSubComponent.Builder>() {
          @Override
          public SelectHikVisionFragmentModule.FeatureSubComponent.Builder get() {
            return new SHVFM2_FeatureSubComponentBuilder();
          }
        };

    this.splashActivitySubComponentBuilder =
        new Provider<SplashActivityModule.SplashActivitySubComponent.Builder>() {
          @Override
          public SplashActivityModule.SplashActivitySubComponent.Builder get() {
            return new SplashActivitySubComponentBuilder();
          }
        };

    this.multiLiveViewActivitySubComponentBuilder =
        new Provider<MultiLiveViewActivityModule.FeatureSubComponent.Builder>() {
          @Override
          public MultiLiveViewActivityModule.FeatureSubComponent.Builder get() {
            return new MLVAM_FeatureSubComponentBuilder();
          }
        };

    // Preferences go first among the scoped bindings because the tracker, request interceptors,
    // clients and most repositories below take this provider.
    this.drarinexPreferences =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexPreferencesFactory.create(builder.drarinexModule));
    this.analyticsTracker =
        DoubleCheck.provider(
            DrarinexModule_ProvideSegmentTrackerFactory.create(builder.drarinexModule, drarinexPreferences));
    // Scoped so that the account repository and app settings, which both receive it further down,
    // act on the same interceptor instance that sits inside the main OkHttp client.
    this.drarinexAPIRequestInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexRequestInterceptorFactory.create(
                builder.drarinexModule, drarinexPreferences));
    // A single logging interceptor is shared by the main, plain and Frost HTTP clients and by the
    // camera API client factory.
    this.httpLoggingInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideHttpLogInterceptorFactory.create(builder.drarinexModule));
    // Needs the request interceptor and the logging interceptor, so both must be assigned above.
    this.drarinexOkHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideDrarinexOkHttpClientFactory.create(
                builder.drarinexModule, drarinexAPIRequestInterceptor, httpLoggingInterceptor));
    this.dbAdapter =
        DoubleCheck.provider(DrarinexModule_ProvideDBAdapterFactory.create(builder.drarinexModule));
    this.gson = DoubleCheck.provider(DrarinexModule_ProvideGsonFactory.create(builder.drarinexModule));
    // Takes the main HTTP client, preferences, database adapter and Gson. All four must already be
    // set, which is why the adapter and Gson are created just above.
    this.manifestSyncClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideManifestClientFactory.create(
                builder.drarinexModule, drarinexOkHttpClient, drarinexPreferences, dbAdapter, gson));
    this.appContext =
        DoubleCheck.provider(DrarinexModule_ProvideAppContextFactory.create(builder.drarinexModule));
    this.notificationManager =
        DoubleCheck.provider(
            AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // The notification manager is assigned first because the helper receives its provider.
    this.notificationHelper =
        DoubleCheck.provider(
            DrarinexModule_ProvideNotificationHelperFactory.create(
                builder.drarinexModule, notificationManager, drarinexPreferences, dbAdapter));
    // A second HTTP client that carries only the logging interceptor, without the request
    // interceptor. The API client and the firmware client use this one alongside or instead of the
    // main client.
    this.okHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideOkHttpClientFactory.create(
                builder.drarinexModule, httpLoggingInterceptor));
    this.bus = DoubleCheck.provider(DrarinexModule_ProvideBusFactory.create(builder.drarinexModule));
    this.geofenceRemover =
        DoubleCheck.provider(DrarinexModule_ProvideGeofenceRemoverFactory.create(builder.drarinexModule));
    this.geofenceRequester =
        DoubleCheck.provider(
            DrarinexModule_ProvideGeofenceRequesterFactory.create(builder.drarinexModule, dbAdapter));
    this.locationManager =
        DoubleCheck.provider(
            AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Needs the context, remover, requester, location manager, database adapter and preferences.
    // Each is assigned above, and the requester in turn needs the adapter.
    this.geofenceManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideGeofenceManagerFactory.create(
                builder.drarinexModule,
                appContext,
                geofenceRemover,
                geofenceRequester,
                locationManager,
                dbAdapter,
                drarinexPreferences));
    // Must follow the geofence manager, because this interceptor receives it together with the bus
    // and the database adapter.
    this.drarinexAPIErrorInterceptor =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory.create(
                builder.drarinexAPIModule, drarinexPreferences, bus, dbAdapter, geofenceManager));
    // Receives both HTTP clients and the error interceptor. All repositories and the presence
    // repository below depend on this client, so it must stay ahead of them.
    this.drarinexApiClient =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideDrarinexAPIClientFactory.create(
                builder.drarinexAPIModule,
                drarinexOkHttpClient,
                okHttpClient,
                drarinexAPIErrorInterceptor,
                drarinexPreferences,
                gson));
    this.presenceRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvidePresenceRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter, drarinexPreferences));
    // Must follow the presence repository and the notification helper, which it receives. The
    // alarm repository later takes this manager, so that chain fixes the order.
    this.presenceManager =
        DoubleCheck.provider(
            DrarinexModule_ProvidePresenceManagerFactory.create(
                builder.drarinexModule,
                appContext,
                dbAdapter,
                drarinexPreferences,
                notificationManager,
                notificationHelper,
                presenceRepository));
    this.frostAPIRequestInterceptor =
        DoubleCheck.provider(
            DrarinexModule_ProvideFrostRequestInterceptorFactory.create(
                builder.drarinexModule, drarinexPreferences));
    // A separate client for the Frost API, built from its own request interceptor plus the shared
    // logging interceptor.
    this.frostOkHttpClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideFrostOkHttpClientFactory.create(
                builder.drarinexModule, frostAPIRequestInterceptor, httpLoggingInterceptor));
    this.frostApiClient =
        DoubleCheck.provider(
            DrarinexAPIModule_ProvideFrostAPIClientFactory.create(
                builder.drarinexAPIModule, frostOkHttpClient, drarinexPreferences, gson));
    this.remoteConfig =
        DoubleCheck.provider(DrarinexModule_ProvideRemoteConfigFactory.create(builder.drarinexModule));
    this.accountRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideAccountRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                drarinexPreferences,
                dbAdapter,
                drarinexAPIRequestInterceptor));
    // Built from the hub module. The signal client and the peer connection manager below take this
    // client, so it precedes them.
    this.hubApiClient =
        DoubleCheck.provider(
            HubModule_ProvideNvrAPIClientFactory.create(
                builder.hubModule,
                appContext,
                drarinexOkHttpClient,
                drarinexPreferences,
                dbAdapter,
                gson,
                bus));
    // App settings receive both request interceptors and every API client: main, manifest, Frost
    // and hub. That is why this binding appears only after all of them.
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
    this.fileAccessManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideFileAccessManagerFactory.create(
                builder.drarinexModule, drarinexPreferences, dbAdapter));
    this.executor =
        DoubleCheck.provider(DrarinexModule_ProvideExecutorFactory.create(builder.drarinexModule));
    // Takes the geofence manager and the presence manager, so it can only be created after both.
    this.alarmRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideAlarmRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                dbAdapter,
                geofenceManager,
                drarinexPreferences,
                presenceManager));
    this.appWidgetManager =
        DoubleCheck.provider(
            AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // The widget updater needs the alarm repository and the widget manager, both assigned just
    // above.
    this.alarmAppWidgetUpdater =
        DoubleCheck.provider(
            DrarinexModule_ProvideAlarmWidgetUpdaterFactory.create(
                builder.drarinexModule, alarmRepository, drarinexPreferences, appWidgetManager));
    this.cameraCredRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraCredRepositoryFactory.create(
                builder.drarinexModule,
                drarinexApiClient,
                dbAdapter,
                manifestSyncClient,
                drarinexPreferences));
    this.winHubRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideWinHubRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    this.cameraRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, drarinexPreferences, dbAdapter));
    this.countryRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideCountryRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    this.telephonyManager =
        DoubleCheck.provider(
            AndroidModule_ProvideTelephonyManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    this.registrationManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideRegistrationManagerFactory.create(builder.drarinexModule, appContext));
    // The signal client wraps the hub client. The peer connection manager then takes both, so
    // these three keep this order.
    this.restSignalClient =
        DoubleCheck.provider(
            HubModule_ProvideSignalClientFactory.create(builder.hubModule, hubApiClient));
    this.peerConnectionClientManager =
        DoubleCheck.provider(
            HubModule_ProvidePeerConnectionClientManagerFactory.create(
                builder.hubModule,
                appContext,
                dbAdapter,
                hubApiClient,
                drarinexPreferences,
                restSignalClient,
                gson));
    this.connectivityManager =
        DoubleCheck.provider(
            AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Needs the executor, the connectivity manager and the file access manager, all created above.
    this.foscamAPIManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideFoscamAPIClientFactory.create(
                builder.drarinexModule,
                drarinexPreferences,
                dbAdapter,
                executor,
                connectivityManager,
                fileAccessManager));
    this.wifiManager =
        DoubleCheck.provider(
            AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Needs the Wi-Fi manager and the connectivity manager. Most view model factories below take
    // this provider, so it must precede them.
    this.resourceProvider =
        DoubleCheck.provider(
            DrarinexModule_ProvideResourceProviderFactory.create(
                builder.drarinexModule, appContext, wifiManager, connectivityManager));
    // An unscoped factory: it only stores providers, but those providers must already be non-null
    // here.
    this.alarmListViewModelFactory =
        AlarmListViewModel_Factory.create(
            alarmRepository, alarmAppWidgetUpdater, resourceProvider, notificationHelper);
    this.eventRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideEventRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter, drarinexPreferences));
    this.eventListViewModelFactory =
        EventListViewModel_Factory.create(
            cameraRepository, eventRepository, resourceProvider, drarinexPreferences);
    // This validator is passed into the alarm setting view model factory right below, so it has to
    // be created first.
    this.fifthStringValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideEmailValidatorFactory.create(builder.drarinexModule, appContext));
    this.alarmSettingViewModelFactory =
        AlarmSettingViewModel_Factory.create(
            drarinexPreferences,
            alarmRepository,
            cameraRepository,
            alarmAppWidgetUpdater,
            fifthStringValidator,
            resourceProvider,
            drarinexOkHttpClient);
    this.alarmAddViewModelFactory =
        AlarmAddViewModel_Factory.create(alarmRepository, cameraRepository, drarinexOkHttpClient);
    this.winHubListViewModelFactory =
        WinHubListViewModel_Factory.create(
            winHubRepository, cameraRepository, resourceProvider, drarinexPreferences);
    // Created before the WinHub view model factory, which receives it.
    this.fourthStringValidator =
        DoubleCheck.provider(
            DrarinexModule_ProvideWinHubNameValidatorFactory.create(builder.drarinexModule, appContext));
    this.winHubViewModelFactory =
        WinHubViewModel_Factory.create(winHubRepository, resourceProvider, fourthStringValidator);
    this.moreViewModelFactory =
        MoreViewModel_Factory.create(accountRepository, resourceProvider, drarinexPreferences);
    // Scoped repository that is consumed only by the timeline view model factory on the next
    // statement.
    this.incidentRepository =
        DoubleCheck.provider(
            DrarinexModule_ProvideIncidentRepositoryFactory.create(
                builder.drarinexModule, drarinexApiClient, dbAdapter));
    this.timelineViewModelFactory =
        TimelineViewModel_Factory.create(incidentRepository, dbAdapter, drarinexPreferences);
    this.alarmAddContactDetailViewModelFactory =
        AlarmAddContactDetailViewModel_Factory.create(alarmRepository);
    this.setupCameraViewModelFactory = SetupCameraViewModel_Factory.create(cameraRepository);
    this.localBroadcastManager =
        DoubleCheck.provider(
            AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // One shared database handle. Every scan client below receives this same scoped provider.
    this.ouiDatabase =
        DoubleCheck.provider(DrarinexModule_ProvideOuiDatabaseFactory.create(builder.drarinexModule));
    this.firmwareAPIClient =
        DoubleCheck.provider(
            FirmwareModule_ProvideFirmwareAPIClientFactory.create(
                builder.firmwareModule, appContext, okHttpClient, drarinexPreferences, gson));
    // Presets are parsed with the shared Gson, once per component.
    this.cameraDstPresets =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraDstPresetsFactory.create(builder.drarinexModule, gson));
    this.drarinexImageDownloader =
        DoubleCheck.provider(DrarinexModule_ProvideImageDownloaderFactory.create(builder.drarinexModule));
    this.imageCache =
        DoubleCheck.provider(DrarinexModule_ProvideImageCacheFactory.create(builder.drarinexModule));
    // The image downloader and the cache must be set first. The video maker below receives this
    // Picasso instance.
    this.picasso =
        DoubleCheck.provider(
            DrarinexModule_ProvidePicassoFactory.create(
                builder.drarinexModule, drarinexImageDownloader, imageCache));
    this.contentResolver =
        DoubleCheck.provider(
            AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    this.videoMaker =
        DoubleCheck.provider(
            DrarinexModule_ProvideVideoMakerFactory.create(builder.drarinexModule, picasso));
    this.videoTransCoder =
        DoubleCheck.provider(DrarinexModule_ProvideVideoTransCoderFactory.create(builder.drarinexModule));
    this.dlinkScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideDlinkScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.ucamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideUcamScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.sricamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideSricamScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.foscamScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideFoscamScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.p2pCameraScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideP2PCameraScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.ipScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideIpScanClientFactory.create(builder.drarinexModule, ouiDatabase));
    this.nsdManager =
        DoubleCheck.provider(
            AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    this.nsdScanClient =
        DoubleCheck.provider(
            DrarinexModule_ProvideNsdScanClientFactory.create(
                builder.drarinexModule, nsdManager, ouiDatabase));
    // Groups the seven scan clients built above into one scoped list. Each client must be assigned
    // before this call, or the list factory captures a null provider.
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
    // Takes the combined scan client list rather than the individual clients, so it must come
    // after the list is built.
    this.localLiveViewManager =
        DoubleCheck.provider(
            DrarinexModule_ProvideLocalLiveManagerFactory.create(
                builder.drarinexModule,
                dbAdapter,
                connectivityManager,
                wifiManager,
                deviceScanClients));
    this.clipboardManager =
        DoubleCheck.provider(
            AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory.create(
                builder.androidModule));
    // Takes only the shared logging interceptor, not one of the prebuilt HTTP clients.
    this.cameraAPIClientFactory =
        DoubleCheck.provider(
            DrarinexModule_ProvideCameraAPIClientFactoryFactory.create(
                builder.drarinexModule, httpLoggingInterceptor));
  }
}
