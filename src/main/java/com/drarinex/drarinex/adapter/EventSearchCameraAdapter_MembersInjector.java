package com.drarinex.drarinex.adapter;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

/**
 * Sets the repository field directly, which is why that field is package-private.
 */
public final class EventSearchCameraAdapter_MembersInjector implements MembersInjector<EventSearchCameraAdapter> {
  public static void injectCameraRepository(EventSearchCameraAdapter instance,
      CameraRepository cameraRepository) {
    // Has to run before the adapter binds any row, since onBindViewHolder calls the repository.
    instance.cameraRepository = cameraRepository;
  }
}
