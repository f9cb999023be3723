/*
 * Asks for the password again for the email already stored in preferences, building on
 * PasswordFragment. The layout shows a verification title and a description with that email in
 * bold. loginAndSync logs in with the stored email and the typed password and then pulls the
 * manifest. Finishing and the exit button both go back through onBackPressed. A 401 error clears
 * the password field and shows an incorrect-password note; other errors go to PasswordFragment's
 * handling.
 */
package com.drarinex.drarinex.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.utils.ViewUtils;
import com.drarinex.drarinex.widgets.CustomTextView;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.Arrays;

public class VerifyPasswordFragment extends PasswordFragment {
    public static final String TAG = "VerifyPasswordFragment";

    @BindView(R.id.description)
    CustomTextView mDescription;
    @BindView(androidx.work.R.id.title)
    CustomTextView mTitle;
    @BindView(R.id.cameras)
    LoadingButton mLoadingButton;

    public static VerifyPasswordFragment newInstance() {
        VerifyPasswordFragment fragment = new VerifyPasswordFragment();

        Bundle args = new Bundle();
        // The bundle is left empty, and this class reads no arguments.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password, container, false);
        ButterKnife.bind(this, rootView);

        mLoadingButton.setLoadingText(R.string.ACCOUNT_VERIFY_LOADING);

        return rootView;
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        hideKeyboard();

        mTitle.setText(R.string.ACCOUNT_VERIFICATION_TITLE);

        StyleSpan sb = new StyleSpan(Typeface.BOLD);
        Spannable message = ViewUtils.formatWithStyles(getString(R.string.ACCOUNT_VERIFICATION_DESC),
                Arrays.asList(sb), preferences.getEmail());
        mDescription.setText(message);
    }

    @Override
    protected Maybe<String> loginAndSync() {
        // Only the first value the login stream emits is used. If the stream emits nothing, the
        // result is an empty Maybe and the manifest is never pulled.
        String email = preferences.getEmail();
        String password = mPasswordText.getText().toString();
        // A failed manifest sync still completes with the login result
        return loginUseCase.login(email, password).firstElement()
                .flatMap((Function<String, MaybeSource<? extends String>>) accessToken -> manifestSyncClient.pullManifest()
                        .map(result -> accessToken)
                        .onErrorResumeNext((Throwable throwable) -> Maybe.just(accessToken)));
    }

    @Override
    public void onFinished(boolean success) {
        // The success flag is ignored, so success and failure both leave the screen the same way.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.exit_button)
    void onExit() {
        getActivity().onBackPressed();
    }

    /**
     * Validate the input data
     *
     * @return true if the validation passes
     */
    @Override
    protected boolean validateInput() {
        hideKeyboard();

        // Only emptiness is checked. The text is not trimmed, so a password of spaces passes.
        if (TextUtils.isEmpty(mPasswordText.getText())) {
            mNoteBox.show(R.string.ERROR_TITLE_OOPS, R.string.ACCOUNT_PASSWORD_MISSING);
            return false;
        }

        return true;
    }

    @Override
    protected void handleError(ErrorDTO drarinexError) {
        // A 401 empties the field so the password must be typed again; every other code falls back
        // to PasswordFragment.handleError.
        if (drarinexError.getErrorCode() == 401) {
            mPasswordText.setText(null);
            mNoteBox.show(R.string.ERROR_TITLE_OOPS, R.string.ACCOUNT_PASSWORD_INCORRECT);
        } else {
            super.handleError(drarinexError);
        }
    }
}
