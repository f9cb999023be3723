package com.drarinex.drarinex.fragments;

import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

/**
 * Assigns each dependency straight to the fragment's package-private fields. Those fields must
 * stay non-private and in this package for these assignments to compile.
 */
public final class CameraP2PChangedPasswordFragment_MembersInjector
    implements MembersInjector<CameraP2PChangedPasswordFragment> {
  /**
   * Each setter only assigns and makes no null check; a null dependency is stored as given.
   */
  public static void injectDatabase(CameraP2PChangedPasswordFragment instance,
      SQLiteDatabase database) {
    instance.database = database;
  }

  public static void injectPreferences(CameraP2PChangedPasswordFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectManifestSyncClient(CameraP2PChangedPasswordFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectDbAdapter(CameraP2PChangedPasswordFragment instance,
      DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectFoscamApiManager(CameraP2PChangedPasswordFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  /**
   * The setters are independent of each other, since none reads a field another one sets.
   */
  public static void injectEventBus(CameraP2PChangedPasswordFragment instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectCredentialRepository(CameraP2PChangedPasswordFragment instance,
      CameraCredRepository credentialRepository) {
    instance.credentialRepository = credentialRepository;
  }

  public static void injectClipboardManager(CameraP2PChangedPasswordFragment instance,
      ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }
}
