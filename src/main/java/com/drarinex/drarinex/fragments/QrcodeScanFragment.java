package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.activities.EzlinkSetupActivity;
import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.barcode.BarcodeGraphic;
import com.drarinex.drarinex.barcode.BarcodeGraphicTracker;
import com.drarinex.drarinex.barcode.BarcodeTrackerFactory;
import com.drarinex.drarinex.barcode.ui.camera.CameraSource;
import com.drarinex.drarinex.barcode.ui.camera.CameraSourcePreview;
import com.drarinex.drarinex.barcode.ui.camera.GraphicOverlay;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.scanners.HikvisionScanClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Scans a camera's QR code or barcode, works out which device it names, and routes the shared
 * CameraSetupArg to the next setup screen. Only the first accepted QR code is acted on until
 * mP2PUidDetected is cleared again.
 */
public class QrcodeScanFragment extends StoppableFragment implements View.OnClickListener, BarcodeGraphicTracker.BarcodeCallback {

    public static final String TAG = LogUtils.makeLogTag(QrcodeScanFragment.class);
    public static final int EZLINK_SETUP = 1;

    private static final int RC_HANDLE_GMS = 9001;
    private static final int HIK_SCAN_TIMEOUT = 15000; // 15 secs
    private final static String ARG_CAMERA_SETUP_ARG = "cameraSetupArg";

    @BindView(R.id.qrcode_scanner)
    CameraSourcePreview mQrCodeView;
    @BindView(R.id.graphicOverlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;

    @Inject
    DBAdapter mDBAdapter;
    @Inject
    SQLiteDatabase mSQLiteDatabase;
    @Inject
    CameraAPIClient mCameraAPIClient;
    @Inject
    Executor mExecutor;
    @Inject
    WifiManager mWifiManager;
    @Inject
    HikvisionScanClient mHikvisionScanClient;
    @Inject
    DrarinexPreferences mPreferences;
    @Inject
    ConnectivityManager mConnectivityManager;

    private Bus mBus;

    private boolean mResetCameraSuccessfully = false;
    private boolean mP2PUidDetected = false;
    private CameraSetupArg mCameraSetupArg;
    private CameraSource mCameraSource;
    private Handler mHandler = new Handler();
    private NetworkInfo mWifiNetworkInfo;

    public static QrcodeScanFragment newInstance(CameraSetupArg cameraSetupArg) {
        QrcodeScanFragment fragment = new QrcodeScanFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CAMERA_SETUP_ARG, cameraSetupArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCameraSetupArg = getArguments().getParcelable(ARG_CAMERA_SETUP_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard is cleared each time the activity is created, so a recreated fragment accepts
        // a new scan.
        mP2PUidDetected = false;
        if (mCameraSource != null) {
            mCameraSource.release();
        }
        // create the camera source as soon as the view is created.
        createCameraSource(true, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This assumes the host is an AddCameraActivity; any other host throws ClassCastException.
        // The bus is registered here and unregistered in onDetach.
        mBus = ((AddCameraActivity) activity).mBus;

        if (mBus != null) {
            mBus.register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (mBus != null) {
            mBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCameraSource();
        if (mResetCameraSuccessfully) {
            mResetCameraSuccessfully = false;
        }
    }

    @Override
    protected void inject() {
        DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mQrCodeView != null) {
            mQrCodeView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQrCodeView != null) {
            mQrCodeView.release();
        }
    }

    @SuppressLint("InlinedApi")
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, this);
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");
        }

        // Creates the camera source with the back-facing camera.
        CameraSource.Builder builder = new CameraSource.Builder(context, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1100, 1024)
                .setRequestedFps(15.0f);

        // focus mode is only set on API 14 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = builder.setFocusMode(autoFocus ? "continuous-picture" : null);
        }

        mCameraSource = builder
                .setFlashMode(useFlash ? "torch" : null)
                .build();
    }

    private void startCameraSource() throws SecurityException {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(getContext());
        // The error dialog is shown, but starting the camera is still attempted afterwards.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mQrCodeView.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                // After a failed start the source is dropped, so later calls to startCameraSource
                // do nothing until a new source is created.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    private String extractP2PUid(String qrCodeInfo) {
        // The pattern is greedy, so with several ';' in the text the group runs to the last one.
        // With no match the method returns "" rather than null.
        Pattern p = Pattern.compile("u=(.*);");
        Matcher m = p.matcher(qrCodeInfo);
        if (m.find()) {
            return m.group(1);
        } else {
            return "";
        }
    }

    private String extractEzlinkSupport(String qrCodeInfo) {
        // The group runs to the end of the input, including any text that follows.
        Pattern p = Pattern.compile("e=(.*)");
        Matcher m = p.matcher(qrCodeInfo);
        if (m.find()) {
            return m.group(1);
        } else {
            return "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.CAMERA_QR_SCAN_TITLE);
        bindView();
    }

    private void bindView() {

    }

    @Override
    public void onClick(View v) {
        onSkipEzlinkClicked();
    }

    @OnClick(R.id.skip_ezlink_setup)
    void onSkipEzlinkClicked() {
        // Skipping clears the device address and uses the placeholder camera id, so a new camera
        // record will be created later.
        mCameraSetupArg.deviceAddress = null;
        mCameraSetupArg.cameraId = "to_be_create_camera_id";
        mCameraSetupArg.showCancel = true;
        if (mCameraSetupArg.allowBack) {
            ConnectEthernetFragment fragment = ConnectEthernetFragment.newInstance(mCameraSetupArg);
            ((BaseActivity) getActivity()).showFragment(fragment, ConnectEthernetFragment.TAG);
        } else {
            SelectDeviceFragment fragment = SelectDeviceFragment.newInstance(mCameraSetupArg);
            ((BaseActivity) getActivity()).showFragment(fragment, SelectDeviceFragment.TAG);
        }
    }

    @Override
    public void onBarcodeScanned(final Barcode barcode) {
        if (barcode != null && barcode.format == Barcode.QR_CODE) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Detections keep arriving while the posted runnables wait, so this guard
                    // drops every QR code after the first accepted one. Paths that give up on that
                    // code reset the flag so scanning can accept a new one.
                    if (mP2PUidDetected) return;
                    if (barcode.rawValue != null) {
                        String ezlinkSupport = extractEzlinkSupport(barcode.rawValue);
                        // The uid and the e= value are joined. For example, "u=ABC;e=AZZZ" gives
                        // "ABC;e=AZZZ"? No: "u=(.*);" is greedy and stops before the last ';', so
                        // it yields "ABC" and the result is "ABCAZZZ".
                        String p2pUid = extractP2PUid(barcode.rawValue) + ezlinkSupport;
                        p2pUid = p2pUid.trim();
                        boolean ezlinkSupport2 = "AZZZ".equals(ezlinkSupport)
                                || "BZZZ".equals(ezlinkSupport);
                        // If the code does not carry an AZZZ or BZZZ marker, it is accepted only
                        // as a bare 20-character value ending in "111A". Such a value is then used
                        // whole as the uid, and ezlinkSupport2 stays false.
                        if (TextUtils.isEmpty(p2pUid) || !ezlinkSupport2) {
                            if (!barcode.rawValue.endsWith("111A") || barcode.rawValue.length() != 20) {
                                p2pUid = null;
                            } else {
                                p2pUid = barcode.rawValue;
                            }
                        }

                        // p2pUid is null here when the code matched neither form, so nothing
                        // happens and scanning continues.
                        if (!TextUtils.isEmpty(p2pUid)) {
                            mP2PUidDetected = true;
                            // pause the camera
                            mQrCodeView.stop();
                            Camera camera = mDBAdapter.getCameraByP2PUID(p2pUid);
                            continueSetupFoscamCamera(p2pUid, camera != null ? camera.getId() : null, ezlinkSupport2);
                        }
                    }
                }
            });
        } else if (barcode != null && barcode.format == Barcode.CODE_128) {
            // A CODE_128 barcode is matched against devices found on the local network. The first
            // device whose serial number ends with the barcode's displayed value is taken, and the
            // search gives up after HIK_SCAN_TIMEOUT. Scanning is stopped on error and on
            // completion.
            mHandler.post(() -> {
                mQrCodeView.stop();
                // Unlike the QR path, no mP2PUidDetected guard applies here, so repeated CODE_128
                // detections can each start a scan.
                mHikvisionScanClient.startScanning(80)
                        .filter((Predicate<NetworkDevice>) device -> device.serialNum != null && device.serialNum.endsWith(barcode.displayValue))
                        .timeout(HIK_SCAN_TIMEOUT, TimeUnit.MILLISECONDS)
                        .take(1L)
                        .doOnError((Consumer<Throwable>) throwable -> {
                            mHikvisionScanClient.stopScanning();
                        })
                        .doOnComplete(() -> {
                            mHikvisionScanClient.stopScanning();
                        })
                        .compose(bindObservableUntilEvent(FragmentEvent.PAUSE))
                        .subscribe((Consumer<NetworkDevice>) device -> {
                            continueSetupHikvisionCamera(device);
                        }, (Consumer<Throwable>) throwable -> {
                            // An error, including the timeout, or a scan that finds no device
                            // resumes the camera so the user can try again.
                            startCameraSource();
                        }, () -> {
                            startCameraSource();
                        });
            });
        }
    }

    /**
     * A device already stored is found by MAC address first, then by p2p uid. A stored match asks
     * for confirmation before setup is repeated on it. A new device goes straight to Wi-Fi setup
     * with the placeholder id.
     */
    private void continueSetupHikvisionCamera(NetworkDevice device) {
        if (device != null) {
            mCameraSetupArg.networkDevice = device;
            mCameraSetupArg.deviceAddress = device.p2pUid;

            Camera camera = mDBAdapter.getCameraByMac(device.macAddress);
            if (camera == null && !TextUtils.isEmpty(device.p2pUid)) {
                camera = mDBAdapter.getCameraByP2PUID(device.p2pUid);
            }
            String cameraId = camera != null ? camera.getId() : "to_be_create_camera_id";

            if (!TextUtils.equals(cameraId, "to_be_create_camera_id")) {
                AlertChoiceDialogFragment dialog = AlertChoiceDialogFragment.newInstance(
                        0,
                        getString(R.string.CAMERA_ADD_EXISTING_CAMERA),
                        getString(R.string.CAMERA_ADD_EXISTING_CAMERA_DESC),
                        getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_POSITIVE),
                        getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_NEGATIVE));
                dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                mCameraSetupArg.cameraId = cameraId;
                                mCameraSetupArg.networkDevice = device;
                                mCameraSetupArg.deviceAddress = device.p2pUid;

                                ((AddCameraActivity) getActivity()).autoSetupType = getString(R.string.tracker_info_autosetup_type_legacy);
                                ConnectWiFiFragment fragment = ConnectWiFiFragment.newInstance(mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment, ConnectWiFiFragment.TAG);
                                dialog.dismissAllowingStateLoss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "re-setup");
            } else {
                mCameraSetupArg.cameraId = cameraId;
                mCameraSetupArg.networkDevice = device;
                mCameraSetupArg.deviceAddress = device.p2pUid;

                ((AddCameraActivity) getActivity()).autoSetupType = getString(R.string.tracker_info_autosetup_type_legacy);
                ConnectWiFiFragment fragment = ConnectWiFiFragment.newInstance(mCameraSetupArg);
                ((BaseActivity) getActivity()).showFragment(fragment, ConnectWiFiFragment.TAG);
            }
        }
    }

    /**
     * Shared by new and existing cameras. Wi-Fi setup is used only when the camera supports it and
     * allowNext is set. Otherwise setup falls back to Ethernet when allowBack is set, or to the
     * no-Wi-Fi flow. A device without Wi-Fi support has its stored Wi-Fi credentials cleared.
     */
    private void continueSetupFoscamCamera(final String p2pUid, final String existingCameraId, final boolean wifiCapable) {
        if (!TextUtils.isEmpty(existingCameraId)) {
            final AlertChoiceDialogFragment dialog = AlertChoiceDialogFragment.newInstance(
                    0,
                    getString(R.string.CAMERA_ADD_EXISTING_CAMERA),
                    getString(R.string.CAMERA_ADD_EXISTING_CAMERA_DESC),
                    getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_POSITIVE),
                    getString(R.string.CAMERA_ADD_EXISTING_CAMERA_ACTION_NEGATIVE));
            dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            mCameraSetupArg.deviceAddress = p2pUid;
                            mCameraSetupArg.cameraId = existingCameraId;
                            mCameraSetupArg.showCancel = false;
                            if (!wifiCapable) {
                                mCameraSetupArg.wifiSsid = null;
                                mCameraSetupArg.wifiPassword = null;
                                mCameraSetupArg.encryptionType = null;
                            }

                            ((AddCameraActivity) getActivity()).autoSetupType = getString(R.string.tracker_info_autosetup_type_ezlink);
                            if (mCameraSetupArg.allowNext && wifiCapable) {
                                ConnectWiFiFragment fragment = ConnectWiFiFragment.newInstance(mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment, ConnectWiFiFragment.TAG);
                            } else if (mCameraSetupArg.allowBack) {
                                ConnectEthernetFragment fragment = ConnectEthernetFragment.newInstance(mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment, ConnectEthernetFragment.TAG);
                            } else {
                                startNoWifiSetup();
                            }
                            dialog.dismissAllowingStateLoss();
                            break;

                        // Declining or cancelling the dialog clears the guard and restarts the
                        // preview so another code can be scanned.
                        case DialogInterface.BUTTON_NEGATIVE:
                            mP2PUidDetected = false;
                            startCameraSource();
                            break;

                        default:
                            break;
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mP2PUidDetected = false;
                    startCameraSource();
                }
            });
            // safeShow is passed the state-loss flag so the dialog can still be shown after state
            // has been saved.
            dialog.safeShow(getChildFragmentManager(), "re-setup", getMStateWillLoss());
        } else {
            mCameraSetupArg.deviceAddress = p2pUid;
            mCameraSetupArg.cameraId = "to_be_create_camera_id";
            mCameraSetupArg.showCancel = false;
            if (!wifiCapable) {
                mCameraSetupArg.wifiSsid = null;
                mCameraSetupArg.wifiPassword = null;
                mCameraSetupArg.encryptionType = null;
            }

            ((AddCameraActivity) getActivity()).autoSetupType = getString(R.string.tracker_info_autosetup_type_ezlink);
            if (mCameraSetupArg.allowNext && wifiCapable) {
                ConnectWiFiFragment fragment = ConnectWiFiFragment.newInstance(mCameraSetupArg);
                ((BaseActivity) getActivity()).showFragment(fragment, ConnectWiFiFragment.TAG);
            } else if (mCameraSetupArg.allowBack) {
                ConnectEthernetFragment fragment = ConnectEthernetFragment.newInstance(mCameraSetupArg);
                ((BaseActivity) getActivity()).showFragment(fragment, ConnectEthernetFragment.TAG);
            } else {
                startNoWifiSetup();
            }
        }
    }

    /**
     * The Wi-Fi fields are cleared and finished is set before the argument is handed to
     * EzlinkSetupActivity. The result comes back in onActivityResult under EZLINK_SETUP.
     */
    private void startNoWifiSetup() {
        mCameraSetupArg.wifiSsid = null;
        mCameraSetupArg.wifiPassword = null;
        mCameraSetupArg.encryptionType = null;
        mCameraSetupArg.finished = true;

        Intent ezlinkSetup = new Intent(getActivity(), EzlinkSetupActivity.class);
        ezlinkSetup.setAction("com.drarinex.drarinex.ACTION_EZLINK_SETUP");
        ezlinkSetup.putExtra("extraWaitingTime", 0);
        ezlinkSetup.putExtra("cameraSetup", mCameraSetupArg);
        startActivityForResult(ezlinkSetup, EZLINK_SETUP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is handled in a posted runnable, so that fragment transactions run after the
        // fragment has resumed rather than during result delivery.
        mHandler.post(() -> {
            if (requestCode == EZLINK_SETUP) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // With RESULT_OK and no data, nothing happens and the guard stays set.
                        if (data != null) {
                            String cameraId = data.getStringExtra("cameraId");
                            mCameraSetupArg.cameraId = cameraId;
                            NameCameraFragment fragment = NameCameraFragment.newInstance(mCameraSetupArg);
                            ((BaseActivity) getActivity()).showFragment(fragment);
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        mP2PUidDetected = false;
                        Toast.makeText(getActivity(), R.string.CAMERA_SETUP_CANCELLED_SMG_ANDROID, Toast.LENGTH_SHORT).show();
                        break;

                    // Codes 100 to 103 are custom results from the setup activity. Each one clears
                    // the guard so a later scan can be accepted.
                    case 100: // camera not found
                        mP2PUidDetected = false;
                        mCameraSetupArg.showCancel = false;
                        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                                0,
                                getString(R.string.CAMERA_SETUP_SCANNING_ERROR_TITLE),
                                getString(R.string.CAMERA_SETUP_SCANNING_ERROR_BODY),
                                getString(R.string.CAMERA_SETUP_SCANNING_ERROR_ACTION)
                        );
                        dialog.safeShow(getChildFragmentManager(), "cannot find camera", getMStateWillLoss());
                        break;

                    case 101: // camera needs a reset
                        mP2PUidDetected = false;
                        ResetCameraFragment resetCameraFragment = ResetCameraFragment.newInstance(mCameraSetupArg);
                        ((BaseActivity) getActivity()).showFragment(resetCameraFragment, ResetCameraFragment.logTag);
                        break;

                    case 102:
                        mP2PUidDetected = false;
                        AutoSetupErrorFragment webview = AutoSetupErrorFragment.newInstance(0, mCameraSetupArg);
                        ((BaseActivity) getActivity()).showFragment(webview, AutoSetupErrorFragment.TAG);
                        break;

                    case 103:
                        mP2PUidDetected = false;
                        AutoSetupErrorFragment cgi = AutoSetupErrorFragment.newInstance(1, mCameraSetupArg);
                        ((BaseActivity) getActivity()).showFragment(cgi, AutoSetupErrorFragment.TAG);
                        break;
                }
            }
        });
    }

    /**
     * A successful reset posted on the bus restarts the no-Wi-Fi setup straight away.
     */
    @Subscribe
    public void onResetCameraResult(ResetCameraFragment.ResetResult result) {
        mResetCameraSuccessfully = true;
        startNoWifiSetup();
    }
}
