package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects MultiLiveViewPlayerActivity; its Builder takes the activity instance.
 */
public abstract interface MultiLiveViewActivityModule$FeatureSubComponent extends AndroidInjector<MultiLiveViewPlayerActivity> {
  public abstract class Builder extends AndroidInjector.Builder<MultiLiveViewPlayerActivity> {}
}
