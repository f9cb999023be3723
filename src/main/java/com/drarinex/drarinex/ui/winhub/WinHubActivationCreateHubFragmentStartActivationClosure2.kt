/*
 * Reacts to each hub activation result by reconfiguring the fragment's progress dialog or
 * replacing it with an error. A success turns the dialog into a finished state with an "Ok"
 * button. An expired code offers a "Retry" button. An error closes the dialog and shows the
 * failure message. The fragment and the hub name are kept as fields so the two listener objects
 * built here can reach them through this instance.
 */
package com.drarinex.drarinex.ui.winhub

import androidx.lifecycle.Observer
import com.drarinex.drarinex.ui.winhub.WinHubActivationCreateHubViewModel.ActivationResult

class WinHubActivationCreateHubFragmentStartActivationClosure2(
    internal val fragment: WinHubActivationCreateHubFragment,
    internal val name: String
) : Observer<ActivationResult> {

    override fun onChanged(result: ActivationResult) {
        if (result == ActivationResult.Success) {
            // The hub has activated successfully
            fragment.progressDialog?.dismissListener = WinHubActivationCreateHubFragmentStartActivationClosure2x1(this)
            fragment.progressDialog?.setTitle("Hub Activated")
            // Passing null removes the activation code shown while waiting, because it no longer
            // applies once the poll has ended.
            fragment.progressDialog?.setCode(null)
            fragment.progressDialog?.setSpinnerVisible(false)
            fragment.progressDialog?.setSubtitle("Success!")
            fragment.progressDialog?.setNegativeButtonText("Ok")
        } else if (result == ActivationResult.Expired) {
            // The activation code has expired
            fragment.progressDialog?.dismissListener = null
            fragment.progressDialog?.setTitle("Code Expired")
            fragment.progressDialog?.setCode(null)
            fragment.progressDialog?.setSpinnerVisible(false)
            fragment.progressDialog?.setSubtitle(null)
            // The retry button is added only in the expired case, because an error closes the
            // dialog instead of offering a retry.
            fragment.progressDialog?.setPositiveButton("Retry", WinHubActivationCreateHubFragmentStartActivationClosure2x2(this))
        } else if (result is ActivationResult.Error) {
            // There was an error
            fragment.dismissProgressDialog()
            // When the throwable carries no message, the fixed fallback text is shown instead.
            fragment.showError(result.throwable.message ?: " failed")
        }
    }
}
