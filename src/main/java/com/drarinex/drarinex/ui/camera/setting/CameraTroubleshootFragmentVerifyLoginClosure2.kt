/*
 * Reacts to the login-verification resource by driving a progress dialog and, after success, a
 * second lookup of the remote camera accounts. Loading shows the dialog and errors close it. A
 * success observes the result of readRemoteCameraAccounts, whose own outcome chooses between a
 * login failure message, a credential prompt or an alert, closing the dialog in each case.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.fragments.ProgressDialogWithButtonFragment

internal class CameraTroubleshootFragmentVerifyLoginClosure2(private val fragment: CameraTroubleshootFragment,
                                  private val owner: LifecycleOwner,
                                  private val progressDialog: ProgressDialogWithButtonFragment)
                         : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>?) {
        if (resource != null) {
            when (resource) {
                is Resource.Error -> progressDialog.dismiss()
                is Resource.Loading -> if (!progressDialog.isAdded) {
                    progressDialog.showSafely(
                            fragment.childFragmentManager,
                            "dialog",
                            fragment.canShowDialog())
                }
                is Resource.Success -> {
                    val viewModel = fragment.viewModel
                    val remoteCamera = viewModel.readRemoteCameraAccounts()

                    // A new inner observer is registered on each outer Success, bound to the same
                    // lifecycle owner, so it is removed when that owner is destroyed.
                    remoteCamera.observe(owner, Observer<Resource<Any>> { remoteResult ->
                        if (remoteResult != null) {
                            when (remoteResult) {
                                is Resource.Error -> {
                                    progressDialog.dismiss()
                                    // ONVIF cameras get the error message shown, while other
                                    // cameras get the credential dialog.
                                    if (fragment.viewModel.isOnvifCamera()) {
                                        fragment.showLoginFailure(remoteResult.error?.message)
                                    }
                                    else {
                                        fragment.showCredentialDialogFor()
                                    }
                                }
                                is Resource.Loading -> if (!progressDialog.isAdded) {
                                    progressDialog.showSafely(
                                            fragment.childFragmentManager,
                                            "dialog",
                                            fragment.canShowDialog())
                                }
                                is Resource.Success -> {
                                    progressDialog.dismiss()
                                    fragment.showAlert()
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
