/*
 * Base for form screens that send a request and show a loading button. On a click of the send
 * button, submitForm runs validateForm and, only if the form is valid, enters the loading state
 * and calls sendForm. Subclasses are expected to end the loading state through setButtonLoading
 * and report failures through showError. While loading, the whole root layout is disabled and,
 * inside SignInActivity, loginInProgress is set, so back presses are ignored.
 */
package com.drarinex.drarinex.ui.entry

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.data.net.DrarinexError
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient
import com.drarinex.drarinex.ui.widget.CustomNoteBox
import com.drarinex.drarinex.ui.widgets.LoadingButton

abstract class LoadingFragment: InjectedFragment()
{
    lateinit var apiClient: DrarinexAPIClient

    @BindView(R.id.send_button)
    lateinit var mSendButton: LoadingButton
    @BindView(R.id.note_box)
    lateinit var mNoteBox: CustomNoteBox
    @BindView(R.id.root_layout)
    lateinit var mRootLayout: RelativeLayout

    @OnClick(R.id.send_button)
    protected fun submitForm() {
        val isValid = validateForm()
        // An invalid form leaves the button and views unchanged and sends nothing.
        if (!isValid) return
        setButtonLoading(true, mSendButton)

        sendForm()
    }

    protected open fun showError(error: DrarinexError) {
        // Errors not marked as the app's own get a generic title; the message always comes from
        // the error.
        val title = if (error.isDrarinexError) {
            error.title
        } else {
            getString(R.string.ERROR_TITLE_OOPS)
        }
        val message = error.message

        mNoteBox.show(title, message)
    }

    protected fun setButtonLoading(
        loading: Boolean,
        loadingButton: LoadingButton
    ) {
        // The local copy lets the smart cast work. If the fragment has no activity, only the
        // button and the views are updated.
        val activity = activity
        if (activity is SignInActivity) {
            activity.loginInProgress = loading
        }
        loadingButton.setIsLoading(loading)
        setViewsEnabled(mRootLayout, !loading)
    }

    abstract fun setLoading(loading: Boolean)
    protected abstract fun validateForm(): Boolean
    protected abstract fun sendForm()

    private fun setViewsEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                setViewsEnabled(child, enabled)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        private val TAG = "LoadingFragment"
    }
}
