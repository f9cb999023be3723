/*
 * Injects two fields into CameraCredentialFragment: injectMembers takes a camera repository and a
 * clipboard manager from their providers and assigns each through its own static setter, in that
 * order.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipboardManager;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraCredentialFragment_MembersInjector implements MembersInjector<CameraCredentialFragment> {
  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<ClipboardManager> clipboardProvider;

  public CameraCredentialFragment_MembersInjector(Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ClipboardManager> clipboardProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.clipboardProvider = clipboardProvider;
  }

  @Override
  public void injectMembers(CameraCredentialFragment instance) {
    // Each call gets fresh values from the providers; if the first get throws, the clipboard field
    // is left unset.
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectClipboard(instance, clipboardProvider.get());
  }

  public static void injectCameraRepository(CameraCredentialFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectClipboard(CameraCredentialFragment instance, ClipboardManager clipboard) {
    instance.clipboard = clipboard;
  }
}
