/*
 * Collects the Wi-Fi network a camera should join, then launches the camera setup screen. A scan
 * starts on resume, and its results arrive as bus events that select the scanned network whose
 * SSID matches the phone's connected one. The user can instead pick a network in WifiScanActivity
 * (request 1). updateViews and onWifiPasswordChanged derive the visible controls and the setup
 * button state from wifiName, encryptionType, scanning and the password text. The setup button or
 * the skip link writes the choice into the shared CameraSetupArg and starts EzlinkSetupActivity
 * (request 2), whose result code picks the next fragment, and a reset event from the bus makes the
 * next resume replay the path last taken.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.activities.EzlinkSetupActivity;
import com.drarinex.drarinex.activities.WifiScanActivity;
import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.receivers.WifiScanReceiver;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * onAttach casts the host to AddCameraActivity to reach its bus, and onActivityCreated writes that
 * activity's result and cameraId fields.
 */
public class ConnectWiFiFragment extends StoppableFragment implements View.OnClickListener {

    public static final String TAG = ConnectWiFiFragment.class.getSimpleName();

    @Inject DBAdapter database;
    @Inject CameraAPIClient cameraApiClient;
    @Inject Executor executor;
    @Inject DrarinexPreferences preferences;
    @Inject WifiManager wifiManager;
    @Inject ConnectivityManager connectivityManager;

    @BindView(R.id.setup_button) View mSetupButton;
    @BindView(R.id.skip_ezlink_setup) TextView mSkipEzlinkSetup;
    @BindView(R.id.wifi_name) TextView mWifiName;
    @BindView(R.id.wifi_password) EditText mWifiPassword;
    @BindView(R.id.wifi_description) TextView mWifiDescription;
    @BindView(R.id.wifi_icon) ImageView mWifiIcon;
    @BindView(R.id.encrypted_icon) ImageView mEncryptionIcon;
    @BindView(R.id.wifi_name_progress_bar) ProgressBar mWifiNameProgressBar;
    /**
     * Waiting time passed as extraWaitingTime when setup is replayed after a reset; the view
     * binding fills it from an integer resource.
     */
    @BindInt(R.integer.factory_reset_waiting)
    int mFactoryResetWatingTime;

    /**
     * SSID of the chosen network; null or empty means none is chosen, which shows the empty
     * message and disables the setup button.
     */
    private String wifiName = null;
    /**
     * When non-null, the setup button uses the ethernet action of EzlinkSetupActivity, and
     * skipping launches that activity instead of showing ConnectEthernetFragment.
     */
    private NetworkDevice ethernetDevice = null;
    /**
     * Null means unknown: startWifiScan clears it and onResume rescans while it is null. Only NONE
     * lets setup run with an empty password.
     */
    private WifiListAdapter.ENCRYPTION_TYPE encryptionType = null;
    private boolean scanning = false;
    private boolean wifiSelected = false;

    private CameraSetupArg setupArg;
    private Bus bus;

    private String ezlinkId;
    private String ethernetId;
    /**
     * Records which path ran last, so that a pending reset replays the same one.
     */
    private boolean skippedEzlink = false;
    /**
     * Set by the reset bus event and consumed once in onResume.
     */
    private boolean resetPending = false;
    /**
     * Created with the fragment and used by onActivityResult to post its work.
     */
    private Handler handler = new Handler();

    /**
     * Stores the argument under "cameraSetupArg", the key onCreate reads back.
     */
    public static ConnectWiFiFragment newInstance(CameraSetupArg setupArg) {
        ConnectWiFiFragment connectWiFiFragment = new ConnectWiFiFragment();
        Bundle args = new Bundle();
        args.putParcelable("cameraSetupArg", setupArg);
        connectWiFiFragment.setArguments(args);
        return connectWiFiFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or with a null parcel, setupArg and the three ids stay null.
        if (getArguments() != null) {
            setupArg = getArguments().getParcelable("cameraSetupArg");
            if (setupArg != null) {
                ezlinkId = setupArg.deviceAddress;
                ethernetDevice = setupArg.networkDevice;
                ethernetId = setupArg.cameraId;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registering here and unregistering in onDetach ties the reset and scan-result
        // subscriptions to the time the fragment is attached.
        bus = ((AddCameraActivity)activity).bus;
        if (bus != null) bus.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (bus != null) bus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_wifi, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records a failed outcome on the host until a later step changes it, and tells the host
        // which camera id is being set up.
        if (getActivity() instanceof AddCameraActivity) {
            ((AddCameraActivity)getActivity()).result = getString(R.string.tracker_action_failed);
            ((AddCameraActivity)getActivity()).cameraId = setupArg.cameraId;
        }

        // Each new view starts with an empty password.
        mWifiPassword.setText("");
    }

    /**
     * Clears the encryption type and shows the progress state. The scanning flag is cleared again
     * by onReceiveResults, onPause or a picker result.
     */
    private void startWifiScan() {
        encryptionType = null;
        scanning = true;
        wifiManager.startScan();
        updateViews();
    }

    private void stopWifiScan() {
        scanning = false;
        updateViews();
    }

    /**
     * Listens for the platform scan-results broadcast while resumed; onPause unregisters it, so
     * the calls stay paired.
     */
    private void registerScanReceiver() {
        if (getActivity() != null) {
            getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    private void unregisterScanReceiver() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(scanReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passing false enables the setup button and the skip link; updateViews below may disable
        // the button again.
        setControlsEnabled(false);

        registerScanReceiver();

        // Rescans unless a scan is running or a network with a known encryption type is chosen.
        // For example, after the user picks "Home" with WPA2, resuming does not rescan.
        if (!scanning && (encryptionType == null || TextUtils.isEmpty(wifiName))) startWifiScan();

        // The flag is cleared before replaying, so the replay runs once, with
        // mFactoryResetWatingTime as the waiting time instead of 0.
        if (resetPending) {
            resetPending = false;
            if (skippedEzlink) startEthernetSetup(mFactoryResetWatingTime);
            else startEzlinkSetup(mFactoryResetWatingTime);
        }

        updateViews();
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterScanReceiver();
        if (scanning) stopWifiScan();
    }

    /**
     * Shows one of four states: scanning (spinner, fields hidden), no network (empty message),
     * open network (no password field), or secured network (password field and description).
     */
    private void updateViews() {
        if (scanning) {
            mWifiNameProgressBar.setVisibility(View.VISIBLE);
            mWifiName.setText(wifiName);
            mEncryptionIcon.setVisibility(View.INVISIBLE);
            mWifiIcon.setVisibility(View.INVISIBLE);
            mWifiPassword.setVisibility(View.GONE);
            mWifiDescription.setVisibility(View.GONE);
        } else {
            mWifiNameProgressBar.setVisibility(View.GONE);

            if (TextUtils.isEmpty(wifiName)) {

                mWifiName.setText(R.string.CAMERA_WIFI_SETUP_WIFI_EMPTY);
                mEncryptionIcon.setVisibility(View.INVISIBLE);
                mWifiIcon.setVisibility(View.INVISIBLE);
                mWifiPassword.setVisibility(View.GONE);
                mWifiDescription.setVisibility(View.VISIBLE);
                mWifiDescription.setText(R.string.CAMERA_WIFI_SETUP_WIFI_EMPTY_DESC);

            } else {
                mWifiName.setText(wifiName);
                mEncryptionIcon.setVisibility(View.VISIBLE);
                mWifiIcon.setVisibility(View.VISIBLE);

                if (encryptionType == WifiListAdapter.ENCRYPTION_TYPE.NONE) {
                    // hide if not encrypted
                    mWifiPassword.setVisibility(View.GONE);
                    mWifiDescription.setVisibility(View.GONE);
                    mEncryptionIcon.setVisibility(View.GONE);
                } else {
                    mWifiPassword.setVisibility(View.VISIBLE);
                    mWifiDescription.setVisibility(View.VISIBLE);
                    mWifiDescription.setText(R.string.CAMERA_WIFI_SETUP_WIFI_DESC);
                    mEncryptionIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // Change the button state
        // disabled if WiFi is empty, or password is empty and encryption type is not specifically set to none
        // enabled other case
        String bypassString = mWifiPassword.getText().toString().trim();
        // Worked cases: "Home" with NONE and an empty password enables the button; "Home" with
        // WPA2 and an empty password disables it; an empty wifiName disables it whatever the
        // password. A null encryption type counts as secured.
        if (TextUtils.isEmpty(wifiName) || (TextUtils.isEmpty(bypassString) && encryptionType != WifiListAdapter.ENCRYPTION_TYPE.NONE)) {
            mSetupButton.setEnabled(false);
        } else {
            mSetupButton.setEnabled(true);
        }
    }

    /**
     * Same rule as the end of updateViews, rerun on each keystroke through the binding's
     * TextWatcher; the two copies must change together.
     */
    @OnTextChanged(R.id.wifi_password)
    void onWifiPasswordChanged() {
        // Change the button state
        // disabled if WiFi is empty, or password is empty and encryption type is not specifically set to none
        // enabled other case
        String onTextChangedString = mWifiPassword.getText().toString().trim();
        if (TextUtils.isEmpty(wifiName) || (TextUtils.isEmpty(onTextChangedString) && encryptionType != WifiListAdapter.ENCRYPTION_TYPE.NONE)) {
            mSetupButton.setEnabled(false);
        } else {
            mSetupButton.setEnabled(true);
        }
    }

    /**
     * Request code 1 marks the network picker; onActivityResult matches on it.
     */
    @OnClick(R.id.ssid_layout)
    void onWifiNameClicked() {
        startActivityForResult(new Intent(getActivity(), WifiScanActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Posted to the handler, so the handling runs as a later message after onActivityResult
        // has returned.
        handler.post(() -> {
            if (requestCode == 1) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        wifiSelected = true;
                        // The picker returns either a ScanResult under "wifi" or only a typed name
                        // under "wifiName".
                        ScanResult scanResult = result.getParcelableExtra("wifi");
                        String name = result.getStringExtra("wifiName");

                        if(scanResult != null) {
                            wifiName = scanResult.SSID;
                            encryptionType = WifiListAdapter.Companion.getEncryptionType(scanResult);
                        }else {
                            wifiName = name;
                            // A name without a scan result is treated as WPA2, so a password is
                            // then required.
                            encryptionType = WifiListAdapter.ENCRYPTION_TYPE.WPA2;
                        }
                        scanning = false;
                        updateViews();
                        break;
                    case Activity.RESULT_CANCELED:
                        wifiSelected = false;
                        scanning = false;
                        updateViews();
                        break;
                }
            } else if (requestCode == 2) {
                // Re-enables the controls that startEzlinkSetup or startEthernetSetup disabled.
                setControlsEnabled(false);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (result != null) {
                            String cameraId = result.getStringExtra("cameraId");
                            // Keeps the camera id reported by the setup screen in the shared
                            // argument that is passed on to naming.
                            setupArg.cameraId = cameraId;
                            NameCameraFragment nameCamera = NameCameraFragment.newInstance(setupArg);
                            ((BaseActivity) getActivity()).showFragment(nameCamera);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getActivity(), R.string.CAMERA_SETUP_CANCELLED_SMG_ANDROID, Toast.LENGTH_SHORT).show();
                        break;
                    // Codes 100 to 103 are custom results from the setup activity, and each shows
                    // a follow-up fragment built from the same setupArg.
                    case 100:
                        setupArg.showCancel = false;
                        ConnectEthernetFragment ethernetFragment = ConnectEthernetFragment.newInstance(setupArg);
                        ((BaseActivity) getActivity()).showFragmentWithTag(ethernetFragment, ConnectEthernetFragment.TAG);
                        break;
                    case 101:
                        ResetCameraFragment resetCamera = ResetCameraFragment.newInstance(setupArg);
                        ((BaseActivity) getActivity()).showFragmentWithTag(resetCamera, ResetCameraFragment.logTag);
                        break;
                    case 102:
                        // Error fragment with variant 0; code 103 below uses variant 1.
                        AutoSetupErrorFragment netwrokNameFrag = AutoSetupErrorFragment.newInstance(0, setupArg);
                        ((BaseActivity) getActivity()).showFragmentWithTag(netwrokNameFrag, AutoSetupErrorFragment.TAG);
                        break;
                    case 103:
                        AutoSetupErrorFragment netwrokPasswordFrag = AutoSetupErrorFragment.newInstance(1, setupArg);
                        ((BaseActivity) getActivity()).showFragmentWithTag(netwrokPasswordFrag, AutoSetupErrorFragment.TAG);
                        break;
                }
            }
        });


    }

    /**
     * True disables both the setup button and the skip link, and false enables them.
     */
    private void setControlsEnabled(boolean state) {
        mSetupButton.setEnabled(!state);
        mSkipEzlinkSetup.setEnabled(!state);
    }

    @OnClick(R.id.setup_button)
    void onSetupButtonClicked() {
        // Recorded so that a later reset replays the Wi-Fi path.
        skippedEzlink = false;
        startEzlinkSetup(0);
    }

    /**
     * timeout is 0 from the button and mFactoryResetWatingTime on a replay after a reset.
     */
    private void startEzlinkSetup(int timeout) {
        setControlsEnabled(true);

        // Writes the current choice into the shared argument; finished is false here, whereas the
        // ethernet path sets it to true.
        setupArg.wifiSsid = wifiName;
        setupArg.wifiPassword = mWifiPassword.getText().toString().trim();
        setupArg.encryptionType = encryptionType;
        setupArg.finished = false;

        Intent nextScreen = new Intent(getActivity(), EzlinkSetupActivity.class);

        // Ethernet takes precedence over ezlink; with neither set, the intent carries no action.
        if (ethernetDevice != null) {
            nextScreen.setAction("com.drarinex.drarinex.ACTION_ETHERNET_SETUP");
        } else if (!TextUtils.isEmpty(ezlinkId)) {
            nextScreen.setAction("com.drarinex.drarinex.ACTION_EZLINK_SETUP");
        }

        nextScreen.putExtra("extraWaitingTime", timeout);
        nextScreen.putExtra("cameraSetup", setupArg);
        // Request code 2 routes the result to the setup branch of onActivityResult.
        startActivityForResult(nextScreen, 2);
    }

    /**
     * The plain click listener behaves like the skip link.
     */
    @Override
    public void onClick(View v) {
        onSkipEzlinkClicked();
    }

    @OnClick(R.id.skip_ezlink_setup)
    void onSkipEzlinkClicked() {
        skippedEzlink = true;
        startEthernetSetup(0);
    }


    /**
     * Clears the Wi-Fi fields so this path carries no credentials.
     */
    private void startEthernetSetup(int timeout) {
        setupArg.showCancel = false;
        setupArg.wifiSsid = null;
        setupArg.wifiPassword = null;
        setupArg.encryptionType = null;

        // With no ethernet device known, it stays here and shows ConnectEthernetFragment.
        // Otherwise it disables the controls and launches the ethernet action with request code 2.
        if (ethernetDevice == null) {
            ConnectEthernetFragment thernetFragment = ConnectEthernetFragment.newInstance(setupArg);
            ((BaseActivity) getActivity()).showFragmentWithTag(thernetFragment, ConnectEthernetFragment.TAG);
        } else {
            setControlsEnabled(true);
            setupArg.finished = true;

            Intent nextScreen = new Intent(getActivity(), EzlinkSetupActivity.class);
            nextScreen.setAction("com.drarinex.drarinex.ACTION_ETHERNET_SETUP");
            nextScreen.putExtra("extraWaitingTime", timeout);
            nextScreen.putExtra("cameraSetup", setupArg);
            startActivityForResult(nextScreen, 2);
        }
    }

    @Subscribe
    public void onResetCameraResult(ResetCameraFragment.ResetResult event) {
        // Only flags the reset; the relaunch waits for the next onResume.
        resetPending = true;
    }

    /**
     * Registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver scanReceiver = new WifiScanReceiver();

    @Subscribe
    public void onReceiveResults(WifiScanReceiver.WifiScanResult event) {
        scanning = false;
        List<ScanResult> scanned = event.scanResults;
        // Fetched once per event and compared as is with each result's SSID.
        String connectedName = NetworkUtils.getConnectedSsid(getActivity().getApplicationContext());

        for (ScanResult item : scanned) {
            if ((connectedName != null) && connectedName.equals(item.SSID) && NetworkUtils.isSupportedNetwork(item)) {
                wifiSelected = true;
                wifiName = item.SSID;
                encryptionType = WifiListAdapter.Companion.getEncryptionType(item);
                stopWifiScan();
                break;
            }
        }
        updateViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so the title returns whenever this screen is started again.
        getActivity().setTitle(R.string.CAMERA_WIFI_SETUP_TITLE);
    }
}
