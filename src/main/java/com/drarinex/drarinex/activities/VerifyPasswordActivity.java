/*
 * Full-screen host for VerifyPasswordFragment. onCreate inflates the login layout, hides system UI
 * and the action bar, and fixes phones to portrait while large screens follow the user's rotation
 * setting. The fragment is added only on a fresh start. The behaviour from createBehaviour
 * supplies the open and finish transitions, and pressing back always reports RESULT_OK with the
 * launching intent.
 */
package com.drarinex.drarinex.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.VerifyPasswordFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.BaseActivityBehaviour;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider;
import com.squareup.otto.Subscribe;

public class VerifyPasswordActivity extends DrarinexActivity {

    private SystemUiHider systemUiHider;
    @BindView(R.id.main_content)
    ViewGroup mMainContent;

    @Override
    public BaseActivityBehaviour createBehaviour() {
        return new BaseActivityBehaviour() {
            // On open the screen slides up while the previous one fades; on finish it slides down
            // with no entry animation for the screen beneath.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        systemUiHider = SystemUiHider.create(this, mMainContent, 15);
        systemUiHider.setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChange(boolean visible) {

            }
        });
        systemUiHider.initListener();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        systemUiHider.hide2();
        if (getResources().getBoolean(R.bool.large_screen)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            setRootFragment(VerifyPasswordFragment.newInstance());
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the back press finishes the
        // activity.
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
