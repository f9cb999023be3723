/*
 * Holds a camera username and password, both non-null and required when constructed.
 */
package com.drarinex.data.net.cammyapi.responses

data class PutCameraPasswordRequest(val username: String, val password: String)
