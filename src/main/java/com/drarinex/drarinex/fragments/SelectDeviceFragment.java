/*
 * Lets the user pick a camera found on the local Wi-Fi network during camera setup, then hands the
 * choice to ConnectWiFiFragment. Two sources fill NetworkDeviceListAdapter: a scan Observable from
 * NetworkUtils, and SADP results posted through fDeviceFindCallBack. Entries that share an IP are
 * merged. A scan starts from onActivityCreated, the refresh menu item or a swipe, and each new
 * scan disposes the previous one. A tap runs selectLocalCamera, which looks the device up in
 * DBAdapter and asks for confirmation if it is already registered. It then fills the shared
 * CameraSetupArg and shows the next fragment in AddCameraActivity.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.scanners.DeviceScanClient;
import com.drarinex.drarinex.scanners.FoscamScanClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.ui.camera.add.NetworkDeviceListAdapter;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.squareup.otto.Bus;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import okhttp3.logging.HttpLoggingInterceptor;

public class SelectDeviceFragment extends StoppableFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  // arguments
  private static final String ARG_CAMERA_SETUP_ARG = "cameraSetupArg";
  // tag
  public static final String TAG = LogUtils.makeLogTag(SelectDeviceFragment.class);
  // views
  @BindView(android.R.id.list) RecyclerView mDeviceListView;
  @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
  // injector
  @Inject SQLiteDatabase ouiDatabase;
  @Inject DrarinexPreferences mPreferences;
  @Inject SQLiteDatabase mOuiDatabase;
  @Inject HttpLoggingInterceptor mHttpLoggingInterceptor;
  @Inject ConnectivityManager mConnectivityManager;
  @Inject List<? extends DeviceScanClient> mDeviceScanClients;
  @Inject WifiManager mWifiManager;
  @Inject Executor mExecutor;
  @Inject FoscamScanClient mFoscamScanClient;
  @Inject CameraAPIClient mCameraAPIClient;
  @Inject DBAdapter mDBAdapter;
  /**
   * Not injected: onAttach takes it from AddCameraActivity and registers this fragment on it, and
   * onDetach unregisters it.
   */
  Bus mBus;
  private RecyclerView.LayoutManager mLayoutManager;


  // members
  private NetworkDeviceListAdapter mDeviceAdapter;
  /**
   * Read from the arguments in onCreate and filled in by selectLocalCamera before it is passed to
   * ConnectWiFiFragment.newInstance.
   */
  private CameraSetupArg mCameraSetupArg;
  private NetworkDevice mSelectedDevice = null;
  /**
   * Holds either the id of a camera already in DBAdapter or the sentinel "to_be_create_camera_id".
   * selectLocalCamera uses it to choose between showing the confirmation dialog and going straight
   * on.
   */
  private String mSelectedCameraId = null;
  private NetworkInfo mWifiNetworkInfo;
  private boolean hintVisible = true;
  /**
   * Bound to the looper of the thread that constructs the fragment; fDeviceFindCallBack posts
   * through it so adapter changes run on that thread rather than on the caller's.
   */
  private Handler mHandler = new Handler();
  private boolean mIsConnectingDevice = false;
  private boolean mIsOnlyForDrarinex;
  /**
   * Holds the running scan so searchNetworkDevices can dispose it before starting another;
   * onComplete sets it back to null.
   */
  private Disposable mDeviceScanSubscription;
  private Disposable mConnectDeviceSubscription;


  public SelectDeviceFragment() {
  }

  /**
   * Stores the setup argument as a parcelable under ARG_CAMERA_SETUP_ARG, which onCreate reads
   * back.
   */
  public static SelectDeviceFragment newInstance(CameraSetupArg cameraSetupArg) {
    SelectDeviceFragment fragment = new SelectDeviceFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_CAMERA_SETUP_ARG, cameraSetupArg);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Assumes the host is AddCameraActivity; with any other activity this cast fails.
    mBus = ((AddCameraActivity) activity).bus;
    if (mBus != null) {
      mBus.register(this);
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    if (mBus != null) {
      mBus.unregister(this);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps mDeviceAdapter and its results when the activity is recreated;
    // onCreateView then only reattaches that adapter to the new list view.
    setRetainInstance(true);
    setHasOptionsMenu(true);

    if (getArguments() != null) {
      mCameraSetupArg = getArguments().getParcelable(ARG_CAMERA_SETUP_ARG);
      // Stage -1 means the full scan. Any other stage limits the list to Drarinex devices, and a
      // missing argument leaves the flag false.
      mIsOnlyForDrarinex = (mCameraSetupArg != null && mCameraSetupArg.getStage() != -1);
    }
    mDeviceAdapter = new NetworkDeviceListAdapter(getActivity());
    // A tap calls selectLocalCamera with the adapter position; a long press does nothing.
    mDeviceAdapter.setItemListener(new RecyclerViewItemListener<RecyclerView.ViewHolder>() {
      @Override public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        selectLocalCamera(position);
      }

      @Override public void onItemLongClick(int position) {

      }
    });

    // Sets the activity's furthestStep to SELECT_YOUR_CAMERA only when it is unset or not past
    // that step, so coming back here from a later step never moves it backward.
    if (getActivity() instanceof AddCameraActivity && (
        (((AddCameraActivity) getActivity()).furthestStep == null
            || ((AddCameraActivity) getActivity()).furthestStep.compareTo(
            AddCameraActivity.FURTHEST_STEP.SELECT_YOUR_CAMERA) <= 0))) {
      ((AddCameraActivity) getActivity()).furthestStep =
          AddCameraActivity.FURTHEST_STEP.SELECT_YOUR_CAMERA;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_select_device, container, false);
    ButterKnife.bind(this, rootView);

    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);
    mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    mDeviceListView.setAdapter(mDeviceAdapter);
    mDeviceAdapter.setStickyHeader(true, R.id.sticky_header_container);
    mDeviceListView.setLayoutManager(mLayoutManager);
    mDeviceListView.setHasFixedSize(true);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Refreshes the cached Wi-Fi info; isConnectedToWifi reads it again before each scan.
    mWifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    mDeviceAdapter.setDbAdapter(mDBAdapter);
    // A scan starts here only when the adapter reports exactly one item. Any other count, such as
    // a retained list that already holds results, is kept as it is and not rescanned.
    if (mDeviceAdapter.getItemCount() == 1) {
      mDeviceAdapter.clear();
      searchNetworkDevices();
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.fragment_add_camera, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * The refresh item clears the list and rescans, the same as a swipe; other items go to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_refresh:
        mDeviceAdapter.clear();
        searchNetworkDevices();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override public void onStart() {
    super.onStart();
    getActivity().setTitle(R.string.CAMERA_ADD_SELECT_DEVICE_TITLE);
  }

  @Override public void onResume() {
    super.onResume();
    bindView();
  }

  @Override protected void inject() {
    ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onStop() {
    super.onStop();
    // Whenever the fragment stops, clears the connecting flag and hides the spinner, whatever
    // state the scan left them in.
    mIsConnectingDevice = false;
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Re-reads the Wi-Fi NetworkInfo on each call so the check reflects the current connection, and
   * caches it in mWifiNetworkInfo.
   */
  private boolean isConnectedToWifi() {
    mWifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return mWifiNetworkInfo.isConnected();
  }

  /**
   * Builds the scan stream. In Drarinex-only mode only the Foscam client runs, and non-Drarinex or null
   * results are filtered out. Otherwise every injected scan client runs.
   */
  private Observable<NetworkDevice> getNetworkDeviceObservable() {
    if (mIsOnlyForDrarinex) {
      // only Drarinex devices are listed in this mode
      return NetworkUtils.scanDevices(-1,
          Arrays.asList(mFoscamScanClient), mWifiManager, true, false).filter(new Predicate() {
        @Override public boolean test(Object device) throws Exception {
            return isDrarinexDevice((NetworkDevice) device);
        }

        public boolean isDrarinexDevice(NetworkDevice networkDevice) {
          return networkDevice != null && NetworkDevice.Type.DRARINEX.equals(networkDevice.type);
        }
      });
    }
    else {
      return NetworkUtils.scanDevices(-1, mDeviceScanClients, mWifiManager, true, true);
    }
  }

  private void searchNetworkDevices() {
    // Without Wi-Fi no scan runs: the spinner is stopped and an alert is shown.
    if (!isConnectedToWifi()) {
      mSwipeRefreshLayout.setRefreshing(false);
      displayNoWifiAlert();
      return;
    }

    // Posted rather than set directly, so the change waits its turn on the view's message queue.
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(true);
      }
    });

    // Disposing the earlier scan first keeps two scans from writing into the same list at once.
    if (mDeviceScanSubscription != null) {
      mDeviceScanSubscription.dispose();
    }

    // When no Wi-Fi device address is found, the spinner is also turned off by a post. That way it
    // runs after the spinner-on posted above, instead of being overridden by it.
    if (NetworkUtils.getWifiDeviceAddress(true) == null) {
      mSwipeRefreshLayout.post(new Runnable() {
        @Override public void run() {
          mSwipeRefreshLayout.setRefreshing(false);
        }
      });
      displayNoWifiAlert();
      return;
    }

    getNetworkDeviceObservable().compose(this.<NetworkDevice>bindToFragment(FragmentEvent.PAUSE))
        .subscribe(new Observer<NetworkDevice>() {
          @Override public void onSubscribe(Disposable d) {
            // Kept so a later search can dispose this scan.
            mDeviceScanSubscription = d;
          }

          @Override public void onNext(NetworkDevice networkDevice) {
            if (networkDevice == null) return;
            // Results are merged by IP: a second result with the same IP updates the existing row
            // instead of adding a duplicate.
            NetworkDevice device = mDeviceAdapter.getDeviceByIp(networkDevice.ip);
            if (device != null) {
              mDeviceAdapter.updateDevice(device, networkDevice);
            } else {
              mDeviceAdapter.addDevice(networkDevice);
            }
          }

          @Override public void onError(Throwable e) {
            // A scan error is recorded in the activity's trackingParams under "result" as "error :
            // " plus the message. The list keeps whatever arrived before the error.
            if (getActivity() instanceof AddCameraActivity) {
              ((AddCameraActivity) getActivity()).trackingParams.put("result",
                  "error : " + e.getMessage());
            }
            mSwipeRefreshLayout.setRefreshing(false);
          }

          @Override public void onComplete() {
            mSwipeRefreshLayout.setRefreshing(false);
            // Set back to null so the next search has nothing to dispose.
            mDeviceScanSubscription = null;
          }
        });
  }

  /**
   * Handles a tap on the row at position; a position with no device is ignored.
   */
  void selectLocalCamera(int position) {
    NetworkDevice networkDevice = mDeviceAdapter.getDevice(position);
    if (networkDevice == null) return;

    // Relies on mCameraSetupArg having been read in onCreate. The device and its P2P UID are
    // stored before the registration check, then set again on both branches below.
    mCameraSetupArg.networkDevice = networkDevice;
    mCameraSetupArg.deviceAddress = networkDevice.p2pUid;
    mSelectedDevice = networkDevice;

    // A registered camera is looked up by MAC first. The P2P UID is tried only when the MAC finds
    // nothing and the UID is non-empty.
    Camera registeredCamera = mDBAdapter.getCameraByMac(networkDevice.macAddress);

    if (registeredCamera == null && !TextUtils.isEmpty(networkDevice.p2pUid)) {
      registeredCamera = mDBAdapter.getCameraByP2PUID(networkDevice.p2pUid);
    }

    if (registeredCamera != null) {
      mSelectedCameraId = registeredCamera.getId();
    } else {
      mSelectedCameraId = "to_be_create_camera_id";
    }

    // A camera that is already known needs confirmation before it is set up again; a new one goes
    // straight to Wi-Fi setup with the sentinel id.
    if (!TextUtils.equals(mSelectedCameraId, "to_be_create_camera_id")) {
      final AlertChoiceDialogFragment dialog = AlertChoiceDialogFragment.newInstance(0,
          getString(R.string.CAMERA_ADD_EXISTING_CAMERA),
          getString(R.string.CAMERA_ADD_EXISTING_CAMERA_DESC),
          getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_POSITIVE),
          getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_NEGATIVE));

      dialog.setListener(new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int which) {
          // Only the positive button acts. It reuses the registered camera id, marks the setup
          // type as legacy, shows ConnectWiFiFragment and then dismisses the dialog.
          switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
              mCameraSetupArg.cameraId = mSelectedCameraId;
              mCameraSetupArg.networkDevice = mSelectedDevice;
              mCameraSetupArg.deviceAddress = mSelectedDevice.p2pUid;
              ((AddCameraActivity)getActivity()).autosetupType =
                  getString(R.string.tracker_info_autosetup_type_legacy);
              ConnectWiFiFragment connectWifiFragment =
                  ConnectWiFiFragment.newInstance(mCameraSetupArg);
              ((BaseActivity) getActivity()).showFragment(connectWifiFragment,
                  ConnectWiFiFragment.FRAGMENT_TAG);

              dialog.dismissAllowingStateLoss();
            default:
              break;
          }
        }
      });

      // Shown through the child fragment manager with the tag "re-setup", passing
      // getMStateWillLoss through to show.
      dialog.show(getChildFragmentManager(), "re-setup", getMStateWillLoss());
    } else {
      // getActivity is null once the fragment is detached; in that case the tap is dropped.
      AddCameraActivity parentActivity = (AddCameraActivity) getActivity();
      if (parentActivity == null) {
        return;
      }

      mCameraSetupArg.cameraId = mSelectedCameraId;
      mCameraSetupArg.networkDevice = mSelectedDevice;
      mCameraSetupArg.deviceAddress = mSelectedDevice.p2pUid;
      parentActivity.autosetupType =
              getString(R.string.tracker_info_autosetup_type_legacy);
      ConnectWiFiFragment connectWifiFragment = ConnectWiFiFragment.newInstance(mCameraSetupArg);

      parentActivity.showFragment(connectWifiFragment, ConnectWiFiFragment.FRAGMENT_TAG);
    }
  }

  /**
   * Swipe to refresh: clears the list and starts a new scan, the same as the refresh menu item.
   */
  @Override public void onRefresh() {
    mDeviceAdapter.clear();
    searchNetworkDevices();
  }

  private void bindView() {

  }

  /**
   * Turns one SADP_DEVICE_INFO into a NetworkDevice and merges it into the list by IP, the same
   * way searchNetworkDevices merges scan results.
   */
  public void fDeviceFindCallBack(SADP_DEVICE_INFO device_info){
    mHandler.post(() -> {
      NetworkDevice networkDevice = new NetworkDevice(NetworkDevice.Type.HIKVISION);

      // Each byte field is turned into a String and trimmed; the serial number serves as both name
      // and hostname.
      networkDevice.name = new String(device_info.szSerialNO).trim();
      networkDevice.ip =  new String(device_info.szIPv4Address).trim();
      networkDevice.port = device_info.wHttpPort;
      networkDevice.serialNum = new String(device_info.szSerialNO).trim();
      // Dashes are removed from the MAC, so AA-BB-CC becomes AABBCC. The OUI lookup and
      // selectLocalCamera's DB match by MAC both see this form.
      networkDevice.macAddress = new String(device_info.szMAC).trim().replace("-", "");
      networkDevice.hostname = networkDevice.serialNum;
      networkDevice.p2pUid = null;
      // Looks up the maker in ouiDatabase by MAC; when the lookup returns null, a fixed name is
      // used instead.
      networkDevice.manufacturer = NetworkUtils.lookupManufacturer(ouiDatabase,
              networkDevice.macAddress);
      networkDevice.manufacturer =
              (networkDevice.manufacturer == null) ? "Hikvision" : networkDevice.manufacturer;
      // Only byActivated 0 marks the device activated, and only byDhcpEnabled 1 marks DHCP on; any
      // other value gives false.
      networkDevice.isActivated = (device_info.byActivated == 0) ? true : false;
      networkDevice.isDHCPOn = (device_info.byDhcpEnabled == 1) ? true : false;
      if(networkDevice.port == 80){
        networkDevice.link = "http://" + networkDevice.ip;
      }else{
        networkDevice.link = "http://" + networkDevice.ip + ":" + networkDevice.port;
      }
      networkDevice.metaObject = device_info;

      NetworkDevice searchDevice = mDeviceAdapter.getDeviceByIp(networkDevice.ip);

      LogUtils.d(TAG, "found device " + networkDevice.toString());
      if (searchDevice != null) {
        mDeviceAdapter.updateDevice(searchDevice, networkDevice);
      } else {
        mDeviceAdapter.addDevice(networkDevice);
      }

    });

  }
}
