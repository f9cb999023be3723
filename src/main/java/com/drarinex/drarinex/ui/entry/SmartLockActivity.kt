/*
 * Base for entry activities. Once a user is signed in or signed up, it stores their credentials
 * through the Smart Lock Credentials API and then opens MainActivity. The save result decides the
 * path: success or an unresolvable failure navigates at once. A failure with a resolution shows a
 * system prompt, and its answer arrives in onActivityResult under REQUEST_CREDENTIAL_SAVE, which
 * also navigates. saveCredential needs the client from getGoogleApiClient to be connected.
 */
package com.drarinex.drarinex.ui.entry

import android.content.Intent

import com.drarinex.drarinex.activities.MainActivity
import com.drarinex.drarinex.injection.InjectedActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

import timber.log.Timber

abstract class SmartLockActivity : InjectedActivity() {
    companion object {
        private const val REQUEST_CREDENTIAL_SAVE = 101
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.e("onActivityResult $requestCode")

        if (requestCode == REQUEST_CREDENTIAL_SAVE) {
            // Navigates whatever the resultCode is, so declining the save prompt still reaches
            // MainActivity.
            navigateToMain()
        }
    }

    fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task keeps back from MainActivity from returning to the entry screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    fun saveCredential(username: String, password: String) {
        val credential = Credential.Builder(username)
            .setPassword(password)
            .build()

        // With a disconnected client, nothing is saved and no navigation happens, so the caller
        // stays on the current screen.
        if (!getGoogleApiClient().isConnected) return

        Auth.CredentialsApi.save(getGoogleApiClient(), credential).setResultCallback(
            object : ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (status.isSuccess) {
                        Timber.e("Credential saved id is " + credential.id)
                        navigateToMain()
                    } else {
                        if (status.hasResolution()) {
                            // The prompt's result comes back through onActivityResult, which then
                            // navigates.
                            status.startResolutionForResult(
                                this@SmartLockActivity,
                                REQUEST_CREDENTIAL_SAVE
                            )
                        } else {
                            Timber.e(
                                "Attempt to save credential failed " +
                                    status.statusMessage + " " +
                                    status.statusCode
                            )
                            navigateToMain()
                        }
                    }
                }
            }
        )
    }
}
