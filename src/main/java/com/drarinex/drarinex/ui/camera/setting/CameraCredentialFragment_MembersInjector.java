package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipboardManager;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

/**
 * Injects the camera repository and clipboard by direct field assignment, so both fields must stay
 * non-private.
 */
public final class CameraCredentialFragment_MembersInjector implements MembersInjector<CameraCredentialFragment> {
  public static void injectCameraRepository(CameraCredentialFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectClipboard(CameraCredentialFragment instance, ClipboardManager clipboard) {
    instance.clipboard = clipboard;
  }
}
