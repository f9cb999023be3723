package com.drarinex.drarinex.injection;

import android.net.ConnectivityManager;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.drarinex.injection.feature.CameraListFragmentModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.CameraSettingActivityModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule$SignInFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule$SignUpFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SplashFragmentModule$SplashFragmentSubComponent;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity;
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
import com.drarinex.drarinex.ui.entry.SplashFragment;
import com.drarinex.drarinex.ui.entry.SplashFragment_MembersInjector;
import com.drarinex.drarinex.ui.entry.SplashViewModel;
import com.drarinex.drarinex.ui.entry.SplashViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.CameraListFragment;
import com.drarinex.drarinex.ui.main.CameraListFragment_MembersInjector;
import com.drarinex.drarinex.ui.main.CameraListViewModel;
import com.drarinex.drarinex.ui.main.CameraListViewModel_Factory;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubListViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel;
import com.drarinex.drarinex.ui.winhub.WinHubViewModel_Factory;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.picasso.Picasso;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that holds the app-wide providers and view model factories. Each fragment feature
 * gets an inner subcomponent that reuses these fields and adds one screen-specific view model on
 * top.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  /**
   * Kept as fields because the builder's modules must outlive build(); provider fields below are
   * filled from them and read later by the inner subcomponents.
   */
  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  private Provider<DrarinexPreferences> drarinexPreferences;

  private Provider<AppSettings> appSettings;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<SignInFragmentModule$SignInFragmentSubComponent.Builder>
      signInFragmentSubComponentBuilderProvider;

  private Provider<SignUpFragmentModule$SignUpFragmentSubComponent.Builder>
      signUpFragmentSubComponentBuilderProvider;

  private Provider<ConnectivityManager> connectivityManager;

  private Provider<DBAdapter> dbAdapter;

  private Provider<FileAccessManager> fileAccessManager;

  private Provider<Picasso> picasso;

  private Provider<LocalBroadcastManager> localBroadcastManager;

  private Provider<ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent.Builder>
      changePasswordFragmentSubComponentBuilderProvider;

  private Provider<CameraListFragmentModule$FeatureSubComponent.Builder>
      cameraListFeatureSubComponentBuilderProvider;

  private Provider<SplashFragmentModule$SplashFragmentSubComponent.Builder>
      splashFragmentSubComponentBuilderProvider;

  private Provider<AnalyticsTracker> analyticsTracker;

  private Provider<AlarmRepository> alarmRepository;

  private Provider<WinHubRepository> winHubRepository;

  private Provider<RegistrationManager> registrationManager;

  private Provider<Validator<String>> stringValidator;

  private Provider<SaveCamerasSnapshotService> saveCamerasSnapshotService;

  private UseCaseModule_ProvideLoginUseCaseFactory loginUseCaseFactory;

  private UseCaseModule_ProvideGetAccountUseCaseFactory getAccountUseCaseFactory;

  private UseCaseModule_ProvideResetPasswordUseCaseFactory resetPasswordUseCaseFactory;

  private UseCaseModule_ProvideCreateAccountUseCaseFactory createAccountUseCaseFactory;

  private UseCaseModule_ProvideGetCamerasUseCaseFactory getCamerasUseCaseFactory;

  private AlarmListViewModel_Factory alarmListViewModelFactory;

  private EventListViewModel_Factory eventListViewModelFactory;

  private AlarmSettingViewModel_Factory alarmSettingViewModelFactory;

  private AlarmAddViewModel_Factory alarmAddViewModelFactory;

  private WinHubListViewModel_Factory winHubListViewModelFactory;

  private WinHubViewModel_Factory winHubViewModelFactory;

  private MoreViewModel_Factory moreViewModelFactory;

  private TimelineViewModel_Factory timelineViewModelFactory;

  private AlarmAddContactDetailViewModel_Factory alarmAddContactDetailViewModelFactory;

  private SetupCameraViewModel_Factory setupCameraViewModelFactory;

  public static final class Builder {
    private DrarinexModule drarinexModule;

    private AndroidModule androidModule;

    private DrarinexAPIModule drarinexAPIModule;

    private HubModule hubModule;

    private FirmwareModule firmwareModule;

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
      // Defaulting happens after the required checks, so a missing required module throws before
      // any default module is created.
      if (drarinexAPIModule == null) {
        this.drarinexAPIModule = new DrarinexAPIModule();
      }
      if (hubModule == null) {
        this.hubModule = new HubModule();
      }
      if (firmwareModule == null) {
        this.firmwareModule = new FirmwareModule();
      }
      // Passes the builder itself so the component constructor reads every module, including the
      // defaults just filled in.
      return new DaggerDrarinexComponent(this);
    }

    public Builder setDrarinexModule(DrarinexModule drarinexModule) {
      // Rejects null at set time with a NullPointerException, so build() only has to check for
      // "never set", not "set to null".
      this.drarinexModule = Preconditions.checkNotNull(drarinexModule);
      return this;
    }

    public Builder setAndroidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }
  }

  /**
   * Subcomponent for the camera list screen. It has no state of its own beyond the view model
   * factory; every other dependency is read from the enclosing component's fields.
   */
  private final class CLFM_FeatureSubComponentImpl implements CameraListFragmentModule$FeatureSubComponent {
    private CameraListViewModel_Factory cameraListViewModelFactory;

    /**
     * The builder argument is not read; the fragment it holds only gates build().
     */
    private void initialize(final CLFM_FeatureSubComponentBuilder builder) {
      // Receives providers and factories rather than built objects, so the use case, repositories
      // and snapshot service are resolved each time a CameraListViewModel is created, not when the
      // subcomponent is built.
      this.cameraListViewModelFactory = CameraListViewModel_Factory.create(getCamerasUseCaseFactory, alarmRepository, winHubRepository, saveCamerasSnapshotService);
    }

    /**
     * Field injection runs in two layers: the shared InjectedFragment preference first, then the
     * camera list fragment's own members. Each get() call resolves the dependency at injection
     * time, so injecting the same fragment twice asks every provider again.
     */
    private CameraListFragment injectCameraListFragment(CameraListFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      CameraListFragment_MembersInjector.injectConnectivityManager(instance, connectivityManager.get());
      CameraListFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      CameraListFragment_MembersInjector.injectFileAccessManager(instance, fileAccessManager.get());
      CameraListFragment_MembersInjector.injectPicasso(instance, picasso.get());
      CameraListFragment_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManager.get());
      // A fresh DrarinexViewModelFactory and map are built on every injection, so each fragment
      // instance gets its own factory object.
      CameraListFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    /**
     * Map from view model class to its provider, used by DrarinexViewModelFactory to build view
     * models by class. It always has eleven entries: the ten shared top-level factories plus this
     * screen's CameraListViewModel, which is why the builder is sized 11.
     */
    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Each factory is cast to a raw Provider so it fits Provider<ViewModel>. If a shared factory
      // is added to or removed from the top-level set, the size and the four copies of this map in
      // the sibling subcomponents have to change together.
      return MapBuilder.<Class<? extends ViewModel>,Provider<ViewModel>>newMapBuilder(11).put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory).put(EventListViewModel.class, (Provider) eventListViewModelFactory).put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory).put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory).put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory).put(WinHubViewModel.class, (Provider) winHubViewModelFactory).put(MoreViewModel.class, (Provider) moreViewModelFactory).put(TimelineViewModel.class, (Provider) timelineViewModelFactory).put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory).put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory).put(CameraListViewModel.class, (Provider) cameraListViewModelFactory).build();
    }

    private DrarinexViewModelFactory createViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Private so only the matching builder can create it, after its fragment check has passed.
     */
    private CLFM_FeatureSubComponentImpl(CLFM_FeatureSubComponentBuilder builder) {
      initialize(builder);
    }

    @Override
    public void inject(CameraListFragment fragment) {
      injectCameraListFragment(fragment);
    }
  }

  private final class CLFM_FeatureSubComponentBuilder extends CameraListFragmentModule$FeatureSubComponent.Builder {
    private CameraListFragment cameraListFragment;

    /**
     * Throws IllegalStateException unless setFragment was called first; the subcomponent cannot be
     * built without its fragment.
     */
    @Override
    public CameraListFragmentModule$FeatureSubComponent build() {
      if (cameraListFragment == null) {
        throw new IllegalStateException(CameraListFragment.class.getCanonicalName() + " must be set");
      }
      return new CLFM_FeatureSubComponentImpl(this);
    }

    @Override
    public void setFragment(CameraListFragment fragment) {
      // A null fragment fails here with NullPointerException, before build() is ever reached.
      this.cameraListFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for the splash screen; adds SplashViewModel to the shared view model map.
   */
  private final class SplashFragmentSubComponentImpl implements SplashFragmentModule$SplashFragmentSubComponent {
    private SplashViewModel_Factory splashViewModelFactory;

    private void initialize(final SplashFragmentSubComponentBuilder builder) {
      // SplashViewModel shares the login and get-account use case factories with the sign-in
      // screen, so both screens get view models wired to the same sources.
      this.splashViewModelFactory = SplashViewModel_Factory.create(registrationManager, appSettings, loginUseCaseFactory, getAccountUseCaseFactory, analyticsTracker);
    }

    /**
     * Besides the view model factory, the splash fragment also receives AppSettings directly,
     * resolved once at injection.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      SplashFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
      SplashFragment_MembersInjector.injectAppSettings(instance, appSettings.get());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Same eleven-entry layout as the camera list map, with SplashViewModel as the
      // screen-specific entry.
      return MapBuilder.<Class<? extends ViewModel>,Provider<ViewModel>>newMapBuilder(11).put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory).put(EventListViewModel.class, (Provider) eventListViewModelFactory).put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory).put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory).put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory).put(WinHubViewModel.class, (Provider) winHubViewModelFactory).put(MoreViewModel.class, (Provider) moreViewModelFactory).put(TimelineViewModel.class, (Provider) timelineViewModelFactory).put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory).put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory).put(SplashViewModel.class, (Provider) splashViewModelFactory).build();
    }

    private DrarinexViewModelFactory createViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SplashFragmentSubComponentImpl(SplashFragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }
  }

  private final class SplashFragmentSubComponentBuilder extends SplashFragmentModule$SplashFragmentSubComponent.Builder {
    private SplashFragment splashFragment;

    @Override
    public SplashFragmentModule$SplashFragmentSubComponent build() {
      if (splashFragment == null) {
        throw new IllegalStateException(SplashFragment.class.getCanonicalName() + " must be set");
      }
      return new SplashFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(SplashFragment fragment) {
      this.splashFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for the change password screen. Unlike its siblings it has no view model factory;
   * the fragment receives use cases and the database adapter directly.
   */
  private final class ChangePasswordFragmentSubComponentImpl implements ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent {
    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      ChangePasswordFragment_MembersInjector.injectAppSettings(instance, appSettings.get());
      // The use cases come from methods of the enclosing component rather than stored factories,
      // so a new instance may be produced on each injection.
      ChangePasswordFragment_MembersInjector.injectChangePasswordUseCase(instance, changePasswordUseCase());
      ChangePasswordFragment_MembersInjector.injectDbAdapter(instance, dbAdapter.get());
      ChangePasswordFragment_MembersInjector.injectGetAccountUseCase(instance, getAccountUseCase());
      ChangePasswordFragment_MembersInjector.injectGetLegacyOrganizationsUseCase(instance, getLegacyOrganizationsUseCase());
      return instance;
    }

    /**
     * Nothing in the builder is kept; the fragment is only required for build() to succeed.
     */
    private ChangePasswordFragmentSubComponentImpl(ChangePasswordFragmentSubComponentBuilder builder) {
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }
  }

  private final class ChangePasswordFragmentSubComponentBuilder extends ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent.Builder {
    private ChangePasswordFragment changePasswordFragment;

    @Override
    public ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent build() {
      // Build fails with IllegalStateException if setFragment was never called.
      if (changePasswordFragment == null) {
        throw new IllegalStateException(ChangePasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new ChangePasswordFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(ChangePasswordFragment fragment) {
      this.changePasswordFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for the sign-up screen; adds SignUpViewModel to the shared map.
   */
  private final class SignUpFragmentSubComponentImpl implements SignUpFragmentModule$SignUpFragmentSubComponent {
    private SignUpViewModel_Factory signUpViewModelFactory;

    private void initialize(final SignUpFragmentSubComponentBuilder builder) {
      // Argument order must match the SignUpViewModel_Factory.create signature, since several
      // parameters are providers of different types passed positionally.
      this.signUpViewModelFactory = SignUpViewModel_Factory.create(stringValidator, analyticsTracker, resourceProvider, appSettings,
          createAccountUseCaseFactory, getAccountUseCaseFactory);
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      SignUpFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Eleven entries, with SignUpViewModel as the screen-specific one.
      return MapBuilder.<Class<? extends ViewModel>,Provider<ViewModel>>newMapBuilder(11).put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory).put(EventListViewModel.class, (Provider) eventListViewModelFactory).put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory).put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory).put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory).put(WinHubViewModel.class, (Provider) winHubViewModelFactory).put(MoreViewModel.class, (Provider) moreViewModelFactory).put(TimelineViewModel.class, (Provider) timelineViewModelFactory).put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory).put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory).put(SignUpViewModel.class, (Provider) signUpViewModelFactory).build();
    }

    private DrarinexViewModelFactory createViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SignUpFragmentSubComponentImpl(SignUpFragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }
  }

  private final class SignUpFragmentSubComponentBuilder extends SignUpFragmentModule$SignUpFragmentSubComponent.Builder {
    private SignUpFragment signUpFragment;

    @Override
    public SignUpFragmentModule$SignUpFragmentSubComponent build() {
      if (signUpFragment == null) {
        throw new IllegalStateException(SignUpFragment.class.getCanonicalName() + " must be set");
      }
      return new SignUpFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(SignUpFragment fragment) {
      this.signUpFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for the sign-in screen; adds SignInViewModel to the shared map.
   */
  private final class SignInFragmentSubComponentImpl implements SignInFragmentModule$SignInFragmentSubComponent {
    private SignInViewModel_Factory signInViewModelFactory;

    private void initialize(final SignInFragmentSubComponentBuilder builder) {
      // Takes nine dependencies in the order SignInViewModel_Factory.create expects, including the
      // reset password use case that no other screen in this component uses.
      this.signInViewModelFactory = SignInViewModel_Factory.create(registrationManager, appSettings, drarinexPreferences,
          loginUseCaseFactory, getAccountUseCaseFactory, resetPasswordUseCaseFactory, resourceProvider, stringValidator, analyticsTracker);
    }

    private SignInFragment injectSignInFragment(SignInFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferences.get());
      SignInFragment_MembersInjector.injectViewModelFactory(instance, createViewModelFactory());
      return instance;
    }

    private Map<Class<? extends ViewModel>,Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      // Eleven entries, with SignInViewModel as the screen-specific one.
      return MapBuilder.<Class<? extends ViewModel>,Provider<ViewModel>>newMapBuilder(11).put(AlarmListViewModel.class, (Provider) alarmListViewModelFactory).put(EventListViewModel.class, (Provider) eventListViewModelFactory).put(AlarmSettingViewModel.class, (Provider) alarmSettingViewModelFactory).put(AlarmAddViewModel.class, (Provider) alarmAddViewModelFactory).put(WinHubListViewModel.class, (Provider) winHubListViewModelFactory).put(WinHubViewModel.class, (Provider) winHubViewModelFactory).put(MoreViewModel.class, (Provider) moreViewModelFactory).put(TimelineViewModel.class, (Provider) timelineViewModelFactory).put(AlarmAddContactDetailViewModel.class, (Provider) alarmAddContactDetailViewModelFactory).put(SetupCameraViewModel.class, (Provider) setupCameraViewModelFactory).put(SignInViewModel.class, (Provider) signInViewModelFactory).build();
    }

    private DrarinexViewModelFactory createViewModelFactory() {
      return new DrarinexViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    private SignInFragmentSubComponentImpl(SignInFragmentSubComponentBuilder builder) {
      initialize(builder);
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }
  }

  private final class SignInFragmentSubComponentBuilder extends SignInFragmentModule$SignInFragmentSubComponent.Builder {
    private SignInFragment signInFragment;

    @Override
    public SignInFragmentModule$SignInFragmentSubComponent build() {
      if (signInFragment == null) {
        throw new IllegalStateException(SignInFragment.class.getCanonicalName() + " must be set");
      }
      return new SignInFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(SignInFragment fragment) {
      this.signInFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the camera setting activity subcomponent. It needs an activity and a
   * FeatureModule.
   */
  private final class CSAM_FeatureSubComponentBuilder extends CameraSettingActivityModule$FeatureSubComponent.Builder {
    private CameraSettingActivityModule$FeatureSubComponent.FeatureModule featureModule;

    private CameraSettingActivity cameraSettingActivity;

    @Override
    public CameraSettingActivityModule$FeatureSubComponent build() {
      // The feature module is optional and defaults to a new instance. This runs before the
      // activity check, so a missing activity still throws even after the default is filled in.
      if (featureModule == null) {
        this.featureModule = new CameraSettingActivityModule$FeatureSubComponent.FeatureModule();
      }
      if (cameraSettingActivity == null) {
        throw new IllegalStateException(CameraSettingActivity.class.getCanonicalName() + " must be set");
      }
      return new CSAM_FeatureSubComponentImpl(this);
    }

    @Override
    public void setActivity(CameraSettingActivity activity) {
      // Null activities are rejected at set time with NullPointerException.
      this.cameraSettingActivity = Preconditions.checkNotNull(activity);
    }
  }
}
