/*
 * Retry action for a View click: closes the fragment's current dialog, then requests a new
 * activation code for the stored name.
 */
package com.drarinex.drarinex.ui.winhub

import android.view.View

internal class WinHubActivationCreateHubFragmentStartActivationClosure2x2(
    private val observer: WinHubActivationCreateHubFragmentStartActivationClosure2
) : (View) -> Unit {
    override fun invoke(it: View) {
        observer.fragment.dismissProgressDialog()
        observer.fragment.requestActivationCode(observer.name)
    }
}
