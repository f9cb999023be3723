/*
 * Hosts the sign-in flow and starts it with a SignInFragment. On small screens the orientation is
 * locked to portrait. Back presses are ignored while a login or password reset is running, or
 * while the SignInFragment shows its forgot-password view. Otherwise goBack handles them, the same
 * as the Up button.
 */
package com.drarinex.drarinex.ui.entry

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem

import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication

class SignInActivity : SmartLockActivity() {

    /**
     * Set by LoadingFragment.setButtonLoading while a request is in progress.
     */
    var loginInProgress = false
    var resetInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        ButterKnife.bind(this)

        if (resources.getBoolean(R.bool.large_screen)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A new SignInFragment is shown on every onCreate, including recreation after a
        // configuration change.
        showFragment(SignInFragment())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                goBack()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (loginInProgress || resetInProgress) {
            return
        }

        val currentFragment = getCurrentFragment()
        if (currentFragment is SignInFragment) {
            // The forgot-password view stays open on back. Any other SignInFragment state goes
            // back.
            if (currentFragment.isForgotPasswordVisible()) {
                return
            }
        }

        goBack()
    }

    override fun inject() {
        val app = application
        // Injection is skipped if the application is not a DrarinexApplication.
        if (app is DrarinexApplication) {
            app.drarinexComponent.inject(this)
        }
    }
}
