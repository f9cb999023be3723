package com.drarinex.drarinex.activities;

import android.app.NotificationManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FoscamP2PActivity_MembersInjector implements MembersInjector<FoscamP2PActivity> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  public FoscamP2PActivity_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
  }

  @Override
  public void injectMembers(FoscamP2PActivity instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
  }

  public static void injectDbAdapter(FoscamP2PActivity instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectNotificationManager(FoscamP2PActivity instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectFoscamAPIManager(FoscamP2PActivity instance, FoscamAPIManager foscamAPIManager) {
    instance.foscamAPIManager = foscamAPIManager;
  }
}
