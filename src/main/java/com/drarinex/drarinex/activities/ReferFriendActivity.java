/*
 * Lets the user send a referral invitation to an email address. The send button or the keyboard's
 * send action moves focus, hides the keyboard and validates the text. Problems show in the note
 * box; otherwise sendInvite logs an invite analytics event and calls referFriend. The reply shows
 * as a success or error note. setSendingState locks the button and the terms link while the
 * request runs. onCreate sets the system UI hider to re-hide the bars whenever they appear, and
 * loads two drawables scaled by a dimension resource.
 */
package com.drarinex.drarinex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.NetEnvironment;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.BaseActivityBehaviour;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.widgets.CustomNoteBox;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class ReferFriendActivity extends DrarinexActivity {
    public static final String TAG = LogUtils.getClassTag(ReferFriendActivity.class);
    @BindView(R.id.notes) CustomNoteBox mNoteBox;
    @BindView(R.id.email_edit_text) EditText mEmailEditText;
    @BindView(R.id.send_invitation) LoadingButton mLoadingButton;
    @BindView(R.id.tAndCLabel) TextView mTAndCText;
    @BindView(R.id.drarinex_logo) ImageView mDrarinexLogo;
    @BindView(R.id.camera_image) ImageView mCameraImage;
    @BindView(R.id.title) TextView mTitleText;
    private SystemUiHider systemUiHider;
    DrarinexAPIClient apiClient;

    /**
     * Reads each drawable's pixel size with inJustDecodeBounds, which allocates no bitmap, then
     * multiplies by the factor and truncates to int. For example, 200x100 with factor 0.75 loads
     * as 150x75.
     */
    private void loadScaledImages(double scaleFactor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_alien_camera, options);
        Picasso.with(this).load(R.drawable.ic_alien_camera)
                .resize((int) (scaleFactor * options.outWidth),
                        (int) (scaleFactor * options.outHeight))
                .into(mCameraImage);
        // A fresh Options object is used for the second drawable, so its size is read on its own.
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_brand_logo, options);
        Picasso.with(this).load(R.drawable.ic_brand_logo)
                .resize((int) (scaleFactor * options.outWidth),
                        (int) (scaleFactor * options.outHeight))
                .into(mDrarinexLogo);
    }

    private void hideKeyboard() {
        // Does nothing if no view has focus, since the window token comes from the focused view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void sendInvite() {
        setSendingState(true);

        // Trimmed the same way as in validateEmail, so the address sent is the one that passed
        // validation.
        String email = mEmailEditText.getText().toString().trim();

        InviteEvent inviteEvent = new InviteEvent()
                .putMethod("Basic");

        Answers.getInstance().logInvite(inviteEvent);
        // Bound until destroy. A true result shows the success note; false shows the generic
        // failure note.
        apiClient.referFriend(email)
                .compose(bindMaybeUntilDestroy())
                .subscribe(result -> {
                    setSendingState(false);
                    if (result) {
                        mNoteBox.showSuccess(getString(R.string.FEATURES_REFERRAL_SUCCESS_TITLE),
                                getString(R.string.FEATURES_REFERRAL_SUCCESS_DESC));
                    } else {
                        mNoteBox.showError(R.string.FEATURES_REFERRAL_FAIL_TITLE, R.string.oops_something_went_wrong);
                    }
                }, error -> {

                    // The sending state is reset first. Exceptions from parsing the error or
                    // showing the note are logged rather than rethrown.
                    try {
                        setSendingState(false);
                        ErrorDTO errorDTO = ErrorParser.parseError(error);
                        mNoteBox.showError(getString(R.string.FEATURES_REFERRAL_FAIL_TITLE), errorDTO.getMessage());
                    } catch (Exception e) {
                        LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    }

                }, () -> setSendingState(false));
    }

    /**
     * The terms link is disabled along with the button while a request is pending.
     */
    protected void setSendingState(boolean isSending) {
        mTAndCText.setEnabled(!isSending);
        mLoadingButton.setEnabled(!isSending);
        mLoadingButton.setIsLoading(isSending);
    }

    @Subscribe
    public void forceLogout(ForceLogout event) {
        super.handleForceLogout(event);
    }

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public BaseActivityBehaviour createBehaviour() {
        return new BaseActivityBehaviour() {

            @Override
            public void onCreate(Activity activity) {
                overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
            }

            @Override
            public void onFinish(Activity activity) {
                overridePendingTransition(0, R.anim.slide_down_out);
            }
        };
    }

    @OnClick(R.id.exit)
    void onClickExit() {
        finish();
    }

    @OnClick(R.id.send_invitation)
    void onClickSendInvite() {
        // Moves focus off the email field before validation hides the keyboard.
        mTitleText.requestFocus();
        if (validateEmail()) {
            sendInvite();
        }
    }

    @OnClick(R.id.tAndCLabel)
    void onClickTAndC() {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("extra_title", getString(R.string.FEATURES_REFERRAL_T_C));
        intent.putExtra("extra_url", NetEnvironment.current.getReferTermsUrl());
        intent.putExtra("extra_always_open_inside", false);

        startActivity(intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        systemUiHider.hide2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);
        ButterKnife.bind(this);

        systemUiHider = SystemUiHider.create(this, getWindow().getDecorView(), 15);
        systemUiHider.updateFlags(5888, -1);
        // Whenever the system bars become visible they are hidden again; onResume and
        // onConfigurationChanged also re-hide them.
        systemUiHider.setOnVisibilityChangeListener(visible -> {
            if (visible) {
                systemUiHider.hide2();
            }
        });
        systemUiHider.initListener();
        TypedValue typedValue = new TypedValue();
        // The dimension is read as a raw float and used directly as the image scale factor.
        getResources().getValue(R.dimen.bitmap_scale_factor, typedValue, true);
        loadScaledImages(typedValue.getFloat());
    }

    @OnEditorAction(R.id.email_edit_text)
    boolean onEmailTextAction(int actionId) {
        // Returns true for every action, so the editor consumes the event even when it is not a
        // send action.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onClickSendInvite();
        }
        return true;
    }

    @OnClick(R.id.notification_box_exit)
    void onExitNote() {
        mNoteBox.hideNote();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        systemUiHider.hide2();
    }

    protected boolean validateEmail() {
        hideKeyboard();
        // Empty is checked first so that missing and malformed input get different messages.
        // Whitespace-only text passes this check, trims to an empty string, and then fails the
        // pattern as invalid.
        if (TextUtils.isEmpty(mEmailEditText.getText())) {
            mNoteBox.showError(R.string.FEATURES_REFERRAL_FAIL_TITLE, R.string.ACCOUNT_EMAIL_ADDRESS_MISSING);
            return false;
        }
        String email = mEmailEditText.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mNoteBox.showError(R.string.FEATURES_REFERRAL_FAIL_TITLE, R.string.ACCOUNT_EMAIL_ADDRESS_INVALID);
            return false;
        }
        return true;
    }
}
