/*
 * Lets the user view, copy and change the password of one stored camera record, chosen by the id
 * passed to newInstance. onCreate reads the id, onActivityCreated loads the record through
 * dbAdapter and closes the activity if there is none, and onStart fills the credential rows. The
 * continue button checks the two entries and asks the camera to change its password. It then saves
 * the new password locally and uploads it through the credential repository. A successful upload
 * leads to the recipient prompt and a success dialog whose dismissal finishes the activity; any
 * other outcome shows an error and leaves the form usable.
 */
package com.drarinex.drarinex.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.model.CameraAccount;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraP2PChangedPasswordFragment extends InjectedFragment {
	public static String logTag = LogUtils.getClassTag(CameraP2PChangedPasswordFragment.class);

	private InputMethodManager im;
	private String cameraId;
	/**
	 * Null until onActivityCreated loads it, which is why the click handlers and onStart check it
	 * first.
	 */
	private Camera camera;

	/**
	 * These fields have no access modifier so the members injector in this package can assign them
	 * directly; they must be set before onActivityCreated reads dbAdapter.
	 */
	SQLiteDatabase database;
	DrarinexPreferences preferences;
	ManifestSyncClient manifestSyncClient;
	DBAdapter dbAdapter;
	FoscamAPIManager foscamApiManager;
	Bus eventBus;
	CameraCredRepository credentialRepository;
	ClipboardManager clipboardManager;

	/**
	 * Assigned by the view binding inside onCreateView and nulled by its unbind, so they are only
	 * usable while the bound view exists.
	 */
	@BindView(R.id.current_username) TextView mCurrentUsername;
	@BindView(R.id.current_password) TextView mCurrentPassword;
	@BindView(R.id.change_pwd_layout) RelativeLayout mChangePasswordLayout;
	@BindView(R.id.new_pwd_edit) EditText mNewPwdText;
	@BindView(R.id.confirm_pwd_edit) EditText mConfirmPwdText;
	@BindView(R.id.button_continue_change_pwd) Button mContinueButton;
	@BindView(R.id.progress) ProgressBar mProgressBar;

	private Handler mhandler = new Handler();

	private static final String ARG_PARAM_CAMERA_ID = "cameraId";

	/**
	 * The id goes into the arguments bundle so it is kept when the fragment is recreated; onCreate
	 * reads it back under the same key.
	 */
	public static CameraP2PChangedPasswordFragment newInstance(String cameraId) {
		CameraP2PChangedPasswordFragment fragment = new CameraP2PChangedPasswordFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_CAMERA_ID, cameraId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Fills the injected fields from the application's component; until this runs those fields are
	 * null.
	 */
	@Override
	protected void onFragmentReady() {
		((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The record is read only here, so later changes to the stored row are not seen by this
		// instance.
		camera = dbAdapter.getCamera(cameraId);
		// No camera is stored under the given id
		if (camera == null) {
			// Returning leaves camera null, so onStart skips filling the rows while the activity
			// closes.
			getActivity().finish();
			return;
		}
	}
	
	// Row holding the current username
	@OnClick({R.id.username_item})
	void onClickCurrentUserName() {
		LogUtils.logDebug(logTag, "onClickCurrentUserName");
		if (camera != null) {
			ClipData data = ClipData.newPlainText("camera username", camera.getCameraUser());
			clipboardManager.setPrimaryClip(data);
			Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
		}
	}

	// Row holding the current password
	@OnClick({R.id.password_item})
	void onClickCurrentPassword() {
		if (camera != null) {
			ClipData data = ClipData.newPlainText("camera pwd", camera.getCameraPass());
			clipboardManager.setPrimaryClip(data);
			Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
		}
	}

	// Container of the new password field
	@OnClick(R.id.new_pwd_item)
	void onClickedNewPwd() {
		mNewPwdText.requestFocus();
		// SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
		// ignore it.
		im.showSoftInput(mNewPwdText, InputMethodManager.SHOW_IMPLICIT);
	}

	// Container of the confirm password field
	@OnClick(R.id.confirm_pwd_item)
	void onClickedConfirmNewPwd() {
		mConfirmPwdText.requestFocus();
		im.showSoftInput(mConfirmPwdText, InputMethodManager.SHOW_IMPLICIT);
	}

	@OnClick(R.id.button_continue_change_pwd)
	void continueSetup() {
		// Nothing is sent unless both fields hold the same non-empty text; validateNewPassword
		// shows the reason otherwise.
		if (validateNewPassword()) {
			// Locks the inputs and the continue button until a result arrives, so a second change
			// cannot start in the meantime.
			setLoading(true);
			// Read once before the chain starts, so later edits to the field change neither what
			// is sent nor what is stored.
			String newPassword = mNewPwdText.getText().toString();

			// The change is sent with the credentials stored before the change. The local copy is
			// replaced only after the camera answers. reconnect logs in and reads the handle's
			// state, so the connection counts as connected once the camera is online.
			foscamApiManager.reconnect(cameraId)
				.flatMap((ConnectionFoscam foscam) ->
					foscamApiManager.changePassword(foscam, camera.getCameraUser(),
											   camera.getCameraPass(),
									            newPassword))
				.toSingle()
				.flatMap((Integer response) -> {
					// The camera answers 0 for success; any other code, for example 1, skips the
					// local update and yields false, so the failure dialog appears and the stored
					// password stays as it was.
					if (response == 0) {
						// Locally update the camera's password
						camera.setCameraPass(newPassword);
						camera.setCameraPassTimestamp(System.currentTimeMillis());
						// Written before the upload starts, so the local row already holds the new
						// password whatever the upload then returns.
						dbAdapter.upsertCamera(camera);
						// Store the updated credentials in the repository as well
						return credentialRepository.uploadCameraCred(camera.getId(), camera.getCameraUser(), camera.getCameraPass()).toSingle();
					}
					else {
						// An empty result from the connection or the change call never reaches
						// this lambda: toSingle turns it into a NoSuchElementException, which
						// arrives at onError.
						return Single.just(false);
					}
				}).compose(bindSingleUntilDestroy())
				.subscribe(new SingleObserver<Boolean>() {
				@Override
				public void onSubscribe(Disposable d) {}
				@Override
				public void onSuccess(Boolean aBoolean) {
					// Loading is cleared first on each path, so the form is usable again behind
					// whatever dialog follows.
					setLoading(false);
					// True only when the camera accepted the change and the upload emitted true.
					if (aBoolean) {
						promptCredentialEmail();
					} else {
						showResultDialog(false);
					} }
				@Override
				public void onError(Throwable e) {
					setLoading(false);
					// Parsing the error can itself throw; that failure is only logged, and the
					// user then sees no message.
					try {
						ErrorDTO dto = ErrorParser.parseError(e);
						showError(dto.getMessage());
					} catch (Throwable throwable) {
						LogUtils.logErrorWithCause(logTag, throwable.getMessage(), throwable);
					}
					return;
				}
			});
		}
	}

	/**
	 * Display a dialog prompting to send email to other pair owners.
	 */
	private void promptCredentialEmail() {
		// Lists the other accounts linked to this camera, leaving out the signed-in user's email.
		List<CameraAccount> accounts = dbAdapter.getAccountRelatedToCameraExceptAccount(cameraId, preferences.getEmail());
		if (accounts != null && accounts.size() > 0) {
			// With one other account the prompt names its email; with three it reads "3 other
			// users".
			String desc = accounts.size() == 1 ? accounts.get(0).getEmail() : accounts.size() + " other users";
			List<String> emails = new ArrayList<String>();
			for (CameraAccount account : accounts) {
				emails.add(account.getEmail());
			}
			// The user's own email goes last, so choosing send covers every linked account plus
			// the user.
			emails.add(preferences.getEmail());
			AlertChoiceDialogFragment choiceDialog = AlertChoiceDialogFragment.newInstance(0,
					getString(R.string.new_username_and_password),
					getString(R.string.popup_new_password_confirm, desc),
					getString(R.string.button_send), getString(R.string.just_me));
			choiceDialog.showSafely(getChildFragmentManager(), "email credentials", mStateWillLoss);
			// Only the negative and positive buttons act; any other button value falls through the
			// switch and nothing is sent.
			choiceDialog.setClickListener((dialog, which) -> {
						switch (which) {
							case DialogInterface.BUTTON_NEGATIVE: // Self-only
								sendCredentialEmails(Collections.singletonList(preferences.getEmail()));
								break;
							case DialogInterface.BUTTON_POSITIVE: // Self and other account holders
								sendCredentialEmails(emails);
								break;
						}
					});
		}
		else { // Self-only
			// With a null or empty list there is no choice to offer, so only the user's own email
			// is used.
			sendCredentialEmails(Collections.singletonList(preferences.getEmail()));
		}
	}

	/**
	 * Shows loading, then ends in the success dialog whether the Maybe emits a value or completes
	 * empty; an error clears loading and shows the parsed message.
	 */
	private void sendCredentialEmails(List<String> recepients) {
		setLoading(true);
		Maybe.just(true)
			.compose(bindMaybeUntilDestroy())
			.subscribe(new MaybeObserver<Boolean>() {

			@Override
			public void onSubscribe(Disposable d) {}

			@Override
			public void onSuccess(Boolean b) {
				setLoading(false);
				showResultDialog(true);
			}

			@Override
			public void onError(Throwable e) {
				setLoading(false);
				try {
					ErrorDTO dto = ErrorParser.parseError(e);
					showError(dto.getMessage());
				} catch (Throwable throwable) {
					LogUtils.logErrorWithCause(logTag, throwable.getMessage(), throwable);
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
	 * Only the two inputs and the continue button are locked; the copy rows stay clickable while
	 * loading.
	 */
	private void setLoading(boolean loading) {
		mNewPwdText.setEnabled(!loading);
		mConfirmPwdText.setEnabled(!loading);
		mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		mContinueButton.setEnabled(!loading);
	}

	private void showResultDialog(boolean success) {
		InjectedDialogFragment d = AlertDialogFragment.newInstance(0, null,
				getString(success ? R.string.congrats_changed_pwd : R.string.error_change_pwd),
				getString(R.string.alert_dialog_ok));

		d.showSafely(getChildFragmentManager(), "alert", mStateWillLoss);
		// After success, dismissing finishes the activity; after failure it only closes the
		// dialog, so the user can try again.
		d.setDismissListener(dialog -> {
			if (success) {
				getActivity().finish();
			}
		});
	}

	/**
	 * Emptiness is checked first, so two empty fields report the empty-password message instead of
	 * passing as equal.
	 */
	private boolean validateNewPassword() {
		if (TextUtils.isEmpty(mNewPwdText.getText())) {
			showMessage(R.string.popup_empty_new_password);
			return false;
		}

		// TextUtils.equals compares the text character by character, so "abc" against "abd" fails;
		// no length or strength rule is applied.
		if (!TextUtils.equals(mNewPwdText.getText(), mConfirmPwdText.getText())) {
			showMessage(R.string.popup_mismatch_password);
			return false;
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// Without arguments cameraId stays null and is passed as such to the lookup in
			// onActivityCreated.
			cameraId = getArguments().getString(ARG_PARAM_CAMERA_ID);
		}

		im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_camera_p2p_changed_password, container, false);

		ProgressDialog progressDialog = new ProgressDialog(getActivity());

		// Binding has to happen before the view is returned, because onStart and the click
		// handlers use the bound fields.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Undoes the registration made in onResume; any exception the bus throws here is
		// swallowed.
		try {
			eventBus.unregister(this);
		} catch (final Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered from onResume to onPause, so bus events reach this fragment only while it is
		// resumed; exceptions from the bus are ignored.
		try {
			eventBus.register(this);
		} catch (final Exception e) {}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Skips the rows when onActivityCreated found no record and is closing the activity.
		if (camera != null) {
			showCurrentCredentials();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void showCurrentCredentials() {
		getActivity().setTitle(R.string.change_pwd_view_title);
		mCurrentUsername.setText(camera.getCameraUser());
		mCurrentPassword.setText(camera.getCameraPass());

		// The form and button are made visible only here, so they keep their layout state when no
		// camera was found.
		mChangePasswordLayout.setVisibility(View.VISIBLE);
		mContinueButton.setVisibility(View.VISIBLE);
	}

}
