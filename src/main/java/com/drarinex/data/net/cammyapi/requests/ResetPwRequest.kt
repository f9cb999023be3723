/*
 * Wraps a single email string in an immutable data class.
 */
package com.drarinex.data.net.cammyapi.requests

data class ResetPwRequest(val email: String)
