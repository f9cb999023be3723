/*
 * Copies dependencies from seventeen javax.inject providers into the fields of a PlayerFragment.
 * The constructor stores one provider per dependency. injectMembers then calls get() on each
 * provider in a fixed order and passes the result to a matching static setter, which assigns the
 * fragment field directly. Nothing here checks for null or keeps any state beyond the providers,
 * so a fragment is fully wired only after injectMembers has run on it.
 */
package com.drarinex.drarinex.fragments;

import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.drarinex.drarinex.cts.VideoMaker;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.repository.IncidentRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.concurrent.Executor;

/**
 * The two type parameters only carry the fragment's own generic arguments through, so that the
 * injector's type matches PlayerFragment<ModelType, PlaySignal>. The bound on ModelType has to
 * satisfy the bound that the fragment places on that argument.
 */
public final class PlayerFragment_MembersInjector<ModelType extends ModelTypeBundle, PlaySignal> implements MembersInjector<PlayerFragment<ModelType, PlaySignal>> {
  /**
   * Providers are stored instead of values, so every injectMembers call asks each provider again.
   * Whether get() returns a shared object or a new one is decided by the provider's binding, not
   * by this class.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<IncidentRepository> incidentRepositoryProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<VideoMaker> videoMakerProvider;

  private final Provider<VideoTransCoder> videoTransCoderProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<LruCache> lruCacheProvider;

  private final Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;

  private final Provider<DrarinexImageDownloader> imageDownloaderProvider;

  private final Provider<RestSignalClient> restSignalClientProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  /**
   * All seventeen providers are required when the injector is built, but none is read until
   * injectMembers runs. A provider that fails therefore fails at injection time, not at
   * construction.
   */
  public PlayerFragment_MembersInjector(Provider<TelephonyManager> telephonyManagerProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<IncidentRepository> incidentRepositoryProvider,
      Provider<Executor> executorProvider,
      Provider<Gson> gsonProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<VideoMaker> videoMakerProvider,
      Provider<VideoTransCoder> videoTransCoderProvider,
      Provider<Picasso> picassoProvider,
      Provider<LruCache> lruCacheProvider,
      Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider,
      Provider<DrarinexImageDownloader> imageDownloaderProvider,
      Provider<RestSignalClient> restSignalClientProvider,
      Provider<HubAPIClient> hubApiClientProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.incidentRepositoryProvider = incidentRepositoryProvider;
    this.executorProvider = executorProvider;
    this.gsonProvider = gsonProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.apiClientProvider = apiClientProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.videoMakerProvider = videoMakerProvider;
    this.videoTransCoderProvider = videoTransCoderProvider;
    this.picassoProvider = picassoProvider;
    this.lruCacheProvider = lruCacheProvider;
    this.peerConnectionClientManagerProvider = peerConnectionClientManagerProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.restSignalClientProvider = restSignalClientProvider;
    this.hubApiClientProvider = hubApiClientProvider;
  }

  @Override
  public void injectMembers(PlayerFragment<ModelType, PlaySignal> instance) {
    // Each get() runs just before its setter. If one provider throws, the fields set by the
    // earlier lines keep their new values and the later fields keep whatever they held before.
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectIncidentRepository(instance, incidentRepositoryProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectGson(instance, gsonProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectVideoMaker(instance, videoMakerProvider.get());
    injectVideoTransCoder(instance, videoTransCoderProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectLruCache(instance, lruCacheProvider.get());
    injectPeerConnectionClientManager(instance, peerConnectionClientManagerProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectRestSignalClient(instance, restSignalClientProvider.get());
    injectHubApiClient(instance, hubApiClientProvider.get());
  }

  /**
   * Each static setter writes straight to a field of the fragment. This compiles only because the
   * injector is in the fragment's package and the fields are not private, so renaming a field or
   * making it private breaks the matching setter here.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectTelephonyManager(PlayerFragment<ModelType, PlaySignal> instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectAlarmRepository(PlayerFragment<ModelType, PlaySignal> instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectIncidentRepository(PlayerFragment<ModelType, PlaySignal> instance, IncidentRepository incidentRepository) {
    instance.incidentRepository = incidentRepository;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectExecutor(PlayerFragment<ModelType, PlaySignal> instance, Executor executor) {
    instance.executor = executor;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectGson(PlayerFragment<ModelType, PlaySignal> instance, Gson gson) {
    instance.gson = gson;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectDbAdapter(PlayerFragment<ModelType, PlaySignal> instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  /**
   * The setter and parameter are named apiClient, but the field written is drarinexApiClient. The
   * same kind of name mismatch applies to the LruCache setter (imageCache), the
   * PeerConnectionClientManager setter (connectionManager) and the RestSignalClient setter
   * (signalClient).
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectApiClient(PlayerFragment<ModelType, PlaySignal> instance, DrarinexAPIClient apiClient) {
    instance.drarinexApiClient = apiClient;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectContentResolver(PlayerFragment<ModelType, PlaySignal> instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectConnectivityManager(PlayerFragment<ModelType, PlaySignal> instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectVideoMaker(PlayerFragment<ModelType, PlaySignal> instance, VideoMaker videoMaker) {
    instance.videoMaker = videoMaker;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectVideoTransCoder(PlayerFragment<ModelType, PlaySignal> instance, VideoTransCoder videoTransCoder) {
    instance.videoTransCoder = videoTransCoder;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectPicasso(PlayerFragment<ModelType, PlaySignal> instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The Picasso LruCache goes into imageCache, a field separate from the picasso field set by the
   * setter above. This class does not link the two objects.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectLruCache(PlayerFragment<ModelType, PlaySignal> instance, LruCache cache) {
    instance.imageCache = cache;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectPeerConnectionClientManager(PlayerFragment<ModelType, PlaySignal> instance, PeerConnectionClientManager manager) {
    instance.connectionManager = manager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectImageDownloader(PlayerFragment<ModelType, PlaySignal> instance, DrarinexImageDownloader downloader) {
    instance.imageDownloader = downloader;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectRestSignalClient(PlayerFragment<ModelType, PlaySignal> instance, RestSignalClient client) {
    instance.signalClient = client;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectHubApiClient(PlayerFragment<ModelType, PlaySignal> instance, HubAPIClient client) {
    instance.hubApiClient = client;
  }
}
