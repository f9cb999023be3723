/*
 * Returns the GoogleApiClient that AndroidModule.provideGoogleApiClient() yields. get() delegates
 * to the static proxy, which throws NullPointerException with its message on a null result. The
 * factory is built through its constructor with the module it will consult.
 */
package com.drarinex.drarinex.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideGoogleApiClient$Drarinex_productionReleaseFactory implements Factory<com.google.android.gms.common.api.GoogleApiClient> {
  private final AndroidModule module;

  public AndroidModule_ProvideGoogleApiClient$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public com.google.android.gms.common.api.GoogleApiClient get() {
    return proxyProvideGoogleApiClient(module);
  }

  public static com.google.android.gms.common.api.GoogleApiClient proxyProvideGoogleApiClient(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGoogleApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
