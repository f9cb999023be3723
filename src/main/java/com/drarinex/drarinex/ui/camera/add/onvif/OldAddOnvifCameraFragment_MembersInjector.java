/*
 * Dagger members injector that fills seven fields of an OldAddOnvifCameraFragment: view model
 * factory, username validator, camera API client, preferences, manifest sync client, API client
 * and database adapter. The constructor stores one provider per field. injectMembers asks each
 * provider for a value and passes it to a matching static setter. Each setter writes its field
 * directly, so those fields must be visible within the package. The static setters can also be
 * called one at a time to set a single field without an injector.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.utils.Validator.Validator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OldAddOnvifCameraFragment_MembersInjector implements MembersInjector<OldAddOnvifCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;
  /**
   * Feeds the fragment's cameraUsernameValidator field through injectValidator.
   */
  private final Provider<Validator<String>> cameraUsernameValidatorProvider;
  private final Provider<CameraAPIClient> cameraAPIClientProvider;
  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;
  private final Provider<ManifestSyncClient> manifestSyncClientProvider;
  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;
  private final Provider<DBAdapter> dbAdapterProvider;

  public OldAddOnvifCameraFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<Validator<String>> cameraUsernameValidatorProvider,
      Provider<CameraAPIClient> cameraAPIClientProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cameraUsernameValidatorProvider = cameraUsernameValidatorProvider;
    this.cameraAPIClientProvider = cameraAPIClientProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(OldAddOnvifCameraFragment instance) {
    // The seven values are fetched in declaration order. If any provider throws, fields before it
    // are already written and fields after it remain unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectValidator(instance, cameraUsernameValidatorProvider.get());
    injectCameraApiClient(instance, cameraAPIClientProvider.get());
    injectPreferences(instance, drarinexPreferencesProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectDrarinexApiClient(instance, drarinexAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }
  public static void injectViewModelFactory(OldAddOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The method name and the field differ: injectValidator writes cameraUsernameValidator.
   */
  public static void injectValidator(OldAddOnvifCameraFragment instance,
      Validator<String> cameraUsernameValidator) {
    instance.cameraUsernameValidator = cameraUsernameValidator;
  }

  public static void injectCameraApiClient(OldAddOnvifCameraFragment instance,
      CameraAPIClient cameraAPIClient) {
    instance.cameraAPIClient = cameraAPIClient;
  }

  /**
   * Writes the fragment's drarinexPreferences field, although the method is named
   * injectPreferences.
   */
  public static void injectPreferences(OldAddOnvifCameraFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.drarinexPreferences = drarinexPreferences;
  }

  public static void injectManifestSyncClient(OldAddOnvifCameraFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectDrarinexApiClient(OldAddOnvifCameraFragment instance,
      DrarinexAPIClient drarinexAPIClient) {
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  /**
   * Last in the injection order; every other field is already set by the time it runs.
   */
  public static void injectDbAdapter(OldAddOnvifCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
