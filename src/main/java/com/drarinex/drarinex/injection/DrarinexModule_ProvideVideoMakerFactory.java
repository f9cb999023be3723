/*
 * Supplies a VideoMaker built by DrarinexModule.createVideoMaker from a Picasso instance taken
 * from its provider. get() runs through provideVideoMaker and then proxyProvideVideoMaker.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.VideoMaker;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrarinexModule_ProvideVideoMakerFactory implements Factory<VideoMaker> {
  private final DrarinexModule module;

  private final Provider<Picasso> picassoProvider;

  public DrarinexModule_ProvideVideoMakerFactory(DrarinexModule module,
      Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public VideoMaker get() {
    // Fetches a Picasso and calls the module again on every invocation.
    return provideVideoMaker(module, picassoProvider);
  }

  public static DrarinexModule_ProvideVideoMakerFactory create(DrarinexModule module,
      Provider<Picasso> picassoProvider) {
    return new DrarinexModule_ProvideVideoMakerFactory(module, picassoProvider);
  }

  public static VideoMaker provideVideoMaker(DrarinexModule module,
      Provider<Picasso> picassoProvider) {
    return proxyProvideVideoMaker(module, picassoProvider.get());
  }

  public static VideoMaker proxyProvideVideoMaker(DrarinexModule module, Picasso picasso) {
    // Whatever createVideoMaker returns is handed back directly, with no further processing.
    return module.createVideoMaker(picasso);
  }
}
