package com.drarinex.data.net.cammyapi.responses

/*
{
  "thingId": "String",
  "code": "String",
  "activated": false,
  "expiresOn": 1474485766224
}
*/

data class WinHubActivationResponse (
        val thingId: String,
        val code: String,
        val activated: Boolean,
        val expiresOn: Long
)
