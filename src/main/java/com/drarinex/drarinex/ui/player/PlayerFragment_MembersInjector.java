/*
 * Static setters assign each dependency a PlayerFragment needs directly to its fields. These are
 * the telephony and connectivity services, the content resolver, four repositories, an executor,
 * Gson, the database adapter, a video maker and transcoder, Picasso and its LRU cache, a peer
 * connection manager, an image downloader, a REST signal client and a hub API client. Each method
 * fills one field and only stores the value, with no null check. Calls may come in any order, and
 * repeating one replaces the earlier value.
 */
package com.drarinex.drarinex.ui.player;

import android.content.ContentResolver;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;


import java.util.concurrent.Executor;

public final class PlayerFragment_MembersInjector<T extends PlayerType, PlaySignal> {

  /**
   * Each method declares its own T bounded by PlayerType and its own PlaySignal, so one setter
   * accepts a PlayerFragment of any parameterization.
   */
  public static <T extends PlayerType, PlaySignal> void injectTelephonyManager(PlayerFragment<T, PlaySignal> instance, TelephonyManager telephonyManager) { instance.telephonyManager = telephonyManager; }

  /**
   * The alarm, event, camera and incident repositories each fill a separate field, so every one
   * must be injected for its field to be set.
   */
  public static <T extends PlayerType, PlaySignal> void injectAlarmRepository(PlayerFragment<T, PlaySignal> instance, AlarmRepository alarmRepository) { instance.alarmRepository = alarmRepository; }

  public static <T extends PlayerType, PlaySignal> void injectEventRepository(PlayerFragment<T, PlaySignal> instance, EventRepository eventRepository) { instance.eventRepository = eventRepository; }

  public static <T extends PlayerType, PlaySignal> void injectCameraRepository(PlayerFragment<T, PlaySignal> instance, CameraRepository cameraRepository) { instance.cameraRepository = cameraRepository; }

  public static <T extends PlayerType, PlaySignal> void injectIncidentRepository(PlayerFragment<T, PlaySignal> instance, IncidentRepository incidentRepository) { instance.incidentRepository = incidentRepository; }

  /**
   * The executor is stored as given, so the threads that run its tasks are those of the caller's
   * instance.
   */
  public static <T extends PlayerType, PlaySignal> void injectExecutor(PlayerFragment<T, PlaySignal> instance, Executor executor) { instance.executor = executor; }

  public static <T extends PlayerType, PlaySignal> void injectGson(PlayerFragment<T, PlaySignal> instance, Gson gson) { instance.gson = gson; }

  public static <T extends PlayerType, PlaySignal> void injectDbAdapter(PlayerFragment<T, PlaySignal> instance, DBAdapter dbAdapter) { instance.dbAdapter = dbAdapter; }

  public static <T extends PlayerType, PlaySignal> void injectContentResolver(PlayerFragment<T, PlaySignal> instance, ContentResolver contentResolver) { instance.contentResolver = contentResolver; }

  /**
   * The ConnectivityManager, like the TelephonyManager above, is an Android system service passed
   * in rather than looked up by the fragment.
   */
  public static <T extends PlayerType, PlaySignal> void injectConnectivityManager(PlayerFragment<T, PlaySignal> instance, ConnectivityManager connectivityManager) { instance.connectivityManager = connectivityManager; }

  public static <T extends PlayerType, PlaySignal> void injectVideoMaker(PlayerFragment<T, PlaySignal> instance, VideoMaker videoMaker) { instance.videoMaker = videoMaker; }

  public static <T extends PlayerType, PlaySignal> void injectVideoTransCoder(PlayerFragment<T, PlaySignal> instance, VideoTransCoder videoTransCoder) { instance.videoTransCoder = videoTransCoder; }

  /**
   * Picasso and the LruCache are set by separate calls, and each setter writes only its own field.
   */
  public static <T extends PlayerType, PlaySignal> void injectPicasso(PlayerFragment<T, PlaySignal> instance, Picasso picasso) { instance.picasso = picasso; }

  public static <T extends PlayerType, PlaySignal> void injectLruCache(PlayerFragment<T, PlaySignal> instance, LruCache lruCache) { instance.lruCache = lruCache; }

  /**
   * The value goes into the field named peerConnectionManager, not a field named after the
   * parameter type, so look for that name when tracing its use.
   */
  public static <T extends PlayerType, PlaySignal> void injectPeerConnectionClientManager(PlayerFragment<T, PlaySignal> instance, PeerConnectionClientManager peerConnectionClientManager) { instance.peerConnectionManager = peerConnectionClientManager; }

  /**
   * The image downloader goes into imageDownloader, the same field name
   * PlayerCanvasView_MembersInjector fills on the canvas view.
   */
  public static <T extends PlayerType, PlaySignal> void injectImageDownloader(PlayerFragment<T, PlaySignal> instance, DrarinexImageDownloader drarinexImageDownloader) { instance.imageDownloader = drarinexImageDownloader; }

  public static <T extends PlayerType, PlaySignal> void injectRestSignalClient(PlayerFragment<T, PlaySignal> instance, RestSignalClient restSignalClient) { instance.restSignalClient = restSignalClient; }

  /**
   * The hub API client is the last of the eighteen setters. Like the others, it leaves the field
   * null unless it is called.
   */
  public static <T extends PlayerType, PlaySignal> void injectHubApiClient(PlayerFragment<T, PlaySignal> instance, HubAPIClient hubApiClient) { instance.hubApiClient = hubApiClient; }
}
