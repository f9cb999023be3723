/*
 * Delay and enabled flag, used as alarm irc values and callParamsResponse.
 */
package com.drarinex.data.net.cammyapi.responses

data class CallParamsResponse(
        val delay: Int?,
        val enabled: Boolean?
)
