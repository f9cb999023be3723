/*
 * Renames a hub identified by the nvr_id argument. onStart loads the local Nvr row and prefills
 * the field; saving sends the new name to the hub API and, on a true result, writes it to the
 * local row. The saving flag and disabled controls keep one request in flight, and every outcome
 * re-enables them. Inside AddCameraActivity it also records NAME_YOUR_CAMERA as the furthest step,
 * unless a later step is already recorded.
 */
package com.drarinex.drarinex.ui.nvr;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.ui.camera.add.AddCameraActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ChangeHubNameFragment extends InjectedFragment {
    @Inject
    DrarinexPreferences preferences;

    @Inject
    DBAdapter dbAdapter;

    @Inject
    HubAPIClient hubApiClient;

    @BindView(R.id.name)
    EditText mNameText;

    @BindView(R.id.save)
    Button mSaveButton;

    public static String TAG = ChangeHubNameFragment.class.getSimpleName();

    /**
     * True while a rename request is pending; onSaveClicked returns early while it is set.
     */
    private boolean saving = false;

    private Nvr nvr;
    private String nvrId;

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static String NVR_ID_ARG = "nvr_id";

    private InputMethodManager inputMethodManager;

    public ChangeHubNameFragment() {
        new Handler();
    }


    /**
     * Runs on every onStart, so returning to the screen reloads the stored name and puts the
     * cursor at its end, replacing whatever was typed.
     */
    private void populateName() {
        getActivity().setTitle(R.string.hub_name);

        // nvr stays null when no row matches nvrId; onSuccess then saves no local row.
        nvr = dbAdapter.getNvr(nvrId);
        if(nvr != null) {
            mNameText.setText(nvr.getName());
            mNameText.setSelection(mNameText.getText().length());
        }

    }

    /**
     * An empty field only hides the keyboard and blocks the save; no message is shown.
     */
    private boolean validateName() {
        if (TextUtils.isEmpty(mNameText.getText())) {
            if (getActivity() != null) {
                hideKeyboard();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Tapping anywhere in the name row focuses the field and asks for the keyboard;
     * inputMethodManager is set in onCreate, which comes before any click.
     */
    @OnClick(R.id.layout_name)
    void onClickNameText(View v) {
        mNameText.requestFocus();
        inputMethodManager.showSoftInput(mNameText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            nvrId = getArguments().getString(NVR_ID_ARG);
        }

        if (getActivity() instanceof AddCameraActivity) {
            // Compares enum order: the step moves to NAME_YOUR_CAMERA only from null or from an
            // earlier or equal step, so a later step is never moved back.
            if (((AddCameraActivity) getActivity()).getFurthestStep() == null || ((AddCameraActivity) getActivity()).getFurthestStep().compareTo(AddCameraActivity.FurthestStep.NAME_YOUR_CAMERA) <= 0) {
                ((AddCameraActivity) getActivity()).setFurthestStep(AddCameraActivity.FurthestStep.NAME_YOUR_CAMERA);
            }
        }

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hub_name, container, false);
        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

        // Sets mNameText and mSaveButton and wires the click and editor handlers to the inflated
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnEditorAction(R.id.name)
    boolean onNameEditorAction(int actionId) {
        // Only trigger action when "Send" button is pressed
        if (actionId == EditorInfo.IME_ACTION_SEND){
            onSaveClicked();
        }
        // Returning false lets the default handling of the IME action continue.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard request is posted to run 500 ms after resume rather than at once.
        mNameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        } , 500);
    }

    /**
     * Disables both controls while a request runs, so the name cannot be edited or sent again
     * mid-save.
     */
    private void setSavingState(boolean savingState) {
        mSaveButton.setEnabled(!savingState);
        mNameText.setEnabled(!savingState);
    }

    @OnClick(R.id.save)
    void onSaveClicked() {
        if (validateName()) {
            // A second tap or IME Send while a request is pending is ignored.
            if(saving)
                return;

            saving = true;
            setSavingState(true);

            // The name is captured here, so later edits do not change what onSuccess stores.
            String name = mNameText.getText().toString();

            hubApiClient.changeHubName(nvrId, name)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Boolean ok) {
                        // A false result only re-enables the controls; the local row and the
                        // keyboard are left as they are.
                        if(ok) {
                            if (nvr != null) {
                                nvr.setName(name);
                                dbAdapter.upsertNvr(nvr);
                            }
                            hideKeyboard();
                        }

                        setSavingState(false);
                        saving = false;
                        return;
                    }

                    @Override
                    public void onError(Throwable t) {
                        setSavingState(false);
                        saving = false;

                        // The controls are re-enabled before parsing, so a failure while parsing
                        // or showing the message is only logged and leaves the screen usable.
                        try {
                            HubError error = hubApiClient.parseError(t);
                            showError(error.message);
                        } catch(Throwable e) {
                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                        }

                    }

                    // A Maybe that ends without a value also resets the saving state.
                    @Override
                    public void onComplete() {
                        setSavingState(false);
                        saving = false;

                    }
                });



        }
    }

    @Override
    public void onStart() {
       super.onStart();
        populateName();
    }


    /**
     * Stores nvrId under NVR_ID_ARG, and onCreate reads it back from there.
     */
    public static ChangeHubNameFragment newInstance(String nvrId) {
        ChangeHubNameFragment fragment = new ChangeHubNameFragment();
        Bundle args = new Bundle();
        args.putString(NVR_ID_ARG, nvrId);
        fragment.setArguments(args);
        return fragment;
    }
}
