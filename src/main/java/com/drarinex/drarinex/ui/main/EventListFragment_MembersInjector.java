/*
 * Fills three package-visible fields of an EventListFragment from providers stored at
 * construction: the view model factory, the Picasso image loader and the database adapter.
 * injectMembers resolves each provider once and passes the value to the matching static setter,
 * which only assigns the field.
 */
package com.drarinex.drarinex.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.drarinex.data.db.DBAdapter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventListFragment_MembersInjector implements MembersInjector<EventListFragment> {
  @Override
  public void injectMembers(EventListFragment instance) {
    // The view model factory is set first, then Picasso, then the database adapter; a throwing
    // provider leaves the later fields unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectPicasso(EventListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectDbAdapter(EventListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectViewModelFactory(EventListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public EventListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Picasso> picassoProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.picassoProvider = picassoProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }
}
