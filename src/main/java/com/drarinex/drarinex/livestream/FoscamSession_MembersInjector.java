package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;

import dagger.MembersInjector;

/**
 * Injects the API manager into a FoscamSession's field.
 */
public final class FoscamSession_MembersInjector implements MembersInjector<FoscamSession> {

  public static void injectApiManager(
      FoscamSession instance, FoscamAPIManager apiManager) {
    instance.apiManager = apiManager;
  }
}
