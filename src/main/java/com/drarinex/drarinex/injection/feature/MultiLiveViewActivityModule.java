package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the multi live view player activity.
 */
@Module(subcomponents = {
    MultiLiveViewActivityModule.FeatureSubComponent.class
})
public class MultiLiveViewActivityModule {

  /**
   * Subcomponent that injects MultiLiveViewPlayerActivity; its Builder takes the activity instance.
   */
  @Subcomponent
  public interface FeatureSubComponent extends AndroidInjector<MultiLiveViewPlayerActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MultiLiveViewPlayerActivity> {}
  }
}
