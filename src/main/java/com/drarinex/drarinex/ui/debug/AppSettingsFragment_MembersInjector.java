package com.drarinex.drarinex.ui.debug;

import android.app.NotificationManager;
import android.content.ClipboardManager;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.AppSettings;
import com.squareup.picasso.LruCache;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

/**
 * Static setters are called by the component once per field; each only assigns, so a null from the
 * graph lands unchecked in the fragment field.
 */
public final class AppSettingsFragment_MembersInjector implements MembersInjector<AppSettingsFragment> {
  /**
   * Assigns the fragment's appSettings field; the fragment must not read it before injection has
   * run.
   */
  public static void setSettings(AppSettingsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * The cache passed here is the same instance the fragment clears, so clearing it affects every
   * other holder of that cache.
   */
  public static void setLruCache(AppSettingsFragment instance, LruCache memoryCache) {
    instance.memoryCache = memoryCache;
  }

  public static void setDbAdapter(AppSettingsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  /**
   * The executor is whatever the graph binds; the fragment's background work runs on it, not on a
   * thread of its own.
   */
  public static void setExecutor(AppSettingsFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void setFoscamApiManager(AppSettingsFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void setImageDownloader(AppSettingsFragment instance,
      DrarinexImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void setManifestSyncClient(AppSettingsFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void setAlarmRepository(AppSettingsFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void setHubApiClient(AppSettingsFragment instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  /**
   * The clipboard and notification services arrive from the graph rather than being fetched from a
   * context, so they can be replaced in tests.
   */
  public static void setClipboardManager(AppSettingsFragment instance,
      ClipboardManager clipboard) {
    instance.clipboard = clipboard;
  }

  public static void setNotificationManager(AppSettingsFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void setDrarinexApiClient(AppSettingsFragment instance, DrarinexAPIClient drarinexApiClient) {
    instance.drarinexApiClient = drarinexApiClient;
  }
}
