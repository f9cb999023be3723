package com.drarinex.drarinex.fragments;

import android.app.NotificationManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.domain.AppSettings;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Assigns each dependency straight to the troubleshoot fragment's non-private fields. There is one
 * static setter per field, and each only stores the value passed in, without checks.
 */
public final class DrarinexTroubleshootFragment_MembersInjector
    implements MembersInjector<DrarinexTroubleshootFragment> {
  public static void injectHubApiClient(DrarinexTroubleshootFragment instance,
      HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  public static void injectDbAdapter(DrarinexTroubleshootFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectGson(DrarinexTroubleshootFragment instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The setters can run in any order, because none reads a field another one sets.
   */
  public static void injectLoggingInterceptor(DrarinexTroubleshootFragment instance,
      HttpLoggingInterceptor loggingInterceptor) {
    instance.loggingInterceptor = loggingInterceptor;
  }

  public static void injectFoscamApiManager(DrarinexTroubleshootFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void injectConnectivityManager(DrarinexTroubleshootFragment instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void injectNotificationManager(DrarinexTroubleshootFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectNotificationHelper(DrarinexTroubleshootFragment instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectLocationManager(DrarinexTroubleshootFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectPicasso(DrarinexTroubleshootFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectWifiManager(DrarinexTroubleshootFragment instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }

  public static void injectManifestSyncClient(DrarinexTroubleshootFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectAppSettings(DrarinexTroubleshootFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
