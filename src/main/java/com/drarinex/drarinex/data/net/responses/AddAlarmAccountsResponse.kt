/*
 * Holds a single read-only success flag from the add-accounts reply.
 */
package com.drarinex.drarinex.data.net.responses

data class AddAlarmAccountsResponse(
    val success: Boolean
)
