/*
 * Supplies the change password fragment with five collaborators: settings, the database adapter,
 * and use cases for the account, the password change and legacy organizations. The providers are
 * captured once at construction. Each injectMembers call then asks every provider in turn and
 * passes the result to a static setter that assigns the fragment's field directly. The static
 * setters can also be called on their own to set one field, which is why they take the target
 * instance as a parameter.
 */
package com.drarinex.drarinex.ui.entry;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.usecases.ChangePasswordUseCase;
import com.drarinex.domain.usecases.GetAccountUseCase;
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  private final Provider<GetLegacyOrganizationsUseCase> getLegacyOrganizationsUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injection. The
   * argument order here must match create and the fields.
   */
  public ChangePasswordFragment_MembersInjector(
      Provider<AppSettings> appSettingsProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<GetLegacyOrganizationsUseCase> getLegacyOrganizationsUseCaseProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    this.getLegacyOrganizationsUseCaseProvider = getLegacyOrganizationsUseCaseProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<GetLegacyOrganizationsUseCase> getLegacyOrganizationsUseCaseProvider) {
    // Same as the constructor, offered as a static entry point so callers need not use new.
    return new ChangePasswordFragment_MembersInjector(appSettingsProvider, dbAdapterProvider, getAccountUseCaseProvider, changePasswordUseCaseProvider, getLegacyOrganizationsUseCaseProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // Providers are asked in field order, with one get per field on each injection. Whether two
    // injections share an instance depends on how each provider is bound, not on this class. The
    // fields must be non-private in this package for these assignments to compile.
    injectAppSettings(instance, appSettingsProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectGetAccountUseCase(instance, getAccountUseCaseProvider.get());
    injectChangePasswordUseCase(instance, changePasswordUseCaseProvider.get());
    injectGetLegacyOrganizationsUseCase(instance, getLegacyOrganizationsUseCaseProvider.get());
  }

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
