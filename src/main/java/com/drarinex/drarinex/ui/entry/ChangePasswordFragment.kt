/*
 * Lets the user set a new password. Submitting checks that the field is not empty, disables the
 * form, then chains three calls: change the password, fetch legacy organizations, and fetch the
 * account. On success the email and new password go to AuthFragment.saveCredential. The
 * onCredentialSaved override here fetches organizations once more and restarts MainActivity as a
 * fresh task. Errors are parsed into a message in the note box, and the form is enabled again.
 */
package com.drarinex.drarinex.ui.entry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorDTO
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.drarinex.ui.widgets.CustomNoteBox
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.drarinex.ui.widgets.PasswordEditText
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.enable
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.AppSettings
import com.drarinex.domain.entities.AccountEntity
import com.drarinex.domain.entities.LegacyOrgEntity
import com.drarinex.domain.usecases.ChangePasswordUseCase
import com.drarinex.domain.usecases.GetAccountUseCase
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase

import dagger.android.support.AndroidSupportInjection

import io.reactivex.MaybeSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class ChangePasswordFragment : AuthFragment() {

    @BindView(R.id.root_layout)
    lateinit var mRootLayout: ConstraintLayout

    @BindView(R.id.title)
    lateinit var mTitle: TextView

    @BindView(R.id.description)
    lateinit var mDescription: TextView

    @BindView(R.id.note_box)
    lateinit var mNoteBox: CustomNoteBox

    @BindView(R.id.send_button)
    lateinit var mSendButton: LoadingButton

    @Inject
    lateinit var changePasswordUseCase: ChangePasswordUseCase

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var getLegacyOrganizationsUseCase: GetLegacyOrganizationsUseCase

    @Inject
    lateinit var getAccountUseCase: GetAccountUseCase

    companion object {

        val TAG = ChangePasswordFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are filled before any later
        // lifecycle callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        // Binds the @BindView fields and @OnClick handlers to this view. Those fields are usable
        // only after this call.
        ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener's onSubmit does nothing, so the request is sent only from the send button's
        // handler.
        view.findViewById<PasswordEditText>(R.id.edit_password).listener = object : PasswordEditText.Listener {
            override fun onSubmit() {}
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        hideKeyboard()

        mTitle.setText(R.string.changePasswordTitle)
        // The description string resource takes the stored email address and is rendered as HTML.
        mDescription.text = Html.fromHtml(getString(R.string.changePasswordDescription, appSettings.emailAddress))
    }

    override fun onFragmentReady() {
        // Do nothing
    }

    @OnClick(R.id.send_button)
    internal fun submitForm() {

        // With an empty password the error note is shown and the method returns before the loading
        // state is entered.
        if (!validateForm()) {
            return
        }

        setLoading(true, mSendButton)

        changePassword()
    }

    private fun validateForm(): Boolean {

        hideKeyboard()

        val passwordEditText = view!!.findViewById<PasswordEditText>(R.id.edit_password)

        if (TextUtils.isEmpty(passwordEditText.passwordText.text)) {
            mNoteBox.showError(R.string.ERROR_TITLE_OOPS, R.string.save)
            return false
        }

        return true
    }

    private fun changePassword() {

        val passwordEditText = view!!.findViewById<PasswordEditText>(R.id.edit_password)
        val passwordField = passwordEditText.passwordText.text.toString()

        // firstElement keeps only the first emission of each stream, so the chain ends as a Maybe.
        // A non-empty token sets the logging identity to the stored email. Each flatMap ignores
        // the value from the previous step.
        val maybe = changePasswordUseCase.changePassword(passwordField).firstElement()
                .doOnSuccess(Consumer<String> { accessToken ->
                    if (!TextUtils.isEmpty(accessToken)) {
                        LogUtils.setUserName(appSettings.emailAddress)
                        LogUtils.setUserIdentifier(appSettings.emailAddress)
                    }
                })
                .flatMap(Function<String, MaybeSource<List<LegacyOrgEntity>>> { getLegacyOrganizationsUseCase.fetchOrganizations(true).firstElement() })
                .flatMap(Function<List<LegacyOrgEntity>, MaybeSource<AccountEntity>> { getAccountUseCase.getAccount(true).firstElement() })
                .compose(bindMaybeUntilDestroy())
        // On error the form is enabled again and the parsed message is shown; if parsing throws,
        // the exception is only logged. Completing without a value only enables the form again. On
        // success the credential is saved only when an email is stored; otherwise nothing further
        // happens.
        maybe.subscribeBy(
                onError = { throwable ->
                    try {
                        setLoading(false, mSendButton)
                        val errorDTO = ErrorParser.parseError(throwable)
                        showErrorNote(errorDTO)
                    } catch (e: Exception) {
                        LogUtils.logErrorWithCause(TAG, e.message, e)
                    }
                },
                onComplete = {
                    setLoading(false, mSendButton)
                },
                onSuccess = { accountEntity ->
                    setLoading(false, mSendButton)

                    val email = appSettings.emailAddress
                    if (email != null) {
                        // Control continues in AuthFragment, which ends in onCredentialSaved
                        // below.
                        saveCredential(email, passwordField)
                    }
                })
    }

    private fun showErrorNote(errorDTO: ErrorDTO) {
        val message = errorDTO.message
        val title = getString(R.string.ERROR_TITLE_OOPS)
        mNoteBox.showError(title, message)
    }

    /**
     * Leaving delegates to the activity's back handling.
     */
    @OnClick(R.id.exit_button)
    internal fun onExit() {
        activity?.onBackPressed()
    }

    /**
     * Shows the spinner on the button and disables the whole root layout, so the form cannot be
     * edited or submitted twice while a request runs.
     */
    private fun setLoading(isLoading: Boolean, sendButton: LoadingButton) {
        sendButton.setIsLoading(isLoading)
        mRootLayout.enable(!isLoading)
    }

    /**
     * Runs after any save outcome, including a failed or declined one. The fetched organizations
     * are not used. CLEAR_TASK with NEW_TASK starts MainActivity as the only activity in a new
     * task, so back does not return to the entry screens. If the fragment has no activity, nothing
     * happens.
     */
    override fun onCredentialSaved() {

        val single = getLegacyOrganizationsUseCase.fetchOrganizations(false).firstOrError().compose(bindSingleUntilDestroy())
        single.subscribeBy(onError = { throwable ->
            try {
                showErrorNote(ErrorParser.parseError(throwable))
            } catch (e: Exception) {
                LogUtils.logErrorWithCause(TAG, e.message, e)
            }
        }, onSuccess = { orgs ->
            val context = activity

            if (context != null) {

                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                context.finish()
            }
        })
    }
}
