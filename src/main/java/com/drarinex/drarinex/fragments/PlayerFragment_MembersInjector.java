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

import java.util.concurrent.Executor;

/**
 * Each static method writes one dependency straight into a package-visible field of the fragment,
 * so the field names on PlayerFragment must keep matching these assignments. No method checks for
 * null, and each one overwrites whatever value the field already holds.
 */
public final class PlayerFragment_MembersInjector<ModelType extends ModelTypeBundle, PlaySignal> implements MembersInjector<PlayerFragment<ModelType, PlaySignal>> {
  /**
   * The two type parameters only carry through the fragment's generics; nothing here reads or
   * constrains PlaySignal.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectTelephonyManager(PlayerFragment<ModelType, PlaySignal> instance, TelephonyManager telephonyManager) {
    instance.mTelephonyManager = telephonyManager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectAlarmRepository(PlayerFragment<ModelType, PlaySignal> instance, AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectIncidentRepository(PlayerFragment<ModelType, PlaySignal> instance, IncidentRepository incidentRepository) {
    instance.mIncidentRepository = incidentRepository;
  }

  /**
   * Whatever Executor is passed in decides which threads the fragment's background work runs on.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectExecutor(PlayerFragment<ModelType, PlaySignal> instance, Executor executor) {
    instance.mExecutor = executor;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectGson(PlayerFragment<ModelType, PlaySignal> instance, Gson gson) {
    instance.mGson = gson;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectDbAdapter(PlayerFragment<ModelType, PlaySignal> instance, DBAdapter dbAdapter) {
    instance.mDbAdapter = dbAdapter;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectApiClient(PlayerFragment<ModelType, PlaySignal> instance, DrarinexAPIClient apiClient) {
    instance.mApiClient = apiClient;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectContentResolver(PlayerFragment<ModelType, PlaySignal> instance, ContentResolver contentResolver) {
    instance.mContentResolver = contentResolver;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectConnectivityManager(PlayerFragment<ModelType, PlaySignal> instance, ConnectivityManager connectivityManager) {
    instance.mConnectivityManager = connectivityManager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectVideoMaker(PlayerFragment<ModelType, PlaySignal> instance, VideoMaker videoMaker) {
    instance.mVideoMaker = videoMaker;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectVideoTransCoder(PlayerFragment<ModelType, PlaySignal> instance, VideoTransCoder videoTransCoder) {
    instance.mVideoTransCoder = videoTransCoder;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectPicasso(PlayerFragment<ModelType, PlaySignal> instance, Picasso picasso) {
    instance.mPicasso = picasso;
  }

  /**
   * This is Picasso's LruCache type, not the Android one, so a replacement must be the Picasso
   * class.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectLruCache(PlayerFragment<ModelType, PlaySignal> instance, LruCache cache) {
    instance.mLruCache = cache;
  }

  /**
   * The manager and the signal client injected next are separate fields, and the fragment receives
   * both independently.
   */
  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectPeerConnectionClientManager(PlayerFragment<ModelType, PlaySignal> instance, PeerConnectionClientManager manager) {
    instance.mPeerConnectionClientManager = manager;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectImageDownloader(PlayerFragment<ModelType, PlaySignal> instance, DrarinexImageDownloader downloader) {
    instance.mImageDownloader = downloader;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectRestSignalClient(PlayerFragment<ModelType, PlaySignal> instance, RestSignalClient client) {
    instance.mRestSignalClient = client;
  }

  public static <ModelType extends ModelTypeBundle, PlaySignal> void injectHubApiClient(PlayerFragment<ModelType, PlaySignal> instance, HubAPIClient client) {
    instance.mHubApiClient = client;
  }
}
