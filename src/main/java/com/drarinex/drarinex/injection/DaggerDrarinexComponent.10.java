package com.drarinex.drarinex.injection;

import android.net.wifi.WifiManager;
import androidx.lifecycle.ViewModel;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule;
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
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionViewModel;
import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment_MembersInjector;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionViewModel;
import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionViewModel_Factory;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewVM;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewVM_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.service.scanners.OnvifScanClient;
import com.squareup.picasso.Picasso;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Root object graph of the app. Shared providers live as fields here, and each feature
 * subcomponent reaches them through DaggerDrarinexComponent.this, so one instance of this class backs
 * every subcomponent it creates.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptor;

  private Provider<SignInFragmentModule.SignInFragmentSubComponent.Builder>
      signInFragmentSubComponentBuilderProvider;

  private Provider<SignUpFragmentModule.SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  private Provider<ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  /**
   * The ViewModel factories from here to setupCameraViewModelProvider are the ten entries every
   * subcomponent's ViewModel map shares. Adding a shared ViewModel means adding a field here, a
   * put in every map method, and raising each map size.
   */
  private AlarmListViewModel_Factory alarmListViewModelProvider;

  private EventListViewModel_Factory eventListViewModelProvider;

  private AlarmSettingViewModel_Factory alarmSettingViewModelProvider;

  private AlarmAddViewModel_Factory alarmAddViewModelProvider;

  private WinHubListViewModel_Factory winHubListViewModelProvider;

  private WinHubViewModel_Factory winHubViewModelProvider;

  private MoreViewModel_Factory moreViewModelProvider;

  private TimelineViewModel_Factory timelineViewModelProvider;

  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelProvider2;

  private SetupCameraViewModel_Factory setupCameraViewModelProvider;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<Picasso> picasso;

  private Provider<RemoteConfig> remoteConfig;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<AppSettings> appSettings;

  private Provider<DBAdapter> dbAdapter;

  private Provider<ManifestSyncClient> manifestSyncClient;

  private Provider<RandomString> randomString;

  private Provider<OnvifScanClient> onvifScanClient;

  /**
   * These use-case factories are read by the HikVision subcomponents: the scan and check-own ones
   * by SHVFM2, the setup one by SHVFM.
   */
  private UseCaseModule_ProvideScanHikVisionUseCaseFactory provideScanHikVisionUseCaseProvider;

  private UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory
      provideCheckOwnHikVisionUseCaseProvider;

  private UseCaseModule_ProvideSetupHikVisionUseCaseFactory
      provideSetupHikVisionUseCaseProvider;

  private Provider<WifiManager> wifiManager;

  private DrarinexModule_ProvideOnvifLiveViewConnectionManagerFactory
      provideOnvifLiveViewConnectionManagerProvider;

  private Provider<FoscamAPIManager> foscamApiManager;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<CameraRepository> cameraRepository;

  private Provider<CameraCredRepository> cameraCredRepository;

  /**
   * Builds the splash subcomponent. The activity is the only input and has no default, so build()
   * refuses to run without it.
   */
  private final class SplashActivitySubComponentBuilder
      extends SplashActivityModule.SplashActivitySubComponent.Builder {
    private SplashActivity activity;

    @Override
    public SplashActivityModule.SplashActivitySubComponent build() {
      // Fail at build time rather than later, when something would need the missing activity.
      if (activity == null) {
        throw new IllegalStateException(
            SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubComponentImpl(this);
    }

    @Override
    public void setActivity(SplashActivity activity) {
      // Rejects a null activity here, so the null check in build() only catches the case where
      // setActivity was never called.
      Preconditions.a(activity);
      this.activity = activity;
    }
  }

  /**
   * Subcomponent for the HikVision setup dialog. Its username, password and device values come
   * from the fragment instance given to the builder, so a new subcomponent is needed per fragment.
   */
  private final class SHVFM_FeatureSubComponentImpl
      implements SetupHikVisionFragmentModule.FeatureSubComponent {
    private Provider<SetupHikVisionDialogFragment> fragmentProvider2;

    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory
        getUsernameProvider;

    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory
        getPasswordProvider;

    private SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory
        getHikVisionDeviceProvider;

    private SetupHikVisionViewModel_Factory setupHikVisionViewModelProvider;

    private SHVFM_FeatureSubComponentImpl(SHVFM_FeatureSubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * A new factory and map are built on every call. Nothing here caches them, so each injected
     * fragment gets its own DrarinexViewModelFactory.
     */
    private DrarinexViewModelFactory createDrarinexViewModelFactoryProvider() {
      return new DrarinexViewModelFactory(createMapOfClassOfAndProviderOfViewModelProvider());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        createMapOfClassOfAndProviderOfViewModelProvider() {
      // Size 11 matches the puts below: 10 shared ViewModels plus SetupHikVisionViewModel. Keep
      // the number in step when adding or removing a put.
      MapBuilder builder = MapBuilder.newMapBuilder(11);
      builder.put(AlarmListViewModel.class, DaggerDrarinexComponent.this.alarmListViewModelProvider);
      builder.put(EventListViewModel.class, DaggerDrarinexComponent.this.eventListViewModelProvider);
      builder.put(
          AlarmSettingViewModel.class,
          DaggerDrarinexComponent.this.alarmSettingViewModelProvider);
      builder.put(AlarmAddViewModel.class, DaggerDrarinexComponent.this.alarmAddViewModelProvider);
      builder.put(WinHubListViewModel.class, DaggerDrarinexComponent.this.winHubListViewModelProvider);
      builder.put(WinHubViewModel.class, DaggerDrarinexComponent.this.winHubViewModelProvider);
      builder.put(MoreViewModel.class, DaggerDrarinexComponent.this.moreViewModelProvider);
      builder.put(TimelineViewModel.class, DaggerDrarinexComponent.this.timelineViewModelProvider);
      builder.put(
          AlarmAddContactDetailViewModel.class,
          DaggerDrarinexComponent.this.alarmAddContactDetailViewModelProvider2);
      builder.put(SetupCameraViewModel.class, DaggerDrarinexComponent.this.setupCameraViewModelProvider);
      // Only this map holds SetupHikVisionViewModel. A fragment injected by another subcomponent
      // cannot get it from its factory.
      builder.put(SetupHikVisionViewModel.class, setupHikVisionViewModelProvider);
      return builder.build();
    }

    /**
     * Order matters. fragmentProvider2 must exist before the three getters that read from it, and
     * those must exist before the ViewModel factory that takes them as inputs.
     */
    private void initialize(final SHVFM_FeatureSubComponentBuilder builder) {
      // Wraps the builder's fragment. The builder has already rejected a null fragment, so this
      // always holds a real instance.
      this.fragmentProvider2 = InstanceFactory.a(builder.fragment);
      this.getUsernameProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory
          .create(builder.featureModule, fragmentProvider2);
      this.getPasswordProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory
          .create(builder.featureModule, fragmentProvider2);
      this.getHikVisionDeviceProvider =
          SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory
          .create(builder.featureModule, fragmentProvider2);
      // The use case comes from the root; the credentials and device come from this fragment. The
      // ViewModel therefore depends on both scopes.
      this.setupHikVisionViewModelProvider =
          SetupHikVisionViewModel_Factory.create(
              provideSetupHikVisionUseCaseProvider,
              getUsernameProvider,
              getPasswordProvider,
              getHikVisionDeviceProvider);
    }

    @Override
    public void inject(SetupHikVisionDialogFragment fragment) {
      injectSetupHikVisionDialogFragment(fragment);
    }

    /**
     * Each get() resolves its value at injection time, so whatever scoping the root gives each
     * provider applies here.
     */
    private SetupHikVisionDialogFragment injectSetupHikVisionDialogFragment(
        SetupHikVisionDialogFragment instance) {
      SetupHikVisionDialogFragment_MembersInjector.injectDrarinexPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      SetupHikVisionDialogFragment_MembersInjector.injectDrarinexAPIClient(
          instance, DaggerDrarinexComponent.this.drarinexApiClient.get());
      SetupHikVisionDialogFragment_MembersInjector.injectManifestSyncClient(
          instance, DaggerDrarinexComponent.this.manifestSyncClient.get());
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
      SetupHikVisionDialogFragment_MembersInjector.injectCameraCredRepository(
          instance, DaggerDrarinexComponent.this.cameraCredRepository.get());
      // The ViewModel factory is set after the plain members. Its map also carries this
      // subcomponent's own SetupHikVisionViewModel entry.
      SetupHikVisionDialogFragment_MembersInjector.injectViewModelFactory(
          instance, createDrarinexViewModelFactoryProvider());
      return instance;
    }
  }

  /**
   * Builder for the setup dialog subcomponent. The feature module may be left unset; the fragment
   * may not.
   */
  private final class SHVFM_FeatureSubComponentBuilder
      extends SetupHikVisionFragmentModule.FeatureSubComponent.Builder {
    private SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule featureModule;

    private SetupHikVisionDialogFragment fragment;

    @Override
    public SetupHikVisionFragmentModule.FeatureSubComponent build() {
      // The feature module is created with its no-arg constructor when none was supplied, so
      // callers only have to pass the fragment.
      if (featureModule == null) {
        this.featureModule = new SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule();
      }
      // The module default is applied before this check, so a missing fragment is the only way
      // build() fails.
      if (fragment == null) {
        throw new IllegalStateException(
            SetupHikVisionDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new SHVFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void setFragment(SetupHikVisionDialogFragment fragment) {
      Preconditions.a(fragment);
      this.fragment = fragment;
    }
  }

  /**
   * Subcomponent for the HikVision selection fragment. Unlike the setup dialog, it takes nothing
   * from the fragment instance, and every ViewModel input comes from the root.
   */
  private final class SHVFM2_FeatureSubComponentImpl
      implements SelectHikVisionFragmentModule.FeatureSubComponent {
    private SelectHikVisionViewModel_Factory selectHikVisionViewModelProvider;

    private SHVFM2_FeatureSubComponentImpl(SHVFM2_FeatureSubComponentBuilder builder) {
      initialize(builder);
    }

    private DrarinexViewModelFactory createDrarinexViewModelFactoryProvider() {
      return new DrarinexViewModelFactory(createMapOfClassOfAndProviderOfViewModelProvider());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        createMapOfClassOfAndProviderOfViewModelProvider() {
      // Size 11: the 10 shared entries plus SelectHikVisionViewModel.
      MapBuilder builder = MapBuilder.newMapBuilder(11);
      builder.put(AlarmListViewModel.class, DaggerDrarinexComponent.this.alarmListViewModelProvider);
      builder.put(EventListViewModel.class, DaggerDrarinexComponent.this.eventListViewModelProvider);
      builder.put(
          AlarmSettingViewModel.class,
          DaggerDrarinexComponent.this.alarmSettingViewModelProvider);
      builder.put(AlarmAddViewModel.class, DaggerDrarinexComponent.this.alarmAddViewModelProvider);
      builder.put(WinHubListViewModel.class, DaggerDrarinexComponent.this.winHubListViewModelProvider);
      builder.put(WinHubViewModel.class, DaggerDrarinexComponent.this.winHubViewModelProvider);
      builder.put(MoreViewModel.class, DaggerDrarinexComponent.this.moreViewModelProvider);
      builder.put(TimelineViewModel.class, DaggerDrarinexComponent.this.timelineViewModelProvider);
      builder.put(
          AlarmAddContactDetailViewModel.class,
          DaggerDrarinexComponent.this.alarmAddContactDetailViewModelProvider2);
      builder.put(SetupCameraViewModel.class, DaggerDrarinexComponent.this.setupCameraViewModelProvider);
      builder.put(SelectHikVisionViewModel.class, selectHikVisionViewModelProvider);
      return builder.build();
    }

    /**
     * Needs no values from the builder's fragment; it only wires root-level providers into the
     * ViewModel factory.
     */
    private void initialize(SHVFM2_FeatureSubComponentBuilder builder) {
      this.selectHikVisionViewModelProvider =
          SelectHikVisionViewModel_Factory.create(
              provideScanHikVisionUseCaseProvider,
              provideCheckOwnHikVisionUseCaseProvider,
              DaggerDrarinexComponent.this.resourceProvider,
              DaggerDrarinexComponent.this.appSettings);
    }

    @Override
    public void inject(SelectHikVisionFragment fragment) {
      injectSelectHikVisionFragment(fragment);
    }

    private SelectHikVisionFragment injectSelectHikVisionFragment(
        SelectHikVisionFragment instance) {
      // Preferences are set through the InjectedFragment injector, a supertype member, before the
      // fragment's own ViewModel factory is set.
      InjectedFragment_MembersInjector.injectPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      SelectHikVisionFragment_MembersInjector.injectViewModelFactory(
          instance, createDrarinexViewModelFactoryProvider());
      return instance;
    }
  }

  private final class SHVFM2_FeatureSubComponentBuilder
      extends SelectHikVisionFragmentModule.FeatureSubComponent.Builder {
    private SelectHikVisionFragment fragment;

    @Override
    public SelectHikVisionFragmentModule.FeatureSubComponent build() {
      if (fragment == null) {
        throw new IllegalStateException(
            SelectHikVisionFragment.class.getCanonicalName() + " must be set");
      }
      return new SHVFM2_FeatureSubComponentImpl(this);
    }

    @Override
    public void setFragment(SelectHikVisionFragment fragment) {
      Preconditions.a(fragment);
      this.fragment = fragment;
    }
  }

  /**
   * Subcomponent for the multi live view player. The target camera id is read from the fragment
   * instance, so each player fragment needs its own subcomponent.
   */
  private final class MLVFM_FeatureSubComponentImpl
      implements MultiLiveViewFragmentModule.FeatureSubComponent {
    private MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory
        getTargetCameraIdProvider;

    private MultiLiveViewVM_Factory multiLiveViewVMProvider;

    private Provider<MultiLiveViewPlayerFragment> fragmentProvider3;

    private MLVFM_FeatureSubComponentImpl(MLVFM_FeatureSubComponentBuilder builder) {
      initialize(builder);
    }

    private DrarinexViewModelFactory createDrarinexViewModelFactoryProvider() {
      return new DrarinexViewModelFactory(createMapOfClassOfAndProviderOfViewModelProvider());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        createMapOfClassOfAndProviderOfViewModelProvider() {
      // Size 11: the 10 shared entries plus MultiLiveViewVM.
      MapBuilder builder = MapBuilder.newMapBuilder(11);
      builder.put(AlarmListViewModel.class, DaggerDrarinexComponent.this.alarmListViewModelProvider);
      builder.put(EventListViewModel.class, DaggerDrarinexComponent.this.eventListViewModelProvider);
      builder.put(
          AlarmSettingViewModel.class,
          DaggerDrarinexComponent.this.alarmSettingViewModelProvider);
      builder.put(AlarmAddViewModel.class, DaggerDrarinexComponent.this.alarmAddViewModelProvider);
      builder.put(WinHubListViewModel.class, DaggerDrarinexComponent.this.winHubListViewModelProvider);
      builder.put(WinHubViewModel.class, DaggerDrarinexComponent.this.winHubViewModelProvider);
      builder.put(MoreViewModel.class, DaggerDrarinexComponent.this.moreViewModelProvider);
      builder.put(TimelineViewModel.class, DaggerDrarinexComponent.this.timelineViewModelProvider);
      builder.put(
          AlarmAddContactDetailViewModel.class,
          DaggerDrarinexComponent.this.alarmAddContactDetailViewModelProvider2);
      builder.put(SetupCameraViewModel.class, DaggerDrarinexComponent.this.setupCameraViewModelProvider);
      builder.put(MultiLiveViewVM.class, multiLiveViewVMProvider);
      return builder.build();
    }

    /**
     * fragmentProvider3 is assigned before getTargetCameraIdProvider reads it, and that provider
     * is assigned before MultiLiveViewVM_Factory takes it. Reordering these lines would pass a
     * null provider in.
     */
    private void initialize(final MLVFM_FeatureSubComponentBuilder builder) {
      this.fragmentProvider3 = InstanceFactory.a(builder.fragment);
      this.getTargetCameraIdProvider =
          MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory
          .create(builder.featureModule, fragmentProvider3);
      // Every argument except the target camera id comes from the root component. The argument
      // order must match the factory's create signature, since several share nothing but position.
      this.multiLiveViewVMProvider =
          MultiLiveViewVM_Factory.create(
              DaggerDrarinexComponent.this.foscamApiManager,
              DaggerDrarinexComponent.this.provideOnvifLiveViewConnectionManagerProvider,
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
      injectMultiLiveViewPlayerFragment(fragment);
    }

    /**
     * The database adapter is set separately from the ViewModel factory, so the fragment and its
     * ViewModel each get the adapter through their own provider call.
     */
    private MultiLiveViewPlayerFragment injectMultiLiveViewPlayerFragment(
        MultiLiveViewPlayerFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(
          instance, DaggerDrarinexComponent.this.drarinexPreferences.get());
      MultiLiveViewPlayerFragment_MembersInjector.injectDbAdapter(
          instance, DaggerDrarinexComponent.this.dbAdapter.get());
      MultiLiveViewPlayerFragment_MembersInjector.injectViewModelFactory(
          instance, createDrarinexViewModelFactoryProvider());
      return instance;
    }
  }

  /**
   * Builder for the live view subcomponent. It follows the same rules as the setup dialog builder:
   * the module gets a default, the fragment is required.
   */
  private final class MLVFM_FeatureSubComponentBuilder
      extends MultiLiveViewFragmentModule.FeatureSubComponent.Builder {
    private MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule featureModule;

    private MultiLiveViewPlayerFragment fragment;

    @Override
    public MultiLiveViewFragmentModule.FeatureSubComponent build() {
      // A default FeatureModule is created when none was set. Supply one only to change how the
      // camera id is read from the fragment.
      if (featureModule == null) {
        this.featureModule = new MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(
            MultiLiveViewPlayerFragment.class.getCanonicalName() + " must be set");
      }
      return new MLVFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void setFragment(MultiLiveViewPlayerFragment fragment) {
      Preconditions.a(fragment);
      this.fragment = fragment;
    }
  }

  /**
   * Subcomponent for the hub creation fragment. Its organisation and location ids are tied to the
   * fragment instance held in fragmentProvider4.
   */
  private final class WHACHFM_FragmentSubComponentImpl
      implements WinHubActivationCreateHubFragmentModule.FragmentSubComponent {
    private Provider<WinHubActivationCreateHubFragment> fragmentProvider4;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
        getOrganisationIdProvider;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
        getLocationIdProvider;

    /**
     * Feeds the WinHubActivationCreateHubViewModel entry in this subcomponent's map.
     */
    private WinHubActivationCreateHubViewModel_Factory createHubViewModelProvider;

    private WHACHFM_FragmentSubComponentImpl(
        WHACHFM_FragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    private DrarinexViewModelFactory createDrarinexViewModelFactoryProvider() {
      return new DrarinexViewModelFactory(createMapOfClassOfAndProviderOfViewModelProvider());
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        createMapOfClassOfAndProviderOfViewModelProvider() {
      // Size 11: the 10 shared entries plus WinHubActivationCreateHubViewModel.
      MapBuilder builder = MapBuilder.newMapBuilder(11);
      builder.put(AlarmListViewModel.class, DaggerDrarinexComponent.this.alarmListViewModelProvider);
      builder.put(EventListViewModel.class, DaggerDrarinexComponent.this.eventListViewModelProvider);
      builder.put(
          AlarmSettingViewModel.class,
          DaggerDrarinexComponent.this.alarmSettingViewModelProvider);
      builder.put(AlarmAddViewModel.class, DaggerDrarinexComponent.this.alarmAddViewModelProvider);
      builder.put(WinHubListViewModel.class, DaggerDrarinexComponent.this.winHubListViewModelProvider);
      builder.put(WinHubViewModel.class, DaggerDrarinexComponent.this.winHubViewModelProvider);
      builder.put(MoreViewModel.class, DaggerDrarinexComponent.this.moreViewModelProvider);
      builder.put(TimelineViewModel.class, DaggerDrarinexComponent.this.timelineViewModelProvider);
      builder.put(
          AlarmAddContactDetailViewModel.class,
          DaggerDrarinexComponent.this.alarmAddContactDetailViewModelProvider2);
      builder.put(SetupCameraViewModel.class, DaggerDrarinexComponent.this.setupCameraViewModelProvider);
      // The map holds the field as it stands when this method runs. It must be called only after
      // the constructor's initialize, or the entry would be null.
      builder.put(WinHubActivationCreateHubViewModel.class, createHubViewModelProvider);
      return builder.build();
    }
  }
}
