/*
 * Wraps the Google Play services credentials client so that subclasses can read, save and delete
 * stored passwords and pick a sign-in hint, getting each outcome through overridable callbacks.
 * Each request runs asynchronously. When the service needs the user to act, the fragment launches
 * the resolution with one of the RC_ request codes, and onActivityResult maps that code back to
 * the same callback the direct path would have called. The client is created in onCreate, so the
 * request, save and delete methods may only run after that.
 */
package com.drarinex.drarinex.ui.entry

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Parcelable

import com.drarinex.drarinex.injection.InjectedFragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import timber.log.Timber

abstract class AuthFragment : InjectedFragment() {

    /**
     * Set in onCreate. Calling any credential method earlier throws, because this lateinit field
     * is still uninitialized.
     */
    private lateinit var credentialsClient: CredentialsClient

    /**
     * These request codes tie each launched resolution back to its branch in onActivityResult.
     * They must not clash with other request codes a subclass uses.
     */
    companion object {
        const val RC_SAVE = 101
        const val RC_READ = 102
        const val RC_HINT = 103
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        credentialsClient = Credentials.getClient(context!!)
    }

    /**
     * Has four outcomes. On success, onCredentialRetrieved gets the stored credential.
     * RESOLUTION_REQUIRED shows the chooser under RC_READ. SIGN_IN_REQUIRED shows the hint picker
     * under RC_HINT. Any other resolvable code gives onCredentialRetrieved(null).
     */
    fun requestCredentials() {

        val credentialsOptions = CredentialRequest.Builder().setPasswordLoginSupported(true).build()

        credentialsClient.request(credentialsOptions).addOnCompleteListener(object : OnCompleteListener<CredentialRequestResponse> {
            override fun onComplete(requestTask: Task<CredentialRequestResponse>) {

                if (requestTask.isSuccessful) {
                    onCredentialRetrieved(requestTask.result.credential)
                    return
                }

                val exception = requestTask.exception
                if (exception is ResolvableApiException) {
                    val resolvableException = exception

                    if (resolvableException.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // The fragment's own startIntentSenderForResult is used so the chooser
                            // result arrives in this fragment's onActivityResult.
                            startIntentSenderForResult(resolvableException.resolution.intentSender, RC_READ, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            // If the chooser cannot be launched, the caller is told that no
                            // credential exists, so its flow still gets an answer.
                            onCredentialRetrieved(null)
                        }
                    } else if (resolvableException.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {

                        // The hint picker offers only email identifiers of Google accounts and
                        // shows a cancel button.
                        val hintRequest = HintRequest.Builder()
                                .setHintPickerConfig(CredentialPickerConfig.Builder()
                                        .setShowCancelButton(true)
                                        .build())
                                .setEmailAddressIdentifierSupported(true)
                                .setAccountTypes(IdentityProviders.GOOGLE)
                                .build()

                        val hintPickerIntent = credentialsClient.getHintPickerIntent(hintRequest)
                        try {
                            startIntentSenderForResult(hintPickerIntent.intentSender, RC_HINT, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            onUsernameSelected(null)
                        }
                    } else {
                        onCredentialRetrieved(null)
                    }
                } else {
                    // A failure that cannot be resolved is reported as "no username" rather than
                    // "no credential", so subclasses handle it as a fresh sign-in.
                    onUsernameSelected(null)
                }
            }
        })
    }

    /**
     * A successful save calls onCredentialSaved. A resolvable failure asks the user to confirm
     * under RC_SAVE. Any other failure is logged and still calls onCredentialSaved, so subclasses
     * continue whether or not the password was stored.
     */
    fun saveCredential(username: String, password: String) {
        val credential = Credential.Builder(username)
                .setPassword(password)
                .build()
        credentialsClient.save(credential).addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(saveTask: Task<Void>) {

                if (saveTask.isSuccessful) {
                    onCredentialSaved()
                    return
                }

                val exception = saveTask.exception
                if (exception is ResolvableApiException) {
                    try {
                        activity?.run {
                            exception.startResolutionForResult(this, RC_SAVE)
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        Timber.i("Failed to send resolution.", exception)
                        onCredentialSaved()
                    }
                } else {
                    Timber.i("Attempt to save credential failed")
                    onCredentialSaved()
                }
            }
        })
    }

    /**
     * RC_SAVE calls onCredentialSaved whatever the resultCode, so a declined save also continues.
     * RC_READ and RC_HINT keep a credential only on RESULT_OK with a Credential extra. Cancelling,
     * or any other result, yields null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.i("onActivityResult $requestCode")
        if (requestCode == RC_SAVE) {
            onCredentialSaved()
        }

        if (requestCode == RC_READ) {

            var credential: Credential? = null
            if (resultCode == Activity.RESULT_OK && data != null) {
                val extra = data.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY)
                if (extra is Credential) {
                    credential = extra
                }
            }
            onCredentialRetrieved(credential)
        }

        if (requestCode == RC_HINT) {

            var credential: Credential? = null
            if (resultCode == Activity.RESULT_OK && data != null) {
                val extra = data.getParcelableExtra<Parcelable>(Credential.EXTRA_KEY)
                if (extra is Credential) {
                    credential = extra
                }
            }
            // A hint carries only an account identifier, which is passed on as the username.
            val username = credential?.id
            onUsernameSelected(username)
        }
    }

    /**
     * The hooks are empty by default, so a subclass overrides only the outcomes it cares about.
     */
    open fun onCredentialRetrieved(credential: Credential?) {
    }

    open fun onUsernameSelected(username: String?) {
    }

    open fun onCredentialSaved() {
    }

    open fun onCredentialDeleted() {
    }

    /**
     * The credential is rebuilt from just the id and password before deletion. onCredentialDeleted
     * runs on completion whether or not the delete succeeded.
     */
    fun deleteCredential(oldCredential: Credential) {

        val credential = Credential.Builder(oldCredential.id)
                .setPassword(oldCredential.password)
                .build()
        credentialsClient.delete(credential).addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(deleteTask: Task<Void>) {
                onCredentialDeleted()
            }
        })
    }
}
