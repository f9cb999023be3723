package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.FileAccessManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestOnvifCameraFragment_MembersInjector implements MembersInjector<TestOnvifCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  public TestOnvifCameraFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<FileAccessManager> fileAccessManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
  }

  @Override
  public void injectMembers(TestOnvifCameraFragment instance) {
    PostCreateOnvifCameraFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
  }

  public static void injectFileAccessManager(TestOnvifCameraFragment instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }
}
