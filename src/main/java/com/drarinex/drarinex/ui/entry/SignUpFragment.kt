/*
 * Runs the sign-up screen. It reads the email and password fields and passes them to
 * SignUpViewModel. It then reacts to the view model's loading, status and direction streams by
 * toggling the continue button and root layout, showing errors, saving credentials or navigating.
 * The view is inflated and bound by ButterKnife in onCreateView, and the terms text, email filter
 * and password listener are set in onViewCreated. The view model is fetched and observed only in
 * onActivityCreated, using the factory injected in onAttach. The terms and privacy links are inner
 * spans that call the view model, which answers with a Web direction that opens WebPageActivity.
 */
package com.drarinex.drarinex.ui.entry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.WebPageActivity
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.drarinex.ui.widgets.DrarinexClickableSpan
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.ui.widgets.PasswordEditText
import com.drarinex.drarinex.utils.ViewUtils
import com.drarinex.drarinex.utils.enable
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SignUpFragment : AuthFragment() {

    /**
     * Set by AndroidSupportInjection in onAttach and read in onActivityCreated to build the view
     * model, so injection must come first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only in onActivityCreated, and the click handlers and spans all call into it, so
     * they rely on that step having run.
     */
    private lateinit var signUpViewModel: SignUpViewModel

    /**
     * Holds the ButterKnife binding made in onCreateView so that onDestroyView can release the
     * bound views.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.root_layout)
    lateinit var mRootLayout: ConstraintLayout

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so observers are removed when the view is destroyed
        // and a recreated view gets the latest value again.
        signUpViewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading != null) {
                requireView().findViewById<LoadingButton>(R.id.continue_button).setIsLoading(loading!!)
                // While loading is true, enable receives false for the whole root layout, which
                // keeps the form blocked until the view model posts false from doFinally.
                getRootLayout().enable(!loading)
            }
        })

        signUpViewModel.status.observe(viewLifecycleOwner, Observer {
            when (it) {
                is SignUpViewModel.Status.Error -> {
                    showError(it.message)
                }
                is SignUpViewModel.Status.SavePassCredential -> {
                    // onCredentialSaved below is the override that moves on to the main screen
                    // through the view model.
                    saveCredential(it.username, it.password)
                }
            }
        })

        signUpViewModel.direction.observe(viewLifecycleOwner, Observer {
            when (it) {
                SignUpViewModel.Direction.Main -> {
                    activity?.let {
                        val intent = Intent(it, MainActivity::class.java)
                        // NEW_TASK with CLEAR_TASK empties the task before MainActivity starts, so
                        // Back cannot return to sign-up; finish also ends the hosting activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        it.startActivity(intent)
                        it.finish()
                    }
                }
                SignUpViewModel.Direction.ChangePassword -> {
                    findNavController().navigate(SignInFragmentDirections.actionSecond())
                }
                SignUpViewModel.Direction.Back -> {
                    findNavController().navigateUp()
                }
                is SignUpViewModel.Direction.Web -> {
                    // WebPageActivity gets the title and URL carried by the Web direction, plus
                    // extra_always_open_inside set to true.
                    val intent = Intent(activity, WebPageActivity::class.java)
                    intent.action = Intent.ACTION_VIEW
                    intent.putExtra("extra_title", it.title)
                    intent.putExtra("extra_url", it.url)
                    intent.putExtra("extra_always_open_inside", true)
                    startActivity(intent)
                }
            }
        })
    }

    private fun setupTermsText() {
        val termsText = getString(R.string.ACCOUNT_TERMS)
        val privacyText = getString(R.string.ACCOUNT_PRIVACY)
        // Both spans are inner classes, so their clicks reach this fragment's openPrivacy and
        // openTerms.
        val privacySpan = PrivacySpan(activity, R.color.drarinex_orange)
        val termsSpan = TermsSpan(activity, R.color.drarinex_orange)
        val termsAndConditionsString = getString(R.string.terms_conditions_string)
        // makeLinks receives the full sentence, the spans in the order terms then privacy, and the
        // two substrings to turn into links, in that same order.
        val spannable = ViewUtils.makeLinks(
            termsAndConditionsString,
            listOf(termsSpan, privacySpan),
            termsText,
            privacyText
        )
        val tv = requireView().findViewById<AppCompatTextView>(R.id.terms_conditions_privacy)
        tv.text = spannable
        // The TextView needs a link movement method for taps on the clickable spans to be handled.
        tv.movementMethod = DrarinexClickableSpan.DrarinexLinkMovementMethod()
    }

    override fun onCredentialSaved() {
        signUpViewModel.navigateToMain()
    }

    override fun onFragmentReady() {

    }

    fun getRootLayout(): ConstraintLayout {
        return mRootLayout
    }

    fun openPrivacy() {
        signUpViewModel.showPrivacy()
    }

    private fun openTerms() {
        signUpViewModel.showTerms()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Places the cursor at the start of the email field.
        requireView().findViewById<AppCompatEditText>(R.id.email_text).setSelection(0)

        hideKeyboard()

        signUpViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SignUpViewModel::class.java)

        observeViewModel()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set by the time
        // onActivityCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // Binds mRootLayout and the @OnClick handlers (exit and sign-up) to the newly inflated
        // view.
        unbinder = ButterKnife.bind(this, fragmentView)
        return fragmentView
    }

    @OnClick(R.id.exit)
    fun onExit() {
        signUpViewModel.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTermsText()

        // Rejects any input that contains whitespace.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Returning an empty string drops the whole inserted chunk. Typing or pasting "a
                // b" therefore adds nothing at all, not "ab". Returning null keeps the input as
                // typed.
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            return@InputFilter null
        }

        requireView().findViewById<AppCompatEditText>(R.id.email_text).filters =
            arrayOf<InputFilter>(filter)

        // Submitting from the password field runs the same signUp as the sign-up button does.
        requireView().findViewById<PasswordEditText>(R.id.edit_password).listener = object :
            PasswordEditText.Listener {
            override fun onSubmit() {
                signUp()
            }
        }
    }

    override fun onDestroyView() {
        // The binding is released once the view is gone, and the field is nulled so the next
        // onCreateView makes a fresh one.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    @OnClick(R.id.button_sign_up)
    fun signUp() {
        hideKeyboard()

        // Both values are trimmed, so a password made only of spaces reaches the view model empty
        // and fails its missed-password check.
        val email =
            requireView().findViewById<AppCompatEditText>(R.id.email_text).text.toString().trim()
        val password =
            requireView().findViewById<PasswordEditText>(R.id.edit_password).passwordText.text.toString()
                .trim()

        signUpViewModel.signUp(email, password)

    }

    inner class PrivacySpan(context: Context?, colorId: Int) :
        DrarinexClickableSpan(context, colorId) {

        override fun onClick(xx: View?) {
            openPrivacy()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Keeps the base span's colour and drawing but removes the underline.
            ds.isUnderlineText = false
        }
    }

    inner class TermsSpan(context: Context?, colorId: Int) :
        DrarinexClickableSpan(context, colorId) {

        override fun onClick(xx: View?) {
            openTerms()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
