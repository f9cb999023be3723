/*
 * Payload holding the email and password credentials for logging in.
 */
package com.drarinex.drarinex.data.net.requests

data class LoginRequest(

    val email: String,
    val password: String
)
