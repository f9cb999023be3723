package com.drarinex.drarinex.fragments;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

public final class SelectHubFragment_MembersInjector implements MembersInjector<SelectHubFragment> {
  public static void injectDbAdapter(
      SelectHubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(
      SelectHubFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectConnectivityManager(
      SelectHubFragment instance, ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectHubApiClient(
      SelectHubFragment instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  public static void injectHttpClient(
      SelectHubFragment instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }
}
