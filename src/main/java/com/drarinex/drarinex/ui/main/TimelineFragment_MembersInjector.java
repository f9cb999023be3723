package com.drarinex.drarinex.ui.main;

import androidx.lifecycle.ViewModelProvider;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimelineFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.picassoProvider = picassoProvider;
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TimelineFragment instance) {
    injectPicasso(instance, picassoProvider.get());
    injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPicasso(TimelineFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectBus(TimelineFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectViewModelFactory(TimelineFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
