/*
 * Shows the change-password screen using the behavior of PasswordFragment. It inflates the
 * password layout, sets a title and a description that includes the stored username, and supplies
 * the request that changes the password. When the change reports true and the host is
 * SignInActivity, that activity's onPasswordChanged is called. The exit button acts like a back
 * press.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.entry.SignInActivity;
import com.drarinex.drarinex.widgets.CustomTextView;

import io.reactivex.Maybe;

public class ChangePasswordFragment extends PasswordFragment {

	public static final String logTag =  "ChangePasswordFragment";

	@BindView(androidx.work.R.id.title)
	CustomTextView mTitle;

	@BindView(R.id.description)
	CustomTextView mDescription;

	public static ChangePasswordFragment newInstance() {
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		// The arguments bundle is left empty because newInstance takes no parameters.
		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_password, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	protected void inject() {
		((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		hideKeyboard();
		mTitle.setText(R.string.change_password);

		// The stored username is formatted into the string resource, and the result is parsed as
		// HTML, so markup in the text is rendered.
		mDescription.setText(Html.fromHtml(getString(R.string.change_password_text,preferences.getUsername())));

	}


	@Override
	protected Maybe<String> requestPasswordChange() {
		// Reads the password field at the moment the request is built, not when the fragment is
		// created.
		final String password = mPasswordText.getText().toString();
		return apiClient.changePassword(password);
	}

	@Override
	public void onPasswordChangeResult(boolean done){
		// done is a primitive, so it is boxed before equals, and this holds exactly when done is
		// true.
		if(Boolean.TRUE.equals(done)){
			if(getActivity() instanceof SignInActivity){
				((SignInActivity)getActivity()).onPasswordChanged();
			}
		}
	}
	@OnClick(R.id.exit_button)
	void onExit(){
		getActivity().onBackPressed();
	}

}
