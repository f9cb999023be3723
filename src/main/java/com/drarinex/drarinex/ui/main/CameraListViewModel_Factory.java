/*
 * Builds CameraListViewModel instances from four providers: the camera use case, the alarm and hub
 * repositories, and the snapshot-saving service. get hands the stored providers to newInstance,
 * which resolves each one in argument order and passes the values to the view model constructor.
 * create is a static path to the constructor.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.injection.SaveCamerasSnapshotService;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.WinHubRepository;
import com.drarinex.domain.usecases.GetCamerasUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraListViewModel_Factory implements Factory<CameraListViewModel> {
  private final Provider<GetCamerasUseCase> getCamerasUseCaseProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<WinHubRepository> winHubRepositoryProvider;

  private final Provider<SaveCamerasSnapshotService> saveCamerasSnapshotServiceProvider;

  public CameraListViewModel_Factory(Provider<GetCamerasUseCase> getCamerasUseCaseProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<SaveCamerasSnapshotService> saveCamerasSnapshotServiceProvider) {
    this.getCamerasUseCaseProvider = getCamerasUseCaseProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.winHubRepositoryProvider = winHubRepositoryProvider;
    this.saveCamerasSnapshotServiceProvider = saveCamerasSnapshotServiceProvider;
  }

  @Override
  public CameraListViewModel get() {
    // A new CameraListViewModel comes back on every call; the factory keeps no reference to the
    // ones it has made.
    return newInstance(getCamerasUseCaseProvider, alarmRepositoryProvider, winHubRepositoryProvider, saveCamerasSnapshotServiceProvider);
  }

  public static CameraListViewModel_Factory create(
      Provider<GetCamerasUseCase> getCamerasUseCaseProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<WinHubRepository> winHubRepositoryProvider,
      Provider<SaveCamerasSnapshotService> saveCamerasSnapshotServiceProvider) {
    return new CameraListViewModel_Factory(getCamerasUseCaseProvider, alarmRepositoryProvider, winHubRepositoryProvider, saveCamerasSnapshotServiceProvider);
  }

  /**
   * Provider resolution happens here rather than in get, so a caller with its own providers can
   * build a view model without a factory instance.
   */
  public static CameraListViewModel newInstance(
      Provider<GetCamerasUseCase> getCamerasUseCase, Provider<AlarmRepository> alarmRepository,
      Provider<WinHubRepository> winHubRepository,
      Provider<SaveCamerasSnapshotService> saveCamerasSnapshotService) {
    // The argument order must line up with the CameraListViewModel constructor.
    return new CameraListViewModel(getCamerasUseCase.get(), alarmRepository.get(), winHubRepository.get(), saveCamerasSnapshotService.get());
  }
}
