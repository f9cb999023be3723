package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter;
import com.drarinex.drarinex.adapter.EventSearchCameraAdapter_MembersInjector;
import com.drarinex.drarinex.fcm.AlarmAlertHandler;
import com.drarinex.drarinex.fcm.AlarmAlertHandler_MembersInjector;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler;
import com.drarinex.drarinex.fcm.AlarmUpdateHandler_MembersInjector;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseInstanceIDService_MembersInjector;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService;
import com.drarinex.drarinex.fcm.DrarinexFirebaseMessagingService_MembersInjector;
import com.drarinex.drarinex.fcm.CheckInRequestHandler;
import com.drarinex.drarinex.fcm.CheckInRequestHandler_MembersInjector;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService;
import com.drarinex.drarinex.fcm.RegistrationJobIntentService_MembersInjector;
import com.drarinex.drarinex.fcm.SimpleMessageHandler;
import com.drarinex.drarinex.fcm.SimpleMessageHandler_MembersInjector;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler;
import com.drarinex.drarinex.fcm.WinHubStatusChangeHandler_MembersInjector;
import com.drarinex.drarinex.injection.feature.AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent;
import com.drarinex.drarinex.injection.feature.MultiLiveViewActivityModule$FeatureSubComponent;
import com.drarinex.drarinex.injection.feature.SplashActivityModule$SplashActivitySubComponent;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.receivers.AlertDismissReceiver;
import com.drarinex.drarinex.receivers.AlertDismissReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.BootCompleteReceiver;
import com.drarinex.drarinex.receivers.BootCompleteReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ErrorReceiver;
import com.drarinex.drarinex.receivers.ErrorReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver;
import com.drarinex.drarinex.receivers.LocationProviderChangedReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver;
import com.drarinex.drarinex.receivers.ReceiveTransitionReceiver_MembersInjector;
import com.drarinex.drarinex.receivers.ShareActionReceiver;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RegistrationManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker;
import com.drarinex.drarinex.tool.geofence.PresenceSyncWorker_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.DrarinexActivity2_MembersInjector;
import com.drarinex.drarinex.ui.DrarinexActivity_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdateJobIntentService_MembersInjector;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidget_MembersInjector;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment;
import com.drarinex.drarinex.ui.nvr.NvrCameraFragment_MembersInjector;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment;
import com.drarinex.drarinex.ui.nvr.NvrVideoFragment_MembersInjector;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl;
import com.drarinex.drarinex.ui.player.LiveViewPresenterImpl_MembersInjector;
import com.drarinex.drarinex.ui.player.PlayerCameraListView;
import com.drarinex.drarinex.ui.player.PlayerCameraListView_MembersInjector;
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DaggerDrarinexComponent implements DrarinexComponent {
    /**
     * Each inject method calls get() on these providers at injection time, so whether two targets
     * share one instance depends on how each provider is scoped, not on this class.
     */
    private Provider<DBAdapter> dbAdapterProvider;
    private Provider<Gson> gsonProvider;
    private Provider<LocalBroadcastManager> localBroadcastManagerProvider;
    private Provider<Context> contextProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<NotificationHelper> notificationHelperProvider;
    private Provider<DrarinexImageDownloader> drarinexImageDownloaderProvider;
    private Provider<Bus> busProvider;
    private Provider<LruCache> lruCacheProvider;
    private Provider<Picasso> picassoProvider;
    private Provider<ContentResolver> contentResolverProvider;
    private Provider<LocationManager> locationManagerProvider;
    private Provider<GeofenceManager> geofenceManagerProvider;
    private Provider<DrarinexAPIClient> drarinexAPIClientProvider;
    private Provider<PresenceRepository> presenceRepositoryProvider;
    private Provider<PresenceManager> presenceManagerProvider;
    private Provider<RemoteConfig> remoteConfigProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<HubAPIClient> hubAPIClientProvider;
    private Provider<LocalLiveViewManager> localLiveViewManagerProvider;
    private Provider<FileAccessManager> fileAccessManagerProvider;
    private Provider<Executor> executorProvider;
    private Provider<AlarmRepository> alarmRepositoryProvider;
    /**
     * Kept as module instances rather than providers because some bindings are produced by calling
     * a module factory method directly each time, as with the Google API client in
     * injectCheckInRequestHandler.
     */
    private DrarinexModule drarinexModule;
    private Provider<AppWidgetManager> appWidgetManagerProvider;
    private Provider<TimeLineUpdater> timeLineUpdaterProvider;
    private AndroidModule androidModule;
    private Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;
    private Provider<AlarmListUpdater> alarmListUpdaterProvider;
    private Provider<CameraCredRepository> cameraCredRepositoryProvider;
    private Provider<CameraRepository> cameraRepositoryProvider;
    private Provider<RegistrationManager> registrationManagerProvider;
    private Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent.Builder> authOnvifCameraFragmentSubComponentBuilderProvider;
    private Provider<FoscamAPIManager> foscamAPIManagerProvider;
    private Provider<DrarinexPreferences> preferencesProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<IncidentRepository> incidentRepositoryProvider;

    /**
     * Views are created by layout inflation, not by the graph, so their fields are set here after
     * construction. Call this before the view draws anything that reads preferences, the database
     * or the image cache.
     */
    private PlayerCameraListView injectPlayerCameraListView(PlayerCameraListView view) {
        PlayerCameraListView_MembersInjector.injectPreferences(view, preferencesProvider.get());
        PlayerCameraListView_MembersInjector.injectDBAdapter(view, dbAdapterProvider.get());
        PlayerCameraListView_MembersInjector.injectPicasso(view, picassoProvider.get());
        PlayerCameraListView_MembersInjector.injectLruCache(view, lruCacheProvider.get());
        PlayerCameraListView_MembersInjector.injectImageDownloader(view, drarinexImageDownloaderProvider.get());
        PlayerCameraListView_MembersInjector.injectFileAccessManager(view, fileAccessManagerProvider.get());
        return view;
    }

    /**
     * App widget providers are instantiated by the system for each broadcast, so this runs per
     * instance and every injected field is fetched again from the providers.
     */
    private AlarmAppWidget injectAlarmAppWidget(AlarmAppWidget widget) {
        AlarmAppWidget_MembersInjector.injectDBAdapter(widget, dbAdapterProvider.get());
        AlarmAppWidget_MembersInjector.injectPreferences(widget, preferencesProvider.get());
        AlarmAppWidget_MembersInjector.injectAlarmRepository(widget, alarmRepositoryProvider.get());
        return widget;
    }

    /**
     * Fields are set one provider call at a time, in the order shown. If a provider throws, the
     * presenter is left partly injected, because no step is rolled back.
     */
    private LiveViewPresenterImpl injectLiveViewPresenterImpl(LiveViewPresenterImpl impl) {
        LiveViewPresenterImpl_MembersInjector.injectRemoteConfig(impl, remoteConfigProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectDBAdapter(impl, dbAdapterProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectPreferences(impl, preferencesProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectFoscamAPIManager(impl, foscamAPIManagerProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectLocalLiveViewManager(impl, localLiveViewManagerProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectPeerConnectionClientManager(impl, peerConnectionClientManagerProvider.get());
        // Unlike the other members, this one comes from a method rather than a provider field, so
        // it is built fresh on every injection instead of being taken from a shared provider.
        LiveViewPresenterImpl_MembersInjector.injectOnvifLiveViewConnectionManager(impl, onvifLiveViewConnectionManager());
        LiveViewPresenterImpl_MembersInjector.injectFileAccessManager(impl, fileAccessManagerProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectConnectivityManager(impl, connectivityManagerProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectContentResolver(impl, contentResolverProvider.get());
        LiveViewPresenterImpl_MembersInjector.injectCameraCredRepository(impl, cameraCredRepositoryProvider.get());
        return impl;
    }

    /**
     * Messaging services are created by the platform, so injection has to happen before any
     * message is handled or the preference and database fields are still null.
     */
    private DrarinexFirebaseMessagingService injectDrarinexFirebaseMessagingService(DrarinexFirebaseMessagingService service) {
        DrarinexFirebaseMessagingService_MembersInjector.injectMPreferences(service, preferencesProvider.get());
        DrarinexFirebaseMessagingService_MembersInjector.injectMDBAdapter(service, dbAdapterProvider.get());
        return service;
    }

    private DrarinexFirebaseInstanceIDService injectDrarinexFirebaseInstanceIDService(DrarinexFirebaseInstanceIDService service) {
        DrarinexFirebaseInstanceIDService_MembersInjector.injectMRegistrationManager(service, registrationManagerProvider.get());
        return service;
    }

    private RegistrationJobIntentService injectRegistrationJobIntentService(RegistrationJobIntentService service) {
        RegistrationJobIntentService_MembersInjector.injectAccountRepository(service, accountRepositoryProvider.get());
        RegistrationJobIntentService_MembersInjector.injectMPreferences(service, preferencesProvider.get());
        return service;
    }

    private AlarmAppWidgetUpdateJobIntentService injectAlarmAppWidgetUpdateJobIntentService(AlarmAppWidgetUpdateJobIntentService service) {
        AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectPreferences(service, preferencesProvider.get());
        AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAppWidgetManager(service, appWidgetManagerProvider.get());
        AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAlarmAppWidgetUpdater(service, alarmAppWidgetUpdaterProvider.get());
        AlarmAppWidgetUpdateJobIntentService_MembersInjector.injectAlarmRepository(service, alarmRepositoryProvider.get());
        return service;
    }

    /**
     * Handlers are not created through the graph, so the code that constructs one must call this
     * before use. Every field here is required by the handler's alert path.
     */
    private AlarmAlertHandler injectAlarmAlertHandler(AlarmAlertHandler handler) {
        AlarmAlertHandler_MembersInjector.injectMIncidentRepository(handler, incidentRepositoryProvider.get());
        AlarmAlertHandler_MembersInjector.injectMPicasso(handler, picassoProvider.get());
        AlarmAlertHandler_MembersInjector.injectMDBAdapter(handler, dbAdapterProvider.get());
        AlarmAlertHandler_MembersInjector.injectMPreferences(handler, preferencesProvider.get());
        AlarmAlertHandler_MembersInjector.injectMNotificationManager(handler, notificationManagerProvider.get());
        AlarmAlertHandler_MembersInjector.injectMLocalBroadcastManager(handler, localBroadcastManagerProvider.get());
        AlarmAlertHandler_MembersInjector.injectNotificationHelper(handler, notificationHelperProvider.get());
        AlarmAlertHandler_MembersInjector.injectMBus(handler, busProvider.get());
        AlarmAlertHandler_MembersInjector.injectMGson(handler, gsonProvider.get());
        return handler;
    }

    /**
     * Alarm updates reach the database, notifications, the widget updater, the timeline and the
     * alarm list, so all nine dependencies are set together.
     */
    private AlarmUpdateHandler injectAlarmUpdateHandler(AlarmUpdateHandler handler) {
        AlarmUpdateHandler_MembersInjector.injectMAlarmRepository(handler, alarmRepositoryProvider.get());
        AlarmUpdateHandler_MembersInjector.injectMDBAdapter(handler, dbAdapterProvider.get());
        AlarmUpdateHandler_MembersInjector.injectMBus(handler, busProvider.get());
        AlarmUpdateHandler_MembersInjector.injectMNotificationManager(handler, notificationManagerProvider.get());
        AlarmUpdateHandler_MembersInjector.injectNotificationHelper(handler, notificationHelperProvider.get());
        AlarmUpdateHandler_MembersInjector.injectMPreferences(handler, preferencesProvider.get());
        AlarmUpdateHandler_MembersInjector.injectAlarmAppWidgetUpdater(handler, alarmAppWidgetUpdaterProvider.get());
        AlarmUpdateHandler_MembersInjector.injectTimeLineUpdater(handler, timeLineUpdaterProvider.get());
        AlarmUpdateHandler_MembersInjector.injectAlarmListUpdater(handler, alarmListUpdaterProvider.get());
        return handler;
    }

    /**
     * The Google API client is taken from androidModule on each call rather than from a provider,
     * so every handler injected here receives whatever that factory method returns at that moment.
     * androidModule must be non-null by this point.
     */
    private CheckInRequestHandler injectCheckInRequestHandler(CheckInRequestHandler handler) {
        CheckInRequestHandler_MembersInjector.injectMGoogleApiClient(handler,
                AndroidModule_ProvideGoogleApiClient$Drarinex_productionReleaseFactory.provideGoogleApiClient(androidModule));
        CheckInRequestHandler_MembersInjector.injectMPreferences(handler, preferencesProvider.get());
        CheckInRequestHandler_MembersInjector.injectMDBAdapter(handler, dbAdapterProvider.get());
        CheckInRequestHandler_MembersInjector.injectMNotificationManager(handler, notificationManagerProvider.get());
        CheckInRequestHandler_MembersInjector.injectNotificationHelper(handler, notificationHelperProvider.get());
        CheckInRequestHandler_MembersInjector.injectAccountRepository(handler, accountRepositoryProvider.get());
        return handler;
    }

    private SimpleMessageHandler injectSimpleMessageHandler(SimpleMessageHandler handler) {
        SimpleMessageHandler_MembersInjector.injectMNotificationManager(handler, notificationManagerProvider.get());
        SimpleMessageHandler_MembersInjector.injectNotificationHelper(handler, notificationHelperProvider.get());
        return handler;
    }

    private WinHubStatusChangeHandler injectWinHubStatusChangeHandler(WinHubStatusChangeHandler handler) {
        WinHubStatusChangeHandler_MembersInjector.injectMGson(handler, gsonProvider.get());
        WinHubStatusChangeHandler_MembersInjector.injectMNotificationManager(handler, notificationManagerProvider.get());
        WinHubStatusChangeHandler_MembersInjector.injectNotificationHelper(handler, notificationHelperProvider.get());
        return handler;
    }

    /**
     * Receiver instances are new for each broadcast, so injection runs again for every delivery.
     */
    private AlertDismissReceiver injectAlertDismissReceiver(AlertDismissReceiver receiver) {
        AlertDismissReceiver_MembersInjector.injectIncidentRepository(receiver, incidentRepositoryProvider.get());
        AlertDismissReceiver_MembersInjector.injectPreferences(receiver, preferencesProvider.get());
        AlertDismissReceiver_MembersInjector.injectDBAdapter(receiver, dbAdapterProvider.get());
        return receiver;
    }

    private ReceiveTransitionReceiver injectReceiveTransitionReceiver(ReceiveTransitionReceiver receiver) {
        ReceiveTransitionReceiver_MembersInjector.injectDBAdapter(receiver, dbAdapterProvider.get());
        ReceiveTransitionReceiver_MembersInjector.injectAlarmRepository(receiver, alarmRepositoryProvider.get());
        ReceiveTransitionReceiver_MembersInjector.injectPreferences(receiver, preferencesProvider.get());
        ReceiveTransitionReceiver_MembersInjector.injectNotificationManager(receiver, notificationManagerProvider.get());
        ReceiveTransitionReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelperProvider.get());
        ReceiveTransitionReceiver_MembersInjector.injectPresenceManager(receiver, presenceManagerProvider.get());
        return receiver;
    }

    /**
     * Location provider changes can re-arm geofences, so both the presence and geofence managers
     * are supplied alongside the location service.
     */
    private LocationProviderChangedReceiver injectLocationProviderChangedReceiver(LocationProviderChangedReceiver receiver) {
        LocationProviderChangedReceiver_MembersInjector.injectLocationManager(receiver, locationManagerProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectNotificationManager(receiver, notificationManagerProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelperProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectPreferences(receiver, preferencesProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectPresenceManager(receiver, presenceManagerProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectGeofenceManager(receiver, geofenceManagerProvider.get());
        LocationProviderChangedReceiver_MembersInjector.injectDBAdapter(receiver, dbAdapterProvider.get());
        return receiver;
    }

    /**
     * On boot the receiver needs preferences, geofence and presence managers to rebuild state,
     * because in-memory state does not survive a restart.
     */
    private BootCompleteReceiver injectBootCompleteReceiver(BootCompleteReceiver receiver) {
        BootCompleteReceiver_MembersInjector.injectPreferences(receiver, preferencesProvider.get());
        BootCompleteReceiver_MembersInjector.injectGeofenceManager(receiver, geofenceManagerProvider.get());
        BootCompleteReceiver_MembersInjector.injectPresenceManager(receiver, presenceManagerProvider.get());
        return receiver;
    }

    private ErrorReceiver injectErrorReceiver(ErrorReceiver receiver) {
        ErrorReceiver_MembersInjector.injectPreferences(receiver, preferencesProvider.get());
        ErrorReceiver_MembersInjector.injectNotificationManager(receiver, notificationManagerProvider.get());
        ErrorReceiver_MembersInjector.injectNotificationHelper(receiver, notificationHelperProvider.get());
        return receiver;
    }

    private NvrVideoFragment injectNvrVideoFragment(NvrVideoFragment fragment) {
        NvrVideoFragment_MembersInjector.injectHubAPIClient(fragment, hubAPIClientProvider.get());
        return fragment;
    }

    private EventSearchCameraAdapter injectEventSearchCameraAdapter(EventSearchCameraAdapter adapter) {
        EventSearchCameraAdapter_MembersInjector.injectCameraRepository(adapter, cameraRepositoryProvider.get());
        return adapter;
    }

    /**
     * Two injectors are applied: first the base fragment's members, then this fragment's own. The
     * base call comes first, so any override of a shared field by the subclass injector wins.
     */
    private NvrCameraFragment injectNvrCameraFragment(NvrCameraFragment fragment) {
        InjectedFragment_MembersInjector.injectPreferences(fragment, preferencesProvider.get());
        NvrCameraFragment_MembersInjector.injectHubAPIClient(fragment, hubAPIClientProvider.get());
        NvrCameraFragment_MembersInjector.injectDBAdapter(fragment, dbAdapterProvider.get());
        return fragment;
    }

    /**
     * WorkManager builds workers itself, so the application context is injected explicitly here
     * rather than passed in through a constructor.
     */
    private PresenceSyncWorker injectPresenceSyncWorker(PresenceSyncWorker worker) {
        PresenceSyncWorker_MembersInjector.injectContext(worker, contextProvider.get());
        PresenceSyncWorker_MembersInjector.injectNotificationManager(worker, notificationManagerProvider.get());
        PresenceSyncWorker_MembersInjector.injectNotificationHelper(worker, notificationHelperProvider.get());
        PresenceSyncWorker_MembersInjector.injectPreferences(worker, preferencesProvider.get());
        PresenceSyncWorker_MembersInjector.injectPresenceRepository(worker, presenceRepositoryProvider.get());
        return worker;
    }

    /**
     * Intentionally empty: this target has no injectable members in this graph, so the call does
     * nothing and changes nothing.
     */
    @Override
    public void inject(InjectedAppWidgetProvider provider) {}

    /**
     * Also empty; calling it leaves the receiver untouched.
     */
    @Override
    public void inject(ShareActionReceiver receiver) {}

    /**
     * Inner class, so every get() resolves against the enclosing component's providers. Activities
     * injected here share whatever scoped instances the parent component holds.
     */
    private final class MLVAM_FeatureSubComponentImpl implements MultiLiveViewActivityModule$FeatureSubComponent {
        /**
         * Injects only the DrarinexActivity base members; any members declared on the multi-view
         * activity itself would not be set by this method.
         */
        private MultiLiveViewPlayerActivity injectMultiLiveViewPlayerActivity(MultiLiveViewPlayerActivity activity) {
            DrarinexActivity_MembersInjector.injectNotificationManager(activity, DaggerDrarinexComponent.this.notificationManagerProvider.get());
            DrarinexActivity_MembersInjector.injectNotificationHelper(activity, DaggerDrarinexComponent.this.notificationHelperProvider.get());
            DrarinexActivity_MembersInjector.injectPreferences(activity, DaggerDrarinexComponent.this.preferencesProvider.get());
            DrarinexActivity_MembersInjector.injectDrarinexAPIClient(activity, DaggerDrarinexComponent.this.drarinexAPIClientProvider.get());
            DrarinexActivity_MembersInjector.injectDBAdapter(activity, DaggerDrarinexComponent.this.dbAdapterProvider.get());
            DrarinexActivity_MembersInjector.injectFileAccessManager(activity, DaggerDrarinexComponent.this.fileAccessManagerProvider.get());
            DrarinexActivity_MembersInjector.injectExecutor(activity, DaggerDrarinexComponent.this.executorProvider.get());
            DrarinexActivity_MembersInjector.injectAnalyticsTracker(activity, DaggerDrarinexComponent.this.analyticsTrackerProvider.get());
            DrarinexActivity_MembersInjector.injectBus(activity, DaggerDrarinexComponent.this.busProvider.get());
            DrarinexActivity_MembersInjector.injectGeofenceManager(activity, DaggerDrarinexComponent.this.geofenceManagerProvider.get());
            DrarinexActivity_MembersInjector.injectAlarmAppWidgetUpdater(activity, DaggerDrarinexComponent.this.alarmAppWidgetUpdaterProvider.get());
            DrarinexActivity_MembersInjector.injectPresenceManager(activity, DaggerDrarinexComponent.this.presenceManagerProvider.get());
            return activity;
        }

        /**
         * The builder's activity is checked in build() but not stored, because no binding here
         * depends on it.
         */
        private MLVAM_FeatureSubComponentImpl(MLVAM_FeatureSubComponentBuilder builder) {}

        @Override
        public void inject(MultiLiveViewPlayerActivity activity) {
            injectMultiLiveViewPlayerActivity(activity);
        }
    }

    /**
     * Builder for the multi-view subcomponent. setActivity must be called before build().
     */
    private final class MLVAM_FeatureSubComponentBuilder extends MultiLiveViewActivityModule$FeatureSubComponent.Builder {
        private MultiLiveViewPlayerActivity activity;

        @Override
        public MultiLiveViewActivityModule$FeatureSubComponent build() {
            // This guard stops a subcomponent from being built with no bound activity, and throws
            // IllegalStateException naming the activity class.
            if (activity == null) {
                throw new IllegalStateException(MultiLiveViewPlayerActivity.class.getCanonicalName() + " must be set");
            }
            return new MLVAM_FeatureSubComponentImpl(this);
        }

        @Override
        public void setActivity(MultiLiveViewPlayerActivity activity) {
            // Rejects null right away, so a null argument fails at the call site instead of
            // reaching the check in build().
            Preconditions.checkNotNull(activity);
            this.activity = activity;
        }
    }

    /**
     * Same shape as the multi-view subcomponent but uses the DrarinexActivity2 base injector, so the
     * splash screen receives the same twelve shared dependencies through the other base class.
     */
    private final class SplashActivitySubComponentImpl implements SplashActivityModule$SplashActivitySubComponent {
        private SplashActivity injectSplashActivity(SplashActivity activity) {
            DrarinexActivity2_MembersInjector.injectNotificationManager(activity, DaggerDrarinexComponent.this.notificationManagerProvider.get());
            DrarinexActivity2_MembersInjector.injectNotificationHelper(activity, DaggerDrarinexComponent.this.notificationHelperProvider.get());
            DrarinexActivity2_MembersInjector.injectPreferences(activity, DaggerDrarinexComponent.this.preferencesProvider.get());
            DrarinexActivity2_MembersInjector.injectDrarinexAPIClient(activity, DaggerDrarinexComponent.this.drarinexAPIClientProvider.get());
            DrarinexActivity2_MembersInjector.injectDBAdapter(activity, DaggerDrarinexComponent.this.dbAdapterProvider.get());
            DrarinexActivity2_MembersInjector.injectFileAccessManager(activity, DaggerDrarinexComponent.this.fileAccessManagerProvider.get());
            DrarinexActivity2_MembersInjector.injectExecutor(activity, DaggerDrarinexComponent.this.executorProvider.get());
            DrarinexActivity2_MembersInjector.injectAnalyticsTracker(activity, DaggerDrarinexComponent.this.analyticsTrackerProvider.get());
            DrarinexActivity2_MembersInjector.injectBus(activity, DaggerDrarinexComponent.this.busProvider.get());
            DrarinexActivity2_MembersInjector.injectGeofenceManager(activity, DaggerDrarinexComponent.this.geofenceManagerProvider.get());
            DrarinexActivity2_MembersInjector.injectAlarmAppWidgetUpdater(activity, DaggerDrarinexComponent.this.alarmAppWidgetUpdaterProvider.get());
            DrarinexActivity2_MembersInjector.injectPresenceManager(activity, DaggerDrarinexComponent.this.presenceManagerProvider.get());
            return activity;
        }

        /**
         * The builder is accepted only to match the construction pattern; nothing is read from it.
         */
        private SplashActivitySubComponentImpl(SplashActivitySubComponentBuilder builder) {}

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }
    }
}
