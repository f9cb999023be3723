/*
 * Lets the user view, save or clear a camera's remote address and port. onCreate takes the camera
 * id from the fragment arguments. The fragment asks the application component to inject its
 * fields, then loads the Camera through dbAdapter in onActivityCreated. onStart copies the stored
 * address and port into the two text fields. The confirm button and the clear menu item both send
 * an account update through CameraRepository and handle the result on the main thread. While a
 * request runs, setLoading disables the inputs and shows the progress bar. If the camera cannot be
 * found, the fragment pops itself off the back stack.
 */
package com.drarinex.drarinex.ui.camera.setting;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.fragments.AlertDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RemoteLiveViewSettingsFragment extends InjectedFragment {
    /**
     * This Bundle key links newInstance, which writes the id, to onCreate, which reads it back.
     */
    private static String ARG_CAMERA_ID = "camera_id";

    private String cameraId;
    private Camera camera;
    /**
     * Filled with three entries in onCreate: the camera id, the type "remote" and the platform.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * This tag is passed to LogUtils when an error cannot be parsed in the observers below.
     */
    public static String logTag = LogUtils.getClassTag(RemoteLiveViewSettingsFragment.class);

    @BindView(R.id.remote_address) EditText mRemoteAddressText;
    @BindView(R.id.remote_port) EditText mRemotePortText;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;

    /**
     * These four fields are set from outside by RemoteLiveViewSettingsFragment_MembersInjector,
     * not in this class.
     */
    SQLiteDatabase database;
    DBAdapter dbAdapter;
    CameraRepository cameraRepository;
    DrarinexPreferences preferences;

    public RemoteLiveViewSettingsFragment() {
    }

    /**
     * The id is stored in the arguments Bundle, which the framework restores when it recreates the
     * fragment. The no-argument constructor alone would leave cameraId null.
     */
    public static RemoteLiveViewSettingsFragment newInstance(String cameraId) {
        RemoteLiveViewSettingsFragment fragment = new RemoteLiveViewSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAMERA_ID, cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This depends on dbAdapter having been set by the injection that onFragmentReady
        // requests. An unknown id yields null, and the fragment then removes itself.
        camera = dbAdapter.getCamera(cameraId);
        if (camera == null)
            ((BaseActivity) getActivity()).popFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the clear item never appears.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            cameraId = getArguments().getString(ARG_CAMERA_ID);
        }

        // If no arguments were set, cameraId is null and the map records a null id.
        params.put("camera id", cameraId);
        params.put("type", "remote");
        params.put("platform", "Android");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_camera_remote_screen, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_remote_settings, container, false);
        // Fills the @BindView fields and attaches the confirm button's click handler, using
        // RemoteLiveViewSettingsFragment_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the superclass unchanged.
        if (item.getItemId() == R.id.clear_remote_settings) {
            clearRemoteSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so any text typed before the fragment was stopped is replaced
        // with the stored values.
        populateFields();
    }

    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    private void populateFields() {
        getActivity().setTitle(R.string.fragment_remote_settings_title);

        // A second guard, because onStart can still run after onActivityCreated has already asked
        // to pop a missing camera.
        if (camera == null) {
            ((BaseActivity) getActivity()).popFragment();
            return;
        }

        mRemoteAddressText.setText(camera.getRemoteAddress());
        mRemotePortText.setText(camera.getRemotePort());
    }

    /**
     * Only the two text fields and the progress bar change here; the confirm button stays
     * clickable.
     */
    private void setLoading(boolean loading) {
        mRemoteAddressText.setEnabled(!loading);
        mRemotePortText.setEnabled(!loading);
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @OnClick(R.id.setup_complete_btn)
    void continueSetup() {
        // When validation fails, a dialog is shown and no request is sent.
        if (validateInputs()) {
            setLoading(true);

            String remoteAddress = mRemoteAddressText.getText().toString();
            String remotePort = mRemotePortText.getText().toString();

            // The current MAC address and P2P uid are sent back unchanged; only the remote address
            // and port take the typed values. observeOn moves the callbacks to the main thread so
            // they can touch views. The stream passes through bindToLifecycle before it is
            // subscribed.
            cameraRepository.updateCameraAccount(cameraId, camera.getWifiMacAddress(), camera.getP2pUid(), remoteAddress, remotePort)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(new MaybeObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Boolean response) {
                            // On true, the user sees a toast and the fragment closes. On false,
                            // only the loading state is cleared and the form stays open.
                            if (response) {
                                Toast.makeText(getActivity(), R.string.fragment_remote_settings_info_msg, Toast.LENGTH_SHORT).show();
                                ((BaseActivity) getActivity()).popFragment();
                            }

                            setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            setLoading(false);

                            // If the error cannot be parsed, it is logged instead of rethrown, so
                            // the user sees no message in that case.
                            try {
                                ErrorDTO errorDTO = ErrorParser.parseError(e);
                                showError(errorDTO.getMessage());
                            } catch (Throwable t) {
                                LogUtils.logErrorWithCause(logTag, t.getMessage(), t);
                            }
                        }

                        // An empty result ends up here, which clears loading without any message.
                        @Override
                        public void onComplete() {
                            setLoading(false);
                        }
                    });
        }
    }

    private void clearRemoteSettings() {
        setLoading(true);

        // Passing null for both the address and the port asks the repository to remove the remote
        // settings.
        cameraRepository.updateCameraAccount(cameraId, camera.getWifiMacAddress(), camera.getP2pUid(), null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        if (response) {
                            // The local Camera copy is cleared and written back with upsertCamera,
                            // so the stored values match what was sent.
                            camera.setRemoteAddress(null);
                            camera.setRemotePort(null);
                            dbAdapter.upsertCamera(camera);

                            Toast.makeText(getActivity(), R.string.remote_live_view_add_fetch_settings_reset, Toast.LENGTH_SHORT).show();
                            ((BaseActivity) getActivity()).popFragment();
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);

                        try {
                            ErrorDTO errorDTO = ErrorParser.parseError(e);
                            showError(errorDTO.getMessage());
                        } catch (Throwable t) {
                            LogUtils.logErrorWithCause(logTag, t.getMessage(), t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        setLoading(false);
                    }
                });
    }

    /**
     * The address is checked before the port. If both are empty, only the address error appears,
     * and the user sees one dialog per tap.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(mRemoteAddressText.getText())) {
            String message = getString(R.string.remote_live_view_address_no_input_error);
            // Both dialogs use the tag "validation" and pass mStateWillLoss to showSafely.
            AlertDialogFragment.newInstance(0, null, message, "Ok")
                    .showSafely(getChildFragmentManager(), "validation", mStateWillLoss);
            return false;
        } else if (TextUtils.isEmpty(mRemotePortText.getText())) {
            String message = getString(R.string.remote_live_view_port_no_input_error);
            AlertDialogFragment.newInstance(0, null, message, "Ok")
                    .showSafely(getChildFragmentManager(), "validation", mStateWillLoss);
            return false;
        }

        return true;
    }
}
