package com.drarinex.drarinex.ui.player.multi_live_player;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MultiLiveViewPlayerFragment_MembersInjector implements MembersInjector<MultiLiveViewPlayerFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public MultiLiveViewPlayerFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(MultiLiveViewPlayerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectViewModelFactory(MultiLiveViewPlayerFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDbAdapter(MultiLiveViewPlayerFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
