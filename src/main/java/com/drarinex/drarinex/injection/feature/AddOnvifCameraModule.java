package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.AssignOnvifCameraToAlarmFragment;
import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraFragment;
import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment;
import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs one subcomponent for each step of adding an Onvif camera, so every step fragment is
 * injected by its own AndroidInjector.
 */
@Module(subcomponents = {
    AddOnvifCameraModule.AssignOnvifCameraToAlarmFragmentSubComponent.class,
    AddOnvifCameraModule.AuthOnvifCameraFragmentSubComponent.class,
    AddOnvifCameraModule.NameOnvifCameraFragmentSubComponent.class,
    AddOnvifCameraModule.SelectOnvifDeviceFragmentSubComponent.class,
    AddOnvifCameraModule.TestOnvifCameraFragmentSubComponent.class
})
public class AddOnvifCameraModule {

  /**
   * Subcomponent that injects AssignOnvifCameraToAlarmFragment; its Builder takes the fragment
   * instance.
   */
  @Subcomponent
  public interface AssignOnvifCameraToAlarmFragmentSubComponent extends AndroidInjector<AssignOnvifCameraToAlarmFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AssignOnvifCameraToAlarmFragment> {}
  }

  /**
   * Subcomponent that injects AuthOnvifCameraFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface AuthOnvifCameraFragmentSubComponent extends AndroidInjector<AuthOnvifCameraFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthOnvifCameraFragment> {}
  }

  /**
   * Subcomponent that injects NameOnvifCameraFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface NameOnvifCameraFragmentSubComponent extends AndroidInjector<NameOnvifCameraFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NameOnvifCameraFragment> {}
  }

  /**
   * Subcomponent that injects SelectOnvifDeviceFragment; its Builder seeds the fragment instance.
   */
  @Subcomponent
  public interface SelectOnvifDeviceFragmentSubComponent extends AndroidInjector<SelectOnvifDeviceFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectOnvifDeviceFragment> {}
  }

  /**
   * Subcomponent that injects TestOnvifCameraFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface TestOnvifCameraFragmentSubComponent extends AndroidInjector<TestOnvifCameraFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TestOnvifCameraFragment> {}
  }
}
