package com.drarinex.drarinex.ui.player;

import android.content.ContentResolver;
import android.net.ConnectivityManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveViewPresenterImpl_MembersInjector implements MembersInjector<LiveViewPresenterImpl> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private final Provider<LocalLiveViewManager> localLiveViewManagerProvider;

  private final Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;

  private final Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManagerProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  public LiveViewPresenterImpl_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<LocalLiveViewManager> localLiveViewManagerProvider,
      Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider,
      Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManagerProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<CameraCredRepository> cameraCredRepositoryProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
    this.localLiveViewManagerProvider = localLiveViewManagerProvider;
    this.peerConnectionClientManagerProvider = peerConnectionClientManagerProvider;
    this.onvifLiveViewConnectionManagerProvider = onvifLiveViewConnectionManagerProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
  }

  @Override
  public void injectMembers(LiveViewPresenterImpl instance) {
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
    injectLocalLiveViewManager(instance, localLiveViewManagerProvider.get());
    injectPeerConnectionClientManager(instance, peerConnectionClientManagerProvider.get());
    injectOnvifLiveViewConnectionManager(instance, onvifLiveViewConnectionManagerProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectContentResolver(instance, contentResolverProvider.get());
    injectCameraCredRepository(instance, cameraCredRepositoryProvider.get());
  }

  public static void injectRemoteConfig(LiveViewPresenterImpl instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectDbAdapter(LiveViewPresenterImpl instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(LiveViewPresenterImpl instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectFoscamAPIManager(LiveViewPresenterImpl instance, FoscamAPIManager foscamAPIManager) {
    instance.foscamAPIManager = foscamAPIManager;
  }

  public static void injectLocalLiveViewManager(LiveViewPresenterImpl instance, LocalLiveViewManager localLiveViewManager) {
    instance.localLiveViewManager = localLiveViewManager;
  }

  public static void injectPeerConnectionClientManager(LiveViewPresenterImpl instance, PeerConnectionClientManager peerConnectionClientManager) {
    instance.peerConnectionClientManager = peerConnectionClientManager;
  }

  public static void injectOnvifLiveViewConnectionManager(LiveViewPresenterImpl instance, OnvifLiveViewConnectionManager onvifLiveViewConnectionManager) {
    instance.onvifLiveViewConnectionManager = onvifLiveViewConnectionManager;
  }

  public static void injectFileAccessManager(LiveViewPresenterImpl instance, FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectConnectivityManager(LiveViewPresenterImpl instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectContentResolver(LiveViewPresenterImpl instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectCameraCredRepository(LiveViewPresenterImpl instance, CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }
}
