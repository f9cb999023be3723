/*
 * Pairs the current password with the new one in one mutable request.
 */
package com.drarinex.data.net.cammyapi.requests

data class ChangePasswordRequest(
        var oldPassword: String,
        var password: String
)
