/*
 * Hosts the sign-up flow in a SignUpFragment. The screen slides up when it opens and slides down
 * when it closes. On small screens the orientation is locked to portrait, as in SignInActivity.
 */
package com.drarinex.drarinex.ui.entry

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication

class SignUpActivity : SmartLockActivity() {

    @BindView(R.id.main_content)
    lateinit var mMainContent: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        ButterKnife.bind(this)

        if (resources.getBoolean(R.bool.large_screen)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            showFragment(SignUpFragment())
        }
        // Called right after the activity starts, so it sets the slide-up enter animation.
        overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed finishes the activity, so the slide-down replaces the
        // default exit animation.
        overridePendingTransition(0, R.anim.slide_down_out)
    }

    /**
     * Throws a cast exception if the application is not a DrarinexApplication.
     */
    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }
}
