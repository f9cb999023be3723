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
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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

  public static MembersInjector<LiveViewPresenterImpl> create(Provider<RemoteConfig> remoteConfigProvider,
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
    return new LiveViewPresenterImpl_MembersInjector(remoteConfigProvider, dbAdapterProvider, preferencesProvider, foscamAPIManagerProvider, localLiveViewManagerProvider, peerConnectionClientManagerProvider, onvifLiveViewConnectionManagerProvider, fileAccessManagerProvider, connectivityManagerProvider, contentResolverProvider, cameraCredRepositoryProvider);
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

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.remoteConfig")
  public static void injectRemoteConfig(LiveViewPresenterImpl instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.dbAdapter")
  public static void injectDbAdapter(LiveViewPresenterImpl instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.preferences")
  public static void injectPreferences(LiveViewPresenterImpl instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.foscamAPIManager")
  public static void injectFoscamAPIManager(LiveViewPresenterImpl instance, FoscamAPIManager foscamAPIManager) {
    instance.foscamAPIManager = foscamAPIManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.localLiveViewManager")
  public static void injectLocalLiveViewManager(LiveViewPresenterImpl instance, LocalLiveViewManager localLiveViewManager) {
    instance.localLiveViewManager = localLiveViewManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.peerConnectionClientManager")
  public static void injectPeerConnectionClientManager(LiveViewPresenterImpl instance, PeerConnectionClientManager peerConnectionClientManager) {
    instance.peerConnectionClientManager = peerConnectionClientManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.onvifLiveViewConnectionManager")
  public static void injectOnvifLiveViewConnectionManager(LiveViewPresenterImpl instance, OnvifLiveViewConnectionManager onvifLiveViewConnectionManager) {
    instance.onvifLiveViewConnectionManager = onvifLiveViewConnectionManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.fileAccessManager")
  public static void injectFileAccessManager(LiveViewPresenterImpl instance, FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.connectivityManager")
  public static void injectConnectivityManager(LiveViewPresenterImpl instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.contentResolver")
  public static void injectContentResolver(LiveViewPresenterImpl instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.player.LiveViewPresenterImpl.cameraCredRepository")
  public static void injectCameraCredRepository(LiveViewPresenterImpl instance, CameraCredRepository cameraCredRepository) {
    instance.cameraCredRepository = cameraCredRepository;
  }
}
