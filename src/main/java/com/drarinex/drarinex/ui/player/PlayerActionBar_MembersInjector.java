package com.drarinex.drarinex.ui.player;

import android.telephony.TelephonyManager;
import com.drarinex.data.db.DBAdapter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayerActionBar_MembersInjector<T extends PlayerType> implements MembersInjector<PlayerActionBar<T>> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  public PlayerActionBar_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public void injectMembers(PlayerActionBar<T> instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
  }

  public static <T extends PlayerType> void injectDbAdapter(PlayerActionBar<T> instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static <T extends PlayerType> void injectTelephonyManager(PlayerActionBar<T> instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }
}
