/*
 * Response holding a single email string, with no field renaming.
 */
package com.drarinex.drarinex.data.net.responses

data class ResetPwResponse(
    val email: String
)
