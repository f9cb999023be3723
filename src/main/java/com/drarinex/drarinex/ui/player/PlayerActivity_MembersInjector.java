package com.drarinex.drarinex.ui.player;

import android.app.NotificationManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import java.util.concurrent.Executor;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  private final Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;

  public PlayerActivity_MembersInjector(Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Executor> executorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Bus> busProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider,
      Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.executorProvider = executorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.busProvider = busProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.presenceManagerProvider = presenceManagerProvider;
    this.peerConnectionClientManagerProvider = peerConnectionClientManagerProvider;
  }

  public static MembersInjector<PlayerActivity> create(Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Executor> executorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Bus> busProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider,
      Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider) {
    return new PlayerActivity_MembersInjector(notificationManagerProvider, notificationHelperProvider, preferencesProvider, apiClientProvider, dbAdapterProvider, fileAccessManagerProvider, executorProvider, analyticsTrackerProvider, busProvider, geofenceManagerProvider, alarmAppWidgetUpdaterProvider, presenceManagerProvider, peerConnectionClientManagerProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    DrarinexActivity_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    DrarinexActivity_MembersInjector.injectNotificationHelper(instance, notificationHelperProvider.get());
    DrarinexActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    DrarinexActivity_MembersInjector.injectApiClient(instance, apiClientProvider.get());
    DrarinexActivity_MembersInjector.injectDbAdapter(instance, dbAdapterProvider.get());
    DrarinexActivity_MembersInjector.injectFileAccessManager(instance, fileAccessManagerProvider.get());
    DrarinexActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    DrarinexActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    DrarinexActivity_MembersInjector.injectBus(instance, busProvider.get());
    DrarinexActivity_MembersInjector.injectGeofenceManager(instance, geofenceManagerProvider.get());
    DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdaterProvider.get());
    DrarinexActivity_MembersInjector.injectPresenceManager(instance, presenceManagerProvider.get());
    injectPeerConnectionClientManager(instance, peerConnectionClientManagerProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.PlayerActivity.peerConnectionClientManager")
  public static void injectPeerConnectionClientManager(PlayerActivity instance, PeerConnectionClientManager peerConnectionClientManager) {
    instance.peerConnectionClientManager = peerConnectionClientManager;
  }
}
