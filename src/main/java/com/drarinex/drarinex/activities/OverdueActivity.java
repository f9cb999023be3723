/*
 * Shows a blocking screen for an account whose subscription is overdue, and closes it once the
 * locally stored profile no longer has an overdue status. onCreate loads the profile for the saved
 * email and shows either the logout or the exit button according to that status. It then runs the
 * same status check as finishIfNotOverdue. The payment button fetches a payment URL and opens it
 * with request code 1. On return, onActivityResult refreshes the account and checks the status
 * again. The profile field is shared state: each check rewrites it, and onBackPressed reads it.
 */
package com.drarinex.drarinex.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.NetEnvironment;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.animation.InOutAnimationLeft;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.BaseActivityBehaviour;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.model.Profile;
import com.drarinex.data.repository.AccountRepository;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class OverdueActivity extends DrarinexActivity {
    static {
        LogUtils.getClassTag(OverdueActivity.class);
    }

    /**
     * Last profile loaded for the stored email; onCreate and finishIfNotOverdue reassign it, and
     * onBackPressed reads it.
     */
    private Profile profile;
    /**
     * Bound with a non-required lookup, so it stays null if the layout has no such view; onCreate
     * checks for null before touching it.
     */
    @BindView(R.id.overdue_card)
    View overdueCard = null;
    @BindView(R.id.exit)
    ImageView mExitButton;
    @BindView(R.id.logout_btn)
    ImageView mLogoutButton;
    @BindView(R.id.update_payment_info)
    LoadingButton mUpdatePaymentButton;
    private SystemUiHider systemUiHider;
    /**
     * Set by OverdueActivity_MembersInjector, not by ButterKnife; refreshAccount needs it set
     * before it runs.
     */
    AccountRepository accountRepository;

    /**
     * Re-reads the profile from the database on each call, so it sees data a refresh has just
     * stored. The screen stays only for OVERDUE and OVERDUE_BLOCKED. Any other status, or no
     * profile at all, finishes it.
     */
    private void finishIfNotOverdue() {
        profile = mDBAdapter.getProfileByEmail(mPreferences.getEmail());
        if (profile != null) {
            switch (profile.getSubscriptionStatus()) {
                case OVERDUE:
                case OVERDUE_BLOCKED:
                    return;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Otto delivers forced-logout events here; the base class does the handling.
     */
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
        // Entering slides this screen up over a fading previous screen; finishing slides it down.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the startActivityForResult call in onUpdatePaymentInfo. The account is
        // reloaded whatever resultCode says, and the device clock at return time is passed on as
        // the sync time.
        if (requestCode == 1) {
            refreshAccount(System.currentTimeMillis());
        }
    }

    @Override
    public void onBackPressed() {
        // A blocked account leaves the screen by finishing it; any other status uses the default
        // back handling.
        switch (profile.getSubscriptionStatus()) {
            case OVERDUE_BLOCKED:
                finish();
                break;
            default:
                super.onBackPressed();
        }
    }

    @OnClick(R.id.contact_us)
    void onContactUs() {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("extra_title", getString(R.string.OVERDUE_CONTACT));
        // The stored email is substituted into the environment's contact-URL format string.
        intent.putExtra("extra_url", String.format(NetEnvironment.current.getContactUsUrlFormat(), mPreferences.getEmail()));
        intent.putExtra("extra_always_open_inside", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue);
        ButterKnife.bind(this);

        profile = mDBAdapter.getProfileByEmail(mPreferences.getEmail());
        // With no profile the activity finishes before any view setup, so the code below can rely
        // on a non-null profile.
        if (profile == null) {
            finish();
            return;
        }

        // The card slides in after a delay equal to the vertical slide duration, and only on first
        // creation. When the activity is recreated from saved state, the card is simply made
        // visible, so the animation does not replay.
        if (savedInstanceState == null) {
            if (overdueCard != null) {
                new Handler().postDelayed(
                        () -> InOutAnimationLeft.INSTANCE.showFromLeft(
                                getApplicationContext(),
                                overdueCard,
                                null
                        ), getResources().getInteger(R.integer.vertical_slide_duration)
                );
            }
        } else if (overdueCard != null) {
            overdueCard.setVisibility(View.VISIBLE);
        }

        // OVERDUE_BLOCKED shows logout and hides exit; every other status does the reverse.
        switch (profile.getSubscriptionStatus()) {
            case OVERDUE_BLOCKED:
                mLogoutButton.setVisibility(View.VISIBLE);
                mExitButton.setVisibility(View.GONE);
                break;
            default:
                mLogoutButton.setVisibility(View.GONE);
                mExitButton.setVisibility(View.VISIBLE);
                break;
        }

        // The hider is created here and its listener installed; onResume then hides the system
        // bars and onPause shows them again.
        systemUiHider = SystemUiHider.create(this, getWindow().getDecorView(), 15);
        systemUiHider.initListener();

        // Runs after the views are set up, so a profile that is already not overdue closes the
        // screen at once.
        finishIfNotOverdue();
    }

    @OnClick(R.id.exit)
    void onExit() {
        finish();
    }

    @OnClick(R.id.logout_btn)
    void onLogoutClicked() {
        behaviour();
    }

    @Override
    protected void onPause() {
        super.onPause();
        systemUiHider.show2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        systemUiHider.hide2();
    }

    @OnClick(R.id.update_payment_info)
    void onUpdatePaymentInfo() {
        //Show loading state
        mUpdatePaymentButton.setIsLoading(true);

        // The request is bound until the activity pauses. All three outcomes clear the loading
        // state. An empty completion (no URL) opens nothing.
        drarinexAPIClient.getPaymentUrl()
                .compose(bindMaybeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(url -> {
                    mUpdatePaymentButton.setIsLoading(false);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivityForResult(intent, 1);
                }, throwable -> {
                    // Shows a short toast with an error message resource and stops the loading
                    // indicator.
                    Toast.makeText(this, 2132018623, Toast.LENGTH_SHORT).show();
                    mUpdatePaymentButton.setIsLoading(false);
                }, () -> mUpdatePaymentButton.setIsLoading(false));
    }

    /**
     * Unlike onUpdatePaymentInfo, this also disables the button, so no second payment request can
     * start during the refresh.
     */
    private void setLoading(boolean isLoading) {
        mUpdatePaymentButton.setIsLoading(isLoading);
        mUpdatePaymentButton.setEnabled(!isLoading);
    }

    private void refreshAccount(long serverTime) {
        setLoading(true);
        // Only the first account emitted by observeAccount(true) is taken, and the subscription is
        // bound until destroy.
        accountRepository.observeAccount(true)
                .firstElement()
                .compose(bindMaybeUntilDestroy())
                .subscribe(
                        account -> {
                            setLoading(false);

                            // Only when a profile exists is serverTime stored as the last sync
                            // time. The switch has only a default branch, so every status reaches
                            // that store.
                            Profile mProfile = mDBAdapter.getProfileByEmail(mPreferences.getEmail());
                            if (mProfile != null) {
                                switch (mProfile.getSubscriptionStatus()) {
                                    default:
                                        mPreferences.setLastSyncTime(serverTime);
                                        break;
                                }
                            }

                            // Success, error and empty completion all end in finishIfNotOverdue,
                            // so a failed refresh still rechecks the cached status.
                            finishIfNotOverdue();
                        },
                        throwable -> {
                            setLoading(false);
                            finishIfNotOverdue();
                        },
                        () -> {
                            setLoading(false);
                            finishIfNotOverdue();
                        }
                );
    }
}
