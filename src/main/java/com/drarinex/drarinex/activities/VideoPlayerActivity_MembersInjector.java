package com.drarinex.drarinex.activities;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<HubAPIClient> hubApiClientProvider;

  public VideoPlayerActivity_MembersInjector(Provider<HubAPIClient> hubApiClientProvider) {
    this.hubApiClientProvider = hubApiClientProvider;
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    injectHubApiClient(instance, hubApiClientProvider.get());
  }

  public static void injectHubApiClient(VideoPlayerActivity instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }
}
