/*
 * Sets the RegistrationManager field of the instance-ID service. injectMembers takes the value
 * from the stored provider. The static injectMRegistrationManager method sets the same field from
 * a value the caller supplies.
 */
package com.drarinex.drarinex.fcm;

import com.drarinex.drarinex.tool.RegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrarinexFirebaseInstanceIDService_MembersInjector
    implements MembersInjector<DrarinexFirebaseInstanceIDService> {
  private final Provider<RegistrationManager> mRegistrationManagerProvider;

  public DrarinexFirebaseInstanceIDService_MembersInjector(
      Provider<RegistrationManager> mRegistrationManagerProvider) {
    this.mRegistrationManagerProvider = mRegistrationManagerProvider;
  }

  public static MembersInjector<DrarinexFirebaseInstanceIDService> create(
      Provider<RegistrationManager> mRegistrationManagerProvider) {
    return new DrarinexFirebaseInstanceIDService_MembersInjector(mRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(DrarinexFirebaseInstanceIDService instance) {
    // Calls get() once per injection; the single field is set directly, since it is
    // package-visible.
    instance.mRegistrationManager = mRegistrationManagerProvider.get();
  }

  public static void injectMRegistrationManager(
      DrarinexFirebaseInstanceIDService instance,
      RegistrationManager mRegistrationManager) {
    instance.mRegistrationManager = mRegistrationManager;
  }
}
