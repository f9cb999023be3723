package com.drarinex.drarinex.fragments;

import android.os.Bundle;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.ManifestSyncClient;
import com.drarinex.domain.usecases.LoginUseCase;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.ui.widgets.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.drarinex.drarinex.widgets.CustomEditText;

import io.reactivex.Maybe;

/**
 * Base of the password screens: a password field, a note box and a send button. Sending validates
 * the input, runs the subclass's request and reports the outcome to onFinished or handleError.
 */
public abstract class PasswordFragment extends InjectedFragment {

    CustomEditText mPasswordText;
    CustomNoteBox mNoteBox;
    LoadingButton mSendButton;

    DBAdapter dbAdapter;
    LoginUseCase loginUseCase;
    ManifestSyncClient manifestSyncClient;

    protected abstract void inject();

    protected abstract boolean validateInput();

    protected abstract Maybe<String> loginAndSync();

    /**
     * Called once the request ends: true with a result, false when it completed empty.
     */
    public abstract void onFinished(boolean success);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass injects its own fields before it reads them in its onActivityCreated.
        inject();
    }

    void onSend() {
        if (!validateInput()) {
            return;
        }
        mSendButton.setIsLoading(true);

        loginAndSync()
                .compose(bindMaybeUntilDestroy())
                .subscribe(accessToken -> {
                    mSendButton.setIsLoading(false);
                    onFinished(true);
                }, throwable -> {
                    mSendButton.setIsLoading(false);
                    handleError(ErrorParser.parseError(throwable));
                }, () -> {
                    mSendButton.setIsLoading(false);
                    onFinished(false);
                });
    }

    protected void handleError(ErrorDTO drarinexError) {
        mNoteBox.show(drarinexError.getTitle(), drarinexError.getMessage());
    }
}
