package com.drarinex.drarinex.ui.main;

import androidx.lifecycle.ViewModelProvider;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimelineFragment_MembersInjector implements MembersInjector<TimelineFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimelineFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.picassoProvider = picassoProvider;
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimelineFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<Picasso> picassoProvider,
      Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimelineFragment_MembersInjector(preferencesProvider, picassoProvider, busProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimelineFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.TimelineFragment.picasso")
  public static void injectPicasso(TimelineFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.TimelineFragment.bus")
  public static void injectBus(TimelineFragment instance, Bus bus) {
    instance.bus = bus;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.main.TimelineFragment.viewModelFactory")
  public static void injectViewModelFactory(TimelineFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
