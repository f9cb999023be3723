/*
 * Lets the user rename a hub. It reads the hub id from its arguments and, on each start, loads the
 * matching Nvr record from the local database into the name field. On save it sends the new name
 * to the hub API, and a true result writes the name back into the local record and leaves through
 * quit. While a request is running, a saving flag and disabled inputs keep a second one from
 * starting, and an empty name leaves without any request. When the host is AddCameraActivity it
 * also advances that activity's furthestStep.
 */
package com.drarinex.drarinex.fragments;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.nvr.Nvr;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

public class ChangeHubNameFragment extends InjectedFragment {

	public static String logTag = "ChangeHubNameFragment";

	/**
	 * Bundle key written by newInstance and read back in onCreate.
	 */
	private static String nvrIdKey = "nvr_id";

	/**
	 * These three fields are assigned by the members injector during inject, so they cannot be
	 * private.
	 */
	DrarinexPreferences preferences;
	DBAdapter dbAdapter;
	HubAPIClient hubApiClient;


	@BindView(R.id.name_text)
	EditText mNameText;

	@BindView(R.id.save_button)
	Button mSaveButton;

	private String hubId;
	private Nvr nvr;

	private
	ProgressDialog progressDialog;

	/**
	 * Set when a rename request starts and cleared on success, empty completion or error;
	 * onSaveClicked returns early while it is true.
	 */
	private boolean saving = false;

	private InputMethodManager inputMethodManager;
	private Handler handler = new Handler();

	public ChangeHubNameFragment() {
	}

	/**
	 * The given string is stored under nvrIdKey and becomes hubId in onCreate; since it travels in
	 * the arguments bundle, it is restored when the fragment is recreated.
	 */
	public static ChangeHubNameFragment newInstance(String uniqueName) {
		ChangeHubNameFragment fragment = new ChangeHubNameFragment();
		Bundle bundle = new Bundle();
		bundle.putString(nvrIdKey, uniqueName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			hubId = getArguments().getString(nvrIdKey);
		}

		if(getActivity() instanceof AddCameraActivity) {
			// furthestStep is set to NAME_YOUR_CAMERA only when it is unset or compares at or
			// before that step, so a later step already reached is never moved back.
			if (((AddCameraActivity) getActivity()).furthestStep == null ||
					((AddCameraActivity) getActivity()).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.NAME_YOUR_CAMERA) <= 0)
				((AddCameraActivity) getActivity()).furthestStep = AddCameraActivity.FURTHEST_STEP.NAME_YOUR_CAMERA;
		}
	    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_hub_name, container, false);
		progressDialog = new ProgressDialog(getActivity());
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void inject() {
		((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back to the screen reloads the stored name and replaces
		// whatever was typed before.
		loadNvr();
	}

	@Override
	public void onResume() {
		super.onResume();
	    // Posted through the name field with a 500 ms delay instead of being shown at once in
	    // onResume.
	    mNameText.postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard();
			}
		}, 500);
	}


	private void loadNvr() {
		getActivity().setTitle(R.string.HUB_RENAME_TITLE);
		// getNvr can return null when no record matches hubId; the field then keeps its layout
		// text, and a later successful save skips the local update.
		nvr = dbAdapter.getNvr(hubId);
		if (nvr != null) {
			mNameText.setText(nvr.getName());
			// Puts the cursor after the last character, for example at index 5 for a five-letter
			// name.
			mNameText.setSelection(mNameText.getText().length());
		}
	}

	private boolean validateName() {
		// An empty name leaves the screen without saving.
		if (TextUtils.isEmpty(mNameText.getText())) {
			// quit is called only while an activity is attached; otherwise the method simply
			// returns false.
			if(getActivity()!=null){
				quit();
			}
			return false;
		}
		return true;
	}

	@OnClick(R.id.save_button)
	void onSaveClicked() {
		if (validateName()) {
			// Validation runs before this check, so an empty name quits even while a request is
			// still in flight.
			if (saving) return;
			saving = true;
			// The parameter means disable, so true turns off both the save button and the name
			// field for the duration of the request.
			setInputsEnabled(true);
			// Captured before the request, so handleResult stores exactly the text that was sent.
			final String name = mNameText.getText().toString();
			hubApiClient
				.changeHubName(hubId, name)
				.compose(this.<Boolean>bindMaybeUntilDestroy())
				.subscribe(new MaybeObserver<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) { }
					@Override
					public void onSuccess(Boolean result) {
						handleResult(result);
					}
					@Override
					public void onComplete() {
						// A Maybe that completes without a value only re-enables the inputs;
						// nothing is stored and the screen stays open.
						setInputsEnabled(false);
						saving = false;
					}
					@Override
					public void onError(Throwable e) {
						setInputsEnabled(false);
						saving = false;
						// parseError may itself throw; such a failure is only logged, and the user
						// sees no message.
						try {
							HubError error = hubApiClient.parseError(e);
							showError(error.message);
						} catch (Throwable t) {
							LogUtils.logErrorWithCause(logTag, t.getMessage(), t);
						}
					}
					public void handleResult(Boolean data) {
						// The local record changes only after the server reports true. A false
						// result re-enables the inputs and stays on the screen without a message.
						if (data) {
							if (nvr != null) {
								nvr.setName(name);
								dbAdapter.upsertNvr(nvr);
							}
							quit();
						}
						setInputsEnabled(false);
						saving = false;
					}
				});
		}
	}

	/**
	 * true disables both views and false enables them, because each view receives the negated
	 * value.
	 */
	private void setInputsEnabled(boolean disable) {
		mSaveButton.setEnabled(!disable);
		mNameText.setEnabled(!disable);
	}

	@OnEditorAction(R.id.name_text)
	boolean onNameEditorAction(int actionId) {
		// Only the Send action triggers a save; returning false reports the action as not handled.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			onSaveClicked();
		}
		return false;
	}

	@OnClick(R.id.name_text_item)
	void onClickNameText(View view) {
		// A tap anywhere on the name row focuses the field and asks the input method manager to
		// show the soft keyboard.
		mNameText.requestFocus();
		inputMethodManager.showSoftInput(mNameText, InputMethodManager.SHOW_IMPLICIT);
	}

}
