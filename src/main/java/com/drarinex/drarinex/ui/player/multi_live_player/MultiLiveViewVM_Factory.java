package com.drarinex.drarinex.ui.player.multi_live_player;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;
import com.squareup.picasso.Picasso;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultiLiveViewVM_Factory implements Factory<MultiLiveViewVM> {
  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  private final Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManagerProvider;

  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<ResourceProvider> resourceProviderProvider;

  private final Provider<String> targetCameraIdProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public MultiLiveViewVM_Factory(Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManagerProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<String> targetCameraIdProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
    this.onvifLiveViewConnectionManagerProvider = onvifLiveViewConnectionManagerProvider;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.picassoProvider = picassoProvider;
    this.resourceProviderProvider = resourceProviderProvider;
    this.targetCameraIdProvider = targetCameraIdProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  @Override
  public MultiLiveViewVM get() {
    return newInstance(foscamAPIManagerProvider.get(), onvifLiveViewConnectionManagerProvider.get(), drarinexAPIClientProvider.get(), remoteConfigProvider.get(), dbAdapterProvider.get(), preferencesProvider.get(), fileAccessManagerProvider.get(), picassoProvider.get(), resourceProviderProvider.get(), targetCameraIdProvider.get(), cameraRepositoryProvider.get());
  }

  public static MultiLiveViewVM_Factory create(Provider<FoscamAPIManager> foscamAPIManagerProvider,
      Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManagerProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<ResourceProvider> resourceProviderProvider,
      Provider<String> targetCameraIdProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    return new MultiLiveViewVM_Factory(foscamAPIManagerProvider, onvifLiveViewConnectionManagerProvider, drarinexAPIClientProvider, remoteConfigProvider, dbAdapterProvider, preferencesProvider, fileAccessManagerProvider, picassoProvider, resourceProviderProvider, targetCameraIdProvider, cameraRepositoryProvider);
  }

  public static MultiLiveViewVM newInstance(FoscamAPIManager foscamAPIManager,
      OnvifLiveViewConnectionManager onvifLiveViewConnectionManager,
      DrarinexAPIClient drarinexAPIClient,
      RemoteConfig remoteConfig,
      DBAdapter dbAdapter,
      DrarinexPreferences preferences,
      FileAccessManager fileAccessManager,
      Picasso picasso,
      ResourceProvider resourceProvider,
      String targetCameraId,
      CameraRepository cameraRepository) {
    return new MultiLiveViewVM(foscamAPIManager, onvifLiveViewConnectionManager, drarinexAPIClient, remoteConfig, dbAdapter, preferences, fileAccessManager, picasso, resourceProvider, targetCameraId, cameraRepository);
  }
}
