/*
 * Fills six package-visible fields of a CameraListFragment: the Picasso image loader, database
 * adapter, file access manager, local broadcast manager, view model factory and connectivity
 * manager. The constructor stores one provider per dependency. injectMembers resolves each
 * provider once and hands the value to the matching static inject method, which only assigns the
 * field. These static methods are public, so a single field can be set on its own without a
 * provider.
 */
package com.drarinex.drarinex.ui.main;

import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraListFragment_MembersInjector implements MembersInjector<CameraListFragment> {
  @Override
  public void injectMembers(CameraListFragment instance) {
    // Fields are assigned in this fixed order; a provider that throws leaves every field after it
    // untouched, so the fragment may end up only partly filled.
    injectPicasso(instance, picassoProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  public static void injectDbAdapter(CameraListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectFileAccessManager(CameraListFragment instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectPicasso(CameraListFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectLocalBroadcastManager(CameraListFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  /**
   * The factory is typed as the general ViewModelProvider.Factory, so any implementation of that
   * interface can be supplied here.
   */
  public static void injectViewModelFactory(CameraListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConnectivityManager(CameraListFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  private final Provider<Picasso> picassoProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  /**
   * Providers are resolved only inside injectMembers, not at construction, so building this
   * injector creates none of the dependencies.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public CameraListFragment_MembersInjector(Provider<Picasso> picassoProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.picassoProvider = picassoProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }
}
