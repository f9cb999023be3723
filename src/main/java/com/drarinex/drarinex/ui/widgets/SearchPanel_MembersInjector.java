package com.drarinex.drarinex.ui.widgets;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPanel_MembersInjector implements MembersInjector<SearchPanel> {
  private final Provider<CameraRepository> cameraRepositoryProvider;

  public SearchPanel_MembersInjector(Provider<CameraRepository> cameraRepositoryProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  public static MembersInjector<SearchPanel> create(
      Provider<CameraRepository> cameraRepositoryProvider) {
    return new SearchPanel_MembersInjector(cameraRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchPanel instance) {
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  public static void injectCameraRepository(SearchPanel instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
