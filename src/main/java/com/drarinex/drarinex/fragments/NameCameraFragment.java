/*
 * Lets the user name a camera during setup and sends the name to the server. The setup argument
 * arrives as a parcelable in the fragment arguments and supplies the camera id. The setup button
 * is enabled only while the trimmed name is non-empty. The button, or Done on the keyboard, calls
 * renameCamera. On success the stored camera is renamed and upserted locally, and the flow moves
 * on to alarm selection or to the camera test screen. Loading state disables the button during the
 * request and is cleared on success, error, completion and pause.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class NameCameraFragment extends StoppableFragment {
    public final static String TAG = "NameCameraFragment";

    @BindView(R.id.setup_button) LoadingButton mSetupButton;
    @BindView(R.id.camera_name) EditText mCameraName;

    private String cameraId;
    private CameraSetupArg setupArg;

    @Inject
    DrarinexPreferences preferences;

    @Inject
    DrarinexAPIClient apiClient;

    @Inject
    DBAdapter dbAdapter;

    /**
     * The parameter is the whole setup argument, not just an id. It is stored under the
     * "cameraSetupArg" key that onCreate reads back.
     */
    public static NameCameraFragment newInstance(CameraSetupArg cameraId) {
        NameCameraFragment fragment = new NameCameraFragment();
        Bundle args = new Bundle();
        args.putParcelable("cameraSetupArg", cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or with a null setup argument, cameraId stays null.
        if (getArguments() != null){
            setupArg = getArguments().getParcelable("cameraSetupArg");
            if (setupArg != null){
                cameraId = setupArg.cameraId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_name_camera, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When hosted by the add-camera activity, the fragment reports completion and the camera
        // id to it. This reads setupArg directly, so the argument must have been supplied through
        // newInstance.
        if (getActivity() instanceof AddCameraActivity) {
            ((AddCameraActivity) getActivity()).result = getString(R.string.tracker_action_completed);
            ((AddCameraActivity) getActivity()).cameraId = setupArg.cameraId;
        }
        // Sets the starting button state from the field's current text; for example, an empty or
        // blank field leaves the button disabled.
        updateSetupButton();
    }

    private void updateSetupButton() {
        mSetupButton.setEnabled(!TextUtils.isEmpty(mCameraName.getText().toString().trim()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is shown 500 ms after resume rather than at once.
        mCameraName.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication())
                .getDrarinexComponent()
                .inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing loading on pause re-enables the button when the field holds text, so the button
        // does not stay in its loading state.
        setLoading(false);
    }

    @OnTextChanged(R.id.camera_name)
    void onCameraNameChanged() {
        // Because the text is trimmed, a name made only of spaces, such as "   ", counts as empty
        // and keeps the button disabled.
        if (TextUtils.isEmpty(mCameraName.getText().toString().trim())) {
            mSetupButton.setEnabled(false);
        } else {
            mSetupButton.setEnabled(true);
        }
    }

    @OnEditorAction(R.id.camera_name)
    boolean onCameraNameAction(int actionId) {
        // Done submits the name. Every action id returns true, so the fragment consumes all editor
        // actions.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onContinueButtonClicked();
            return true;
        }

        return true;
    }

    private void setLoading(boolean loading) {
        mSetupButton.setIsLoading(loading);
        // The button is enabled only when not loading and the trimmed text is non-empty. For
        // example, setLoading(false) with "Cam" enables it, while with "" it stays disabled.
        mSetupButton.setEnabled(!loading && !TextUtils.isEmpty(mCameraName.getText().toString().trim()));
    }

    @OnClick(R.id.setup_button)
    void onContinueButtonClicked() {
        // The name is trimmed before it is sent, so " Garage " is saved as "Garage".
        saveCameraName(mCameraName.getText().toString().trim());
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.CAMERA_NAMING_TITLE);
    }

    private void saveCameraName(final String name) {
        setLoading(true);

        // The Maybe ends with a value (first consumer), an error (second consumer) or no value
        // (the Action), and each path clears the loading state.
        apiClient.renameCamera(cameraId, name)
                .compose(this.<Boolean>bindMaybeUntilDestroy())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        onRenameResult(result);
                    }

                    public void onRenameResult(Boolean result) {
                        // A false result leaves the name unsaved and only clears loading.
                        if (result) {
                            // The local record is changed only after the server accepts the
                            // rename.
                            final Camera camera = dbAdapter.getCamera(cameraId);
                            camera.setName(name);

                            dbAdapter.upsertCamera(camera);


                            // Alarm selection is shown only when no alarm is linked to this camera
                            // yet, notifications are enabled and the camera's permission-alarm
                            // flag is set. If any of the three fails, the test screen is shown
                            // instead.
                            if (dbAdapter.getAlarmRelatedToCamera(cameraId) == null && preferences.isNotificationsEnabled() && camera.isPermissionAlarm()) {
                                SelectAlarmFragment fragment = SelectAlarmFragment.newInstance(setupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment, SelectAlarmFragment.TAG);
                            }
                            else {
                                TestCameraFragment fragment = TestCameraFragment.newInstance(setupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment, TestCameraFragment.TAG);
                            }
                        }

                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onRenameError(throwable);

                    }
                    public void onRenameError(Throwable throwable) {
                        setLoading(false);

                        try {
                            DrarinexError error = apiClient.parseError(throwable);

                            // An errorCode of -1 from parseError shows the no-internet message;
                            // any other code shows the server's message.
                            if (error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch(Throwable t){
                            LogUtils.logErrorWithCause(TAG,t.getMessage(),t);
                        }
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        setLoading(false);
                    }
                });
    }
}
