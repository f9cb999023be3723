/*
 * Dagger members injector that fills four fields of TestFoscamCameraFragment. injectMembers calls
 * get() on each provider in a fixed order and hands the result to a static per-field method, which
 * can also be called on its own to set a single field from an instance already in hand.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFoscamCameraFragment_MembersInjector implements MembersInjector<TestFoscamCameraFragment> {
  /**
   * Providers are kept rather than instances; each injection calls get() again, so whether
   * instances are shared depends on the scope of each binding.
   */
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  public TestFoscamCameraFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
  }

  @Override
  public void injectMembers(TestFoscamCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFoscamApiManager(instance, foscamAPIManagerProvider.get());
  }

    public static void injectViewModelFactory(TestFoscamCameraFragment instance, DrarinexViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFileAccessManager(TestFoscamCameraFragment instance, FileAccessManager fileAccessManager) {
        instance.fileAccessManager = fileAccessManager;
    }

    public static void injectPreferences(TestFoscamCameraFragment instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectFoscamApiManager(TestFoscamCameraFragment instance, FoscamAPIManager foscamAPIManager) {
        // Writes the field apiManager, whose name differs from this method's.
        instance.apiManager = foscamAPIManager;
    }
}
