/*
 * Carries an email and password, both read-only, for creating an account.
 */
package com.drarinex.data.net.cammyapi.requests

data class CreateAccountRequest(
        val email: String,
        val password: String
)
