/*
 * Runs the sign-in screen, which has two panels: sign-in and forgot-password. Click handlers read
 * the text fields and forward the user's intent to SignInViewModel. The fragment then reacts to
 * the view model's status, direction and loading LiveData by showing messages, saving credentials,
 * navigating or locking the UI. Dagger injection must run in onAttach before super, and the view
 * model is only created in onActivityCreated, after the view is bound. Switching panels copies the
 * typed email across and slides the panels in opposite directions.
 */
package com.drarinex.drarinex.ui.entry

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.transition.Transition
import androidx.transition.TransitionInflater

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.animation.InOutAnimationBottom
import com.drarinex.drarinex.common.animation.InOutAnimationLeft
import com.drarinex.drarinex.common.animation.InOutAnimationRight
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.ui.widgets.PasswordEditText
import com.drarinex.drarinex.utils.enable

import dagger.android.support.AndroidSupportInjection

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SignInFragment : AuthFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @BindView(R.id.sign_in_layout) lateinit var mSignInLayout: RelativeLayout
    @BindView(R.id.forgetPassword_layout) lateinit var mForgotPasswordLayout: RelativeLayout
    @BindView(R.id.interestedDrarinex_button_layout) lateinit var mInterestedButtonLayout: LinearLayout
    @BindView(R.id.sign_in_root_layout) lateinit var mRootLayout: ConstraintLayout

    lateinit var signInViewModel: SignInViewModel

    /**
     * Counts consecutive logo taps. It is reset to 0 on the main thread once taps pause for 500
     * ms.
     */
    private var logoClickCount = 0
    /**
     * Email hint from the navigation arguments. When non-null it takes precedence over the stored
     * preference email in prefillEmail.
     */
    private var initialEmail: String? = null
    /**
     * Used to move work back onto the main thread from the debounced Rx stream and from transition
     * callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logoClickResetter: PublishSubject<Int> = PublishSubject.create()

    /**
     * Returns true only when the reset panel is showing, and in that case also animates back to
     * sign-in, so a caller can treat the request as handled.
     */
    fun isForgotPasswordVisible(): Boolean {
        return if (mForgotPasswordLayout.visibility == View.VISIBLE) {
            animateToSignIn()
            true
        } else {
            false
        }
    }

    @OnClick(R.id.password_forget)
    fun forgotPassword() {
        signInViewModel.toReset()
    }

    @OnClick(R.id.create_account_button)
    fun sendLogin() {

        hideKeyboard()

        // Both values are trimmed, and the email field's input filter already rejects whitespace
        // when it is inserted.
        val mail = requireView().findViewById<AppCompatEditText>(R.id.email_text).text.toString().trim()
        val password = requireView().findViewById<PasswordEditText>(R.id.edit_password).passwordText.text.toString().trim()

        signInViewModel.login(mail, password)
    }

    @OnClick(R.id.interestedDrarinex_button_layout)
    internal fun interestedInDrarinex() {
        signInViewModel.toSignUp()
    }

    @OnClick(R.id.back_to_sign_in_button)
    fun back2SignInButton() {
        signInViewModel.toLogin()
    }

    @OnClick(R.id.reset_button)
    fun resetPassword() {
        // The reset email has no whitespace filter, so trimming is the only cleanup applied here.
        val email = requireView().findViewById<AppCompatEditText>(R.id.reset_email_text).text.toString()
        signInViewModel.resetPassword(email.trim())

    }

    @OnClick(R.id.logo)
    fun onLogoClicked() {
        // The pre-increment makes the fifth tap navigate. For example, taps at 0, 200, 400, 600
        // and 800 ms open settings at 800 ms. The fifth tap emits nothing, so the counter is reset
        // 500 ms after the fourth tap.
        if(++logoClickCount == 5) {
            signInViewModel.toSetting()
        } else {
            logoClickResetter.onNext(logoClickCount)
        }
    }

    override fun onFragmentReady() {}

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected factory is available to later
        // lifecycle steps.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, initialEmail stays null and prefillEmail falls back to preferences.
        initialEmail = arguments?.run {
            SignInFragmentArgs.fromBundle(this).emailHint
        }

        // The shared-element move transition is set only on API 21+ and runs for 1000 ms. The
        // panels are hidden while it runs and slide in after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
            transition.duration = 1000
            transition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    mSignInLayout.visibility = View.INVISIBLE
                    mInterestedButtonLayout.visibility = View.INVISIBLE
                }

                override fun onTransitionEnd(transition: Transition) {
                    // Posting defers the slide-in animations until after the transition callback
                    // has returned.
                    mainHandler.post {
                        InOutAnimationRight.showFromRight(activity, mSignInLayout, null)
                        InOutAnimationBottom.showFromBottom(activity, mInterestedButtonLayout, null)
                    }
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}
            })

            sharedElementEnterTransition = transition
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      
        // Rejects any inserted text that contains whitespace
        requireView().findViewById<AppCompatEditText>(R.id.email_text).filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
          for (i in start until end) if (Character.isWhitespace(source[i])) return@InputFilter ""
          // Returning null keeps the inserted text unchanged. The empty string above drops the
          // whole insertion, so pasting "a b" inserts nothing.
          null
        })
      
        // Submitting from the password keyboard follows the same path as tapping the login button.
        requireView().findViewById<PasswordEditText>(R.id.edit_password).listener = object : PasswordEditText.Listener {
            override fun onSubmit() {
                sendLogin()
            }
        }
      
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment through the injected factory.
        signInViewModel = ViewModelProviders.of(this, viewModelFactory).get(SignInViewModel::class.java)
        // Resets the logo tap counter once taps pause for 500 ms
        logoClickResetter.compose(bindObservableUntilDestroy()).debounce(500, TimeUnit.MILLISECONDS).subscribeBy {
            // debounce emits on an Rx scheduler thread, so the reset is posted to keep every
            // change to logoClickCount on the main thread alongside the click handler.
            mainHandler.post { logoClickCount = 0 }
        }
        // Runs after the view model exists and the view is bound, because both helpers look up
        // views with requireView.
        prefillEmail()
        observeViewModel()
    }

    override fun onCredentialSaved() {
        signInViewModel.toMain()
    }

    private fun prefillEmail() {
        // A non-null but empty hint still wins over the preference. For example, an emailHint of
        // "" skips preferences.email and leaves the field untouched.
        val email = initialEmail ?: preferences.email
        if (email != null && !email.isEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.email_text).setText(email)
            requireView().findViewById<AppCompatEditText>(R.id.email_text).setSelection(email.length)
        }
    }

    private fun observeViewModel() {
        signInViewModel.status.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                is SignInViewModel.Status.Error -> {
                    showError(status.message)
                    // After a failed login or reset, the password field is cleared while the email
                    // is kept.
                    requireView().findViewById<PasswordEditText>(R.id.edit_password).passwordText.setText("")
                }
                is SignInViewModel.Status.LoginSuccessSavePassCredential -> saveCredential(status.username, status.password)
                is SignInViewModel.Status.ResetSuccess -> {
                    showMessage(getString(R.string.reset_password_toast, status.email))
                }
            }
        })

        signInViewModel.direction.observe(viewLifecycleOwner, Observer { direction ->
            when {
                direction == SignInViewModel.Direction.Main -> {
                    activity?.let {
                        val intent = Intent(it, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task,
                        // and finish() removes this activity as well, so back does not return to
                        // sign-in.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        it.startActivity(intent)
                        it.finish()
                    }
                }
                direction == SignInViewModel.Direction.Login -> animateToSignIn()
                direction == SignInViewModel.Direction.ChangePassword -> findNavController().navigate(SignInFragmentDirections.actionChangePassword())
                direction == SignInViewModel.Direction.Reset -> animateToReset()
                direction == SignInViewModel.Direction.SignUp -> findNavController().navigate(SignInFragmentDirections.actionSignUp())
                direction == SignInViewModel.Direction.Setting -> findNavController().navigate(SignInFragmentDirections.actionSetting())
            }
        })

        signInViewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            isLoading?.let {
                requireView().findViewById<LoadingButton>(R.id.continue_button).setIsLoading(it)
                requireView().findViewById<LoadingButton>(R.id.reset_button).setIsLoading(it)
                // While loading, both buttons show progress and the whole root layout is disabled,
                // so no second request can be started.
                mRootLayout.enable(!it)
            }
        })
    }

    private fun animateToSignIn() {

        // Carries the email typed in the reset panel back into the sign-in field and places the
        // cursor at its end.
        val signInEmail = requireView().findViewById<AppCompatEditText>(R.id.reset_email_text).text.toString()

        requireView().findViewById<AppCompatEditText>(R.id.email_text).setText(signInEmail)
        requireView().findViewById<AppCompatEditText>(R.id.email_text).setSelection(signInEmail.length)

        InOutAnimationRight.hideToRight(context?.applicationContext, mForgotPasswordLayout,null
        )
        InOutAnimationLeft.showFromLeft(
            context?.applicationContext,
            mSignInLayout,
            null
        )

    }

    private fun animateToReset() {

        // Mirror of animateToSignIn. It copies the sign-in email into the reset field, slides
        // sign-in out to the left and brings the reset panel in from the right.
        val resetEmail = requireView().findViewById<AppCompatEditText>(R.id.email_text).text.toString()

        requireView().findViewById<AppCompatEditText>(R.id.reset_email_text).setText(resetEmail)
        requireView().findViewById<AppCompatEditText>(R.id.reset_email_text).setSelection(resetEmail.length)

        InOutAnimationLeft.hideToLeft(
            activity?.application,
            mSignInLayout,
            null
        )
        InOutAnimationRight.showFromRight(
            activity?.application,
            mForgotPasswordLayout,
            null
        )

    }
}
