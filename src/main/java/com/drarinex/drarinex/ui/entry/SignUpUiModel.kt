/*
 * States of the sign-up screen. Success carries the new username and password.
 */
package com.drarinex.drarinex.ui.entry

sealed class SignUpUiModel {
    class Idle: SignUpUiModel()
    class Loading: SignUpUiModel()
    class Success(val username: String, val password: String): SignUpUiModel()
}
