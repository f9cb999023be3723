package com.drarinex.drarinex.ui.entry;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.usecases.ChangePasswordUseCase;
import com.drarinex.domain.usecases.GetAccountUseCase;
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase;

import dagger.MembersInjector;

/**
 * Static setters that inject each dependency straight into the fragment's fields, so every target
 * field must be non-private in this package.
 */
public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  public static void injectAppSettings(ChangePasswordFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectDbAdapter(ChangePasswordFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectGetAccountUseCase(ChangePasswordFragment instance,
      GetAccountUseCase getAccountUseCase) {
    instance.getAccountUseCase = getAccountUseCase;
  }

  public static void injectChangePasswordUseCase(ChangePasswordFragment instance,
      ChangePasswordUseCase changePasswordUseCase) {
    instance.changePasswordUseCase = changePasswordUseCase;
  }

  public static void injectGetLegacyOrganizationsUseCase(ChangePasswordFragment instance,
      GetLegacyOrganizationsUseCase getLegacyOrganizationsUseCase) {
    instance.getLegacyOrganizationsUseCase = getLegacyOrganizationsUseCase;
  }
}
