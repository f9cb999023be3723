/*
 * Pairs a delay value with an enabled flag for call parameters.
 */
package com.drarinex.drarinex.data.net.responses

data class CallParamsResponse(
    val delay: Int,
    val enabled: Boolean
)
