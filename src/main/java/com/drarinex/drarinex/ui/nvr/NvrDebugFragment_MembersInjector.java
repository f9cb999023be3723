package com.drarinex.drarinex.ui.nvr;

import android.net.ConnectivityManager;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * This fragment needs four dependencies, the usual two plus the signal client and the connectivity
 * manager, and each one has its own static setter.
 */
public final class NvrDebugFragment_MembersInjector implements MembersInjector<NvrDebugFragment> {
  public static void injectSignalClient(NvrDebugFragment instance, RestSignalClient signalClient) {
    instance.signalClient = signalClient;
  }

  public static void injectHubAPIClient(NvrDebugFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(NvrDebugFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  /**
   * The ConnectivityManager comes from the graph rather than from the fragment's context, so tests
   * can substitute it.
   */
  public static void injectConnectivityManager(NvrDebugFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
