package com.drarinex.drarinex.ui.camera.add.hikvision;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Only the view model factory is injected; nothing else is set.
 */
public final class SelectHikVisionFragment_MembersInjector implements MembersInjector<SelectHikVisionFragment> {
  public static void injectViewModelFactory(SelectHikVisionFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
