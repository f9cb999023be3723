/*
 * Fills four package-visible fields of a CameraOrderAdapter: the Picasso image loader, file access
 * manager, alarm repository and camera repository. injectMembers resolves each provider given at
 * construction once and passes the value to the matching static setter. The setters only assign,
 * so they can be called alone when the value is already at hand.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraOrderAdapter_MembersInjector implements MembersInjector<CameraOrderAdapter> {
  @Override
  public void injectMembers(CameraOrderAdapter instance) {
    // The order is Picasso, file access manager, alarm repository, camera repository; if a
    // provider throws, the fields after it keep their previous values.
    injectPicasso(instance, picassoProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  public static void injectPicasso(CameraOrderAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectFileAccessManager(CameraOrderAdapter instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectAlarmRepository(CameraOrderAdapter instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectCameraRepository(CameraOrderAdapter instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  /**
   * Providers are kept rather than values, so nothing is resolved until injectMembers runs, and
   * each run resolves every provider again.
   */
  private final Provider<Picasso> picassoProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public CameraOrderAdapter_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.picassoProvider = picassoProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }
}
