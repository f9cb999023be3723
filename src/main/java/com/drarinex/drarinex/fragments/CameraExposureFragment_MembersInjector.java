/*
 * Fills a camera-exposure fragment's dependencies from four providers: the preferences field of
 * the base injected fragment, then the fragment's own database adapter, its second preferences
 * field and the camera API manager. create and the constructor build the same injector.
 * injectMembers pulls one value from each provider per call and hands it to the matching static
 * setter, which other code may also call to set a single field directly.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraExposureFragment_MembersInjector implements MembersInjector<CameraExposureFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<DrarinexPreferences> preferences2Provider;

  private final Provider<FoscamAPIManager> mFoscamAPIManagerProvider;

  public CameraExposureFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<DrarinexPreferences> preferences2Provider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.preferences2Provider = preferences2Provider;
    this.mFoscamAPIManagerProvider = mFoscamAPIManagerProvider;
  }

  public static MembersInjector<CameraExposureFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<DrarinexPreferences> preferences2Provider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    return new CameraExposureFragment_MembersInjector(preferencesProvider, mDBAdapterProvider, preferences2Provider, mFoscamAPIManagerProvider);
  }

  @Override
  public void injectMembers(CameraExposureFragment instance) {
    // The base-class field is set first, through the base injector, because the local
    // injectPreferences of the same name writes preferences2 instead.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, mDBAdapterProvider.get());
    // Both preference providers have the same type; whether they return one shared instance
    // depends on how they are bound, not on this class.
    injectPreferences(instance, preferences2Provider.get());
    injectFoscamApiManager(instance, mFoscamAPIManagerProvider.get());
  }

  public static void injectDbAdapter(CameraExposureFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  /**
   * Shares its name with the base injector's method but writes the subclass field preferences2.
   */
  public static void injectPreferences(CameraExposureFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences2 = preferences;
  }

  public static void injectFoscamApiManager(CameraExposureFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.mFoscamAPIManager = foscamApiManager;
  }
}
