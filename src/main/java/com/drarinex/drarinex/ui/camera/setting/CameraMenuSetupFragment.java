/*
 * Shows the manual-setup screen for one camera: a link to the camera as found on the local
 * network, plus the FTP host, port, username and password, each of which is copied to the
 * clipboard when tapped. onStart clears isCameraFetched and calls updateViews, which re-reads the
 * camera from dbAdapter and sets up both halves of the screen. If the link is unknown and the
 * camera has a MAC address, updateViews starts scanForDevice, whose callbacks store the matching
 * device and call updateViews again. If the FTP host is missing, it starts fetchCamera, whose
 * completion sets isCameraFetched and calls updateViews once more. The injected fields used along
 * this path are set in onFragmentReady.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.NetEnvironment;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.domain.entities.CameraEntity;
import com.drarinex.service.common.NetworkDeviceUtils;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.P2PCameraScanClient;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CameraMenuSetupFragment extends InjectedFragment {
    public static String LOG_TAG = LogUtils.getClassTag(CameraMenuSetupFragment.class);

    SQLiteDatabase database;

    WifiManager wifiManager;

    ClipboardManager clipboardManager;

    DrarinexPreferences preferences;

    DBAdapter dbAdapter;

    ConnectivityManager connectivityManager;

    /**
     * Clients handed to NetworkDeviceUtils.findNetworkDevices for the scan; after a match,
     * stopNonP2pScans stops every client in this list except P2PCameraScanClient instances.
     */
    List<? extends DeviceScanClient> deviceScanClients;

    CameraRepository cameraRepository;

    @BindView(R.id.ftpInfo)
    View mFtpDetailsView;

    @BindView(R.id.ftpInfoProgressBar)
    ProgressBar mFtpProgressBar;

    @BindView(R.id.pbSearching)
    ProgressBar mDeviceProgressBar;

    @BindView(R.id.deviceLinkButton)
    Button mLinkButton;

    @BindView(R.id.hostButton)
    Button mHostButton;

    @BindView(R.id.portButton)
    Button mPortButton;

    @BindView(R.id.usernameButton)
    Button mUsernameButton;

    @BindView(R.id.passwordButton)
    Button mPasswordButton;

    @BindView(R.id.helpUrlButton)
    Button mHelpButton;

    /**
     * Stored in onSubscribe and disposed in onNext as soon as a device with the camera's MAC
     * address arrives, so later scan results are not handled.
     */
    private Disposable scanDisposable;
    private Disposable cameraDisposable;
    /**
     * Set before a scan starts and when the camera has no MAC address. updateViews reads true with
     * no device as the not-found state, and openDeviceLink clears it so the next pass searches
     * again.
     */
    private boolean isSearching;

    private String cameraId;
    /** True once a server fetch of the camera has finished since the last start. */
    private boolean isCameraFetched;
    /**
     * Device whose link the link button shows. It comes from the arguments or from a matching scan
     * result, and while it is non-null updateViews never starts a scan.
     */
    private NetworkDevice networkDevice;
    /**
     * Re-read from dbAdapter on every updateViews pass; the four copy handlers do nothing while it
     * is null.
     */
    private Camera camera;

    public CameraMenuSetupFragment() {
        new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    protected void onFragmentReady() {
        // The injected fields (dbAdapter, connectivityManager, clipboardManager,
        // deviceScanClients, cameraRepository) stay null until this runs, and updateViews and the
        // click handlers dereference them.
        DrarinexApplication app = (DrarinexApplication) getActivity().getApplication();
        app.getDrarinexComponent().inject(this);
    }

    /**
     * Called when the user clicks the host button.
     */
    @OnClick(R.id.hostButton)
    void onClickFtpHost() {
        // The clip label only names the clip; the text that is copied is the host value that
        // updateViews also shows on the host button.
        if (camera != null) {
            ClipData clip = ClipData.newPlainText("Drarinex FTP Host", camera.getFtpHost());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the user clicks the password button.
     */
    @OnClick(R.id.passwordButton)
    void onClickFtpPassword() {
        if (camera != null) {
            ClipData clip = ClipData.newPlainText("Drarinex FTP Password", camera.getFtpPassword());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the user clicks the port button.
     */
    @OnClick(R.id.portButton)
    void onClickFtpPort() {
        if (camera != null) {
            // The port getter's value goes both into this plain-text clip and onto the port button
            // in updateViews, so both show the same text.
            ClipData clip = ClipData.newPlainText("Drarinex FTP Port", camera.getFtpPort());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the user clicks the username button.
     */
    @OnClick(R.id.usernameButton)
    void onClickFtpUsername() {
        if (camera != null) {
            ClipData clip = ClipData.newPlainText("Drarinex FTP Username", camera.getFtpUsername());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The keys match the ones newInstance writes. With no arguments, cameraId and
        // networkDevice stay null, and updateViews passes the null id to dbAdapter.getCamera.
        Bundle args = getArguments();
        if (args != null) {
            cameraId = getArguments().getString("cameraId");
            networkDevice = (NetworkDevice) getArguments().getSerializable("networkDevice");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_setup, container, false);
        ButterKnife.bind(this, view);
        // openSupportLink opens the address this button shows.
        mHelpButton.setText(NetEnvironment.getHelpUrl());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.CAMERA_MANUAL_SETUP_TITLE);

        // Cleared on every start so a camera that still has no FTP host is fetched again each time
        // the screen becomes visible.
        isCameraFetched = false;
        updateViews();
    }

    private void updateViews() {
        // The camera is read fresh on every pass, which is how a fetchCamera result reaches the
        // screen: the fetch callbacks pass no data along and only trigger this re-read.
        camera = dbAdapter.getCamera(cameraId);

        // The link button has four states, checked in this order: a known device shows its link;
        // no Wi-Fi or Ethernet shows the no-network text; isSearching with no device shows
        // not-found; otherwise a search starts and the button is disabled with a progress bar.
        if (networkDevice != null) {
            mDeviceProgressBar.setVisibility(View.GONE);
            mLinkButton.setEnabled(true);
            mLinkButton.setText(networkDevice.getLink());
        } else if (!NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {
            mDeviceProgressBar.setVisibility(View.GONE);
            mLinkButton.setEnabled(true);
            mLinkButton.setText(R.string.CAMERA_MANUAL_NO_WIFI_ANDROID);
            showNoNetworkMessage();
        } else if (isSearching) {
            mDeviceProgressBar.setVisibility(View.GONE);
            mLinkButton.setEnabled(true);
            mLinkButton.setText(R.string.CAMERA_MANUAL_DEVICE_NOT_FOUND_ANDROID);
        } else {
            mDeviceProgressBar.setVisibility(View.VISIBLE);
            mLinkButton.setEnabled(false);
            mLinkButton.setText(R.string.CAMERA_MANUAL_SETUP_CAMERA_URL_SEARCHING);
            // A scan result can only be matched by MAC address, so a scan is started only when the
            // stored camera has a non-empty one. isSearching is cleared first because
            // scanForDevice sets it again itself.
            if (camera != null && camera.getMacAddress() != null && camera.getMacAddress().length() > 0) {
                isSearching = false;
                scanForDevice(this.camera.getMacAddress());
            } else {
                // With no MAC address there is nothing to match, so the flag is set and
                // updateViews is re-entered. The inner pass takes the not-found branch, and the
                // FTP section below then runs in both the inner and the outer pass.
                isSearching = true;
                updateViews();
            }
        }

        // A non-null FTP host is taken to mean the FTP details are present; the other three values
        // are shown as they are, without null checks.
        if (camera != null && camera.getFtpHost() != null) {
            mFtpDetailsView.setVisibility(View.VISIBLE);
            mFtpProgressBar.setVisibility(View.GONE);

            mHostButton.setText(camera.getFtpHost());
            mPortButton.setText(camera.getFtpPort());
            mUsernameButton.setText(camera.getFtpUsername());
            mPasswordButton.setText(camera.getFtpPassword());
        } else {
            mFtpDetailsView.setVisibility(View.INVISIBLE);
            // Once a fetch has finished and the host is still missing, the spinner is hidden and
            // the details stay invisible. A failed fetch leaves isCameraFetched false, so the next
            // pass calls fetchCamera again.
            mFtpProgressBar.setVisibility(isCameraFetched ? View.GONE : View.VISIBLE);

            if (!isCameraFetched) {
                fetchCamera(cameraId);
            }
        }
    }

    /**
     * Called only after the wanted device has been found. P2PCameraScanClient instances are
     * skipped on purpose, so they keep their own scanning state.
     */
    private void stopNonP2pScans() {
        for (DeviceScanClient deviceScanClient : deviceScanClients) {
            if (!(deviceScanClient instanceof P2PCameraScanClient)) {
                deviceScanClient.stopScanning();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * With no device or no link, a tap acts as retry: clearing isSearching sends updateViews back
     * into the search branch. Otherwise the link is opened with an ACTION_VIEW intent.
     */
    @OnClick(R.id.deviceLinkButton) void openDeviceLink() {
        if (networkDevice == null || networkDevice.getLink() == null) {
            isSearching = false;
            updateViews();
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(networkDevice.getLink()));
            startActivity(i);
        }
    }

    @OnClick(R.id.helpUrlButton) void openSupportLink() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(mHelpButton.getText().toString()));
        startActivity(i);
    }

    /**
     * Matches scan results against the given MAC address. isSearching is set before the results
     * arrive, so every later updateViews pass that still has no device shows not-found instead of
     * starting a second scan.
     */
    private void scanForDevice(final String macAddress) {
        if (NetworkUtils.isConnectedViaWifiOrEthernet(connectivityManager)) {
            mDeviceProgressBar.setVisibility(View.VISIBLE);

            // Without a local IP address no scan is started; setting isSearching and calling
            // updateViews shows the not-found text right away.
            if (NetworkUtils.getIpAddress(true) != null) {
                isSearching = true;
                // The stream is passed through bindObservableUntilDestroy() from the base class
                // before subscribing. The numeric and boolean arguments are passed through
                // unchanged.
                NetworkDeviceUtils.findNetworkDevices(-1, deviceScanClients, wifiManager, false, false).compose(
                        bindObservableUntilDestroy()).subscribe(new Observer<NetworkDevice>() {
                    @Override public void onSubscribe(Disposable disposable) {
                        scanDisposable = disposable;
                    }

                    @Override public void onNext(NetworkDevice networkDevice) {
                        // Devices are compared by MAC address without regard to case; a null
                        // device or a null MAC address never matches, and non-matching devices are
                        // ignored.
                        if (networkDevice != null &&
                                macAddress != null &&
                                macAddress.toUpperCase().equalsIgnoreCase(networkDevice.getMacAddress())) {
                            // The scan is disposed first, then the other clients are stopped, and
                            // only then is the device stored and the screen redrawn, so no further
                            // results are handled after this match.
                            scanDisposable.dispose();
                            stopNonP2pScans();
                            CameraMenuSetupFragment.this.networkDevice = networkDevice;
                            updateViews();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The callback has no parameter named networkDevice, so this reads the
                        // fragment's field. Because isSearching is already true, the redraw shows
                        // not-found unless the network has gone away.
                        if (networkDevice == null) {
                            updateViews();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // When hosted by AddCameraActivity, the error text is written into its
                        // result map under "result"; in every case the screen is then redrawn into
                        // the not-found state.
                        if (getActivity() instanceof AddCameraActivity) {
                            ((AddCameraActivity) getActivity()).getResultMap()
                                    .put("result", "error : " + throwable.getMessage());
                        }

                        updateViews();
                    }
                });
            } else {
                isSearching = true;
                updateViews();
            }
        } else {
            mDeviceProgressBar.setVisibility(View.GONE);
            showNoNetworkMessage();
        }
    }

    private void fetchCamera(String cameraId) {
        // The true argument is passed through to the repository unchanged. The result is used only
        // as a signal: both onSuccess and onComplete set isCameraFetched and redraw, and
        // updateViews then re-reads the camera from dbAdapter.
        cameraRepository.fetchCamera(cameraId, true)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<CameraEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cameraDisposable = d;
                    }

                    @Override
                    public void onSuccess(CameraEntity cameraEntity) {
                        // The returned entity is not read. An empty result (onComplete) is handled
                        // the same way, and both end the spinner through isCameraFetched.
                        cameraDisposable = null;
                        isCameraFetched = true;
                        updateViews();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Records the error in AddCameraActivity's result map when hosted there,
                        // the same way the scan does. isCameraFetched stays false, so the FTP
                        // spinner keeps showing.
                        if (getActivity() instanceof AddCameraActivity) {
                            ((AddCameraActivity) getActivity()).getResultMap()
                                    .put("result", "error : " + throwable.getMessage());
                        }

                        // If the error cannot be parsed into an ErrorDTO, or showing it throws,
                        // the failure is logged instead of reaching the subscriber.
                        try {
                            ErrorDTO errorDTO = ErrorParser.parseError(throwable);
                            showError(errorDTO.getMessage());
                        } catch (Throwable e) {
                            LogUtils.logErrorWithCause(LOG_TAG, e.getMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        cameraDisposable = null;
                        isCameraFetched = true;
                        updateViews();
                    }
                });
    }

    // Wi-Fi or Ethernet is needed to reach the camera; said the same way as on the camera list.
    private void showNoNetworkMessage() {
        showError(R.string.CAMERA_WIFI_SETUP_WIFI_EMPTY_DESC);
    }

    /**
     * Writes the two argument keys that onCreate reads. Passing a null device makes the first
     * updateViews pass search the network for the camera's MAC address.
     */
    public static CameraMenuSetupFragment newInstance(String cameraId, NetworkDevice result) {
        CameraMenuSetupFragment f = new CameraMenuSetupFragment();

        Bundle args = new Bundle();
        args.putString("cameraId", cameraId);
        args.putSerializable("networkDevice", result);
        f.setArguments(args);

        return f;
    }
}
