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
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.CameraListFragmentModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.MultiLiveViewActivityModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.MultiLiveViewFragmentModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.SelectHikVisionFragmentModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.SetupHikVisionFragmentModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule$SignInFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule$SignUpFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SplashActivityModule$SplashActivitySubComponent;
import com.drarinex.drarinex.injection.feature.SplashFragmentModule$SplashFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule$FragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule$FragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectOrgFragmentModule$FragmentSubComponent;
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
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity;
import com.drarinex.drarinex.ui.entry.ChangePasswordFragment;
import com.drarinex.drarinex.ui.entry.SignInFragment;
import com.drarinex.drarinex.ui.entry.SignUpFragment;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.entry.SplashFragment;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.CameraListFragment;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.AssignOnvifCameraToAlarmFragment;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment;
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.drarinex.utils.VideoTransCoder;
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
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger component for the app: holds one provider or factory per binding and hands out activity,
 * fragment and view model dependencies. Built only through builder(), which passes the modules in
 * before any provider is wired.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {

  /**
   * Fields are filled by initialize and initializeRemaining, not at declaration, so every provider
   * stays null until the constructor has run both.
   */
  private Provider<DBAdapter> dbAdapter;

  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelFactory;

  private Provider<Gson> gson;

  private SetupCameraViewModel_Factory setupCameraViewModelFactory;

  private Provider<ManifestSyncClient> manifestSyncClient;

  private Provider<LocalBroadcastManager> localBroadcastManager;

  private Provider<Context> context;

  private Provider<SQLiteDatabase> sqliteDatabase;

  private Provider<NotificationManager> notificationManager;

  private Provider<FirmwareAPIClient> firmwareApiClient;

  private Provider<NotificationHelper> notificationHelper;

  private Provider<Map<String, CameraDstPreset>> cameraDstPresets;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<DrarinexImageDownloader> imageDownloader;

  private Provider<Bus> bus;

  private Provider<LruCache> lruCache;

  private Provider<GeofenceRemover> geofenceRemover;

  private Provider<Picasso> picasso;

  private Provider<GeofenceRequester> geofenceRequester;

  private Provider<ContentResolver> contentResolver;

  private Provider<LocationManager> locationManager;

  private Provider<VideoMaker> videoMaker;

  private Provider<GeofenceManager> geofenceManager;

  private Provider<VideoTransCoder> videoTransCoder;

  private Provider<DrarinexAPIErrorInterceptor> drarinexAPIErrorInterceptor;

  private Provider<DlinkScanClient> dlinkScanClient;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<UcamScanClient> ucamScanClient;

  private Provider<PresenceRepository> presenceRepository;

  private Provider<SricamScanClient> sricamScanClient;

  private Provider<PresenceManager> presenceManager;

  private Provider<FoscamScanClient> foscamScanClient;

  private Provider<FrostAPIRequestInterceptor> frostAPIRequestInterceptor;

  private Provider<P2PCameraScanClient> p2pCameraScanClient;

  private Provider<OkHttpClient> frostOkHttpClient;

  private Provider<IpScanClient> ipScanClient;

  private Provider<FrostAPIClient> frostApiClient;

  private Provider<NsdManager> nsdManager;

  private Provider<RemoteConfig> remoteConfig;

  private Provider<NsdScanClient> nsdScanClient;

  private Provider<AccountRepository> accountRepository;

  private Provider<List<? extends DeviceScanClient>> deviceScanClients;

  private Provider<HubAPIClient> hubApiClient;

  private Provider<LocalLiveViewManager> localLiveViewManager;

  private Provider<AppSettings> appSettings;

  private Provider<ClipboardManager> clipboardManager;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<CameraAPIClientFactory> cameraApiClientFactory;

  private Provider<Executor> executor;

  private Provider<OnvifScanClient> onvifScanClient;

  private Provider<AlarmRepository> alarmRepository;

  private Provider<RandomString> randomString;

  /**
   * Module instance kept because several provide methods below take it as their first argument; a
   * null module here would surface only when one of those methods is called.
   */
  private DrarinexModule drarinexModule;

  private Provider<AppWidgetManager> appWidgetManager;

  private Provider<TimeLineUpdater> timeLineUpdater;

  /**
   * Module instance kept for the same reason as drarinexModule, for bindings that are provided
   * through it.
   */
  private AndroidModule androidModule;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  private Provider<AlarmListUpdater> alarmListUpdater;

  private Provider<SignInFragmentModule$SignInFragmentSubComponent.Builder>
      signInFragmentSubComponentBuilderProvider;

  private Provider<CameraCredRepository> cameraCredRepository;

  private DrarinexModule_ProvideIAccountRepositoryFactory accountRepositoryFactory;

  private Provider<SignUpFragmentModule$SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  private Provider<WinHubRepository> winHubRepository;

  private UseCaseModule_ProvideLoginUseCaseFactory loginUseCaseFactory;

  private Provider<ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  private Provider<CameraRepository> cameraRepository;

  private UseCaseModule_ProvideGetAccountUseCaseFactory getAccountUseCaseFactory;

  private Provider<SplashFragmentModule$SplashFragmentSubComponent.Builder>
      splashFragmentSubComponentBuilderProvider;

  private Provider<CountryRepository> countryRepository;

  private UseCaseModule_ProvideResetPasswordUseCaseFactory resetPasswordUseCaseFactory;

  private Provider<CameraListFragmentModule$FeatureSubComponent.Builder>
      cameraListFeatureSubComponentBuilderProvider;

  private Provider<TelephonyManager> telephonyManager;

  private UseCaseModule_ProvideCreateAccountUseCaseFactory createAccountUseCaseFactory;

  private Provider<CameraSettingActivityModule$FeatureSubComponent.Builder>
      cameraSettingFeatureSubComponentBuilderProvider;

  private Provider<RegistrationManager> registrationManager;

  private Provider<OrgRepository> orgRepository;

  private Provider<WinHubActivationSelectOrgFragmentModule$FragmentSubComponent.Builder>
      winHubActivationSelectOrgSubComponentBuilderProvider;

  private Provider<RestSignalClient> restSignalClient;

  private DrarinexModule_ProvideICameraRepositoryFactory cameraRepositoryFactory;

  private Provider<WinHubActivationSelectLocationFragmentModule$FragmentSubComponent.Builder>
      winHubActivationSelectLocationSubComponentBuilderProvider;

  private Provider<PeerConnectionClientManager> peerConnectionClientManager;

  private DrarinexModule_ProvideICameraCredRepositoryFactory cameraCredRepositoryFactory;

  private Provider<AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent.Builder>
      selectOnvifDeviceSubComponentBuilder;

  private Provider<ConnectivityManager> connectivityManager;

  private UseCaseModule_ProvideGetCamerasUseCaseFactory getCamerasUseCaseFactory;

  private Provider<AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent.Builder>
      authOnvifCameraSubComponentBuilder;

  private Provider<FoscamAPIManager> foscamApiManager;

  private Provider<SaveCamerasSnapshotService> saveCamerasSnapshotService;

  private Provider<AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent.Builder>
      nameOnvifCameraSubComponentBuilder;

  private Provider<WifiManager> wifiManager;

  private Provider<Validator<String>> cameraNameValidator;

  private Provider<AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent.Builder>
      assignOnvifCameraSubComponentBuilder;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<Validator<String>> cameraIpValidator;

  private Provider<AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent.Builder>
      testOnvifCameraSubComponentBuilder;

  private AlarmListViewModel_Factory alarmListViewModelFactory;

  private DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory
      onvifLiveViewConnectionManagerFactory;

  private Provider<WinHubActivationCreateHubFragmentModule$FragmentSubComponent.Builder>
      winHubCreateHubSubComponentBuilder;

  private Provider<EventRepository> eventRepository;

  private Provider<IHikVisionService> hikVisionService;

  private Provider<MultiLiveViewFragmentModule$FeatureSubComponent.Builder>
      multiLiveViewFragmentSubComponentBuilder;

  private EventListViewModel_Factory eventListViewModelFactory;

  private UseCaseModule_ProvideSetupHikVisionUseCaseFactory setupHikVisionUseCaseFactory;

  private Provider<SetupHikVisionFragmentModule$FeatureSubComponent.Builder>
      setupHikVisionFragmentSubComponentBuilder;

  private Provider<Validator<String>> stringValidator;

  private UseCaseModule_ProvideScanHikVisionUseCaseFactory scanHikVisionUseCaseFactory;

  private Provider<SelectHikVisionFragmentModule$FeatureSubComponent.Builder>
      selectHikVisionFragmentSubComponentBuilder;

  private AlarmSettingViewModel_Factory alarmSettingViewModelFactory;

  private UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory checkOwnHikVisionUseCaseFactory;

  private Provider<SplashActivityModule$SplashActivitySubComponent.Builder>
      splashActivitySubComponentBuilderProvider;

  private AlarmAddViewModel_Factory alarmAddViewModelFactory;

  private Provider<MultiLiveViewActivityModule$FeatureSubComponent.Builder>
      multiLiveViewActivitySubComponentBuilderProvider;

  private WinHubListViewModel_Factory winHubListViewModelFactory;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<Validator<String>> alternateStringValidator;

  private Provider<AnalyticsTracker> analyticsTracker;

  private WinHubViewModel_Factory winHubViewModelFactory;

  private Provider<DrarinexAPIRequestInterceptor> drarinexAPIRequestInterceptor;

  private MoreViewModel_Factory moreViewModelFactory;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptor;

  private Provider<IncidentRepository> incidentRepository;

  private Provider<OkHttpClient> drarinexOkHttpClient;

  private TimelineViewModel_Factory timelineViewModelFactory;

  /**
   * Wiring is split across two methods, and the call order matters: initializeRemaining may read
   * providers that initialize has already assigned, so swapping the two calls would leave it
   * reading null fields.
   */
  private DaggerDrarinexComponent(Builder builder) {
    initialize(builder);
    initializeRemaining(builder);
  }

  /**
   * The only way to create the component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new factory on each call, and each call builds a new map of view model providers, so
   * callers should not expect the same factory instance twice.
   */
  private DrarinexViewModelFactory drarinexViewModelFactory() {
    return new DrarinexViewModelFactory(viewModelProviders());
  }

  /**
   * Not cached: every call makes a new use case over a fresh account repository from
   * iAccountRepository().
   */
  private ChangePasswordUseCase changePasswordUseCase() {
    return UseCaseModule_ProvideChangePasswordUseCaseFactory.provideChangePasswordUseCase(iAccountRepository());
  }

  /**
   * Activity and fragment injectors share the same class-to-builder map. The three empty maps mean
   * no string-keyed or extra bindings are supplied, so only classes listed in
   * injectorFactoryProviders can be injected.
   */
  private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.a(injectorFactoryProviders(), Collections.emptyMap(),
        Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Built from the same map as the activity injector, so a fragment added to
   * injectorFactoryProviders becomes injectable here as well.
   */
  private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(injectorFactoryProviders(), Collections.emptyMap(),
        Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Not cached: each call builds a new use case.
   */
  private GetAccountUseCase getAccountUseCase() {
    return UseCaseModule_ProvideGetAccountUseCaseFactory.provideGetAccountUseCase(iAccountRepository());
  }

  /**
   * Each call goes through iOrgRepository(), which reads orgRepository when it is called, not when
   * the component is built.
   */
  private GetLegacyOrganizationsUseCase getLegacyOrganizationsUseCase() {
    return UseCaseModule_ProvideGetLegacyOrganizationsUseCaseFactory
        .provideGetLegacyOrganizationsUseCase(iOrgRepository());
  }

  /**
   * Adapts the concrete AccountRepository to the domain interface through the module. The
   * repository is read with get() on each call, so whether the instance is shared depends on how
   * accountRepository was wired.
   */
  private IAccountRepository iAccountRepository() {
    return DrarinexModule_ProvideIAccountRepositoryFactory.provideIAccountRepository(drarinexModule,
        accountRepository.get());
  }

  /**
   * Adapts the concrete OrgRepository to its domain interface in the same way as
   * iAccountRepository.
   */
  private IOrgRepository iOrgRepository() {
    return DrarinexModule_ProvideIOrgRepositoryFactory.provideIOrgRepository(drarinexModule, orgRepository.get());
  }

  // Maps each injectable activity and fragment class to the provider of its subcomponent builder.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryProviders() {
    // The size of 19 matches the number of put calls below. When a class is added or removed,
    // change this number to match so the builder is sized correctly.
    MapBuilder builder = MapBuilder.newMapBuilder(19);
    // Keys are the exact runtime classes being injected. A subclass of a listed fragment or
    // activity does not match its parent's entry.
    builder.put(SignInFragment.class, signInFragmentSubComponentBuilderProvider);
    builder.put(SignUpFragment.class, signUpFragmentSubComponentBuilderProvider);
    builder.put(ChangePasswordFragment.class, changePasswordFragmentSubComponentBuilderProvider);
    builder.put(SplashFragment.class, splashFragmentSubComponentBuilderProvider);
    builder.put(CameraListFragment.class, cameraListFeatureSubComponentBuilderProvider);
    // One of only two activity entries in the map; the other keys below are fragments, apart from
    // SplashActivity and MultiLiveViewPlayerActivity.
    builder.put(CameraSettingActivity.class, cameraSettingFeatureSubComponentBuilderProvider);
    builder.put(WinHubActivationSelectOrgFragment.class, winHubActivationSelectOrgSubComponentBuilderProvider);
    builder.put(WinHubActivationSelectLocationFragment.class,
        winHubActivationSelectLocationSubComponentBuilderProvider);
    // The five Onvif entries each point at a separate subcomponent builder, so every step of
    // adding an Onvif camera gets its own injector.
    builder.put(SelectOnvifDeviceFragment.class, selectOnvifDeviceSubComponentBuilder);
    builder.put(AuthOnvifCameraFragment.class, authOnvifCameraSubComponentBuilder);
    builder.put(NameOnvifCameraFragment.class, nameOnvifCameraSubComponentBuilder);
    builder.put(AssignOnvifCameraToAlarmFragment.class, assignOnvifCameraSubComponentBuilder);
    builder.put(TestOnvifCameraFragment.class, testOnvifCameraSubComponentBuilder);
    builder.put(WinHubActivationCreateHubFragment.class, winHubCreateHubSubComponentBuilder);
    builder.put(MultiLiveViewPlayerFragment.class, multiLiveViewFragmentSubComponentBuilder);
    builder.put(SetupHikVisionDialogFragment.class, setupHikVisionFragmentSubComponentBuilder);
    builder.put(SelectHikVisionFragment.class, selectHikVisionFragmentSubComponentBuilder);
    builder.put(SplashActivity.class, splashActivitySubComponentBuilderProvider);
    builder.put(MultiLiveViewPlayerActivity.class, multiLiveViewActivitySubComponentBuilderProvider);
    return builder.build();
  }

  // Maps each view model class to the factory that creates it.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
    // The size of 10 matches the ten put calls below. Keep it in step with the entries when a view
    // model is added or removed.
    MapBuilder builder = MapBuilder.newMapBuilder(10);
    // Keys must be the exact view model class that is requested. A class with no entry here cannot
    // be created by DrarinexViewModelFactory.
    builder.put(AlarmListViewModel.class, alarmListViewModelFactory);
    builder.put(EventListViewModel.class, eventListViewModelFactory);
    builder.put(AlarmSettingViewModel.class, alarmSettingViewModelFactory);
    builder.put(AlarmAddViewModel.class, alarmAddViewModelFactory);
    builder.put(WinHubListViewModel.class, winHubListViewModelFactory);
    builder.put(WinHubViewModel.class, winHubViewModelFactory);
    builder.put(MoreViewModel.class, moreViewModelFactory);
    builder.put(TimelineViewModel.class, timelineViewModelFactory);
    builder.put(AlarmAddContactDetailViewModel.class, alarmAddContactDetailViewModelFactory);
    builder.put(SetupCameraViewModel.class, setupCameraViewModelFactory);
    return builder.build();
  }

  /**
   * Not cached: every call creates a new connection manager. Each get() pulls its dependency when
   * the method is called, so this must run only after both initialize methods have finished.
   */
  private OnvifLiveViewConnectionManager onvifLiveViewConnectionManager() {
    return DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory.provideOnvifLiveViewConnectionManager(
        drarinexModule, dbAdapter.get(), connectivityManager.get(), wifiManager.get(), onvifScanClient.get(),
        okHttpClient.get());
  }
}
