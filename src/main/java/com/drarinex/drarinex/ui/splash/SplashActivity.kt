/*
 * Runs the launch screen and sends the user on to the main, sign-in or password-change screen. On
 * create it writes the display size, in portrait order, to the app preferences and shows
 * SplashFragment. On start it gets SignInViewModel from the injected factory and observes it: a
 * SignInSuccess state opens MainActivity, and any message opens SignInActivity. The credential
 * path starts at startSmartLock and asks the Credentials API for a saved password. It then signs
 * in through the view model, shows a hint dialog that saves the stored account login, starts a
 * resolution answered under request code 102, or falls back to sign-in.
 */
package com.drarinex.drarinex.ui.splash

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.ChangePasswordActivity
import com.drarinex.drarinex.activities.MainActivity
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.Message
import com.drarinex.drarinex.ui.entry.SignInActivity
import com.drarinex.drarinex.ui.entry.SignInUiModel
import com.drarinex.drarinex.ui.entry.SignInViewModel
import com.drarinex.drarinex.ui.entry.SmartLockActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import javax.inject.Inject

import timber.log.Timber

class SplashActivity : SmartLockActivity() {

    @BindView(R.id.root_layout)
    lateinit var mRootLayout: ViewGroup

    /**
     * Measured pixel sizes; after measureDisplay, screenWidth always holds the shorter side and
     * screenHeight the longer.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Set by signInWithCredential to the credential most recently passed in for sign-in.
     */
    private var credential: Credential? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var signInViewModel: SignInViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        measureDisplay()
        // navigateToChangePassword finishes this activity and starts ChangePasswordActivity, but
        // onCreate does not return here, so the splash fragment below is still committed.
        if (getAppPreferences().isPasswordChangeRequired()) {
            navigateToChangePassword()
        }

        var fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, SplashFragment.newInstance())
        fragmentTransaction.commit()

    }

    override fun onStart() {
        super.onStart()
        Timber.e("splash on start")
        // ViewModelProviders returns the instance already held for this activity, so a later
        // onStart gets the same SignInViewModel rather than a new one.
        signInViewModel = ViewModelProviders.of(this, viewModelFactory).get(SignInViewModel::class.java)
        observeSignInState()
    }

    /**
     * Both LiveData observers use this activity as lifecycle owner, so values arrive only while it
     * is started; null values are dropped.
     */
    private fun observeSignInState() {
        // Update the UI
        signInViewModel.getUiModel().observe(this, Observer { signInUiModel ->
            if (signInUiModel != null) handleSignInUiModel(signInUiModel)
        })
        // Show Messages
        signInViewModel.getMessages().observe(this, Observer { message ->
            if (message != null) handleSignInMessage(message)
        })
    }

    private fun handleSignInUiModel(signInUiModel: SignInUiModel) {
        // Only SignInSuccess leads anywhere; LoginLoading and Idle leave the splash on screen.
        when (signInUiModel) {
            is SignInUiModel.LoginLoading -> { }
            is SignInUiModel.Idle -> { }
            is SignInUiModel.SignInSuccess -> navigateToMain2()
        }
    }

    /**
     * The message content is not read; any non-null message sends the user to SignInActivity.
     */
    private fun handleSignInMessage(message: Message) {
        navigateToSignIn()
    }
    private fun measureDisplay() {

        // ask display size
        val wm = windowManager
        val d = wm.defaultDisplay

        // From API 17, getRealMetrics gives the full screen size including system bars. Older
        // releases try the hidden getRawWidth and getRawHeight through reflection, and if that
        // throws they fall back to d.width and d.height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val realDisplayMetrics = DisplayMetrics()
            d.getRealMetrics(realDisplayMetrics)
            screenWidth = realDisplayMetrics.widthPixels
            screenHeight = realDisplayMetrics.heightPixels
        } else {
            try {
                val mGetRawH = Display::class.java.getMethod("getRawHeight")
                val mGetRawW = Display::class.java.getMethod("getRawWidth")
                screenWidth = mGetRawW.invoke(d) as Int
                screenHeight = mGetRawH.invoke(d) as Int
            } catch (e: Exception) {
                screenWidth = d.width
                screenHeight = d.height
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.")
            }
        }

        // store the dimensions as portrait, swapping them without a temporary
        if (screenHeight < screenWidth) {
            // Swap by sums, e.g. width 1920 and height 1080: height becomes 3000, width 3000 −
            // 1920 = 1080, height 3000 − 1080 = 1920.
            screenHeight += screenWidth
            screenWidth = screenHeight - screenWidth
            screenHeight -= screenWidth
        }

        // Both setters run before save so the pair is persisted together.
        getAppPreferences().setScreenHeight(screenHeight)
        getAppPreferences().setScreenWidth(screenWidth)
        getAppPreferences().save()

    }

    /**
     * Injection only happens under DrarinexApplication; otherwise viewModelFactory stays unset and
     * onStart throws on reading it.
     */
    override fun injectDependencies() {
        val app = application
        if (app is DrarinexApplication) {
            app.drarinexComponent.inject(this)
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to the splash; the zero
     * animations make the switch instant.
     */
    private fun navigateToSignIn() {
        val intent = Intent(this, SignInActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun navigateToMain2() {

        // Extras and the data URI that launched the splash are copied so MainActivity receives the
        // same launch input.
        val main = Intent(this, MainActivity::class.java)
        if (this.intent.extras != null) {
            main.putExtras(this.intent.extras!!)
        }
        if (this.intent.data != null) {
            main.data = this.intent.data
        }
        startActivity(main)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }


    private fun navigateToChangePassword() {
        finish()
        val intent = Intent(this, ChangePasswordActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a ChangePasswordActivity already in the task instead of
        // stacking a second one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }


    private fun requestCredentials() {

        // Without a pending Smart Lock request, an already signed-in user goes straight to main.
        // Otherwise a pending request flag is cleared, so it is used once, and a password
        // credential is requested.
        if (!getAppPreferences().isSmartLockRequested() && isSignedIn()) {
            navigateToMain2()
            return
        }

        if (getAppPreferences().isSmartLockRequested()) {
            getAppPreferences().setSmartLockRequested(false)
        }

        val credentialRequest = CredentialRequest.Builder().setPasswordLoginSupported(true).build()


        Auth.CredentialsApi
                .request(
                        getGoogleApiClient(),
                        credentialRequest).setResultCallback { credentialRequestResult ->
                    val status = credentialRequestResult.status

                    // Success signs in with the returned credential, and SIGN_IN_REQUIRED shows
                    // the hint dialog. A status with a resolution goes to main if already signed
                    // in and otherwise opens the resolution UI. Any other status leads to sign-in.
                    if (status.isSuccess) {
                        val credential = credentialRequestResult.credential

                        signInWithCredential(credential)
                    } else if (status.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                        showSmartLockDialog()
                    } else {
                        if (status.hasResolution()) {
                            if (isSignedIn()) {
                                navigateToMain2()
                            } else {
                                startCredentialResolution(status)

                            }
                        } else {
                            Timber.i("Unrecognized status code: " + status.statusCode)
                            navigateToSignIn()
                        }
                    }
                }

    }

    /**
     * The hint dialog is shown only to a signed-in user. On dismissal the stored account id and
     * password are passed to saveCredential; if either is null, the user goes to sign-in instead.
     */
    private fun showSmartLockDialog() {
        if (isSignedIn()) {

            val alertDialogFragment = AlertDialogFragment.newInstance(
                    0, "", //title
                    getString(R.string.SMART_LOCK_DIALOGUE_HINT_CONTENT_ANDROID),
                    getString(R.string.GENERIC_OK)
            )
            alertDialogFragment.setOnDismissListener { dialog ->
                if (getAppPreferences().getAccountId() != null && getAppPreferences().getAccountPassword() != null) {

                    saveCredential(getAppPreferences().getAccountId()!!,
                            getAppPreferences().getAccountPassword()!!
                    )
                } else {
                    navigateToSignIn()
                }
            }
            alertDialogFragment.show(
                    supportFragmentManager,
                    "update available", isInForeground()

            )
        } else {
            navigateToSignIn()
        }
    }

    private fun signInWithCredential(credential: Credential) {
        this.credential = credential
        val id = credential.id
        val password = credential.password

        // A credential without a password is sent with an empty string, so the view model always
        // receives a non-null password.
        signInViewModel.signIn(id, password ?: "")

    }

    override fun startSmartLock() {
        requestCredentials()
    }

    private fun startCredentialResolution(status: Status) {
        // 102 is the request code that onActivityResult checks to route the result back here.
        status.startResolutionForResult(this, 102)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // request code used by startCredentialResolution
        if (requestCode == 102) {
            handleCredentialResult(resultCode, data)
        }

    }

    private fun handleCredentialResult(resultCode: Int, data: Intent?) {
        // RESULT_OK signs in with the credential under Credential.EXTRA_KEY, and RESULT_OK with
        // null data does nothing. Any other result code, such as a cancel, sends the user to
        // sign-in.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                signInWithCredential(credential)
            }
        } else {
            navigateToSignIn()

        }
    }

    companion object {
        private val TAG = "SplashActivity"
    }
}
