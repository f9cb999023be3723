package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import androidx.lifecycle.ViewModel;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule$SignInFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule$FragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationSelectOrgFragmentModule$FragmentSubComponent;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity_MembersInjector;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingViewModel;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectLocationViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceViewModel;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceViewModel_Factory;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.OrgRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.FoscamScanClient;
import com.drarinex.service.scanners.OnvifScanClient;
import com.squareup.otto.Bus;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerDrarinexComponent implements DrarinexComponent {
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<NotificationHelper> notificationHelper;

  private Provider<Executor> executor;

  private Provider<OrgRepository> orgRepository;

  private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdater;

  private Provider<GeofenceManager> geofenceManager;

  private Provider<FoscamScanClient> foscamScanClient;

  private Provider<OnvifScanClient> onvifScanClient;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<DrarinexAPIClient> drarinexApiClient;

  private Provider<CameraAPIClientFactory> cameraApiClientFactory;

  private Provider<FoscamAPIManager> foscamApiManager;

  private Provider<Bus> bus;

  private Provider<List<? extends DeviceScanClient>> deviceScanClients;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<Validator<String>> cameraIpValidator;

  private Provider<Validator<String>> cameraNameValidator;

  private Provider<Validator<String>> alternateStringValidator;

  private Provider<CameraCredRepository> cameraCredRepository;

  private Provider<CameraRepository> cameraRepository;

  private Provider<AccountRepository> accountRepository;

  private Provider<DBAdapter> dbAdapter;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<PresenceManager> presenceManager;

  private Provider<NotificationManager> notificationManager;

  private AlarmListViewModel_Factory alarmListViewModelFactory;

  private EventListViewModel_Factory eventListViewModelFactory;

  private AlarmSettingViewModel_Factory alarmSettingViewModelFactory;

  private AlarmAddViewModel_Factory alarmAddViewModelFactory;

  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelFactory;

  private WinHubListViewModel_Factory winHubListViewModelFactory;

  private WinHubViewModel_Factory winHubViewModelFactory;

  private SetupCameraViewModel_Factory setupCameraViewModelFactory;

  private MoreViewModel_Factory moreViewModelFactory;

  private TimelineViewModel_Factory timelineViewModelFactory;

  private Provider<SignInFragmentModule$SignInFragmentSubComponent.Builder> signInFragmentSubComponentBuilderProvider;

  /**
   * This subcomponent serves one SelectOnvifDeviceFragment. It adds the ONVIF device selection and
   * authentication view models to the shared set, and it reads the outer component's providers
   * directly.
   */
  private final class SelectOnvifDeviceFragmentSubComponentImpl
      implements AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent {
    private SelectOnvifDeviceViewModel_Factory selectOnvifDeviceViewModelFactory;

    private AuthOnvifCameraViewModel_Factory authOnvifCameraViewModelFactory;

    // The shared view models plus the ones only this subcomponent provides.
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders() {
      MapBuilder builder = MapBuilder.newMapBuilder(12);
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
      builder.put(SelectOnvifDeviceViewModel.class, selectOnvifDeviceViewModelFactory);
      builder.put(AuthOnvifCameraViewModel.class, authOnvifCameraViewModelFactory);
      return builder.build();
    }

    private SelectOnvifDeviceFragmentSubComponentImpl(SelectOnvifDeviceFragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each call builds a fresh map and a new DrarinexViewModelFactory, so every injected fragment
     * gets its own factory instance. The per-type factories inside it are the same field objects
     * on every call.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getViewModelProviders());
    }

    /**
     * The order matters here. Each factory takes providers that must already be assigned, so the
     * outer component's fields have to be set before any subcomponent is built. Read through the
     * outer instance, they would otherwise be null here.
     */
    private void initialize(SelectOnvifDeviceFragmentSubComponentBuilder builder) {
      this.selectOnvifDeviceViewModelFactory = SelectOnvifDeviceViewModel_Factory.create(dbAdapter, resourceProvider,
          onvifScanClient, okHttpClient);
      this.authOnvifCameraViewModelFactory = AuthOnvifCameraViewModel_Factory.create(resourceProvider,
          alternateStringValidator, okHttpClient);
    }

    @Override
    public void inject(SelectOnvifDeviceFragment fragment) {
      injectSelectOnvifDeviceFragment(fragment);
    }

    private SelectOnvifDeviceFragment injectSelectOnvifDeviceFragment(SelectOnvifDeviceFragment fragment) {
      // The base fragment's preferences are set before the fragment's own members.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      SelectOnvifDeviceFragment_MembersInjector.injectDbAdapter(fragment, dbAdapter.get());
      SelectOnvifDeviceFragment_MembersInjector.injectOnvifScanClient(fragment, onvifScanClient.get());
      // The view model factory handed over here can resolve both ONVIF view models as well as the
      // ten shared ones.
      SelectOnvifDeviceFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      return fragment;
    }
  }

  /**
   * This collects the fragment that the ONVIF subcomponent is bound to. It holds no module, so
   * only the seed needs setting.
   */
  private final class SelectOnvifDeviceFragmentSubComponentBuilder
      extends AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent.Builder {
    private SelectOnvifDeviceFragment seedInstance;

    @Override
    public AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent build() {
      // A seed is required. Calling build without seedInstance fails here with an
      // IllegalStateException naming the fragment class, rather than failing later during
      // injection.
      if (seedInstance == null) {
        throw new IllegalStateException(SelectOnvifDeviceFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectOnvifDeviceFragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(SelectOnvifDeviceFragment fragment) {
      // This rejects null at once, so build can only see null when seedInstance was never called.
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  /**
   * This subcomponent is bound to one location fragment. The organisation id given to its view
   * model is derived from that fragment through the feature module.
   */
  private final class WHASLFM_FragmentSubComponentImpl
      implements WinHubActivationSelectLocationFragmentModule$FragmentSubComponent {
    private Provider<WinHubActivationSelectLocationFragment> seedInstanceProvider;

    private WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory getOrganisationIdFactory;

    private WinHubActivationSelectLocationViewModel_Factory winHubActivationSelectLocationViewModelFactory;

    /**
     * This builds the ten view model factories shared by all screens plus the location view model.
     * That makes 11 entries, matching the capacity passed to newMapBuilder.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders() {
      MapBuilder builder = MapBuilder.newMapBuilder(11);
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
      builder.put(WinHubActivationSelectLocationViewModel.class, winHubActivationSelectLocationViewModelFactory);
      return builder.build();
    }

    private WHASLFM_FragmentSubComponentImpl(WHASLFM_FragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * This builds a new map and factory per call. Only the location view model factory is specific
     * to this subcomponent; the others are the outer component's fields.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getViewModelProviders());
    }

    /**
     * The order matters here. The seed provider must exist before getOrganisationIdFactory wraps
     * it, and that factory must exist before the view model factory takes it. Swapping any two of
     * these steps would hand a null provider onward.
     */
    private void initialize(WHASLFM_FragmentSubComponentBuilder builder) {
      // The fragment passed to seedInstance is wrapped as a provider so the feature module can
      // read the organisation id from it.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.getOrganisationIdFactory = WinHubActivationSelectLocationFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory.create(builder.featureModule,
          seedInstanceProvider);
      this.winHubActivationSelectLocationViewModelFactory = WinHubActivationSelectLocationViewModel_Factory.create(orgRepository, getOrganisationIdFactory);
    }

    @Override
    public void inject(WinHubActivationSelectLocationFragment fragment) {
      injectWinHubActivationSelectLocationFragment(fragment);
    }

    private WinHubActivationSelectLocationFragment injectWinHubActivationSelectLocationFragment(
        WinHubActivationSelectLocationFragment fragment) {
      // The base fragment's preferences are set first, then the view model factory that carries
      // the location view model.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      WinHubActivationSelectLocationFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      return fragment;
    }
  }

  /**
   * This collects the location fragment and, optionally, the feature module it reads the
   * organisation id through.
   */
  private final class WHASLFM_FragmentSubComponentBuilder
      extends WinHubActivationSelectLocationFragmentModule$FragmentSubComponent.Builder {
    private WinHubActivationSelectLocationFragmentModule$FragmentSubComponent.FeatureModule featureModule;

    private WinHubActivationSelectLocationFragment seedInstance;

    @Override
    public WinHubActivationSelectLocationFragmentModule$FragmentSubComponent build() {
      // When no feature module was supplied, a default one is created. The seed, by contrast, has
      // no default and must be set.
      if (featureModule == null) {
        this.featureModule = new WinHubActivationSelectLocationFragmentModule$FragmentSubComponent.FeatureModule();
      }
      // The check runs after the module default, so a missing seed always throws even when the
      // module was filled in.
      if (seedInstance == null) {
        throw new IllegalStateException(WinHubActivationSelectLocationFragment.class.getCanonicalName()
            + " must be set");
      }
      return new WHASLFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(WinHubActivationSelectLocationFragment fragment) {
      // This rejects a null fragment immediately; the seed is the only value build treats as
      // required.
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  /**
   * This subcomponent for the org selection fragment needs no seed-derived values. Its only local
   * view model takes just the org repository.
   */
  private final class WHASOFM_FragmentSubComponentImpl
      implements WinHubActivationSelectOrgFragmentModule$FragmentSubComponent {
    private WinHubActivationSelectOrgViewModel_Factory winHubActivationSelectOrgViewModelFactory;

    /**
     * This builds the ten shared entries plus the org view model, 11 in all. The capacity passed
     * to newMapBuilder must track that count.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders() {
      MapBuilder builder = MapBuilder.newMapBuilder(11);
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
      builder.put(WinHubActivationSelectOrgViewModel.class, winHubActivationSelectOrgViewModelFactory);
      return builder.build();
    }

    private WHASOFM_FragmentSubComponentImpl(WHASOFM_FragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * This builds a new map and factory per call, so each injected fragment holds its own
     * instance.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getViewModelProviders());
    }

    private void initialize(WHASOFM_FragmentSubComponentBuilder builder) {
      // The seed is checked in build but never read here, because the org view model depends only
      // on orgRepository.
      this.winHubActivationSelectOrgViewModelFactory = WinHubActivationSelectOrgViewModel_Factory.create(orgRepository);
    }

    @Override
    public void inject(WinHubActivationSelectOrgFragment fragment) {
      injectWinHubActivationSelectOrgFragment(fragment);
    }

    private WinHubActivationSelectOrgFragment injectWinHubActivationSelectOrgFragment(
        WinHubActivationSelectOrgFragment fragment) {
      // The base fragment's preferences are set first, then the view model factory that carries
      // the org view model.
      InjectedFragment_MembersInjector.injectPreferences(fragment, drarinexPreferences.get());
      WinHubActivationSelectOrgFragment_MembersInjector.injectViewModelFactory(fragment, getDrarinexViewModelFactory());
      return fragment;
    }
  }

  /**
   * This collects the org fragment. Only the seed is needed before build.
   */
  private final class WHASOFM_FragmentSubComponentBuilder
      extends WinHubActivationSelectOrgFragmentModule$FragmentSubComponent.Builder {
    private WinHubActivationSelectOrgFragment seedInstance;

    @Override
    public WinHubActivationSelectOrgFragmentModule$FragmentSubComponent build() {
      // Build without a seed throws, even though initialize does not use the seed.
      if (seedInstance == null) {
        throw new IllegalStateException(WinHubActivationSelectOrgFragment.class.getCanonicalName()
            + " must be set");
      }
      return new WHASOFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void seedInstance(WinHubActivationSelectOrgFragment fragment) {
      Preconditions.checkNotNull(fragment);
      this.seedInstance = fragment;
    }
  }

  /**
   * This subcomponent is bound to one CameraSettingActivity. The camera id passed to its view
   * model comes from that activity through the feature module.
   */
  private final class CSAM_FeatureSubComponentImpl implements CameraSettingActivityModule$FeatureSubComponent {
    private Provider<CameraSettingActivity> seedInstanceProvider;

    private CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory getCameraIdFactory;

    private CameraSettingViewModel_Factory cameraSettingViewModelFactory;

    /**
     * This builds the ten shared entries plus the camera setting view model, 11 in all. The
     * capacity passed to newMapBuilder must track that count.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getViewModelProviders() {
      MapBuilder builder = MapBuilder.newMapBuilder(11);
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
      builder.put(CameraSettingViewModel.class, cameraSettingViewModelFactory);
      return builder.build();
    }

    private CSAM_FeatureSubComponentImpl(CSAM_FeatureSubComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * This builds a new map and factory per call, so each injected activity holds its own
     * instance.
     */
    private DrarinexViewModelFactory getDrarinexViewModelFactory() {
      return new DrarinexViewModelFactory(getViewModelProviders());
    }

    /**
     * The steps follow the same order rule as the location fragment. The seed provider comes
     * first, then getCameraIdFactory reads the activity through it, then the view model factory
     * takes that id provider last.
     */
    private void initialize(CSAM_FeatureSubComponentBuilder builder) {
      // The activity given to seedInstance becomes the provider that getCameraIdFactory reads the
      // camera id from.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.getCameraIdFactory = CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory.create(builder.featureModule, seedInstanceProvider);
      // The arguments are positional and must follow the view model's constructor order. Several
      // of them share a type, such as the two String validators, so a swap would still compile but
      // wire the wrong validator.
      this.cameraSettingViewModelFactory = CameraSettingViewModel_Factory.create(cameraApiClientFactory, foscamApiManager,
          deviceScanClients, resourceProvider, cameraNameValidator,
          cameraIpValidator, drarinexPreferences, foscamScanClient,
          drarinexApiClient, onvifScanClient, okHttpClient,
          cameraCredRepository, cameraRepository, accountRepository, getCameraIdFactory);
    }

    /**
     * The DrarinexActivity members are filled first and the view model factory last, so every
     * base-class field is set before the activity's own field.
     */
    private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity activity) {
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
      CameraSettingActivity_MembersInjector.injectViewModelFactory(activity, getDrarinexViewModelFactory());
      return activity;
    }

    @Override
    public void inject(CameraSettingActivity activity) {
      injectCameraSettingActivity(activity);
    }
  }
}
