/*
 * Screen for handing a camera over to another account by email. The camera id comes from the
 * arguments set in newInstance, and onActivityCreated reads the camera's name from the local
 * database for the success message. Tapping the transfer button, or the keyboard's send action,
 * validates the email and then shows a confirmation dialog whose positive button calls transfer().
 * On success, transfer() deletes the camera locally and finishes the activity once the success
 * dialog is clicked or dismissed. onPause disposes any pending request, and error responses are
 * mapped to messages by code and type.
 */
package com.drarinex.drarinex.fragments;

import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.widget.CustomNoteBox;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;
import com.drarinex.drarinex.widgets.CustomEditText;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class TransferCameraFragment extends InjectedFragment {

    private static final String ARG_CAMERA_ID = "com.drarinex.drarinex.fragments.TransferCameraFragment.ARG_CAMERA_ID";
    public static final String TAG = LogUtils.makeLogTag(TransferCameraFragment.class);

    @BindView(R.id.note_box)
    CustomNoteBox mNoteBox;
    @BindView(R.id.email_text)
    CustomEditText mEmailEditText;
    @BindView(R.id.transfer_button)
    LoadingButton mLoadingButton;
    @BindView(R.id.root_layout)
    View mRoot;
    @BindView(R.id.focus_thief)
    View mFocusThief;

    /**
     * These three fields are set by TransferCameraFragment_MembersInjector and are assigned
     * nowhere in this class, so they must be injected before use.
     */
    DBAdapter dbAdapter;
    DrarinexAPIClient apiClient;
    DrarinexPreferences preferences;

    /**
     * Created once in onCreate and reused each time validation passes; its positive button starts
     * the transfer.
     */
    AlertChoiceDialogFragment transferConfirmDialog;

    private String cameraId;
    private String cameraName;
    /**
     * Holds the in-flight transfer request so that onPause can cancel it; null when no request is
     * running.
     */
    private Disposable transferDisposable;
    private InputMethodManager inputMethodManager;

    public static TransferCameraFragment newInstance(String cameraId) {
        TransferCameraFragment fragment = new TransferCameraFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAMERA_ID, cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps cameraId, cameraName and the confirmation dialog object
        // across configuration changes instead of rebuilding them.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Without arguments, cameraId stays null and both database lookups are made with a null
        // id.
        if (getArguments() != null) {
            cameraId = getArguments().getString(ARG_CAMERA_ID);
        }

        transferConfirmDialog = AlertChoiceDialogFragment.newInstance(0,
                getString(R.string.CAMERA_TRANSFER_TITLE),
                getString(R.string.CAMERA_TRANSFER_CONFIRM_DESC),
                getString(R.string.CAMERA_TRANSFER_CONFIRM),
                getString(R.string.CAMERA_TRANSFER_CANCEL));
        transferConfirmDialog.setOnClickListener((di, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                transfer();
            }
        });

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // If the camera is not in the database, cameraName stays null, and that null is what the
        // success message later receives.
        Camera camera = dbAdapter.getCamera(cameraId);

        if (camera != null){
            cameraName = camera.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_transfer_camera, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.CAMERA_TRANSFER_TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button is reset on every resume because onPause disposes any request that was still
        // loading, and that request's callbacks will then never turn loading off.
        setLoading(false);

        if (getActivity() != null) {
            // Resize mode lets the layout shrink above the keyboard while this screen is visible;
            // onPause puts the mode back to unspecified.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void inject() {
        ((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Disposing cancels the subscription, so neither result callback runs after a pause.
        // Clearing the field leaves no stale request behind for the next transfer.
        if (transferDisposable != null && !transferDisposable.isDisposed()) {
            transferDisposable.dispose();
        }
        transferDisposable = null;

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        }
    }

    @OnClick(R.id.transfer_button)
    void onClickTransfer() {
        // Clears any earlier error and moves focus off the email field before the input is checked
        // again.
        mNoteBox.hide();
        mFocusThief.requestFocus();

        if (!validateInput()) {
            return;
        }

        transferConfirmDialog.show(getChildFragmentManager(), "transfer", getMStateWillLoss());
    }

    @OnEditorAction(R.id.email_text)
    boolean onEmailTextAction(int actionId) {
        // Only the send action starts the transfer flow; other actions are still reported as
        // handled.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onClickTransfer();
            return true;
        }

        return true;
    }

    @OnClick(R.id.exit)
    void onExitNote() {
        mNoteBox.hide();
    }

    protected boolean validateInput() {
        hideKeyboard();

        if (TextUtils.isEmpty(mEmailEditText.getText())) {
            mNoteBox.show(R.string.ERROR_TITLE_OOPS, R.string.ACCOUNT_EMAIL_ADDRESS_MISSING);
            return false;
        }

        String email = mEmailEditText.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mNoteBox.show(R.string.ERROR_TITLE_OOPS, R.string.CAMERA_TRANSFER_EMAIL_INVALID);
            return false;
        }

        Camera camera = dbAdapter.getCamera(cameraId);

        if (camera != null && TextUtils.equals(email, camera.getOwner())){
            mNoteBox.show(R.string.ERROR_TITLE_OOPS, R.string.CAMERA_TRANSFER_EMAIL_DUPLICATE);
            return false;
        }

        return true;
    }

    protected void setLoading(boolean loading) {
        // Disabling the button while loading stops a second tap from sending a duplicate request.
        mLoadingButton.setEnabled(!loading);
        mLoadingButton.setIsLoading(loading);
    }

    private void transfer() {
        setLoading(true);
        // Trimmed the same way as in validateInput, so the address sent matches the one that was
        // checked unless the text changed while the dialog was open.
        String email = mEmailEditText.getText().toString().trim();
        transferDisposable = apiClient.transferCamera(cameraId, email)
                .compose(this.bindMaybeUntilDestroy())
                .subscribe(result -> {
                    setLoading(false);
                    // A false result only ends the loading state, and no message is shown.
                    if (result) {
                        // Deleted from the local database as soon as the server confirms, before
                        // the success dialog appears.
                        dbAdapter.deleteCamera(cameraId);
                        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(0,
                                getString(R.string.CAMERA_TRANSFER_TITLE),
                                ViewUtils.formatWithStyles(getString(R.string.CAMERA_TRANSFER_SUCCESS_ANDROID),
                                        Arrays.asList(new StyleSpan(Typeface.BOLD), new StyleSpan(Typeface.BOLD)),
                                        cameraName,
                                        email),
                                getString(R.string.CAMERA_TRANSFER_SUCCESS_ACTION_ANDROID));
                        Runnable exitTransferCameraFragment = () -> {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        };

                        // Both dismissing and clicking finish the activity, so the screen closes
                        // however the success dialog is left. The null check covers a fragment
                        // that is already detached.
                        dialogFragment.setOnDismissListener(di -> exitTransferCameraFragment.run());

                        dialogFragment.setOnClickListener((di, which) -> exitTransferCameraFragment.run());

                        dialogFragment.show(getChildFragmentManager(), "alert", getMStateWillLoss());
                    }
                }, error -> {
                    // Any exception while parsing or showing the error is logged instead of being
                    // thrown out of the error callback.
                    try {
                        setLoading(false);
                        DrarinexError drarinexError = apiClient.parseError(error);
                        // Example: a 404 with type "cameranotfound" (compared ignoring case)
                        // deletes the camera locally, shows the error and finishes the activity. A
                        // 404 with any other type shows nothing. A null errorType throws and ends
                        // up in the log.
                        switch (drarinexError.errorCode) {
                            case 404:
                                if (drarinexError.errorType.equalsIgnoreCase("AccountNotFound")){
                                    showError(R.string.CAMERA_TRANSFER_EMAIL_NOTFOUND);
                                } else if (drarinexError.errorType.equalsIgnoreCase("CameraNotFound")){
                                    dbAdapter.deleteCamera(cameraId);
                                    showError(R.string.CAMERA_DOES_NOT_EXIST_ERROR_DESC_ANDROID);

                                    if (getActivity() != null){
                                        getActivity().finish();
                                    }
                                }

                                break;
                            case 500:
                                showError(R.string.CAMERA_TRANSFER_EMAIL_NOTFOUND);
                                break;
                            default:
                                // Codes other than 404 and 500 show the server's own message text.
                                showError(drarinexError.message);
                                break;
                        }
                    } catch (Exception e){
                        LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    }
                });
    }


    @OnClick(R.id.email_text_item)
    void onClickEmailText(){
        // Tapping anywhere on the email row focuses the field and asks for the keyboard.
        mEmailEditText.requestFocus();
        inputMethodManager.showSoftInput(mEmailEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
