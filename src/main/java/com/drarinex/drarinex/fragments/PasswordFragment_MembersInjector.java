package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.domain.usecases.LoginUseCase;

/**
 * Sets PasswordFragment's fields for the component; they are package-private, so it lives here.
 */
public final class PasswordFragment_MembersInjector {

  public static void injectDbAdapter(PasswordFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectLoginUseCase(PasswordFragment instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectManifestSyncClient(PasswordFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }
}
