package com.drarinex.drarinex.adapter;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

/**
 * Sets the injected fields directly, so they stay null until injection runs; bindHolder needs
 * fileAccessManager first.
 */
public final class OrderCameraAdapter_MembersInjector implements MembersInjector<OrderCameraAdapter> {
  public static void injectApiClient(OrderCameraAdapter instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectPreferences(OrderCameraAdapter instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPicasso(OrderCameraAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectFileAccessManager(OrderCameraAdapter instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectDbAdapter(OrderCameraAdapter instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
