package com.drarinex.drarinex.ui.camera.add.dahua;

import android.net.wifi.WifiManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.common.RandomString;
import com.drarinex.service.camera.CameraDstPreset;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Each method sets one field on its own, so call order does not matter. A field stays null until
 * its method runs, and every target field must be non-private.
 */
public final class DahuaSetupDialogFragment_MembersInjector implements MembersInjector<DahuaSetupDialogFragment> {
  public static void injectPreferences(DahuaSetupDialogFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectManifestSyncClient(DahuaSetupDialogFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectRandomString(DahuaSetupDialogFragment instance,
      RandomString randomString) {
    instance.randomString = randomString;
  }

  public static void injectOnvifScanClient(DahuaSetupDialogFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }

  public static void injectWifiManager(DahuaSetupDialogFragment instance,
      WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectCameraRepository(DahuaSetupDialogFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectHttpLoggingInterceptor(DahuaSetupDialogFragment instance,
      HttpLoggingInterceptor interceptor) {
    instance.interceptor = interceptor;
  }

  public static void injectCameraCredRepository(DahuaSetupDialogFragment instance,
      CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }

  public static void injectViewModelFactory(DahuaSetupDialogFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Keeps the map reference itself, so later changes made through the caller's map show up in the
   * fragment.
   */
  public static void injectDstPresets(DahuaSetupDialogFragment instance,
      Map<String, CameraDstPreset> presets) {
    instance.presets = presets;
  }
}
