package com.drarinex.drarinex.injection;

import androidx.lifecycle.ViewModel;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SignInFragmentModule$SignInFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.SignUpFragmentModule$SignUpFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule$FragmentSubComponent;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory;
import com.drarinex.drarinex.injection.feature.WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddContactDetailViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmAddViewModel_Factory;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel;
import com.drarinex.drarinex.ui.alarm.AlarmSettingViewModel_Factory;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel;
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel_Factory;
import com.drarinex.drarinex.ui.main.AlarmListViewModel;
import com.drarinex.drarinex.ui.main.AlarmListViewModel_Factory;
import com.drarinex.drarinex.ui.main.EventListViewModel;
import com.drarinex.drarinex.ui.main.EventListViewModel_Factory;
import com.drarinex.drarinex.ui.main.MoreViewModel;
import com.drarinex.drarinex.ui.main.MoreViewModel_Factory;
import com.drarinex.drarinex.ui.main.TimelineViewModel;
import com.drarinex.drarinex.ui.main.TimelineViewModel_Factory;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubFragment_MembersInjector;
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel_Factory;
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
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment_MembersInjector;
import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.DrarinexPreferences;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds the app-wide providers that every fragment subcomponent below reads directly from the
 * enclosing instance. Each subcomponent wires its own view-model factories on top of these, so a
 * provider field that is still null when a subcomponent initializes would be captured as null.
 */
public final class DaggerDrarinexComponent implements DrarinexComponent {
  private Provider<DBAdapter> dBAdapterProvider;

  private AlarmAddContactDetailViewModel_Factory cAlarmAddContactDetailViewModelProvider;

  private SetupCameraViewModel_Factory cSetupCameraViewModelProvider;

  private Provider<OkHttpClient> drarinexAPIOkHttpProvider;

  private Provider<FileAccessManager> fileAccessManagerProvider;

  private Provider<AlarmRepository> alarmRepositoryProvider;

  private DrarinexModule drarinexModule;

  private AndroidModule androidModule;

  private Provider<SignInFragmentModule$SignInFragmentSubComponent.Builder> signInFragmentSubComponentBuilderProvider;

  private Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private Provider<SignUpFragmentModule$SignUpFragmentSubComponent.Builder> signUpFragmentSubComponentBuilderProvider;

  private Provider<WinHubRepository> winHubRepositoryProvider;

  private Provider<CameraRepository> cameraRepositoryProvider;

  private Provider<Validator<String>> cameraNameValidatorProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<Validator<String>> alternateStringValidatorProvider;

  private AlarmListViewModel_Factory cAlarmListViewModelProvider;

  private EventListViewModel_Factory cEventListViewModelProvider;

  private AlarmSettingViewModel_Factory cAlarmSettingViewModelProvider;

  private AlarmAddViewModel_Factory cAlarmAddViewModelProvider;

  private WinHubListViewModel_Factory cWinHubListViewModelProvider;

  private Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private WinHubViewModel_Factory cWinHubViewModelProvider;

  private MoreViewModel_Factory cMoreViewModelProvider;

  private TimelineViewModel_Factory cTimelineViewModelProvider;

  /**
   * Subcomponent for AuthOnvifCameraFragment. Its view-model map adds the auth and name ONVIF view
   * models to the ten shared ones, so the fragment can obtain either through the same factory.
   */
  private final class AuthOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent {
    private AuthOnvifCameraViewModel_Factory authOnvifCameraViewModelProvider;

    private NameOnvifCameraViewModel_Factory nameOnvifCameraViewModelProvider;

    private AuthOnvifCameraFragmentSubComponentImpl(AuthOnvifCameraFragmentSubComponentBuilder builder) {

      initialize(builder);
    }

    @Override
    public void inject(AuthOnvifCameraFragment arg0) {
      injectAuthOnvifCameraFragment(arg0);
    }

    private DrarinexViewModelFactory drarinexViewModelFactory() {
      return new DrarinexViewModelFactory(viewModelMapOfClassOfAndProviderOf());
    }

    /**
     * The map is rebuilt on each call, and the capacity of 12 matches the twelve entries. Adding
     * an entry without raising the count only costs a resize, but a duplicate key makes
     * MapBuilder's underlying map keep the last provider put for that class.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        viewModelMapOfClassOfAndProviderOf() {
      // The raw Provider casts let each typed factory sit in a map of Provider<ViewModel>. A key
      // whose provider builds a different class fails only when the view model is first requested.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12)
          .put(AlarmListViewModel.class, (Provider) cAlarmListViewModelProvider)
          .put(EventListViewModel.class, (Provider) cEventListViewModelProvider)
          .put(AlarmSettingViewModel.class, (Provider) cAlarmSettingViewModelProvider)
          .put(AlarmAddViewModel.class, (Provider) cAlarmAddViewModelProvider)
          .put(WinHubListViewModel.class, (Provider) cWinHubListViewModelProvider)
          .put(WinHubViewModel.class, (Provider) cWinHubViewModelProvider)
          .put(MoreViewModel.class, (Provider) cMoreViewModelProvider)
          .put(TimelineViewModel.class, (Provider) cTimelineViewModelProvider)
          .put(AlarmAddContactDetailViewModel.class, (Provider) cAlarmAddContactDetailViewModelProvider)
          .put(SetupCameraViewModel.class, (Provider) cSetupCameraViewModelProvider)
          .put(AuthOnvifCameraViewModel.class, (Provider) authOnvifCameraViewModelProvider)
          .put(NameOnvifCameraViewModel.class, (Provider) nameOnvifCameraViewModelProvider)
          .build();
    }

    /**
     * Both factories are created from providers, not from instances, so nothing here is built
     * until a view model is requested. The enclosing component's provider fields must therefore be
     * set before this subcomponent is built.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthOnvifCameraFragmentSubComponentBuilder builder) {
      this.authOnvifCameraViewModelProvider =
          AuthOnvifCameraViewModel_Factory.create(
              resourceProvider, alternateStringValidatorProvider, drarinexAPIOkHttpProvider);
      this.nameOnvifCameraViewModelProvider =
          NameOnvifCameraViewModel_Factory.create(
              cameraCredRepositoryProvider,
              cameraRepositoryProvider,
              cameraNameValidatorProvider,
              alternateStringValidatorProvider);
    }

    /**
     * Preferences are injected first through the shared base-fragment injector, then the
     * fragment-specific members. A fresh DrarinexViewModelFactory is created per injection, wrapping
     * a freshly built map.
     */
    private AuthOnvifCameraFragment injectAuthOnvifCameraFragment(
        AuthOnvifCameraFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
      AuthOnvifCameraFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
      AuthOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, drarinexViewModelFactory());
      return instance;
    }
  }

  /**
   * The fragment must be set before build(). setFragment rejects null immediately, and build()
   * rejects a builder on which setFragment was never called.
   */
  private final class AuthOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent.Builder {
    private AuthOnvifCameraFragment fragment;

    @Override
    public AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent build() {
      if (fragment == null) {
        throw new IllegalStateException(AuthOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new AuthOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(AuthOnvifCameraFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for WinHubActivationCreateHubFragment. Unlike the ONVIF subcomponents, it binds
   * the fragment instance itself, so the feature module can derive the organisation and location
   * ids from it.
   */
  private final class WHACHFM_FragmentSubComponentImpl
      implements WinHubActivationCreateHubFragmentModule$FragmentSubComponent {
    private Provider<WinHubActivationCreateHubFragment> arg0Provider;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
        getOrganisationIdProvider;

    private WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
        getLocationIdProvider;

    private WinHubActivationCreateHubViewModel_Factory winHubActivationCreateHubViewModelProvider;

    private WHACHFM_FragmentSubComponentImpl(WHACHFM_FragmentSubComponentBuilder builder) {

      initialize(builder);
    }

    @Override
    public void inject(WinHubActivationCreateHubFragment fragment) {
      injectWinHubActivationCreateHubFragment(fragment);
    }

    /**
     * Order matters here. arg0Provider must exist before the two id factories that take it, and
     * both id factories must exist before the view-model factory that consumes them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final WHACHFM_FragmentSubComponentBuilder builder) {
      // InstanceFactory wraps the fragment held by the builder, so every get() returns that same
      // fragment.
      this.arg0Provider = InstanceFactory.create(builder.fragment);
      this.getOrganisationIdProvider =
          WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetOrganisationIdFactory
              .create(builder.featureModule, arg0Provider);
      this.getLocationIdProvider =
          WinHubActivationCreateHubFragmentModule_FragmentSubComponent_FeatureModule_GetLocationIdFactory
              .create(builder.featureModule, arg0Provider);
      this.winHubActivationCreateHubViewModelProvider =
          WinHubActivationCreateHubViewModel_Factory.create(
              winHubRepositoryProvider,
              getOrganisationIdProvider,
              getLocationIdProvider);
    }

    /**
     * This fragment receives viewModelFactory() rather than a subcomponent-local map. The
     * WinHubActivationCreateHubViewModel factory built in initialize is not placed in any map
     * shown here.
     */
    private WinHubActivationCreateHubFragment injectWinHubActivationCreateHubFragment(
        WinHubActivationCreateHubFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
      // Uses the component-wide view model factory.
      WinHubActivationCreateHubFragment_MembersInjector.injectViewModelFactory(
          instance, viewModelFactory());
      return instance;
    }
  }

  /**
   * featureModule is optional: build() creates a default FeatureModule when none was supplied. The
   * fragment is required, just as in the other builders.
   */
  private final class WHACHFM_FragmentSubComponentBuilder
      extends WinHubActivationCreateHubFragmentModule$FragmentSubComponent.Builder {
    private WinHubActivationCreateHubFragmentModule$FragmentSubComponent.FeatureModule
        featureModule;

    private WinHubActivationCreateHubFragment fragment;

    @Override
    public WinHubActivationCreateHubFragmentModule$FragmentSubComponent build() {
      if (featureModule == null) {
        this.featureModule =
            new WinHubActivationCreateHubFragmentModule$FragmentSubComponent.FeatureModule();
      }
      if (fragment == null) {
        throw new IllegalStateException(WinHubActivationCreateHubFragment.class.getCanonicalName() + " must be set");
      }
      return new WHACHFM_FragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(WinHubActivationCreateHubFragment arg0) {
      this.fragment = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Subcomponent for AssignOnvifCameraToAlarmFragment. Only PostCreateOnvifCameraViewModel is
   * added to the shared entries, giving eleven in total.
   */
  private final class AssignOnvifCameraToAlarmFragmentSubComponentImpl
      implements AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent {
    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private AssignOnvifCameraToAlarmFragmentSubComponentImpl(
        AssignOnvifCameraToAlarmFragmentSubComponentBuilder builder) {

      initialize(builder);
    }

    @Override
    public void inject(AssignOnvifCameraToAlarmFragment fragment) {
      injectAssignOnvifCameraToAlarmFragment(fragment);
    }

    /**
     * Capacity 11 matches the eleven entries put below. This map has no auth or name ONVIF view
     * models, so requesting either through this factory finds no entry.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        viewModelMapOfClassOfAndProviderOf() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) cAlarmListViewModelProvider)
          .put(EventListViewModel.class, (Provider) cEventListViewModelProvider)
          .put(AlarmSettingViewModel.class, (Provider) cAlarmSettingViewModelProvider)
          .put(AlarmAddViewModel.class, (Provider) cAlarmAddViewModelProvider)
          .put(WinHubListViewModel.class, (Provider) cWinHubListViewModelProvider)
          .put(WinHubViewModel.class, (Provider) cWinHubViewModelProvider)
          .put(MoreViewModel.class, (Provider) cMoreViewModelProvider)
          .put(TimelineViewModel.class, (Provider) cTimelineViewModelProvider)
          .put(AlarmAddContactDetailViewModel.class, (Provider) cAlarmAddContactDetailViewModelProvider)
          .put(SetupCameraViewModel.class, (Provider) cSetupCameraViewModelProvider)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory drarinexViewModelFactory() {
      return new DrarinexViewModelFactory(viewModelMapOfClassOfAndProviderOf());
    }

    /**
     * The post-create view model depends on camera, alarm, preferences and the API HTTP client
     * providers, all taken from the enclosing component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AssignOnvifCameraToAlarmFragmentSubComponentBuilder builder) {
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepositoryProvider,
              drarinexPreferencesProvider,
              alarmRepositoryProvider,
              drarinexAPIOkHttpProvider);
    }

    /**
     * The fragment is injected through PostCreateOnvifCameraFragment_MembersInjector rather than
     * an injector of its own class. Its view-model factory therefore serves the post-create view
     * model.
     */
    private AssignOnvifCameraToAlarmFragment injectAssignOnvifCameraToAlarmFragment(
        AssignOnvifCameraToAlarmFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
      PostCreateOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, drarinexViewModelFactory());
      return instance;
    }
  }

  /**
   * Same contract as the other builders: a non-null fragment must be set before build().
   */
  private final class AssignOnvifCameraToAlarmFragmentSubComponentBuilder
      extends AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent.Builder {
    private AssignOnvifCameraToAlarmFragment fragment;

    @Override
    public AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent build() {
      if (fragment == null) {
        throw new IllegalStateException(AssignOnvifCameraToAlarmFragment.class.getCanonicalName()
            + " must be set");
      }
      return new AssignOnvifCameraToAlarmFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(AssignOnvifCameraToAlarmFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for NameOnvifCameraFragment. Its map carries both the name and the post-create
   * ONVIF view models, making twelve entries.
   */
  private final class NameOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent {
    private NameOnvifCameraViewModel_Factory nameOnvifCameraViewModelProvider;

    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private NameOnvifCameraFragmentSubComponentImpl(
        NameOnvifCameraFragmentSubComponentBuilder builder) {

      initialize(builder);
    }

    @Override
    public void inject(NameOnvifCameraFragment fragment) {
      injectNameOnvifCameraFragment(fragment);
    }

    /**
     * Capacity 12 matches the entries below. This map and the one in the auth subcomponent differ
     * only in their last two keys.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        viewModelMapOfClassOfAndProviderOf() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(12)
          .put(AlarmListViewModel.class, (Provider) cAlarmListViewModelProvider)
          .put(EventListViewModel.class, (Provider) cEventListViewModelProvider)
          .put(AlarmSettingViewModel.class, (Provider) cAlarmSettingViewModelProvider)
          .put(AlarmAddViewModel.class, (Provider) cAlarmAddViewModelProvider)
          .put(WinHubListViewModel.class, (Provider) cWinHubListViewModelProvider)
          .put(WinHubViewModel.class, (Provider) cWinHubViewModelProvider)
          .put(MoreViewModel.class, (Provider) cMoreViewModelProvider)
          .put(TimelineViewModel.class, (Provider) cTimelineViewModelProvider)
          .put(AlarmAddContactDetailViewModel.class, (Provider) cAlarmAddContactDetailViewModelProvider)
          .put(SetupCameraViewModel.class, (Provider) cSetupCameraViewModelProvider)
          .put(NameOnvifCameraViewModel.class, (Provider) nameOnvifCameraViewModelProvider)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory drarinexViewModelFactory() {
      return new DrarinexViewModelFactory(viewModelMapOfClassOfAndProviderOf());
    }

    /**
     * Separate factory instances are created here from the same shared providers used by the other
     * subcomponents. Nothing in this method scopes or shares the resulting view models.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final NameOnvifCameraFragmentSubComponentBuilder builder) {
      this.nameOnvifCameraViewModelProvider =
          NameOnvifCameraViewModel_Factory.create(
              cameraCredRepositoryProvider,
              cameraRepositoryProvider,
              cameraNameValidatorProvider,
              alternateStringValidatorProvider);
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepositoryProvider,
              drarinexPreferencesProvider,
              alarmRepositoryProvider,
              drarinexAPIOkHttpProvider);
    }

    /**
     * The DB adapter is fetched from its provider on every injection.
     */
    private NameOnvifCameraFragment injectNameOnvifCameraFragment(
        NameOnvifCameraFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
      NameOnvifCameraFragment_MembersInjector.injectDbAdapter(instance, dBAdapterProvider.get());
      NameOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, drarinexViewModelFactory());
      return instance;
    }
  }

  /**
   * A non-null fragment is required before build().
   */
  private final class NameOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent.Builder {
    private NameOnvifCameraFragment fragment;

    @Override
    public AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent build() {
      if (fragment == null) {
        throw new IllegalStateException(NameOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new NameOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(NameOnvifCameraFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for TestOnvifCameraFragment, with the same eleven-entry map as the assign
   * subcomponent.
   */
  private final class TestOnvifCameraFragmentSubComponentImpl
      implements AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent {
    private PostCreateOnvifCameraViewModel_Factory postCreateOnvifCameraViewModelProvider;

    private TestOnvifCameraFragmentSubComponentImpl(
        TestOnvifCameraFragmentSubComponentBuilder builder) {

      initialize(builder);
    }

    @Override
    public void inject(TestOnvifCameraFragment fragment) {
      injectTestOnvifCameraFragment(fragment);
    }

    /**
     * Capacity 11 matches the eleven entries put below.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>>
        viewModelMapOfClassOfAndProviderOf() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(11)
          .put(AlarmListViewModel.class, (Provider) cAlarmListViewModelProvider)
          .put(EventListViewModel.class, (Provider) cEventListViewModelProvider)
          .put(AlarmSettingViewModel.class, (Provider) cAlarmSettingViewModelProvider)
          .put(AlarmAddViewModel.class, (Provider) cAlarmAddViewModelProvider)
          .put(WinHubListViewModel.class, (Provider) cWinHubListViewModelProvider)
          .put(WinHubViewModel.class, (Provider) cWinHubViewModelProvider)
          .put(MoreViewModel.class, (Provider) cMoreViewModelProvider)
          .put(TimelineViewModel.class, (Provider) cTimelineViewModelProvider)
          .put(AlarmAddContactDetailViewModel.class, (Provider) cAlarmAddContactDetailViewModelProvider)
          .put(SetupCameraViewModel.class, (Provider) cSetupCameraViewModelProvider)
          .put(PostCreateOnvifCameraViewModel.class, (Provider) postCreateOnvifCameraViewModelProvider)
          .build();
    }

    private DrarinexViewModelFactory drarinexViewModelFactory() {
      return new DrarinexViewModelFactory(viewModelMapOfClassOfAndProviderOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TestOnvifCameraFragmentSubComponentBuilder builder) {
      this.postCreateOnvifCameraViewModelProvider =
          PostCreateOnvifCameraViewModel_Factory.create(
              cameraRepositoryProvider,
              drarinexPreferencesProvider,
              alarmRepositoryProvider,
              drarinexAPIOkHttpProvider);
    }

    /**
     * Besides preferences and the post-create view-model factory, this fragment also receives a
     * FileAccessManager taken from the component-wide provider.
     */
    private TestOnvifCameraFragment injectTestOnvifCameraFragment(
        TestOnvifCameraFragment instance) {
      InjectedFragment_MembersInjector.injectPreferences(instance, drarinexPreferencesProvider.get());
      PostCreateOnvifCameraFragment_MembersInjector.injectViewModelFactory(
          instance, drarinexViewModelFactory());
      TestOnvifCameraFragment_MembersInjector.injectFileAccessManager(
          instance, fileAccessManagerProvider.get());
      return instance;
    }
  }

  /**
   * A non-null fragment is required before build().
   */
  private final class TestOnvifCameraFragmentSubComponentBuilder
      extends AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent.Builder {
    private TestOnvifCameraFragment fragment;

    @Override
    public AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent build() {
      if (fragment == null) {
        throw new IllegalStateException(TestOnvifCameraFragment.class.getCanonicalName() + " must be set");
      }
      return new TestOnvifCameraFragmentSubComponentImpl(this);
    }

    @Override
    public void setFragment(TestOnvifCameraFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }
  }
}
