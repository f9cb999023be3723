/*
 * States of the sign-in screen. Idle says whether to clear the password, and SignInSuccess carries
 * the credentials.
 */
package com.drarinex.drarinex.ui.entry

sealed class SignInUiModel {
    data class Idle(val clearPassword: Boolean): SignInUiModel()
    data class SignInSuccess(val username: String, val password: String): SignInUiModel()
    class LoginLoading: SignInUiModel()
    class ResetPasswordLoading: SignInUiModel()
    class ResetSuccess: SignInUiModel()
}
