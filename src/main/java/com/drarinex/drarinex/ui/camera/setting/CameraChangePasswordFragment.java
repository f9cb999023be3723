/*
 * Lets the user change a stored camera's password. It reads the camera record by id and shows its
 * current user and password, each copyable to the clipboard with a tap, and it validates two
 * matching new-password fields. On continue, it scans the network for a device whose MAC matches
 * the camera, connects a camera API client to that device's link and reads the model. It then asks
 * the camera to change its password, saves the new password to the local database and uploads the
 * credentials through the repository. A true upload result leads to an email-credentials prompt
 * and then a result dialog whose dismissal pops the fragment. Injection runs in onFragmentReady,
 * and onActivityCreated needs the injected factory and dbAdapter plus the camera id read in
 * onCreate.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.fragments.AlertDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.model.CameraAccount;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.camera.CameraAPIClient;
import com.drarinex.service.camera.CameraAPIClientFactory;
import com.drarinex.service.camera.CameraUtils;
import com.drarinex.service.common.NetworkDeviceUtils;
import com.drarinex.service.scanners.DeviceScanClient;
import com.drarinex.service.scanners.P2PCameraScanClient;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraChangePasswordFragment extends InjectedFragment {
    public static String TAG = LogUtils.getClassTag(CameraChangePasswordFragment.class);
    /**
     * Bundle key under which newInstance stores the camera id and onCreate reads it back.
     */
    private static String CAMERA_ID = "camera_id";
    /**
     * Created from the injected factory in onActivityCreated; every continueSetup call reconnects
     * and reconfigures this same instance.
     */
    private CameraAPIClient cameraApiClient;
    CameraAPIClientFactory cameraApiClientFactory;
    FoscamAPIManager foscamApiManager;
    ManifestSyncClient manifestSyncClient;
    ClipboardManager clipboardManager;
    DrarinexPreferences preferences;
    SQLiteDatabase database;
    DBAdapter dbAdapter;
    WifiManager wifiManager;
    /**
     * Every client here feeds the device search in continueSetup; once the camera is found, all
     * but the P2P scanners are stopped.
     */
    List<? extends DeviceScanClient> scanClients;
    CameraCredRepository cameraCredRepository;
    @BindView(R.id.rl_current_credential)
    RelativeLayout mChangePasswordLayout;
    @BindView(R.id.tv_current_username)
    TextView mCurrentUsername;
    @BindView(R.id.tv_current_password)
    TextView mCurrentPassword;
    @BindView(R.id.rl_current_new_pwd)
    View mNewPwdItem;
    @BindView(R.id.et_current_new_pwd)
    EditText mNewPwdText;
    @BindView(R.id.rl_current_confirm_pwd)
    View mConfirmPwdItem;
    @BindView(R.id.et_current_confirm_pwd)
    EditText mConfirmPwdText;
    @BindView(R.id.bn_fragment_changepwd_continue)
    Button mContinueButton;
    @BindView(R.id.pb_fragment_changepwd)
    ProgressBar mProgressBar;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the running change-password chain so onDestroyView can dispose it; each continueSetup
     * subscription overwrites it.
     */
    private Disposable changePasswordDisposable;
    /**
     * Loaded in onActivityCreated; it is null when no camera has the id, which the copy handlers
     * and onStart check.
     */
    private Camera camera;
    private String cameraId;

    /**
     * Fills the credential rows from the loaded camera and makes the rows and the continue button
     * visible; callers must make sure camera is non-null.
     */
    private void showCurrentCredentials() {
        getActivity().setTitle(R.string.change_pwd);
        mCurrentUsername.setText(camera.getCameraUser());
        mCurrentPassword.setText(camera.getCameraPass());
        mChangePasswordLayout.setVisibility(View.VISIBLE);
        mContinueButton.setVisibility(View.VISIBLE);
    }

    private void promptEmailCredentials() {
        // Finds the other accounts linked to this camera, leaving out the signed-in user's email;
        // any result decides whether the user is offered sending the credentials to them.
        List<CameraAccount> accountsWithEmail = dbAdapter.getAccountRelatedToCameraExceptAccount(cameraId, preferences.getEmail());

        if (accountsWithEmail != null && accountsWithEmail.size() > 0) {
            // The dialog text names the single other account's email, or gives a count instead, so
            // three accounts give "3 other users".
            String emailFromUser = accountsWithEmail.size() == 1 ? accountsWithEmail.get(0).getEmail() : accountsWithEmail.size() + " other users";
            List<String> emailAddress = new ArrayList();

            for (CameraAccount cameraAccount : accountsWithEmail) {
                emailAddress.add(cameraAccount.getEmail());
            }
            // The signed-in user's own address is added last, so "send to all" covers every other
            // account plus the user.
            emailAddress.add(preferences.getEmail());
            AlertChoiceDialogFragment fragment =
                    AlertChoiceDialogFragment.newInstance(0, getString(R.string.confirm_subscribers),
                            getString(R.string.send_credentials_to, emailFromUser), getString(R.string.send_to_all), getString(R.string.send_to_me_only));
            fragment.showSafely(getChildFragmentManager(), "email credentials", mStateWillLoss);
            fragment.setClickListener((dialog, which) -> {
                // Any other button value sends no email and leaves the dialog's result unhandled.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        sendCredentialsEmail(emailAddress);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        sendCredentialsEmail(Collections.singletonList(preferences.getEmail()));
                        break;
                }
            });
        } else {
            // With a null or empty account list, the email goes straight to the user and no dialog
            // is shown.
            sendCredentialsEmail(Collections.singletonList(preferences.getEmail()));
        }
    }

    /**
     * Called once the wanted device is found, so every scanner except the P2P camera ones stops
     * searching.
     */
    private void stopScanningClients() {
        for (DeviceScanClient deviceScanClient : scanClients) {
            if (!(deviceScanClient instanceof P2PCameraScanClient))
                deviceScanClient.stopScanning();
        }
    }

    /**
     * Checks run in order. An empty new password fails first, then a mismatch with the
     * confirmation; each failure shows an alert and returns false. For example, "abc" and "abd"
     * pass the first check but fail the second.
     */
    private boolean validatePasswords() {
        if (TextUtils.isEmpty(mNewPwdText.getText())) {
            AlertDialogFragment.newInstance(0,
                    null, getString(R.string.sub_no_password), getString(R.string.ok))
                    .showSafely(getChildFragmentManager(), "validation", mStateWillLoss);
            return false;
        } else if (!TextUtils.equals(mNewPwdText.getText(), mConfirmPwdText.getText())) {
            AlertDialogFragment.newInstance(0,
                    null, getString(R.string.sub_passwords_dont_match), getString(R.string.ok))
                    .showSafely(getChildFragmentManager(), "validation", mStateWillLoss);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The only way to pass the camera id; onCreate reads it back from the arguments bundle.
     */
    public static CameraChangePasswordFragment newInstance(String cameraId) {
        CameraChangePasswordFragment fragment = new CameraChangePasswordFragment();

        Bundle bundle = new Bundle();
        bundle.putString(CAMERA_ID, cameraId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onFragmentReady() {
        // Fills the injected fields through the application's component; onActivityCreated reads
        // cameraApiClientFactory and dbAdapter, so it relies on this having run.
        DrarinexApplication app = (DrarinexApplication) getActivity().getApplication();
        app.getDrarinexComponent().inject(this);
    }

    @OnClick(R.id.bn_fragment_changepwd_continue)
    void continueSetup() {
        // Nothing happens unless both fields pass. Loading disables the continue button, so a
        // second tap cannot start another chain while this one runs.
        if (validatePasswords()) {
            setLoading(true);

            // Read once here, so edits to the field after the tap do not change the password sent
            // to the camera or saved.
            final String newPassword = mNewPwdText.getText().toString();

            // Devices without a MAC address are dropped, and the match ignores case. Only the
            // first match goes on; if none is found, the chain completes empty and onComplete
            // reports the failure.
            NetworkDeviceUtils.findNetworkDevices(-1, scanClients, wifiManager, false, false)
                    .filter((Predicate<NetworkDevice>) device -> device.getMacAddress() != null && device.getMacAddress().equalsIgnoreCase(camera.getMacAddress()))
                    .firstElement()
                    .doOnSuccess((Consumer<NetworkDevice>) device -> stopScanningClients())
                    .flatMap(new Function<NetworkDevice, MaybeSource<Boolean>>() {
                        @Override
                        public MaybeSource<Boolean> apply(NetworkDevice device) {
                            // IP-type devices are reached through their reported link as it is;
                            // the device type is detected from the manufacturer and the MAC.
                            if (device.getType() == NetworkDevice.Type.IP) {
                                cameraApiClient.connectBasicCamera(device.getLink(), CameraUtils.detectDeviceType(device.getManufacturer(), device.getMacAddress()));
                            } else {
                                // other devices: rebuild the link from the device's IP and port
                                Uri uri = Uri.parse(device.getLink());
                                String link = uri.getScheme() + "://" + device.getIp();

                                if (device.getPort() != 80) {
                                    link += ":" + device.getPort();
                                }

                                cameraApiClient.connectBasicCamera(link, CameraUtils.detectDeviceType(device.getManufacturer(), device.getMacAddress()));
                            }
                            // The client logs in with the stored credentials; the new password is
                            // passed only to changeFatCameraPassword.
                            cameraApiClient.setCameraPassword(camera.getCameraUser());
                            cameraApiClient.setCameraUsername(camera.getCameraPass());

                            // The camera's model, read with those credentials, picks the client
                            // that changes its password.
                            return Maybe.concat(cameraApiClient.queryBasicCamera(camera.getCameraUser(), camera.getCameraPass()),
                                    cameraApiClient.getBasicCameraInfo())
                                    .toList()
                                    .toMaybe()
                                    .flatMap(info -> {
                                        // concat emits the query result first and then the info,
                                        // so a list of two means both answered and element 1 is
                                        // the info. With fewer items, the fat-camera connection is
                                        // skipped but the password change is still attempted.
                                        if (info.size() == 2) {
                                            cameraApiClient.connectFatCamera(info.get(1), device.getMacAddress());
                                        }
                                        return cameraApiClient.changeFatCameraPassword(camera.getCameraUser(), camera.getCameraPass(), newPassword);
                                    });
                        }
                    }).flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public MaybeSource<Boolean> apply(Boolean success) throws Exception {
                    // On true, the new password and a timestamp are saved locally before the
                    // upload, so the record is already changed if the upload then fails. On false,
                    // both steps are skipped and false flows on to onSuccess.
                    if (success) {
                        camera.setCameraPass(newPassword);
                        camera.setCameraPassTimestamp(System.currentTimeMillis());
                        dbAdapter.upsertCamera(camera);

                        return cameraCredRepository.uploadCameraCred(camera.getId(), camera.getCameraUser(), camera.getCameraPass());
                    }
                    return Maybe.just(success);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            changePasswordDisposable = disposable;
                        }

                        @Override
                        public void onSuccess(Boolean uploaded) {
                            // Receives either the upload result or the false from the camera step;
                            // only a true result goes on to the email prompt.
                            if (uploaded) {
                                camera.setCameraPass(newPassword);
                                dbAdapter.upsertCamera(camera);
                            }
                            setLoading(false);
                            if (uploaded) {
                                promptEmailCredentials();
                            } else {
                                showError(R.string.error_change_pwd);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Errors from the scan, the camera calls or the upload all end here.
                            // If parsing the error throws, the problem is only logged and no
                            // message is shown.
                            setLoading(false);
                            try {
                                ErrorDTO errorDTO = ErrorParser.parseError(throwable);
                                showError(errorDTO.getMessage());
                            } catch (Throwable e) {
                                LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // An empty completion means no matching device was found; it ends
                            // loading and shows the failure.
                            setLoading(false);
                            showError(R.string.error_change_pwd);
                        }
                    });
        }
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds a new client, then reads the camera synchronously from the database using the id
        // set in onCreate.
        cameraApiClient = cameraApiClientFactory.createClient();
        camera = dbAdapter.getCamera(cameraId);
        // An unknown id pops this fragment, and camera stays null for the rest of the lifecycle.
        if (camera == null) {
            ((BaseActivity) getActivity()).popFragment();
        }
    }

    @OnClick(R.id.item_current_password)
    void onClickCurrentPassword() {
        if (camera != null) {
            // Copies the stored password as plain text under the label "camera pwd"; when camera
            // is null the tap does nothing.
            ClipData clip = ClipData.newPlainText("camera pwd", camera.getCameraPass());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.copied_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.item_current_username)
    void onClickCurrentUserName() {
        // Logs at debug level, then copies the user name the same way the password handler copies
        // the password.
        LogUtils.logDebug(TAG, "onClickCurrentUserName");
        if (camera != null) {
            ClipData clip = ClipData.newPlainText("camera username", camera.getCameraUser());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.copied_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rl_current_confirm_pwd)
    void onClickedConfirmNewPwd() {
        // Tapping the row, not only the field, focuses the confirm field and asks for the soft
        // keyboard.
        mConfirmPwdText.requestFocus();
        inputMethodManager.showSoftInput(mConfirmPwdText, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.rl_current_new_pwd)
    void onClickedNewPwd() {
        mNewPwdText.requestFocus();
        inputMethodManager.showSoftInput(mNewPwdText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments cameraId stays null, and that null is what onActivityCreated passes to
        // getCamera.
        if (getArguments() != null) {
            cameraId = getArguments().getString(CAMERA_ID);
        }
        // Cached for the two row-tap handlers; this needs the fragment to be attached to an
        // activity.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password_item, container, false);
        // Binding fills the @BindView fields and wires the click handlers; they stay null until
        // this runs.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Disposing before the views are unbound stops the password chain from calling back into
        // views that are about to be released.
        if (changePasswordDisposable != null) {
            changePasswordDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The shown credentials are refreshed every time the fragment starts; an unknown camera id
        // has none to show.
        if (camera != null) {
            showCurrentCredentials();
        }
    }

    // the addresses are not used; the result dialog is shown right away
    private void sendCredentialsEmail(List<String> emailAddresses) {
        // Emits true at once on the main thread, so onSuccess runs, ends loading and shows the
        // success dialog.
        setLoading(true);
        Maybe.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        setLoading(false);
                        showResultDialog(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setLoading(false);
                        try {
                            ErrorDTO errorDTO = ErrorParser.parseError(throwable);
                            showError(errorDTO.getMessage());
                        } catch (Throwable e) {
                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        setLoading(false);
                        showResultDialog(true);
                    }
                });
    }

    /**
     * The two text fields, the continue button and the progress bar change.
     */
    private void setLoading(boolean loading) {
        mContinueButton.setEnabled(!loading);
        mNewPwdText.setEnabled(!loading);
        mConfirmPwdText.setEnabled(!loading);
        // GONE rather than INVISIBLE, so the bar takes no layout space when idle.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void showResultDialog(boolean success) {
        // The flag picks between the success and failure strings; the only caller here passes
        // true.
        InjectedDialogFragment result = AlertDialogFragment.newInstance(0,
                null, getString(success ? R.string.send_credentials_success : R.string.send_credentials_fail), getString(R.string.ok));
        result.showSafely(getChildFragmentManager(), "alert", mStateWillLoss);
        // Only a success pops back to the previous screen when the dialog closes; a failure keeps
        // the user here.
        result.setDismissListener(dialog -> {
            if (success) ((BaseActivity) getActivity()).popFragment();
        });
    }
}
