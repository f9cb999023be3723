/*
 * Sets a session's apiManager field from a Dagger provider, fetching a fresh value on each
 * injectMembers call; the static injectApiManager assigns the field directly for callers that
 * already hold a manager.
 */
package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FoscamSession_MembersInjector implements MembersInjector<FoscamSession> {
  private final Provider<FoscamAPIManager> apiManagerProvider;

  public FoscamSession_MembersInjector(Provider<FoscamAPIManager> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(FoscamSession instance) {
    injectApiManager(instance, apiManagerProvider.get());
  }

  public static void injectApiManager(
      FoscamSession instance, FoscamAPIManager apiManager) {
    instance.apiManager = apiManager;
  }
}
