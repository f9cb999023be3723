/*
 * Holds the email field returned by a password reset response.
 */
package com.drarinex.data.net.cammyapi.responses

data class ResetPwResponse(
        val email: String?
)
